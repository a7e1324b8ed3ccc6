package com.vivo.mobilead.antifraud.touch;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.antifraud.common.AppContextHolder;

/** Keeps the id that the server gave in the app's preferences. */
public final class ServerIdStore {
    private static final String PREFS = "vivo_antifraud";
    private static final String KEY = "server_id";
    private static final ServerIdStore INSTANCE = new ServerIdStore();

    public static ServerIdStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContextHolder.context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void save(String serverId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY, serverId).apply();
        }
    }

    public String load() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY, null);
    }
}
