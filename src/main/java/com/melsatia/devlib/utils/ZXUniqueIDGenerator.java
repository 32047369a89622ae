/*
 * Hands out increasing ints starting at 1000, one per call, synchronized across threads.
 */
package com.melsatia.devlib.utils;

public class ZXUniqueIDGenerator {
    private static int mStartID = 1000;

    public static synchronized int getUniqueID() {
        return mStartID++;
    }

}
