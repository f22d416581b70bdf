/*
 * Produces the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.example.lib_utils.encode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class MD5Utils {

    /**
     * 32 位小写 MD5
     */
    public static String stringToMD5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns a signed byte into 0 to 255, so -1 prints as "ff" rather
                // than a negative number.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 algorithm becomes an unchecked exception, so callers declare nothing.
            throw new IllegalStateException(e);
        }
    }
}
