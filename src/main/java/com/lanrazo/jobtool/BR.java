/*
 * Integer ids 0 through 7, one per name, with _all fixed at 0 and the rest in alphabetical order.
 */
package com.lanrazo.jobtool;

public class BR {
    public static final int _all = 0;

    public static final int comment = 1;

    public static final int course = 2;

    public static final int filter = 3;

    public static final int handler = 4;

    public static final int handlers = 5;

    public static final int item = 6;

    public static final int order = 7;
}
