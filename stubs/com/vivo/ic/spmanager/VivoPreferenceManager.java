package com.vivo.ic.spmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.ic.BaseLib;

/**
 * Stand-in for the shared-preferences holder of the com.vivo.ic base library, which is not part of this
 * project. It hands out the app's default preferences file.
 */
public final class VivoPreferenceManager {

    private static final VivoPreferenceManager INSTANCE = new VivoPreferenceManager();

    private VivoPreferenceManager() {
    }

    public static VivoPreferenceManager getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPreference() {
        Context context = BaseLib.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
