/*
 * Parses one ad response JSON object into a Serializable model and exposes it through getters,
 * with setters for runtime state such as load, cache, show, click and report times. The JSON
 * constructor reads scalar fields first and then nested sections into helper model objects. The
 * order of that parse matters. The reward section is read before the media section because
 * AdConfig is told whether a reward section exists. The media section is read before the banner
 * and group arrays because their items copy its show style. Predicate methods classify the ad by
 * its interactionType, actionType and skipFlag codes.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.download.DownloadRepository;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance built by the no-argument constructor keeps only the field initializer values. Its
 * materials, ids, groupedItems and nested sections therefore stay null, and only some of those
 * fields have setters.
 */
public class AdInfo implements Serializable {
    /**
     * Null when the response has no such array, and an empty list when the array is present but
     * empty. Elements that are not JSON objects are dropped rather than stored as null.
     */
    private ArrayList<ExtraItem> extraList;
    private String title;
    private int adType;
    private long timeStamp;
    private String iconUrl;
    private int materialType;
    private int interactionType;
    private int actionType;
    private int displayType;
    private String deepLink;
    private String landingUrl;
    private String downloadUrl;
    private int duration;
    private AdAssetInfo rewardInfo;
    private AdContent imageInfo;
    private int skipTime;
    private VideoInfo videoInfo;
    private AdDetailInfo endCardInfo;
    /**
     * Written only through setLoadedTime. The JSON constructor leaves it at 0, as it does the
     * other runtime timestamps such as showTime, cacheTime and reportTime.
     */
    private long loadedTime = 0;
    /**
     * Created eagerly and not reassigned by either constructor, so getExtraConfigText normally
     * reads from this object rather than taking its empty-string branch.
     */
    private ExtraConfig extraConfig = new ExtraConfig();
    /**
     * The JSON constructor also passes 3 as the default argument when reading this value, so both
     * constructors start from the same retry count.
     */
    private int maxRetry = 3;
    private boolean isPreloaded = false;
    /**
     * A count of seconds. The JSON constructor forces it positive, while the no-argument
     * constructor leaves it at 0.
     */
    private long expireSeconds;
    /**
     * Stays null when the id array is missing or empty. It is never a zero-length array.
     */
    private int[] ids;
    private int frequency;
    private long size;
    private int rewardValue;
    private String description;
    private String buttonText;
    private String subTitle;
    private String tag;
    private AdPolicy dspInfo;
    private AdLinkInfo exposureInfo;
    private long cacheTime;
    private long showTime;
    private boolean isCached = false;
    private int status;
    private long reportTime = 0L;
    private boolean clicked = false;
    private AppInfo appInfo;
    /**
     * Starts at 1 and changes only when refreshSource finds both the needed conditions and an
     * endCardInfo.
     */
    private int selectedSource = 1;
    private String sessionId;
    private String requestId;
    private AdConfig mediaInfo;
    private NativeInfo nativeInfo;
    /**
     * Read with a default argument of 1, unlike most other ints, which are read without a default.
     */
    private int orderIndex;

    /**
     * Maps each group id to its items in response order. Iteration follows the order in which each
     * id was first inserted.
     */
    private LinkedHashMap<Integer, LinkedList<GroupItem>> groupedItems;
    private boolean isLoading = false;
    private List<Material> materials;
    private String videoUrl;

    private String imageUrl;
    /**
     * Only the value 1 makes isSkippable true, so any other code, including a missing one, means
     * not skippable.
     */
    private int skipFlag;

    /**
     * Exposed as getInteractionAd and filled from banner-array entries whose type is 2.
     */
    private AdItem endCardAd;

    /**
     * Exposed as getFullScreenAd and filled from banner-array entries whose type is 0 or 1.
     */
    private AdItem bannerAd;

    private int width;

    /**
     * Assigned at the end of the JSON constructor from materialType. It stays null for any type
     * not listed there.
     */
    private String source;
    private DeepLinkInfo deepLinkInfo;
    private PlayConfig playConfig;
    private IconInfo iconInfo;
    private ShakeInfo shakeInfo;
    private String adId;
    private String token;
    private String positionId;
    private String appId;
    private String trackingUrl;
    private MaterialInfo materialInfo;
    private String wxAppId;
    private long respTs;
    private long receiveTime;
    private int resultCode;
    private int rewardDuration;
    private int rewardMode;
    private int showDsp;
    private int adSource;
    private boolean fromCache;
    private AdStyleInfo styleInfo;

    /**
     * Returns the internal list itself, not a copy. It is null unless the response carried a
     * non-empty group array.
     */
    public ArrayList<String> getDeepLinkUrls() {
        return deepLinkUrles;
    }

    private ArrayList<String> deepLinkUrles;

    /**
     * Does not depend on this ad at all. It reports the global SpConfig switch.
     */
    public boolean isManagerReady() {
        return SpConfig.getInstance().isEnabled();
    }

    public PlayConfig getPlayConfig() {
        return playConfig;
    }

    public DeepLinkInfo getDeepLinkInfo() {
        return deepLinkInfo;
    }

    public LinkedHashMap<Integer, LinkedList<GroupItem>> getGroupedItems() {
        return groupedItems;
    }

    /**
     * Delegates to the media config's reserve time. It returns 0 when the response had no media
     * section.
     */
    public int getSkipSeconds() {
        if (getMediaInfo() != null) {
            return getMediaInfo().getReserveTime();
        }

        return 0;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public int getActionType() {
        return actionType;
    }

    public AdDetailInfo getEndCardInfo() {
        return endCardInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A narrowing cast that keeps only the low 32 bits of the long size.
     */
    public int getSizeInt() {
        return (int) size;
    }

    /**
     * Reads the offset from the media config, or returns 0 when there is no media section.
     */
    public int getRewardCount() {
        if (getMediaInfo() != null) {
            return getMediaInfo().getOffset();
        }

        return 0;
    }

    public String getTitle() {
        return title;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns the extra config's title, falling back to an empty string only if extraConfig is
     * null.
     */
    public String getExtraConfigText() {
        if (extraConfig != null) {
            return extraConfig.getTitle();
        }

        return "";
    }

    public AdItem getInteractionAd() {
        return endCardAd;
    }

    public AdLinkInfo getExposureInfo() {
        return exposureInfo;
    }

    public NativeInfo getNativeInfo() {
        return nativeInfo;
    }

    public int[] getIds() {
        return ids;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public int getSelectedSource() {
        return selectedSource;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public AdPolicy getDspInfo() {
        return dspInfo;
    }

    public AdConfig getMediaInfo() {
        return mediaInfo;
    }

    public int getAdType() {
        return adType;
    }

    public void setLoadedTime(long loadedTime) {
        this.loadedTime = loadedTime;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public AdAssetInfo getRewardInfo() {
        return rewardInfo;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public AdContent getImageInfo() {
        return imageInfo;
    }

    public int getDuration() {
        return duration;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    /**
     * Codes 2, 5, 6 and 12 count as interactive. For example, 5 is true here and also in
     * isDeepLinkType, while 9 is false here and true only in isTypeNine.
     */
    public boolean isInteractive() {
        return interactionType == 2
                || interactionType == 5
                || interactionType == 6
                || interactionType == 12;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isTypeNine() {
        return interactionType == 9;
    }

    public String getSourceName() {
        return source;
    }

    public boolean isCached() {
        return isCached;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public boolean isVideoEnabled() {
        return videoInfo != null && videoInfo.getEnableFlag() == 1;
    }

    public String getTag() {
        return tag;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public int getAdStyle() {
        return materialType;
    }

    public boolean isPreloaded() {
        return isPreloaded;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isDeepLinkType() {
        return interactionType == 5
                || interactionType == 6;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    /**
     * Only the first URL is checked. For example, a list of "" followed by a non-empty URL returns
     * false.
     */
    public boolean hasValidImage() {
        return getImageInfo() != null
                && getImageInfo().getImageUrls() != null
                && getImageInfo().getImageUrls().size() > 0
                && !TextUtils.isEmpty((String) getImageInfo().getImageUrls().get(0));
    }

    public int getRewardValue() {
        return rewardValue;
    }

    public boolean isSkippable() {
        return skipFlag == 1;
    }

    public int getStatus() {
        return status;
    }

    public boolean isClicked() {
        return clicked;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSpecialAction() {
        return actionType == 20;
    }

    /**
     * Passes the media config's report map, or null when there is no media section, to AdUtils2.
     * It logs the result only when one is produced.
     */
    public AdImage buildMaterialInfo() {
        AdImage mi = AdUtils2.getAdMaterial(this, mediaInfo != null ? mediaInfo.getReportMap() : null);
        if (mi != null) {
            LogUtil.debug(StringDecoderAlt.decode(new byte[]{}, 49), mi.toString());
        }

        return mi;
    }

    public boolean isTypeEight() {
        return interactionType == 8;
    }

    /**
     * Joins a fixed subset of fields with labels from the decoder classes. Because ids is an int
     * array, it appears as Java's default array identity string rather than as its elements.
     */
    @Override
    public String toString() {
        return StringDecoderAlt.decode(new byte[]{}, 136) + title + '\''
                + StringDecoderAlt.decode(new byte[]{}, 136) + adType
                + StringDecoderAlt.decode(new byte[]{}, 133) + iconUrl + '\''
                + StringDecoderAlt.decode(new byte[]{}, 247) + materialType
                + StringDecoder.decode(new byte[]{}, 9) + interactionType
                + StringDecoderAlt.decode(new byte[]{}, 96) + actionType
                + StringDecoder.decode(new byte[]{}, 191) + displayType
                + StringDecoderAlt.decode(new byte[]{}, 183) + deepLink + '\''
                + StringDecoderAlt.decode(new byte[]{}, 172) + landingUrl + '\''
                + StringDecoder.decode(new byte[]{}, 67) + downloadUrl + '\''
                + StringDecoderAlt.decode(new byte[]{}, 79) + rewardInfo
                + StringDecoder.decode(new byte[]{}, 136) + duration
                + StringDecoder.decode(new byte[]{}, 157) + videoInfo
                + StringDecoder.decode(new byte[]{}, 179) + endCardInfo
                + StringDecoder.decode(new byte[]{}, 164) + loadedTime
                + StringDecoderAlt.decode(new byte[]{}, 210) + extraConfig
                + StringDecoderAlt.decode(new byte[]{}, 1) + maxRetry
                + StringDecoderAlt.decode(new byte[]{}, 20) + skipTime
                + StringDecoder.decode(new byte[]{}, 229) + expireSeconds
                + StringDecoderAlt.decode(new byte[]{}, 228) + ids
                + StringDecoder.decode(new byte[]{}, 28) + frequency
                + StringDecoder.decode(new byte[]{}, 133) + rewardValue
                + StringDecoderAlt.decode(new byte[]{}, 64) + dspInfo + '}';
    }

    /**
     * Returns null when the response had no media section. Otherwise it hands back the media
     * config's report config.
     */
    public AdImage getCoverInfo() {
        if (mediaInfo != null) {
            return mediaInfo.getReportConfig();
        }

        return null;
    }

    public boolean isTypeEleven() {
        return interactionType == 11;
    }

    public ShakeInfo getShakeInfo() {
        return shakeInfo;
    }

    /**
     * Codes 1, 10 and 11 count as dynamic, so any ad for which isTypeEleven is true is also
     * dynamic.
     */
    public boolean isDynamicType() {
        return interactionType == 1
                || interactionType == 10
                || interactionType == 11;
    }

    public int getSkipTime() {
        return skipTime;
    }

    /**
     * Recomputes selectedSource from DownloadRepository. It does so only when the media config is
     * clickable or SystemUtils.isVivoPhone() returns false, and only when an endCardInfo exists.
     * Otherwise the previous value, initially 1, is kept.
     */
    public void refreshSource() {
        if ((mediaInfo != null && mediaInfo.isClickable()) || !SystemUtils.isVivoPhone()) {
            if (endCardInfo != null) {
                selectedSource = DownloadRepository.getInstance().getSource(endCardInfo.getSourceKey());
            }
        }
    }

    public long getReportTime() {
        return reportTime;
    }

    public IconInfo getIconInfo() {
        return iconInfo;
    }

    public ArrayList<ExtraItem> getExtraList() {
        return extraList;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public AdItem getFullScreenAd() {
        return bannerAd;
    }

    public void setPreloaded(boolean preloaded) {
        isPreloaded = preloaded;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setExtraList(ArrayList<ExtraItem> extraList) {
        this.extraList = extraList;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCached(boolean cached) {
        isCached = cached;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * The json argument must not be null, because the optJSONObject calls dereference it directly.
     * Absent or wrongly typed optional sections simply leave their fields null.
     */
    public AdInfo(JSONObject json) {
        adId = JsonParserUtil.getString("adId", json);
        token = JsonParserUtil.getString("token", json);
        positionId = JsonParserUtil.getString("positionId", json);
        appId = JsonParserUtil.getString("appId", json);
        trackingUrl = JsonParserUtil.getString("trackingUrl", json);
        // optJSONObject yields null both for a missing key and for a non-object value, and each
        // such case leaves the matching field null.
        JSONObject material = json.optJSONObject("materialInfo");
        materialInfo = material == null ? null : new MaterialInfo(material);
        JSONObject item = json.optJSONObject("primaryItem");
        primaryItem = item == null ? null : new AdItem(item);
        item = json.optJSONObject("secondaryItem");
        secondaryItem = item == null ? null : new AdItem(item);
        item = json.optJSONObject("extraInfo");
        extraInfo = item == null ? null : new AdExtraInfo(item);
        adPromote = JsonParserUtil.getInt("adPromote", json);
        title = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 58), json);
        adType = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 149), json);
        iconUrl = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 196), json);
        materialType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 52), json);
        interactionType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 31), json);
        actionType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 102), json);
        displayType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 155), json);
        deepLink = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 225), json);
        landingUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 96), json);
        downloadUrl = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 211), json);
        duration = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 126), json);
        // skipTime, width, frequency, size and rewardValue pass an explicit 0 default, while the
        // neighbouring reads use the helper's own default.
        skipTime = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 225), json, 0);
        videoUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 101), json);
        width = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 144), json, 0);
        imageUrl = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 138), json);
        frequency = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 204), json, 0);
        size = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 176), json, 0L);
        rewardValue = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 131), json, 0);
        description = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 119), json);

        buttonText = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 178), json);
        // An empty or missing button text is replaced by a fixed label from StringDecoderAlt, so
        // getButtonText returns a non-empty value after this constructor.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = StringDecoderAlt.decode(new byte[]{}, 141);
        }

        subTitle = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 191), json);
        tag = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 254), json);
        maxRetry = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 80), json, 3);
        expireSeconds = JsonParserUtil.getLong(StringDecoderAlt.decode(new byte[]{}, 105), json);
        // Logs the retry count that was actually parsed, after the default of 3 has been applied.
        LogUtil.info(StringDecoder.decode(new byte[]{}, 179), StringDecoderAlt.decode(new byte[]{}, 248) + maxRetry);

        orderIndex = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 236), json, 1);

        skipFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 185), json);

        // Each nested section follows the same pattern: it is parsed only when present, and
        // otherwise its field stays null.
        JSONObject section = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 126), json);
        if (section != null) {
            playConfig = new PlayConfig(section);
        }

        section = JsonParserUtil.getObject(StringDecoderAlt.decode(new byte[]{}, 12), json);
        if (section != null) {
            videoInfo = new VideoInfo(section);
        }

        section = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 98), json);
        if (section != null) {
            nativeInfo = new NativeInfo(section);
        }

        section = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 132), json);
        if (section != null) {
            imageInfo = new AdContent(section);
        }

        section = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 57), json);
        if (section != null) {
            // AdDetailInfo receives materialType, so this step must come after materialType is
            // read above.
            endCardInfo = new AdDetailInfo(section, materialType);
        }

        section = JsonParserUtil.getObject(StringDecoderAlt.decode(new byte[]{}, 156), json);
        if (section != null) {
            exposureInfo = new AdLinkInfo(section);
        }

        // Always created here, so after this constructor getMaterials returns a list, possibly
        // empty, and never null.
        materials = new ArrayList<>();

        JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecoderAlt.decode(new byte[]{}, 193), json);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is parsed in its own try block, so one bad element is skipped and
                // the loop continues. For example, three elements with a failing second one yield
                // two materials.
                try {
                    materials.add(new Material(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        jsonArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 81), json);
        if (jsonArray != null) {
            extraList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    extraList.add(new ExtraItem(jsonObject));
                }
            }
        }

        // The reward section must be parsed before the media section, because the AdConfig
        // constructor is told whether rewardInfo exists.
        section = JsonParserUtil.getObject(StringDecoderAlt.decode(new byte[]{}, 74), json);
        if (section != null) {
            rewardInfo = new AdAssetInfo(section);
        }

        section = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 59), json);
        if (section != null) {
            // The load strategy is applied right after construction, using the same materialType
            // that was passed to the constructor.
            mediaInfo = new AdConfig(section, materialType, rewardInfo != null);
            mediaInfo.applyLoadStrategy(materialType);
        }

        System.currentTimeMillis();
        // Any zero or negative value, for example -1, is replaced by the 10800-second default.
        if (expireSeconds <= 0) {
            expireSeconds = 10800;    // 默认3小时过期
        }

        // optInt yields 0 for entries that cannot be read as numbers. For example, [4, "x"]
        // becomes {4, 0}.
        JSONArray idArray = JsonParserUtil.getJSONArray(StringDecoderAlt.decode(new byte[]{}, 30), json);
        if (idArray != null) {
            if (idArray.length() > 0) {
                ids = new int[idArray.length()];

                for (int j = 0; j < idArray.length(); j++) {
                    ids[j] = idArray.optInt(j);
                }
            }
        }

        section = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 25), json);
        if (section != null) {
            shakeInfo = new ShakeInfo(section);
        }

        // type 0 or 1 -> bannerAd, type 2 -> endCardAd
        JSONArray bannerArray = JsonParserUtil.getJSONArray(StringDecoderAlt.decode(new byte[]{}, 4), json);
        // Later entries of the same type overwrite earlier ones. For example, types [0, 1] leave
        // bannerAd holding the type-1 entry. Entries of any other type are not stored.
        if (bannerArray != null && bannerArray.length() > 0) {
            for (int k = 0; k < bannerArray.length(); k++) {
                JSONObject bo = bannerArray.optJSONObject(k);
                if (bo != null) {
                    AdItem ma = new AdItem(bo);
                    if (ma.getType() == 0 || ma.getType() == 1) {
                        bannerAd = ma;
                    } else if (ma.getType() == 2) {
                        endCardAd = ma;
                    }

                    if (mediaInfo != null) {
                        ma.setShowStyle(mediaInfo.getShowStyle());
                    }
                }
            }
        }

        section = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 54), json);
        if (section != null) {
            deepLinkInfo = new DeepLinkInfo(section);
        }

        section = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 74), json);
        if (section != null) {
            iconInfo = new IconInfo(section);
        }

        section = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 82), json);
        if (section != null) {
            dspInfo = new AdPolicy(section);
        }

        section = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 229), json);
        if (section != null) {
            appInfo = new AppInfo(section);
        }

        jsonArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 206), json);
        // The map and the deep-link list are created only for a non-empty array, and otherwise
        // both stay null.
        if (jsonArray != null && jsonArray.length() > 0) {
            groupedItems = new LinkedHashMap<>();
            deepLinkUrles = new ArrayList<>();

            for (int m = 0; m < jsonArray.length(); m++) {
                JSONObject group = jsonArray.optJSONObject(m);
                int id = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 200), group);
                JSONArray ja = JsonParserUtil.getJSONArray(StringDecoderAlt.decode(new byte[]{}, 73), group);
                LinkedList<GroupItem> items = new LinkedList<GroupItem>();
                // A group without an item array is not put in the map. A repeated id replaces the
                // earlier list while keeping that id's original position.
                if (ja != null) {
                    for (int n = 0; n < ja.length(); n++) {
                        JSONObject o = ja.optJSONObject(n);
                        GroupItem gi = new GroupItem(o);
                        String url = gi.getUrl();
                        // URLs are collected across all groups in response order, and duplicates
                        // are kept.
                        if (gi.isDeepLink()) {
                            deepLinkUrles.add(url);
                        }

                        items.add(gi);
                        if (mediaInfo != null) {
                            gi.setShowStyle(mediaInfo.getShowStyle());
                        }
                    }

                    groupedItems.put(id, items);
                }
            }
        }

        // Maps materialType codes 3, 4, 5, 9 and 2 to fixed source names from the decoder classes,
        // which are later returned by getSourceName.
        if (materialType == 3) {
            source = StringDecoder.decode(new byte[]{}, 187);
        } else if (materialType == 4) {
            source = StringDecoderAlt.decode(new byte[]{}, 124);
        } else if (materialType == 5) {
            source = StringDecoder.decode(new byte[]{}, 138);
        } else if (materialType == 9) {
            source = StringDecoderAlt.decode(new byte[]{}, 60);
        } else if (materialType == 2) {
            source = StringDecoderAlt.decode(new byte[]{}, 28);
        }
    }

    /**
     * Leaves every field at its initializer value. Callers then fill state through the setters.
     */
    public AdInfo() {
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public MaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public long getRespTs() {
        return respTs;
    }

    public void setRespTs(long respTs) {
        this.respTs = respTs;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getRewardDuration() {
        return rewardDuration;
    }

    public void setRewardDuration(int rewardDuration) {
        this.rewardDuration = rewardDuration;
    }

    public int getRewardMode() {
        return rewardMode;
    }

    public void setRewardMode(int rewardMode) {
        this.rewardMode = rewardMode;
    }

    public int getShowDsp() {
        return showDsp;
    }

    public void setShowDsp(int showDsp) {
        this.showDsp = showDsp;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public AdStyleInfo getStyleInfo() {
        return styleInfo;
    }

    public void setStyleInfo(AdStyleInfo styleInfo) {
        this.styleInfo = styleInfo;
    }

    public long getExpireSeconds() {
        return expireSeconds;
    }

    private AdItem primaryItem;
    private AdItem secondaryItem;
    private AdExtraInfo extraInfo;
    private int adPromote;

    public AdItem getPrimaryItem() {
        return primaryItem;
    }

    public AdItem getSecondaryItem() {
        return secondaryItem;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public int getAdPromote() {
        return adPromote;
    }

    public int getDisplayType() {
        return displayType;
    }
}
