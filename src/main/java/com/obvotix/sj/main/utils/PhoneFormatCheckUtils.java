/*
 * Validates phone text against one precompiled pattern.
 */
package com.obvotix.sj.main.utils;

import java.util.regex.Pattern;

/**
 * Checks a typed phone number before an SMS code is asked for.
 */
public class PhoneFormatCheckUtils {
    /**
     * Compiled once and shared. matches() needs the whole string to fit, so a number with a
     * trailing space fails.
     */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland China mobile number: 11 digits starting with 13-19. Null or empty is not legal.
     */
    public static boolean isPhoneLegal(String str) {
        return str != null && CHINA_MOBILE.matcher(str).matches();
    }
}
