/*
 * Starts the security engine and exposes its start state and tokens to ad requests. initSdk sets
 * the collect options, initialises SecurityEngine and registers a start listener. That listener
 * sets the shared initialized flag, which isInitialized reads. The debug and personalised switches
 * pass straight to SecurityConfig. buildReportParams collects the engine tokens, the app key and a
 * configured URL into a map and stops at the first failed step.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdConfigManager2;

import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import vendor.security.sdk.core.engine.SecurityEngine;
import vendor.security.sdk.core.engine.config.SecurityConfig;

public class SdkInitHelper {

    /**
     * volatile makes a write from the start listener visible to callers of isInitialized on other
     * threads. The flag stays false until a start succeeds.
     */
    private volatile static boolean initialized = false;

    public static boolean setInitialized(boolean status) {
        initialized = status;
        return status;
    }

    public static void setDebugMode(boolean isDebugMode) {
        SecurityConfig.setDebug(isDebugMode);
    }

    /** Whether the security SDK may use the device's data for personalised ads. */
    public static void setPersonalized(boolean personalized) {
        SecurityConfig.setPersonalized(personalized);
    }

    public static void initSdk(Context context, String appKey) {
        // A null context or an empty app key returns before any config is set, leaving initialized
        // unchanged.
        if (context == null || TextUtils.isEmpty(appKey)) {
            return;
        }
        // One collect option is switched off and set ahead of SecurityEngine.init.
        Map<String, Boolean> dataCollect = new HashMap<String, Boolean>();
        dataCollect.put(StringDecoderAlt.decode(new byte[]{}, 41), false);
        SecurityConfig.setCollectOptions(dataCollect);

        SecurityEngine.init(context, appKey);
        SecurityEngine.setStartListener(new SecurityEngine.StartListener() {
            @Override
            public void onStartFailed(Exception e) {
                setInitialized(false);
                LogUtil.logError(StringDecoderAlt.decode(new byte[]{}, 155),
                        StringDecoderAlt.decode(new byte[]{}, 110), e);
            }

            @Override
            public void onStartSuccess() {
                setInitialized(true);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Map<String, String> buildReportParams(String appKey) {
        Map<String, String> params = new HashMap<String, String>();
        // Four keys are pre-filled with empty strings, so they are present even when appKey is
        // empty or a later step fails.
        params.put(StringDecoderAlt.decode(new byte[]{}, 17), "");
        params.put(StringDecoder.decode(new byte[]{}, 136), "");
        params.put(StringDecoder.decode(new byte[]{}, 123), "");
        params.put(StringDecoderAlt.decode(new byte[]{}, 127), "");
        if (TextUtils.isEmpty(appKey)) {
            return params;
        }
        String tokenKey = StringDecoderAlt.decode(new byte[]{}, 77);
        // Each step is tried in turn, and the first exception returns the map built so far. A
        // failed token call skips the app token, app key and URL. A failed app-token call skips
        // the app key and URL.
        try {
            params.put(tokenKey,
                    SecurityEngine.getInstance().getToken(null));
        } catch (Exception e) {
            return params;
        }
        String appTokenKey = StringDecoderAlt.decode(new byte[]{}, 122);
        try {
            params.put(appTokenKey,
                    SecurityEngine.getInstance().getAppToken(appKey));
            params.put(StringDecoder.decode(new byte[]{}, 114), appKey);
        } catch (Exception e) {
            return params;
        }
        String urlKey = StringDecoderAlt.decode(new byte[]{}, 219);
        // A failure while reading the URL is ignored, because it is the last entry.
        try {
            params.put(urlKey,
                    AdConfigManager2.getInstance().getUrlOfTypeC());
        } catch (Exception e) {
        }
        return params;
    }
}
