/*
 * Plain holder for a result, an error code with its message, and a cache flag.
 */
package com.melsatia.devlib.network;

public class HttpResponse<T> {
    public String errorString;
    public int error;
    public T result;
    public boolean mIsLoadCache;
}
