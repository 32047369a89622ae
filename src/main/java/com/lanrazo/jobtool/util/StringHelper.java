package com.lanrazo.jobtool.util;

public class StringHelper {
    /**
     * True for a string that holds something besides blanks.
     */
    public static boolean checkString(String value) {
        return value != null && value.trim().length() > 0;
    }
}
