/*
 * Turns one ad configuration JSON object into a flat serializable holder of display, timing, cache
 * and interaction settings, and gives each field a fixed default when its key is missing. Building
 * an instance also changes process-wide singletons: it pushes a timeout into SpConfig and three
 * cache limits into FileCache, and it starts a script request with the parsed title and
 * description, so the constructor is not side-effect free. Nested arrays and objects become lists
 * and Integer-keyed maps of helper types, and entries that fail to parse are skipped. After that,
 * callers read the object through getters, many of which turn an int flag into a boolean.
 * applyLoadStrategy copies one of two parsed values into SpConfig, depending on the position.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache.file.FileCache;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.util.JsScriptBuilder;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig implements Serializable {
    /**
     * Every int flag here is filled only by the constructor; the is-getters later compare most of
     * them to exactly 1, so a value such as 2 reads as false.
     */
    private int splashType;
    private int videoMode;
    private int adCount;
    private int minSize;
    private int maxSize;
    private int pageType;
    private int adFormat;
    private int block;
    private int duration;
    private int skipTime;
    private String token;
    private int reserveTime;
    private int groupId;
    private int enabled;
    private int startTime;
    private int endTime;
    private int linkType;
    private int playMode;
    private int skipMode;
    private int level;
    private int adType;
    private int adPosition;
    private int eventType;
    private int priority;
    private String title;
    private String description;
    /**
     * The constructor reads this again, so the initializer only matters until that assignment; the
     * same holds for preload, retryCount and dualAuth.
     */
    private int cacheMode = 0;
    private int preload = 0;
    private int retryCount = 0;
    private int bufferSize;
    private int maxCount;
    private int minCount;
    private int dualAuth = 0;
    private int bidPrice;
    private int bannerHeight;
    private int forceDownload;
    private String link;
    private int cookieAccess;
    private int bannerWidth;
    private int maxCacheSize;
    /**
     * Set to a new list before parsing, so it is never null; it holds at least one default entry
     * when the source array is missing or empty, but it can end up empty when every entry fails to
     * parse.
     */
    private List<ButtonStyle> styleList;
    private VideoConfig videoConfig;
    private String iconUrl;
    private AdImage reportConfig;
    private SlideConfig slideConfig;
    private int height;
    private int width;
    private int gapTime;
    private int adIndex;
    private List<ExtraItem> extraItems;
    private int skippable;
    private int autoClose;
    private String appName;
    private ActionRule actionRule;
    private int interactive;
    private int closeStyle;
    private ShakeConfig shakeConfig;
    private int splashStyle;
    private int delayShow;
    private List<AdButtonItem> tags;
    private int sortOrder;
    /**
     * Null unless the source array has at least one entry, so callers of getReportMap must check
     * for null.
     */
    private HashMap<Integer, AdImage> reportMap;
    /**
     * Always created in the constructor, so it is never null, though it may be empty.
     */
    private HashMap<Integer, RouteItem> routeMap;
    /**
     * Stays null when the source array is absent, and is an empty map when the array is present
     * but empty.
     */
    private HashMap<Integer, ActionItem> actionMap;
    private int showLimit;
    private int autoPlayTime;
    private int clickable;
    private Map<String, Object> extraData;
    private int sortIndex;
    private int cacheTime;
    /**
     * The only long field; it is read with getLong and defaults to 1800 when the key is missing.
     */
    private long cacheExpire;
    /**
     * Always non-null after construction, because the constructor puts an empty map here when
     * parsing yields nothing.
     */
    private Map<String, Object> extraParams;
    private float ratio;
    private int logLevel;
    private int timeoutDelay;
    private int loadTimeout;
    private int fallbackDuration;
    private int refreshInterval;
    private int visibleFlag;
    private int offset;
    private int cacheSize;
    private int frequency;
    private int interval;
    private int fallbackType;
    private int jumpEnabled;
    private int closeDelay;
    private int showStyle;

    /**
     * positionId and flag only choose the default splash style; every other value comes from json
     * or from a literal default, and the constructor also writes into SpConfig and FileCache as it
     * goes.
     */
    public AdConfig(JSONObject json, int positionId, boolean flag){
        this.splashType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 140), json, 0);
        this.videoMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 110), json, 0);
        // The third argument of each getInt call is the value used when the key is missing; here a
        // missing key gives priority 2.
        this.priority = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 54), json, 2);
        this.adCount = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 113), json, 0);
        this.loadTimeout = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 2), json, 0);
        this.maxSize = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 254), json, 15);
        this.minSize = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 142), json, 15);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 75), json, 0);
        JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 6), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 36), json, 0);
        JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 212), json, 300000);
        JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 165), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 71), json, 0);
        JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 80), json, 0);
        // Defaults for this block: pageType 1, maxCount 80, minCount 5, refreshInterval 180,
        // timeoutDelay 60; every other field in it falls back to 0.
        this.pageType = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 209), json, 1);
        this.maxCount = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 210), json, 80);
        this.minCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 63), json, 5);
        this.fallbackDuration = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 251), json, 0);
        this.refreshInterval = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 172), json, 180);
        this.timeoutDelay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 239), json, 60);
        this.cacheTime = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 206), json, 0);
        this.closeDelay = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 70), json, 0);
        this.adFormat = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 190), json, 0);
        this.level = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 14), json, 0);
        this.width = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 55), json, 0);
        this.height = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 19), json, 0);
        this.block = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 118), json, 0);
        JSONArray styleArray = JsonParserUtil.getJSONArray(StringDecoderAlt.decode(new byte[]{}, 80), json);
        // Created before the array is inspected, so getStyleList returns a list even when the JSON
        // has no styles.
        this.styleList = new ArrayList();
        if(styleArray != null && styleArray.length() > 0) {
            for(int index = 0; index < styleArray.length(); ++index) {
                try {
                    JSONObject styleJson = styleArray.getJSONObject(index);
                    // Each style entry falls back to 10 and 6 on its own. The constructor takes
                    // the text between the two ints, so the argument order differs from the order
                    // of these reads.
                    int firstValue = styleJson.optInt(StringDecoder.decode(new byte[]{}, 108), 10);
                    int secondValue = styleJson.optInt(StringDecoder.decode(new byte[]{}, 154), 6);
                    String text = styleJson.optString(StringDecoder.decode(new byte[]{}, 233), StringDecoderAlt.decode(new byte[]{}, 93));
                    this.styleList.add(new ButtonStyle(firstValue, text, secondValue));
                } catch (JSONException ignored) {
                    ;
                }
            }
        } else {
            // With no style array, or an empty one, exactly one default style with the values 10
            // and 6 is used.
            this.styleList.add(new ButtonStyle(10, StringDecoderAlt.decode(new byte[]{}, 104), 6));
        }

        // Default splash style: 511 in general, 383 for position 2, and 447 for position 4 when
        // flag is true. Because && binds tighter than ||, position 9 gets 447 whatever flag is, so
        // position 4 with flag false stays at 511. A value present in json overrides all of these.
        int defaultSplashStyle = 511;
        if(positionId == 2) {
            defaultSplashStyle = 383;
        } else if(positionId == 4 && flag || positionId == 9) {
            defaultSplashStyle = 447;
        }

        // adType must be read before duration and autoPlayTime, because it picks both the keys and
        // the defaults used for them.
        this.adType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 0), json, 0);
        this.splashStyle = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 8), json, defaultSplashStyle);
        if(this.adType == 1) {
            // For adType 1 the defaults are duration 15 and autoPlayTime 10. Any other type,
            // including a missing key (0), reads different keys with defaults 30 and 12.
            this.duration = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 130), json, 15);
            this.autoPlayTime = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 130), json, 10);
        } else {
            this.duration = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 59), json, 30);
            this.autoPlayTime = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 52), json, 12);
        }

        this.skipTime = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 122), json, 3);
        this.token = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 112), json);
        // Read as a long, so values beyond the int range are kept.
        this.cacheExpire = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 154), json, 1800L);
        this.showLimit = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 167), json, 0);
        this.offset = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 229), json, 0);
        this.reserveTime = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 174), json, 0);
        JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 0), json, 200);
        this.groupId = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 196), json, 0);
        this.autoClose = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 72), json, 1);
        this.enabled = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 144), json, 0);
        this.startTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 135), json, 0);
        this.endTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 104), json, 1);
        this.linkType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 99), json, 0);
        this.playMode = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 233), json, 0);
        this.bufferSize = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 20), json, 5);
        // videoConfig stays null when the object is absent; reportConfig, actionRule, shakeConfig
        // and slideConfig follow the same rule, so their getters can return null.
        JSONObject videoJson = JsonParserUtil.getObject(StringDecoderAlt.decode(new byte[]{}, 238), json);
        if(videoJson != null) {
            this.videoConfig = new VideoConfig(videoJson);
        }

        // extraItems stays null, not empty, when the array is missing or empty.
        JSONArray extraArray = JsonParserUtil.getJSONArray(StringDecoderAlt.decode(new byte[]{}, 50), json);
        if(extraArray != null && extraArray.length() > 0) {
            this.extraItems = new ArrayList(extraArray.length());

            for(int index = 0; index < extraArray.length(); ++index) {
                try {
                    JSONObject extraJson = extraArray.getJSONObject(index);
                    if(extraJson != null) {
                        this.extraItems.add(new ExtraItem(extraJson));
                    }
                } catch (JSONException e) {
                    // A bad entry is logged and skipped, so the list keeps only the entries that
                    // parsed.
                    LogUtil.logError(StringDecoder.decode(new byte[]{}, 169), "", e);
                }
            }
        }

        this.sortIndex = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 170), json, 0);
        this.skipMode = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 239), json, 0);
        JSONObject reportJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 150), json);
        if(reportJson != null) {
            this.reportConfig = new AdImage(reportJson);
        }

        JSONArray reportArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 65), json);
        if(reportArray != null && reportArray.length() > 0) {
            // Each entry adds one image under the int key read from that entry. When two entries
            // share a key, the later one replaces the earlier.
            this.reportMap = new HashMap();

            for(int index = 0; index < reportArray.length(); ++index) {
                // optJSONObject yields null for a non-object element instead of throwing, so this
                // loop needs no try block.
                JSONObject entryJson = reportArray.optJSONObject(index);
                if(entryJson != null) {
                    int key = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 34), entryJson);
                    JSONObject imageJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 126), entryJson);
                    // Entries without the nested image object add nothing, so the map can end up
                    // empty even though it was created.
                    if(imageJson != null) {
                        AdImage image = new AdImage(imageJson);
                        this.reportMap.put(Integer.valueOf(key), image);
                    }
                }
            }
        }

        this.clickable = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 149), json, 0);
        String extraString = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 181), json);
        // extraData is parsed only from a non-empty string and otherwise stays null;
        // getExtraString copes with that.
        if(!TextUtils.isEmpty(extraString)) {
            this.extraData = JsonUtils.parseMap(extraString, 10);
        }

        String paramsString = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 74), json);
        if(!TextUtils.isEmpty(paramsString)) {
            this.extraParams = JsonUtils.parseMap(paramsString, 10);
        }

        // Guarantees that getExtraParams never returns null, whether the string was missing, empty
        // or parsed to nothing.
        if(this.extraParams == null) {
            this.extraParams = new HashMap();
        }

        // Runs on every construction, and -1 is written when the key is missing, so each new
        // config replaces the timeout set by the one before.
        SpConfig.getInstance().setTimeout(JsonParserUtil.getLong(StringDecoderAlt.decode(new byte[]{}, 216), json, -1L));
        this.adIndex = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 37), json, 0);
        this.skippable = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 27), json, 1);
        this.gapTime = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 24), json, 0);
        this.cacheMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 47), json, 0);
        JSONObject ruleJson = JsonParserUtil.getObject(StringDecoderAlt.decode(new byte[]{}, 218), json);
        if(ruleJson != null) {
            this.actionRule = new ActionRule(ruleJson);
        }

        // The default of 1 means isInteractive is true when the key is missing.
        this.interactive = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 108), json, 1);
        JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 203), json, -1);
        this.closeStyle = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 207), json, 6);
        this.jumpEnabled = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 168), json, 0);
        this.cacheSize = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 86), json, 10);
        // These three values go straight into the FileCache singleton (concurrency 10, max size
        // 3000, expiry 4320 minutes by default), so the most recently built config sets the limits
        // for the whole cache.
        FileCache.getInstance().setConcurrentDownloads(this.cacheSize);
        this.frequency = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 255), json, 3000);
        FileCache.getInstance().setMaxSize(this.frequency);
        this.interval = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 191), json, 4320);
        FileCache.getInstance().setExpireMinutes(this.interval);
        // Created unconditionally, before the array is checked, which keeps getRouteMap non-null.
        this.routeMap = new HashMap();
        JSONArray routeArray = JsonParserUtil.getJSONArray(StringDecoderAlt.decode(new byte[]{}, 243), json);
        if(routeArray != null) {
            // The length is read once. Routes are keyed by their own id, and a later route with
            // the same id replaces an earlier one.
            int length = routeArray.length();

            for(int index = 0; index < length; ++index) {
                try {
                    JSONObject routeJson = routeArray.getJSONObject(index);
                    if(routeJson != null) {
                        RouteItem route = new RouteItem(routeJson);
                        this.routeMap.put(Integer.valueOf(route.getId()), route);
                    }
                } catch (JSONException ignored) {
                    ;
                }
            }
        }

        // Title and description have no default here; the script request further down uses
        // whatever these reads return.
        this.title = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 192), json);
        this.description = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 133), json);
        this.logLevel = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 177), json, 0);
        this.iconUrl = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 102), json);
        JSONObject shakeJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 95), json);
        if(shakeJson != null) {
            this.shakeConfig = new ShakeConfig(shakeJson);
        }

        JSONObject slideJson = JsonParserUtil.getObject(StringDecoderAlt.decode(new byte[]{}, 163), json);
        if(slideJson != null) {
            this.slideConfig = new SlideConfig(slideJson);
        }

        // appName is read under its own key after the slide config; it has no default.
        this.appName = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 174), json);
        this.retryCount = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 67), json, 0);
        // Must come after title and description are assigned, since it passes them on together
        // with the application context from AdManager; moving it above the reads would send unset
        // values.
        JsScriptBuilder.startAdRequest(AdManager.getInstance().getContext(), this.title, this.description, null);
        this.preload = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 217), json, 0);
        JSONArray actionArray = JsonParserUtil.getJSONArray(StringDecoderAlt.decode(new byte[]{}, 8), json);
        if(actionArray != null) {
            // Keyed by each item's id field; duplicate ids keep the last item, and items that
            // throw are logged and skipped.
            this.actionMap = new HashMap();

            for(int index = 0; index < actionArray.length(); ++index) {
                try {
                    JSONObject actionJson = actionArray.getJSONObject(index);
                    if(actionJson != null) {
                        ActionItem action = new ActionItem(actionJson);
                        this.actionMap.put(Integer.valueOf(action.id), action);
                    }
                } catch (JSONException e) {
                    LogUtil.logException(e);
                }
            }
        }

        this.eventType = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 109), json, 0);
        this.delayShow = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 182), json, 0);
        this.sortOrder = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 28), json, 0);
        this.fallbackType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 104), json, 0);
        // The array is passed to AdButtonItem.parseList as returned, whether or not the key is
        // present.
        this.tags = AdButtonItem.parseList(JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 73), json));
        this.dualAuth = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 227), json, 0);
        // Defaults: bannerHeight 1552, visibleFlag 1, ratio 1.5, showStyle 1, everything else in
        // this tail 0.
        this.bannerHeight = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 230), json, 1552);
        // These keys are plain literals read with the two-argument getters, so a missing key gets
        // whatever JsonParserUtil returns by default, not a value chosen here.
        this.forceDownload = JsonParserUtil.getInt("forceDownload", json);
        this.link = JsonParserUtil.getString("link", json);
        this.cookieAccess = JsonParserUtil.getInt("cookieAccess", json);
        // code, buttonStyleFlag and the dialog and card fields are declared near their getters at
        // the bottom of the class; Java allows the constructor to assign them from here.
        this.code = JsonParserUtil.getInt("code", json);
        this.buttonStyleFlag = JsonParserUtil.getInt("buttonStyleFlag", json);
        this.dialogStyle = JsonParserUtil.getInt("dialogStyle", json);
        this.dialogType = JsonParserUtil.getInt("dialogType", json);
        this.cardConfig = JsonParserUtil.getInt("cardConfig", json);
        this.playState = JsonParserUtil.getInt("playState", json);
        this.bannerWidth = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 77), json, 0);
        this.visibleFlag = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 146), json, 1);
        this.ratio = JsonParserUtil.getFloat(StringDecoderAlt.decode(new byte[]{}, 66), json, 1.5f);
        this.maxCacheSize = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 73), json, 0);
        this.showStyle = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 138), json, 1);
        this.bidPrice = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 85), json, 0);
        this.adPosition = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 38), json, 0);
    }

    public int getMinSize(){
        return this.minSize;
    }

    /**
     * Only 0 counts as not blocked; any other value, negative ones included, counts as blocked.
     */
    public boolean isNotBlocked(){
        return this.block == 0;
    }

    public int getMaxSize(){
        return this.maxSize;
    }

    public int getLinkType(){
        return this.linkType;
    }

    public ActionRule getActionRule(){
        return this.actionRule;
    }

    public int getDuration(){
        return this.duration;
    }

    /**
     * Returns "" rather than null when extraData is missing, the key is absent, or the stored
     * value is not a String, so callers can use the result directly.
     */
    public String getExtraString(){
        if(this.extraData != null) {
            Object value = this.extraData.get(StringDecoderAlt.decode(new byte[]{}, 123));
            if(value != null && value instanceof String) {
                return (String)value;
            }
        }

        return "";
    }

    public int getAdCount(){
        return this.adCount;
    }

    public int getAdPosition(){
        return this.adPosition;
    }

    public int getBidPrice(){
        return this.bidPrice;
    }

    public String getTitle(){
        return this.title;
    }

    public String getDescription(){
        return this.description;
    }

    public int getReserveTime(){
        return this.reserveTime;
    }

    public int getDelayShow(){
        return this.delayShow;
    }

    public ShakeConfig getShakeConfig(){
        return this.shakeConfig;
    }

    public int getBannerWidth(){
        return this.bannerWidth;
    }

    public int getPageType(){
        return this.pageType;
    }

    public int getSortIndex(){
        return this.sortIndex;
    }

    public int getRetryCount(){
        return this.retryCount;
    }

    public int getPlayMode(){
        return this.playMode;
    }

    public String getAppName(){
        return this.appName;
    }

    public List<AdButtonItem> getTagList(){
        return this.tags;
    }

    public int getPriority(){
        return this.priority;
    }

    public int getMaxCount(){
        return this.maxCount;
    }

    public int getOffset(){
        return this.offset;
    }

    public int getSortOrder(){
        return this.sortOrder;
    }

    public int getAdIndex(){
        return this.adIndex;
    }

    public int getSkipTime(){
        return this.skipTime;
    }

    public int getCacheMode(){
        return this.cacheMode;
    }

    /**
     * Returns null both when no action array was parsed and when the key has no entry; the two
     * cases look the same to the caller.
     */
    public ActionItem getActionItem(int key){
        return this.actionMap != null?(ActionItem)this.actionMap.get(Integer.valueOf(key)):null;
    }

    /**
     * Position 9 copies fallbackDuration (default 0) into SpConfig's duration, and position 5
     * copies refreshInterval (default 180) into its retry count; for any other position nothing
     * happens. Call it after construction, once the position is known.
     */
    public void applyLoadStrategy(int positionId){
        if(positionId == 9) {
            SpConfig.getInstance().setDuration(this.fallbackDuration);
        } else if(positionId == 5) {
            SpConfig.getInstance().setRetryCount(this.refreshInterval);
        }

    }

    /**
     * True only when the value is exactly 1, and the default is 0, so a missing key gives false.
     */
    public boolean isDualAuth(){
        return this.dualAuth == 1;
    }

    public List<ExtraItem> getExtraItems(){
        return this.extraItems;
    }

    public int getMaxCacheSize(){
        return this.maxCacheSize;
    }

    public int getStartTime(){
        return this.startTime;
    }

    public int getAdFormat(){
        return this.adFormat;
    }

    public int getEndTime(){
        return this.endTime;
    }

    public int getAutoPlayTime(){
        return this.autoPlayTime;
    }

    public int getLoadTimeout(){
        return this.loadTimeout;
    }

    public int getAdType(){
        return this.adType;
    }

    public String getToken(){
        return this.token;
    }

    public int getLogLevel(){
        return this.logLevel;
    }

    public VideoConfig getVideoConfig(){
        return this.videoConfig;
    }

    public int getCacheTime(){
        return this.cacheTime;
    }

    public float getRatio(){
        return this.ratio;
    }

    public SlideConfig getSlideConfig(){
        return this.slideConfig;
    }

    public int getHeight(){
        return this.height;
    }

    public int getLevel(){
        return this.level;
    }

    public List<ButtonStyle> getStyleList(){
        return this.styleList;
    }

    public int getGroupId(){
        return this.groupId;
    }

    public int getWidth(){
        return this.width;
    }

    public Map<String, Object> getExtraParams(){
        return this.extraParams;
    }

    public int getSplashStyle(){
        return this.splashStyle;
    }

    public int getSkipMode(){
        return this.skipMode;
    }

    public int getEventType(){
        return this.eventType;
    }

    public int getMinCount(){
        return this.minCount;
    }

    public AdImage getReportConfig(){
        return this.reportConfig;
    }

    public int getCloseStyle(){
        return this.closeStyle;
    }

    public String getIconUrl(){
        return this.iconUrl;
    }

    /**
     * preload defaults to 0, so this is false unless the JSON sets exactly 1.
     */
    public boolean isPreload(){
        return this.preload == 1;
    }

    public int getBufferSize(){
        return this.bufferSize;
    }

    /**
     * videoMode 1 and 2 are told apart by this method and isFullScreenVideo, so at most one of
     * them is true for an instance.
     */
    public boolean isVideoMode(){
        return this.videoMode == 1;
    }

    public int getCloseDelay(){
        return this.closeDelay;
    }

    /**
     * isInteractive is true only for the value 1, while getInteractType hands back the raw value
     * so that other values can be checked.
     */
    public boolean isInteractive(){
        return this.interactive == 1;
    }

    public int getInteractType(){
        return this.interactive;
    }

    public int getShowStyle(){
        return this.showStyle;
    }

    public boolean isJumpEnabled(){
        return this.jumpEnabled == 1;
    }

    public HashMap<Integer, AdImage> getReportMap(){
        return this.reportMap;
    }

    /**
     * True only when videoMode is 2; with the default of 0, both video checks are false.
     */
    public boolean isFullScreenVideo(){
        return this.videoMode == 2;
    }

    public HashMap<Integer, RouteItem> getRouteMap(){
        return this.routeMap;
    }

    /**
     * enabled defaults to 0, so a config without the key reports false.
     */
    public boolean isEnabled(){
        return this.enabled == 1;
    }

    public int getFallbackType(){
        return this.fallbackType;
    }

    /**
     * True only when splashType is exactly 1; the default is 0.
     */
    public boolean isSplashType(){
        return this.splashType == 1;
    }

    public int getGapTime(){
        return this.gapTime;
    }

    /**
     * Unlike most flags here, any non-zero value counts, and the default of 1 makes it true when
     * the key is missing.
     */
    public boolean isVisible(){
        return this.visibleFlag != 0;
    }

    public int getShowLimit(){
        return this.showLimit;
    }

    /**
     * autoClose defaults to 1, so it is true unless the JSON sets another value.
     */
    public boolean isAutoClose(){
        return this.autoClose == 1;
    }

    public String getLink() {
        return this.link;
    }

    /**
     * cookieAccess and forceDownload were read without a local default, so these give true only
     * when the JSON carries exactly 1.
     */
    public boolean isCookieAccess() {
        return this.cookieAccess == 1;
    }

    public boolean isForceDownload() {
        return this.forceDownload == 1;
    }

    public int getBannerHeight(){
        return this.bannerHeight;
    }

    /**
     * clickable defaults to 0, so an ad is not clickable unless the key is 1.
     */
    public boolean isClickable(){
        return this.clickable == 1;
    }

    public int getTimeoutDelay(){
        return this.timeoutDelay;
    }

    /**
     * skippable defaults to 1, so it is true when the key is missing.
     */
    public boolean isSkippable(){
        return this.skippable == 1;
    }

    /**
     * Returned as a long; the default of 1800 applies when the key is missing.
     */
    public long getCacheExpire(){
        return this.cacheExpire;
    }

    /**
     * Read in the constructor by literal key with the two-argument getInt; nothing in this class
     * interprets it further.
     */
    private int code;
    private int buttonStyleFlag;

    public int getCode() {
        return code;
    }

    public int getButtonStyleFlag() {
        return buttonStyleFlag;
    }

    // the reward player's close dialog (1: the card dialog unless its type is 1), the card's style and when the show counts
    private int dialogStyle;
    /**
     * These three are read by literal key without a local default, like dialogStyle.
     */
    private int dialogType;
    private int cardConfig;
    private int playState;

    public int getDialogStyle() {
        return dialogStyle;
    }

    public int getDialogType() {
        return dialogType;
    }

    public int getCardConfig() {
        return cardConfig;
    }

    /**
     * Hands back the raw value; no mapping to a boolean is done here.
     */
    public int getPlayState() {
        return playState;
    }
}
