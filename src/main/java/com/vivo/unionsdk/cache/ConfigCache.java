/*
 * Keeps string config values in an in-memory map in front of keyed storage in SharedPrefsManager.
 * put writes through to both, get reads memory first and falls back to storage, and saveAll wraps
 * many puts between beginBatch and endBatch.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.SharedPrefsManager;

import java.util.HashMap;
import java.util.Map;

public class ConfigCache {

    private Map<String, String> values;

    private Context context;

    public ConfigCache(Context context) {
        this.values = new HashMap();
        this.context = context;
    }

    public void saveAll(Map<String, String> map) {
        if (map == null) {
            return;
        }
        SharedPrefsManager.getInstance(context).beginBatch();
        for (Map.Entry<String, String> e : map.entrySet()) {
            put(e.getKey(), e.getValue());
        }
        SharedPrefsManager.getInstance(context).endBatch();
    }

    public void put(String key, String value) {
        // Skips empty keys and values equal to the cached one, so saving unchanged data causes no
        // storage write; putting null for an absent key is also skipped.
        if (!TextUtils.isEmpty(key) && !TextUtils.equals(value, values.get(key))) {
            values.put(key, value);
            SharedPrefsManager.getInstance(context).putKeyedString(key, value);
        }
    }

    public String get(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String result = values.get(key);
        // An empty cached string counts as missing, so defValue can only come back from storage.
        if (TextUtils.isEmpty(result)) {
            result = SharedPrefsManager.getInstance(context).getKeyedString(key, defValue);
        }
        return result;
    }

}
