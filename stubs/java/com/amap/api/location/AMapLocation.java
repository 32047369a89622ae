/*
 * Stand-in for the AMap location SDK (a device service, not served): a location with its city and
 * its error.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private final String mCity;
    private final AMapLocException mException;

    public AMapLocation(Location location, String city, AMapLocException exception) {
        super(location);
        mCity = city;
        mException = exception;
    }

    public String getCity() {
        return mCity;
    }

    public AMapLocException getAMapException() {
        return mException;
    }
}
