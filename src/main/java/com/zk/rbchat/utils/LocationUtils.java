/*
 * Gets one device location through the system LocationManager and can turn coordinates into an
 * address, reporting both through a LocationCallBack. A single shared instance holds the
 * application context, the latest callback and at most one pending one-shot listener. getAddress
 * reports to whichever callback the latest getLocation call stored, and does nothing before such a
 * call.
 */
package com.zk.rbchat.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 系统定位：取一次当前位置（先用最近一次已知位置，没有时请求一次更新），再可按经纬度反查地址。
 * 结果通过 {@link LocationCallBack} 回调。
 */
public class LocationUtils {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile LocationUtils instance;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private LocationCallBack mCallBack;
    private LocationListener mListener;

    private LocationUtils(Context context) {
        // The application context keeps this long-lived instance from holding on to an Activity.
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reports the last known location at once when there is one, otherwise asks the best enabled
     * provider for a single fix. Without the location permission nothing is reported.
     */
    public void getLocation(LocationCallBack callBack) {
        // Stored before the permission check, so getAddress can still report to it when no
        // location is fetched.
        mCallBack = callBack;
        if (mLocationManager == null || !hasPermission()) {
            return;
        }
        // Cancels a fix still pending from an earlier call, so that listener cannot report later
        // in place of this request.
        if (mListener != null) {
            mLocationManager.removeUpdates(mListener);
            mListener = null;
        }
        Location best = null;
        // Keeps the newest fix across enabled providers, e.g. a network fix at time 2000 beats a
        // GPS fix at 1000.
        for (String provider : mLocationManager.getProviders(true)) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            mCallBack.setLocation(best);
            return;
        }
        // Network is preferred; if it is off GPS is tried, and if GPS is off too nothing is
        // reported.
        String provider = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!mLocationManager.isProviderEnabled(provider)) {
            return;
        }
        mListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unregistering on the first fix makes this a one-shot request.
                mLocationManager.removeUpdates(this);
                // Clears the field only while it still refers to this listener, so a newer
                // listener stays tracked.
                if (mListener == this) {
                    mListener = null;
                }
                if (mCallBack != null) {
                    mCallBack.setLocation(location);
                }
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
        // Zero minimum time and distance let the first available fix through at once, delivered on
        // the main thread.
        mLocationManager.requestLocationUpdates(provider, 0, 0, mListener, Looper.getMainLooper());
    }

    /**
     * Looks the coordinates up and hands the first address found to the callback of the last
     * getLocation call; nothing is reported when no address is found.
     */
    public void getAddress(double latitude, double longitude) {
        if (mCallBack == null || !Geocoder.isPresent()) {
            return;
        }
        try {
            // Geocoder lookup runs synchronously on the calling thread and asks for at most one
            // result.
            List<Address> addresses = new Geocoder(mContext, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                mCallBack.setAddress(addresses.get(0));
            }
        } catch (IOException e) {
            // The geocoder service is unreachable; no address.
        }
    }

    private boolean hasPermission() {
        // Either fine or coarse permission is enough.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 定位结果回调。
     */
    public interface LocationCallBack {
        void setLocation(Location location);

        void setAddress(Address address);
    }
}
