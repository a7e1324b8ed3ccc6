package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;

/** The media app ids whose ad requests are marked blocked, as the SDK's preferences list them. */
public final class AppBlockManager {
    private static final String PREFS = "vivo_ad_blocked_apps";
    private static final String KEY_IDS = "ids";
    private static volatile AppBlockManager instance;
    private final SharedPreferences prefs;

    private AppBlockManager(Context context) {
        prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppBlockManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppBlockManager.class) {
                if (instance == null) {
                    instance = new AppBlockManager(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isBlocked(String appId) {
        return prefs != null && !TextUtils.isEmpty(appId)
                && prefs.getStringSet(KEY_IDS, Collections.<String>emptySet()).contains(appId);
    }
}
