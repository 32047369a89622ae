/*
 * Stand-in for the JPush SDK's internal logger (not served): logs nothing.
 */
package cn.jpush.android.util;

public class x {
    public static void c() {
    }

    public static void d() {
    }

    public static void f() {
    }

    public static void j() {
    }
}
