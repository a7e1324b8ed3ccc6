/*
 * Holds the process-wide ad configuration, built from a server JSON payload and kept as an
 * AdConfig snapshot. On first use the singleton re-parses the JSON text stored in SpConfig, and
 * updateConfig later replaces the snapshot with a newly received payload and stores that payload's
 * text. parseConfig fills the AdConfig (tokens, groups, resource items, bid lists, key values,
 * templates) and, as it goes, pushes many settings into SpConfig, ConfigManager,
 * SecondaryCacheManager and AdSwitchManager. Getters read the current snapshot and fall back to
 * empty values when none exists. A volatile foreground flag, set by app lifecycle calls, combines
 * with the parsed switch value in isAutoInstallEnabled.
 */
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdResourceItem;
import com.vivo.ad.model.AdTemplateConfig;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.parser.ParserConstants.ResultTypes;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.util.AesDecryptor;
import com.vivo.mobilead.util.AdSwitchManager;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ParamUtil;
import com.vivo.mobilead.util.SecondaryCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.codec2.PrimaryStringDecoder;
import app.codec2.SecondaryStringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton reached only through getInstance, whose instance is built lazily by the nested holder
 * class.
 */
public class AdConfigManager2 {
    /**
     * Stays null until a stored or received payload parses. Each parse swaps in a whole new
     * AdConfig rather than editing the old one, so readers see either the old snapshot or the new
     * one.
     */
    private AdConfig config;
    /**
     * Volatile because lifecycle callbacks and readers such as isAutoInstallEnabled may run on
     * different threads.
     */
    private volatile boolean foreground;

    /**
     * Loading here means the stored configuration is ready as soon as the singleton first exists,
     * with no separate init call.
     */
    private AdConfigManager2() {
        loadConfig();
    }

    /**
     * The JVM runs the holder's static initializer only on first access and does so under
     * class-initialization locking, so exactly one instance is created without explicit
     * synchronization.
     */
    public static class SingletonHolder {
        private static final AdConfigManager2 INSTANCE = new AdConfigManager2();

        public static AdConfigManager2 getInstance() {
            return INSTANCE;
        }
    }

    public static AdConfigManager2 getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Synchronized with updateConfig so a startup load and a network update cannot interleave
     * their writes to config. A null or empty stored string leaves config null. A parse error is
     * logged and also leaves the previous value in place.
     */
    private synchronized void loadConfig() {
        String token = SpConfig.getInstance().getStringValue();
        if (null == token || "".equals(token)) {
            return;
        }
        try {
            config = parseConfig(new JSONObject(token));
        } catch (Exception e) {
            LogUtil.logError(SecondaryStringDecoder.decode(new byte[]{}, 152), SecondaryStringDecoder.decode(new byte[]{}, 225) + e);
        }
    }

    /**
     * Never returns null: a null input yields a default AdConfig. Besides building the result,
     * this method writes settings into several shared managers immediately, so calling it has
     * global side effects even if the returned object is discarded. Any exception thrown partway
     * leaves the earlier side effects applied.
     */
    public AdConfig parseConfig(JSONObject data) {
        AdConfig conf = new AdConfig();
        if (data == null) {
            return conf;
        }
        data.optString(PrimaryStringDecoder.decode(new byte[]{}, 43));
        conf.resultType = data.optInt(PrimaryStringDecoder.decode(new byte[]{}, 151), ResultTypes.secondary);
        conf.size = data.optLong(PrimaryStringDecoder.decode(new byte[]{}, 248));
        // Missing seed reads as 0 through optLong. The seed is later turned into decimal text to
        // serve as the decryption key, e.g. 42 becomes "42".
        conf.cipherSeed = data.optLong(SecondaryStringDecoder.decode(new byte[]{}, 235));
        // The size is persisted right away, before any list is parsed, so it is stored even if
        // parsing fails later.
        SpConfig.getInstance().setSize(conf.size);
        JSONArray tokens = data.optJSONArray(PrimaryStringDecoder.decode(new byte[]{}, 12));
        // Each token entry contributes one name/value pair. Non-object elements are skipped, and
        // missing fields read as empty strings.
        if (tokens != null) {
            for (int i = 0, count = tokens.length(); i < count; i++) {
                JSONObject token = tokens.optJSONObject(i);
                if (token != null) {
                    conf.putToken(token.optString(SecondaryStringDecoder.decode(new byte[]{}, 136)), token.optString(PrimaryStringDecoder.decode(new byte[]{}, 224)));
                }
            }
        }
        JSONArray groups = data.optJSONArray(PrimaryStringDecoder.decode(new byte[]{}, 53));
        if (groups != null) {
            for (int i = 0, count = groups.length(); i < count; i++) {
                JSONObject group = groups.optJSONObject(i);
                if (group == null) {
                    continue;
                }
                // One AdGroup per object in the groups array; non-object entries are skipped
                // without breaking the loop.
                AdConfig.AdGroup adGroup = new AdConfig.AdGroup();
                adGroup.id = group.optString(PrimaryStringDecoder.decode(new byte[]{}, 64));
                group.optInt(SecondaryStringDecoder.decode(new byte[]{}, 106), ResultTypes.secondary);
                JSONArray uuids = group.optJSONArray(SecondaryStringDecoder.decode(new byte[]{}, 36));
                if (uuids != null) {
                    for (int j = 0, size = uuids.length(); j < size; j++) {
                        JSONObject uuidObj = uuids.optJSONObject(j);
                        if (uuidObj != null) {
                            // Every identifier entry adds both a string pair and an integer pair
                            // to the group, the integer defaulting to 0 when absent.
                            adGroup.putString(uuidObj.optString(PrimaryStringDecoder.decode(new byte[]{}, 89)), uuidObj.optString(PrimaryStringDecoder.decode(new byte[]{}, 153)));
                            adGroup.putInteger(uuidObj.optString(PrimaryStringDecoder.decode(new byte[]{}, 68)), Integer.valueOf(uuidObj.optInt(SecondaryStringDecoder.decode(new byte[]{}, 153), 0)));
                        }
                    }
                }
                conf.addGroup(adGroup);
            }
        }
        // Collects the types of primary-category resources. The bid section below uses this set to
        // split bid entries, which is why the rules array must be parsed first.
        Set<Integer> primaryUuid = new HashSet<>();
        JSONArray rules = data.optJSONArray(SecondaryStringDecoder.decode(new byte[]{}, 148));
        if (rules != null) {
            // The lists are cleared only when a rules array is present; otherwise they keep
            // whatever a new AdConfig starts with.
            conf.primaryItems.clear();
            conf.secondaryItems.clear();
            for (int i = 0, size = rules.length(); i < size; i++) {
                JSONObject ruleObj = rules.optJSONObject(i);
                if (ruleObj != null) {
                    AdResourceItem item = new AdResourceItem();
                    // The URL field arrives encrypted and is decrypted with the seed text as key;
                    // a missing field passes an empty string to the decryptor.
                    item.url = AesDecryptor.getInstance().decrypt(ruleObj.optString(SecondaryStringDecoder.decode(new byte[]{}, 5)), "" + conf.cipherSeed);
                    item.type = ruleObj.optInt(SecondaryStringDecoder.decode(new byte[]{}, 214));
                    item.category = ruleObj.optInt(PrimaryStringDecoder.decode(new byte[]{}, 88));
                    item.extra = ruleObj.optString(PrimaryStringDecoder.decode(new byte[]{}, 227));
                    // Only the exact primary category goes to primaryItems and registers its type.
                    // Every other value, including a missing field read as 0, lands in
                    // secondaryItems.
                    if (item.category == ResultTypes.primary) {
                        conf.primaryItems.add(item);
                        primaryUuid.add(item.type);
                    } else {
                        conf.secondaryItems.add(item);
                    }
                }
            }
        }
        // Each key maps to an array of bid entries. Because routing depends on primaryUuid, a
        // payload without rules sends every bid to secondaryBids.
        JSONObject ecpmRuleObj = data.optJSONObject(SecondaryStringDecoder.decode(new byte[]{}, 165));
        if (ecpmRuleObj != null) {
            Iterator<?> keyIterator = ecpmRuleObj.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next().toString();
                JSONArray array = ecpmRuleObj.optJSONArray(key);
                if (array == null) {
                    continue;
                }
                List<AdBidInfo> afterAdvertiseInfos = new ArrayList<>();
                List<AdBidInfo> leftAdvertiseInfos = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject obj = array.optJSONObject(j);
                    AdBidInfo info = new AdBidInfo();
                    info.type = obj.optInt(SecondaryStringDecoder.decode(new byte[]{}, 165));
                    info.weight = obj.optInt(PrimaryStringDecoder.decode(new byte[]{}, 70));
                    info.label = AesDecryptor.getInstance().decrypt(obj.optString(PrimaryStringDecoder.decode(new byte[]{}, 141)), "" + conf.cipherSeed);
                    // Score, rate and count default to -1 so consumers can tell an absent value
                    // from a real zero.
                    info.score = obj.optDouble(SecondaryStringDecoder.decode(new byte[]{}, 116), -1.0D);
                    info.rate = (float) obj.optDouble(SecondaryStringDecoder.decode(new byte[]{}, 13), -1.0D);
                    info.count = obj.optInt(PrimaryStringDecoder.decode(new byte[]{}, 145), -1);
                    // entries whose type belongs to a primary resource go to the primary map
                    if (primaryUuid.contains(info.type)) {
                        afterAdvertiseInfos.add(info);
                    } else {
                        leftAdvertiseInfos.add(info);
                    }
                }
                // Empty lists are never stored, so a key with no primary bids is absent from
                // primaryBids and getAdsByKey returns null for it.
                if (afterAdvertiseInfos.size() > 0) {
                    conf.primaryBids.put(key, afterAdvertiseInfos);
                }
                if (leftAdvertiseInfos.size() > 0) {
                    conf.secondaryBids.put(key, leftAdvertiseInfos);
                }
            }
        }
        JSONObject keys = data.optJSONObject(SecondaryStringDecoder.decode(new byte[]{}, 244));
        if (keys != null) {
            Iterator<?> iterator = keys.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // Values are normalized through ParamUtil.toKey. A missing or non-numeric value
                // falls back to AdConfig.DEFAULT_KEY_VALUE.
                Long adKey = keys.optLong(key, AdConfig.DEFAULT_KEY_VALUE.longValue());
                conf.keyValues.put(ParamUtil.toKey(key), adKey);
            }
        }
        // Builds a two-level map: normalized position id, then type name, then template settings.
        JSONObject posItemsObj = data.optJSONObject(PrimaryStringDecoder.decode(new byte[]{}, 63));
        if (posItemsObj != null) {
            Iterator<?> posIterator = posItemsObj.keys();
            while (posIterator.hasNext()) {
                String posId = posIterator.next().toString();
                JSONObject posItemObj = posItemsObj.optJSONObject(posId);
                if (posItemObj == null) {
                    continue;
                }
                Iterator<?> typeIterator = posItemObj.keys();
                HashMap<String, AdTemplateConfig> adTemplateConfigs = new HashMap<>();
                while (typeIterator.hasNext()) {
                    String type = typeIterator.next().toString();
                    JSONObject typeObject = posItemObj.optJSONObject(type);
                    if (null != typeObject) {
                        AdTemplateConfig template = new AdTemplateConfig();
                        template.setStyle(typeObject.optInt(SecondaryStringDecoder.decode(new byte[]{}, 92)));
                        template.setMaterialType(typeObject.optInt(PrimaryStringDecoder.decode(new byte[]{}, 106)));
                        template.setLayoutType(typeObject.optInt(SecondaryStringDecoder.decode(new byte[]{}, 137)));
                        template.setTemplateId(typeObject.optString(SecondaryStringDecoder.decode(new byte[]{}, 176)));
                        template.setTemplateUrl(typeObject.optString(PrimaryStringDecoder.decode(new byte[]{}, 115)));
                        template.setTemplateData(typeObject.optString(SecondaryStringDecoder.decode(new byte[]{}, 14)));

                        adTemplateConfigs.put(type, template);
                    }
                }
                // A position object whose members are all non-objects still stores an empty inner
                // map for its id.
                conf.templateConfigs.put(ParamUtil.toKey(posId), adTemplateConfigs);
            }
        }
        // Everything in this block writes straight into shared managers; each literal in optInt is
        // the default used when the field is absent.
        JSONObject ad = data.optJSONObject(PrimaryStringDecoder.decode(new byte[]{}, 255));
        if (ad != null) {
            SpConfig.getInstance().setVersion(ad.optInt(PrimaryStringDecoder.decode(new byte[]{}, 236), 15));
            SpConfig.getInstance().saveInt(PrimaryStringDecoder.decode(new byte[]{}, 113), ad.optInt(SecondaryStringDecoder.decode(new byte[]{}, 112), 80));
            SpConfig.getInstance().saveInt(PrimaryStringDecoder.decode(new byte[]{}, 210), ad.optInt(SecondaryStringDecoder.decode(new byte[]{}, 8), 5));
            SpConfig.getInstance().storeInt(PrimaryStringDecoder.decode(new byte[]{}, 137), ad.optInt(SecondaryStringDecoder.decode(new byte[]{}, 11), 2));
            SpConfig.getInstance().putInt(SecondaryStringDecoder.decode(new byte[]{}, 56), ad.optInt(SecondaryStringDecoder.decode(new byte[]{}, 14), 0));
            JSONArray ruleConfigs = ad.optJSONArray(SecondaryStringDecoder.decode(new byte[]{}, 179));
            // Each range rule carries a type and a from/to pair. Types 1 to 4 each update one
            // ConfigManager range and the matching SecondaryCacheManager mask pair, and any other
            // type is ignored.
            if (ruleConfigs != null && ruleConfigs.length() > 0) {
                for (int i = 0; i < ruleConfigs.length(); i++) {
                    JSONObject config = ruleConfigs.optJSONObject(i);
                    if (config != null) {
                        int configType = config.optInt(PrimaryStringDecoder.decode(new byte[]{}, 199), 0);
                        int configFrom = config.optInt(PrimaryStringDecoder.decode(new byte[]{}, 98), -1);
                        int configTo = config.optInt(PrimaryStringDecoder.decode(new byte[]{}, 7), -1);
                        // Both bounds default to -1 when missing, so a rule lacking either bound
                        // is skipped entirely.
                        if (configFrom != -1 && configTo != -1) {
                            if (configType == 1) {
                                ConfigManager.getInstance().setRetryRange(configFrom, configTo);
                                SecondaryCacheManager.getInstance().saveFirstMasks(configFrom, configTo);
                            } else if (configType == 2) {
                                ConfigManager.getInstance().setRepeatRange(configFrom, configTo);
                                SecondaryCacheManager.getInstance().saveSecondMasks(configFrom, configTo);
                            } else if (configType == 3) {
                                ConfigManager.getInstance().setProgressRange(configFrom, configTo);
                                SecondaryCacheManager.getInstance().saveThirdMasks(configFrom, configTo);
                            } else if (configType == 4) {
                                ConfigManager.getInstance().setFallbackRange(configFrom, configTo);
                                SecondaryCacheManager.getInstance().saveFourthMasks(configFrom, configTo);
                            }
                        }
                    }
                }
            }
            SpConfig.getInstance().setCount(ad.optInt(PrimaryStringDecoder.decode(new byte[]{}, 73), 31));
            // Timeouts default to -1 when absent, and that value is passed through to
            // AdSwitchManager unchanged.
            AdSwitchManager.getInstance().setTimeoutDefault(ad.optInt(SecondaryStringDecoder.decode(new byte[]{}, 244), -1));
            AdSwitchManager.getInstance().setTimeoutType3(ad.optInt(PrimaryStringDecoder.decode(new byte[]{}, 234), -1));
            AdSwitchManager.getInstance().setTimeoutType4(ad.optInt(PrimaryStringDecoder.decode(new byte[]{}, 56), -1));
            AdSwitchManager.getInstance().setTimeoutType5(ad.optInt(SecondaryStringDecoder.decode(new byte[]{}, 204), -1));
            AdSwitchManager.getInstance().setTimeoutType9(ad.optInt(PrimaryStringDecoder.decode(new byte[]{}, 247), -1));
            AdSwitchManager.getInstance().onReserved(ad.optInt(SecondaryStringDecoder.decode(new byte[]{}, 227), -1));
            // Defaults to 1 when the ad block exists but omits the field. With no ad block at all,
            // adSwitch keeps the AdConfig default.
            conf.adSwitch = ad.optInt(PrimaryStringDecoder.decode(new byte[]{}, 12), 1);

        }
        JSONObject sdk = data.optJSONObject(PrimaryStringDecoder.decode(new byte[]{}, 90));
        if (sdk != null) {
            // The flag is true only for the exact value 1. Without an sdk block the else branch
            // forces it to false, so a payload cannot leave an old true value behind.
            SpConfig.getInstance().setFlag(sdk.optInt(PrimaryStringDecoder.decode(new byte[]{}, 146), 0) == 1);
            SpConfig.getInstance().setLevel(sdk.optInt(SecondaryStringDecoder.decode(new byte[]{}, 157), 0));
            SpConfig.getInstance().setMaxSizeMb(sdk.optInt(SecondaryStringDecoder.decode(new byte[]{}, 55), 104857600));
            SpConfig.getInstance().setLimit(sdk.optInt(PrimaryStringDecoder.decode(new byte[]{}, 45), 30));
            SpConfig.getInstance().setPriority(sdk.optInt(SecondaryStringDecoder.decode(new byte[]{}, 131), 500));
        } else {
            SpConfig.getInstance().setFlag(false);
        }
        // Written on every parse, defaulting to 0 when the field is missing.
        SpConfig.getInstance().setEvenFlag(data.optLong(SecondaryStringDecoder.decode(new byte[]{}, 55), 0));
        return conf;
    }

    /**
     * Returns the URL of the first primary resource whose type equals StatusCodes.cancelled, or an
     * empty string when there is no config or no match. Secondary items are never searched.
     */
    public String getUrlOfTypeD() {
        String urlString = "";
        if (config == null || config.primaryItems == null || config.primaryItems.isEmpty()) {
            return "";
        }
        for (AdResourceItem resource : config.primaryItems) {
            if (resource.type == StatusCodes.cancelled) {
                urlString = resource.url;
                break;
            }
        }

        return urlString;
    }

    /**
     * Same scan as getUrlOfTypeD but matches StatusCodes.failure; the first match in list order
     * wins.
     */
    public String getUrlOfTypeB() {
        String urlString = "";
        if (config == null || config.primaryItems == null || config.primaryItems.isEmpty()) {
            return "";
        }
        for (AdResourceItem resource : config.primaryItems) {
            if (resource.type == StatusCodes.failure) {
                urlString = resource.url;
                break;
            }
        }
        return urlString;
    }

    /**
     * When nothing has loaded, a fresh AdConfig is created on every call and not stored, so
     * changes made to it are lost.
     */
    public AdConfig getConfigOrEmpty() {
        if (null == config) {
            return new AdConfig();
        }
        return config;
    }

    /**
     * 更新配置
     */
    public synchronized AdConfig updateConfig(JSONObject data) {
        // A null payload returns null and changes nothing, neither the snapshot nor the stored
        // text.
        if (data == null) {
            return null;
        }

        // If parsing throws, the previous snapshot stays in config and is returned below, although
        // side effects parseConfig already applied remain.
        try {
            config = parseConfig(data);
        } catch (Exception e) {
        }

        // The raw payload text is stored even when parsing failed, so the next startup's
        // loadConfig parses this same text again.
        SpConfig.getInstance().setToken(data.toString());

        return config;
    }

    /**
     * 获取广告配置
     */
    public List<AdBidInfo> getAdsByKey(String key) {
        // Reads only primaryBids. Returns null when no config has loaded or the key has no primary
        // bid entries.
        if (config == null || config.primaryBids == null) {
            return null;
        }

        return config.primaryBids.get(key);
    }

    /**
     * Paired with onAppPaused to track visibility; the flag starts false until one of these or
     * setForeground runs.
     */
    public void onAppResumed() {
        foreground = true;
    }

    public void onAppPaused() {
        foreground = false;
    }

    /**
     * Direct override of the lifecycle-driven flag, for callers that know the state without the
     * callbacks.
     */
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * True only while foreground and when the loaded switch equals 1. With no config, the empty
     * fallback's default adSwitch is used.
     */
    public boolean isAutoInstallEnabled() {
        return foreground && getConfigOrEmpty().adSwitch == 1;
    }

    /**
     * Same scan as the other URL getters, matching ParserConstants.StatusCodes.success among
     * primary resources only.
     */
    public String getUrlOfTypeC() {
        String urlString = "";
        if (config == null || config.primaryItems == null || config.primaryItems.isEmpty()) {
            return "";
        }
        for (AdResourceItem resource : config.primaryItems) {
            if (resource.type == ParserConstants.StatusCodes.success) {
                urlString = resource.url;
                break;
            }
        }
        return urlString;
    }
}
