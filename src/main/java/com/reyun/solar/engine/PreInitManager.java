package com.reyun.solar.engine;

import android.content.Context;
import android.util.Log;

import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.SPUtils;

/**
 * Pre-consent setup: opens the SDK store and marks the pre-init done, without collecting or
 * sending anything.
 */
public final class PreInitManager {

    public static final String TAG = "SolarEngineSDK.PreInitManager";

    public final Context context;
    public final String appKey;

    public PreInitManager(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void doPreInit() {
        if (Objects.isNull(context) || Objects.isEmpty(appKey)) {
            Log.e(TAG, "solar engine sdk preInit failed!");
            return;
        }
        SPUtils.init(context.getApplicationContext());
        SPUtils.putBoolean("is_pre_init", true);
        Log.d(TAG, "solar engine sdk preInit success!");
    }
}
