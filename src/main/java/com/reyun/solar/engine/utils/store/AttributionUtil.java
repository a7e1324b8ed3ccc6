/*
 * Reads attribution-related data from SPUtils. One method builds an attribution API performance
 * record from the request type, domain, duration and stored install flags. The other returns the
 * cached attribution JSON.
 */
package com.reyun.solar.engine.utils.store;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttributionUtil {

    public static final String TAG = "SolarEngineSDK.AttributionUtil";
    public static final String TCP = "tcp";
    public static final String HTTPS = "https";

    /**
     * 上报归因api性能数据
     */
    public static JSONObject getAttrRecordInfo(String requestType, String userDomain, long api_request_duration) {
        // A JSONException is swallowed, so the caller may get a partly filled object but never
        // null. Missing install flags default to false, false and 0.
        JSONObject attRecordObj = new JSONObject();
        try {
            attRecordObj.put("user_appkey", Global.getInstance().getAppKey());
            attRecordObj.put("record_type", 20023);
            attRecordObj.put("request_type", requestType);
            attRecordObj.put("user_domain", userDomain);
            attRecordObj.put("api_request_duration", api_request_duration);
            attRecordObj.put("install_insert", SPUtils.getBoolean("install_insert", false));
            attRecordObj.put("install_send", SPUtils.getBoolean("install_send", false));
            attRecordObj.put("install_state", SPUtils.getInt("install_state", 0));
        } catch (JSONException ignored) {

        }
        return attRecordObj;
    }

    /**
     * Returns null when attribution_cache is empty or is not valid JSON, so callers must check for
     * null.
     */
    public static JSONObject getAttribution() {
        JSONObject attributionObj = null;
        String cachedAttribution = SPUtils.getString("attribution_cache", "");
        if (Objects.isNotEmpty(cachedAttribution)) {
            try {
                attributionObj = new JSONObject(cachedAttribution);
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(e);
            }
        }
        return attributionObj;
    }
}
