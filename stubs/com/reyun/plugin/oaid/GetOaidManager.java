package com.reyun.plugin.oaid;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the OAID plugin (a separate library that reads the device's OAID from the phone
 * maker's identifier service). No such service is here: every query fails at once with the
 * reason, and observers are kept but never told of a change.
 */
public final class GetOaidManager {

    private static final GetOaidManager INSTANCE = new GetOaidManager();

    private final List<OaidObserver> observers = new CopyOnWriteArrayList<>();

    private GetOaidManager() {
    }

    public static GetOaidManager getInstance() {
        return INSTANCE;
    }

    public void doGetOaid(Context context, boolean enabled, OaidResultCallback callback) {
        if (callback == null) {
            return;
        }
        callback.doGetFailed(enabled ? "no OAID service on this device" : "OAID disabled");
    }

    public void registerObserver(OaidObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }
}
