/*
 * Stand-in for the AMap location SDK (a device service, not served): hands on to the framework's
 * LocationManager (network provider, or GPS once enabled) and names the city with its Geocoder.
 */
package com.amap.api.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
    private static LocationManagerProxy sInstance;
    private final Context mContext;
    private final LocationManager mManager;
    private final Geocoder mGeocoder;
    private final Map<AMapLocationListener, LocationListener> mListeners = new HashMap<AMapLocationListener, LocationListener>();
    private boolean mGpsEnabled;

    private LocationManagerProxy(Context context) {
        mContext = context;
        mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mGeocoder = new Geocoder(context);
    }

    /** The one proxy of the application. */
    public static synchronized LocationManagerProxy getInstance(Activity activity) {
        if (sInstance == null || sInstance.mContext != activity.getApplicationContext()) {
            sInstance = new LocationManagerProxy(activity.getApplicationContext());
        }
        return sInstance;
    }

    public void setGpsEnable(boolean enable) {
        mGpsEnabled = enable;
    }

    /**
     * Reports each fix to the listener with its city; a minTime below 0 asks for updates as often
     * as they come.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(withCity(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        removeUpdates(listener);
        mListeners.put(listener, forward);
        // The provider argument is not used: the source is the network provider, or GPS after
        // setGpsEnable(true), whereas the AMap SDK locates with the provider it is given.
        String source = mGpsEnabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            // A negative minTime is raised to 0, so updates keep coming, while in the AMap SDK a
            // minTime of -1 asks for a single fix.
            mManager.requestLocationUpdates(source, Math.max(0, minTime), minDistance, forward, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            listener.onLocationChanged(new AMapLocation(new Location(source), null, new AMapLocException(12, e.getMessage())));
        }
    }

    private AMapLocation withCity(Location location) {
        try {
            List<Address> addresses = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return new AMapLocation(location, addresses.get(0).getLocality(), new AMapLocException(0, "success"));
            }
            return new AMapLocation(location, null, new AMapLocException(33, "no city for this place"));
        } catch (Exception e) {
            return new AMapLocation(location, null, new AMapLocException(31, e.getMessage()));
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = mListeners.remove(listener);
        if (forward != null) {
            mManager.removeUpdates(forward);
        }
    }

    public void destroy() {
        for (LocationListener forward : mListeners.values()) {
            mManager.removeUpdates(forward);
        }
        mListeners.clear();
    }
}
