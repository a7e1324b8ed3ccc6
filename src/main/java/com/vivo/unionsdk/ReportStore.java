/*
 * Wraps one SharedPreferences file behind a lazily created singleton. Typed getters read fixed
 * decoded keys, and every setter funnels through putValue. putValue picks the typed editor call
 * from the value's runtime class and applies each write on its own, so a read right after a write
 * sees the new value in memory while the disk write happens later.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ReportStore {
    private static ReportStore instance;
    private Context appContext;
    private SharedPreferences prefs;

    private ReportStore(Context context) {
        // Keeping the application context rather than the caller's context stops the singleton
        // from holding on to an Activity.
        appContext = context.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = appContext.getSharedPreferences(StringDecoderAlt.decode(new byte[]{}, 12), 0);
    }

    /**
     * Synchronized so two threads cannot both build an instance; once it exists, the context
     * passed to any later call is ignored.
     */
    public static synchronized ReportStore getInstance(Context context) {
        if (ReportStore.instance == null) {
            ReportStore.instance = new ReportStore(context);
        }
        return ReportStore.instance;
    }

    public void setTimestamp(long timestamp) {
        putValue(StringDecoderAlt.decode(new byte[]{}, 184), Long.valueOf(timestamp));
    }

    public String getAccessToken() {
        return prefs.getString(StringDecoder.decode(new byte[]{}, 147), null);
    }

    public int[] getPendingCodes() {
        return new int[]{};
    }

    public String getOpenId() {
        return prefs.getString(StringDecoderAlt.decode(new byte[]{}, 18), null);
    }

    public String getAccount() {
        return prefs.getString(StringDecoderAlt.decode(new byte[]{}, 135), "");
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean(StringDecoderAlt.decode(new byte[]{}, 152), false);
    }

    public void resetTimestamp() {
        putValue(StringDecoder.decode(new byte[]{}, 79), Long.valueOf(0));
    }

    public void addToTotal(long delta) {
        // Zero and negative deltas are dropped, so each call can only raise the stored total.
        if (delta <= 0) {
            return;
        }
        // Reads the current long through getTimestamp with 0 as the default and writes the sum
        // back, e.g. a stored 100 plus a delta of 25 writes 125.
        putValue(StringDecoderAlt.decode(new byte[]{}, 136), Long.valueOf(getTimestamp(0) + delta));
    }

    /**
     * A null value matches none of the instanceof checks and falls through to the exception, as
     * does any other type such as a Short. A Double loses precision on the way to float, e.g. 0.1
     * reads back through getFloat as about 0.10000000149.
     */
    public void putValue(String key, Object value) {
        if ((value instanceof Integer)) {
            prefs.edit().putInt(key, ((Integer) value)).apply();
        } else if ((value instanceof Long)) {
            prefs.edit().putLong(key, ((Long) value)).apply();
        } else if ((value instanceof String)) {
            prefs.edit().putString(key, ((String) value)).apply();
        } else if ((value instanceof Boolean)) {
            prefs.edit().putBoolean(key, ((Boolean) value)).apply();
        } else if ((value instanceof Float)) {
            prefs.edit().putFloat(key, ((Float) value)).apply();
        } else if ((value instanceof Double)) {
            // Doubles are stored as floats
            prefs.edit().putFloat(key, ((Double) value).floatValue()).apply();
        } else {
            throw new IllegalArgumentException(StringDecoderAlt.decode(new byte[]{}, 17) + value);
        }
    }

    public void saveCodes(int first, int second) {
        putValue(StringDecoderAlt.decode(new byte[]{}, 28), Integer.valueOf(first));
        putValue(StringDecoderAlt.decode(new byte[]{}, 17), Integer.valueOf(second));
    }

    public long getTimestamp(long defaultValue) {
        return prefs.getLong(StringDecoder.decode(new byte[]{}, 145), defaultValue);
    }

    /**
     * A null account throws IllegalArgumentException from putValue instead of clearing the entry.
     */
    public void saveAccount(String account) {
        putValue(StringDecoderAlt.decode(new byte[]{}, 112), account);
    }

    public void clearSession() {
        // Stores an empty string instead of removing the key, so a later getString sees that empty
        // string rather than its default.
        putValue(StringDecoderAlt.decode(new byte[]{}, 120), "");
    }
}
