/*
 * Maps a sex code to its display label: 1 male, 2 female, anything else undisclosed.
 */
package com.lanrazo.jobtool.profile;

public class ProfileHelper {
    public static String getSexShow(int sex) {
        switch (sex) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "保密";
        }
    }
}
