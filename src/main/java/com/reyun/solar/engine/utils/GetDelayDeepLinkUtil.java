package com.reyun.solar.engine.utils;

import android.util.Pair;

import com.reyun.solar.engine.utils.store.GetAttributionUtil;

import org.json.JSONObject;

/**
 * The deferred deep-link request carries the same signed device body as the attribution
 * request.
 */
public final class GetDelayDeepLinkUtil {

    public static Pair<JSONObject, String> composeBody() {
        return GetAttributionUtil.composeBody();
    }
}
