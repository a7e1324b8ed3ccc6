package com.bytedance.applog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the AppLog SDK's global API (an outside analytics SDK, not rebuilt here): it keeps
 * the observers it is given; no device id or OAID ever arrives, so they are never called.
 */
public final class AppLog {

    private static final List<IDataObserver> DATA_OBSERVERS = new CopyOnWriteArrayList<>();
    private static volatile IOaidObserver oaidObserver;

    private AppLog() {
    }

    public static String getSdkVersion() {
        return "";
    }

    public static void addDataObserver(IDataObserver observer) {
        if (observer != null) {
            DATA_OBSERVERS.add(observer);
        }
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }
}
