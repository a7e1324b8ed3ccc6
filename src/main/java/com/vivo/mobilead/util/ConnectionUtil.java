package com.vivo.mobilead.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.vivo.mobilead.model.VLocation;

import java.util.Collections;
import java.util.List;

/**
 * The location side of the device facts: whether location is off, the Wi-Fi scan, and the last known location.
 * {@code state} is the last request's outcome (4 = no permission, 5 = found, 6 = none) and {@code stateChanged}
 * says whether it is news.
 */
public final class ConnectionUtil {
    private static final ConnectionUtil INSTANCE = new ConnectionUtil();
    public static volatile int state;
    public static volatile boolean stateChanged;

    private ConnectionUtil() {
    }

    public static ConnectionUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isDisabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null || !manager.isLocationEnabled();
    }

    @SuppressLint("MissingPermission")
    public static List<ScanResult> getScanResults(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = wifi == null ? null : wifi.getScanResults();
            return results == null ? Collections.<ScanResult>emptyList() : results;
        } catch (SecurityException e) {
            return Collections.emptyList();
        }
    }

    @SuppressLint("MissingPermission")
    public void requestLocation(Context context, LocationListener listener) {
        VLocation result = null;
        int newState;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                result = new VLocation(location.getLongitude(), location.getLatitude());
            }
            newState = result != null ? 5 : 6;
        } catch (SecurityException e) {
            newState = 4;
        }
        stateChanged = newState != state;
        state = newState;
        if (listener != null) {
            listener.onLocationResult(result);
        }
    }
}
