package app.storage.kv;

import android.content.Context;
import android.content.SharedPreferences;

import app.bridge.sdk.SdkCore;

/**
 * The app's key-value store, kept in the application's preferences.
 */
public class MmkvStore {

    private static final String NAME = "mmkv";

    private static SharedPreferences prefs() {
        return SdkCore.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }
}
