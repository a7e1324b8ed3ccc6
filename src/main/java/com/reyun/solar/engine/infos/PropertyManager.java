/*
 * Keeps super properties in one in-memory JSONObject mirrored to storage under "se_user_property".
 * The constructor loads and parses the stored text, starting empty when it is missing or
 * unparsable. Each mutator edits the object and then calls update. Because update sits in a
 * finally block, storage is refreshed even when the key is empty or the put fails.
 */
package com.reyun.solar.engine.infos;

import android.content.Context;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有set操作都同步加锁，每次操作后将整个JsonObject写回存储。
 */
public class PropertyManager implements IProperty {

    public static final String TAG = "SolarEngineSDK.PropertyManager";
    public final SPUtils sePreferences;
    /**
     * clearSuperProperties swaps in a new object rather than emptying this one, so any reference
     * taken earlier keeps the old keys.
     */
    public JSONObject jsonObject;
    /**
     * A single monitor guards every mutation, so one setter's put and write-back cannot interleave
     * with another's.
     */
    public Object lock = new Object();

    public PropertyManager(Context context) {
        // The instance from SPUtils.init is kept in sePreferences, while every read and write in
        // this class goes through SPUtils' static methods.
        sePreferences = SPUtils.init(context);
        String superPropertiesStr = SPUtils.getString("se_user_property", "");
        if (Objects.isNotEmpty(superPropertiesStr)) {
            try {
                // For example, stored text {"level":3} yields an object with level set to 3; text
                // that is not valid JSON object syntax goes to the catch below.
                jsonObject = new JSONObject(superPropertiesStr);
            } catch (JSONException e) {
                /* 存储内容格式异常时清除并重新开始 */
                SPUtils.remove("se_user_property");
                jsonObject = new JSONObject();
            }
        } else {
            jsonObject = new JSONObject();
        }
    }

    private void update() {
        String jsonString = "";
        // When jsonObject is null, "" is written over the stored value; when it is non-null but
        // its text fails Objects.isNotEmpty, the write is skipped and the old stored text stays.
        if (Objects.isNotNull(jsonObject)) {
            jsonString = jsonObject.toString();
            if (!Objects.isNotEmpty(jsonString)) {
                return;
            }
        }
        SPUtils.putString("se_user_property", jsonString);
    }

    @Override
    public void setSuperProperties(String key, double value) {
        synchronized (lock) {
            try {
                // An empty key is ignored but update still runs, rewriting storage with the
                // unchanged object; a NaN or infinite value makes put throw, and that exception is
                // logged.
                if (Objects.isNotNull(jsonObject) && Objects.isNotEmpty(key)) {
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(TAG, e.toString());
            } finally {
                update();
            }
        }
    }

    @Override
    public void setSuperProperties(String key, float value) {
        synchronized (lock) {
            try {
                if (Objects.isNotNull(jsonObject) && Objects.isNotEmpty(key)) {
                    // JSONObject has no float put, so the value widens to double; e.g. 0.1f is
                    // stored as 0.10000000149011612.
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(TAG, e.toString());
            } finally {
                update();
            }
        }
    }

    @Override
    public void setSuperProperties(String key, int value) {
        synchronized (lock) {
            try {
                if (Objects.isNotNull(jsonObject) && Objects.isNotEmpty(key)) {
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {

            } finally {
                update();
            }
        }
    }

    @Override
    public void setSuperProperties(String key, long value) {
        synchronized (lock) {
            try {
                if (Objects.isNotNull(jsonObject) && Objects.isNotEmpty(key)) {
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {

            } finally {
                update();
            }
        }
    }

    @Override
    public void setSuperProperties(String key, String value) {
        synchronized (lock) {
            try {
                if (Objects.isNotNull(jsonObject) && Objects.isNotEmpty(key)) {
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {

            } finally {
                update();
            }
        }
    }

    @Override
    public void setSuperProperties(String key, JSONArray value) {
        synchronized (lock) {
            try {
                if (Objects.isNotNull(jsonObject) && Objects.isNotEmpty(key)) {
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(TAG, e.toString());
            } finally {
                update();
            }
        }
    }

    @Override
    public void setSuperProperties(String key, JSONObject value) {
        synchronized (lock) {
            try {
                if (Objects.isNotNull(jsonObject) && Objects.isNotEmpty(key)) {
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {

            } finally {
                update();
            }
        }
    }

    @Override
    public void setSuperProperties(String key, boolean value) {
        synchronized (lock) {
            try {
                if (Objects.isNotNull(jsonObject) && Objects.isNotEmpty(key)) {
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(TAG, e.toString());
            } finally {
                update();
            }
        }
    }

    @Override
    public void unsetSuperProperty(String key) {
        synchronized (lock) {
            try {
                if (Objects.isNotNull(jsonObject) && Objects.isNotEmpty(key)) {
                    // Removing an absent key changes nothing, yet update still rewrites storage.
                    jsonObject.remove(key);
                }
            } catch (Exception e) {
            } finally {
                update();
            }
        }
    }

    @Override
    public void clearSuperProperties() {
        synchronized (lock) {
            // The object is replaced rather than cleared and then written as "{}", so the stored
            // entry becomes an empty object instead of being removed.
            jsonObject = new JSONObject();
            update();
        }
    }
}
