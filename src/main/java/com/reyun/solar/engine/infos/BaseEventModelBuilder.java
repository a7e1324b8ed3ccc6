/*
 * Base for builders that collect event properties into a caller-supplied JSONObject and turn them
 * into an event model of type T. Each with overload writes one key through putOpt and logs instead
 * of throwing on failure, so one bad value does not interrupt a sequence of with calls. Subclasses
 * implement build, which works from the accumulated properties, and write under the shared
 * key-name constants declared here.
 */
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.Global;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseEventModelBuilder<T> {

    public static final String PROPERTY_KEY_COIN_TYPE = "_coin_type";
    public static final String PROPERTY_KEY_COIN_NUM = "_coin_num";
    public static final String PROPERTY_KEY_COIN_LEFT = "_coin_left";
    public static final String PROPERTY_KEY_LEVEL = "_level";
    public static final String PROPERTY_KEY_METHOD = "_method";
    public static final String PROPERTY_KEY_BEFORE_UPGRADE = "_before_upgrade";
    public static final String PROPERTY_KEY_AFTER_UPGRADE = "_after_upgrade";
    public static final String PROPERTY_KEY_GET_EXP = "_get_exp";
    public static final String PROPERTY_KEY_ECTYPE_NAME = "_ectype_name";
    public static final String PROPERTY_KEY_DURATION = "_duration";
    public static final String PROPERTY_KEY_RESULT = "_result";
    public static final String PROPERTY_KEY_IS_REPORTING_TO_BYTE_DANCE_SDK = "_is_reporting_to_bytedancesdk";
    public static final String PROPERTY_KEY_AD_TYPE = "_ad_type";
    public static final String PROPERTY_KEY_AD_POSITION = "_ad_position";
    public static final String PROPERTY_KEY_AD_POSITION_TYPE = "_ad_position_type";

    public static final String PARTNER_NAME_BYTEDANCE = "Bytedance_RangersAppLogSDK";

    /**
     * This is the same object passed to the constructor; with calls mutate it in place, so the
     * caller's own reference sees every added key.
     */
    public final JSONObject properties;

    public BaseEventModelBuilder(JSONObject properties) {
        this.properties = properties;
    }

    public void with(String key, double value) {
        try {
            // putOpt rejects a NaN or infinite double with a JSONException, which is caught and
            // logged, leaving the key unset; e.g. with("_duration", 0.0 / 0) adds nothing.
            properties.putOpt(key, value);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public void with(String key, int value) {
        try {
            properties.putOpt(key, value);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public void with(String key, long value) {
        try {
            properties.putOpt(key, value);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public void with(String key, String value) {
        // putOpt does nothing when the key or value is null, so with("_level", (String) null)
        // leaves any earlier "_level" value in place instead of removing it.
        try {
            properties.putOpt(key, value);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public void with(String key, JSONArray value) {
        try {
            properties.putOpt(key, value);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public void with(String key, JSONObject value) {
        try {
            properties.putOpt(key, value);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public void with(String key, boolean value) {
        try {
            properties.putOpt(key, value);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public JSONObject getProperties() {
        return properties;
    }

    /**
     * Implementations decide how the collected properties become the model; it is meant to be
     * called after the with steps.
     */
    public abstract T build();
}
