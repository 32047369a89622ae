/*
 * Stand-in for the AMap location SDK (a device service, not served): the error of a location
 * result, 0 for none.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    private final int mErrorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
