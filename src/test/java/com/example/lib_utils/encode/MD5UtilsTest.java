/*
 * Pins MD5Utils.stringToMD5 to fixed digests, for plain, empty and mixed Chinese and ASCII input.
 */
package com.example.lib_utils.encode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Passwords go to the server as the 32-digit lower-case hex MD5 of their UTF-8 bytes. */
public class MD5UtilsTest {

    @Test
    public void lowerCaseHexOfUtf8Bytes() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.stringToMD5("123456"));
        // Empty input still yields a full 32-digit digest.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.stringToMD5(""));
        assertEquals("f47bf2fb76cf064228af8ae8b5568eae", MD5Utils.stringToMD5("密码abc"));
    }
}
