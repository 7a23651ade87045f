/*
 * Stand-in for the Appboy SDK's StringUtils.
 */
package com.appboy.support;

/**
 * String helpers of the Appboy SDK.
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrBlank(String string) {
        return string == null || string.trim().length() == 0;
    }
}
