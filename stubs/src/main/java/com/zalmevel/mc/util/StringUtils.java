package com.zalmevel.mc.util;

/** Stand-in for the platform's string helper. */
public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
