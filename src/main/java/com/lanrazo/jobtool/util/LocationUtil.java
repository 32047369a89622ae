/*
 * Wraps the AMap location proxy to get a network-based fix and report city, latitude and longitude
 * to a listener. location() creates the proxy if needed and requests updates with this object as
 * listener. The first non-null AMap callback, success or failure, removes updates and destroys the
 * proxy. stopLocation() performs the same teardown early.
 */
package com.lanrazo.jobtool.util;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.core.AMapLocException;

/**
 * 高德定位工具类
 */
public class LocationUtil implements AMapLocationListener {

    private static String TAG = LocationUtil.class.getSimpleName();

    /**
     * Null whenever no request is running; deactivate resets it so that location() builds a fresh
     * proxy.
     */
    private LocationManagerProxy mLocationManagerProxy;
    private String city;
    private Double geoLat;
    private Double geoLng;
    private LocationListener mLocationListener;

    private Activity mActivity;

    public interface LocationListener {
        public void getLocationResult(String city, Double lat, Double lng);

    }


    public LocationUtil(Activity activity, LocationListener locationListener) {
        this.mActivity = activity;
        this.mLocationListener = locationListener;
    }

    /**
     * The plain android.location callbacks are left empty; only the AMapLocation overload does any
     * work.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            AMapLocException aMapException = amapLocation.getAMapException();
            // A fix counts only when an exception object is present with error code 0; a null
            // exception object takes the failure branch without logging.
            if (aMapException != null && aMapException.getErrorCode() == 0) {
                geoLat = amapLocation.getLatitude();
                geoLng = amapLocation.getLongitude();
                city = amapLocation.getCity();
                // Updates are stopped before the listener is called, so the listener may call
                // location() again to start a new request.
                deactivate();
                if (mLocationListener != null)
                    mLocationListener.getLocationResult(city, geoLat, geoLng);

                Log.i(TAG, "city:" + city);
            } else {
                if (aMapException != null) {
                    int code = aMapException.getErrorCode();
                    Log.e("AmapErr", "Location ERR:" + code);
                }
                deactivate();
            }
        }
    }

    private void deactivate() {
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(LocationUtil.this);
            mLocationManagerProxy.destroy();
            mLocationManagerProxy = null;
        }
    }

    public void location() {
        if (mLocationManagerProxy == null)
            mLocationManagerProxy = LocationManagerProxy.getInstance(mActivity);
        mLocationManagerProxy.requestLocationData("lbs", -1, 150, LocationUtil.this);
        // GPS is turned off, so positioning relies on the lbs provider requested above.
        mLocationManagerProxy.setGpsEnable(false);
    }

    public void stopLocation() {
        deactivate();
    }
}
