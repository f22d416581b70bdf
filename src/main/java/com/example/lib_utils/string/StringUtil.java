/*
 * Returns a random UUID with its hyphens removed, 32 hex characters.
 */
package com.example.lib_utils.string;

import java.util.UUID;

/**
 * 字符串
 */
public class StringUtil {

    /**
     * 32 位无横线 UUID
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
