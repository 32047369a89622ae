/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.lanrazo.jobtool;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lanrazo.jobtool.permission.JPUSH_MESSAGE";
    }
}
