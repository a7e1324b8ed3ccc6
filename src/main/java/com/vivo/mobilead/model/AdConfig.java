package com.vivo.mobilead.model;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdResourceItem;
import com.vivo.ad.model.AdTemplateConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The media config the server hands out: resources, third-party SDK items, bid rules per position, keys and templates. */
public class AdConfig {
    public static final Long DEFAULT_KEY_VALUE = -1L;

    public int resultType;
    public long size;
    public long cipherSeed;
    public int adSwitch = 1;
    public final List<AdResourceItem> primaryItems = new ArrayList<>();
    public final List<AdResourceItem> secondaryItems = new ArrayList<>();
    public final HashMap<String, List<AdBidInfo>> primaryBids = new HashMap<>();
    public final HashMap<String, List<AdBidInfo>> secondaryBids = new HashMap<>();
    public final HashMap<String, Long> keyValues = new HashMap<>();
    public final HashMap<String, HashMap<String, AdTemplateConfig>> templateConfigs = new HashMap<>();
    /** Button text settings by ad type, then by kind of ad (MediaLoader reads them). */
    public final HashMap<Integer, HashMap<String, AdTemplateConfig>> buttonConfigs = new HashMap<>();
    public final List<AdGroup> groups = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();

    public void putToken(String key, String token) {
        tokens.put(key, token);
    }

    public String getToken(String key) {
        return tokens.get(key);
    }

    public Map<String, String> getTokens() {
        return tokens;
    }

    public void addGroup(AdGroup group) {
        groups.add(group);
    }

    /** One group of positions with their string and number settings. */
    public static class AdGroup {
        public String id;
        public final Map<String, String> strings = new HashMap<>();
        public final Map<String, Integer> integers = new HashMap<>();

        public void putString(String key, String value) {
            strings.put(key, value);
        }

        public void putInteger(String key, Integer value) {
            integers.put(key, value);
        }
    }
}
