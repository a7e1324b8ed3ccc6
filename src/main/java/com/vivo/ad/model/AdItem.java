package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class AdItem implements Serializable {
    public static final int TYPE_CLICK = 1;
    public static final int TYPE_SHAKE = 2;
    public static final int TYPE_SWING = 3;
    public static final int TYPE_SLIDE = 4;
    public static final int TYPE_DOWNLOAD = 5;
    private AdStyle style;
    private ViewMaterial primaryMaterial;
    private ViewMaterial secondaryMaterial;
    private ViewMaterial tertiaryMaterial;
    private AppInfo appInfo;
    private AltAppInfo altAppInfo;
    private AdAttachment primaryAttachment;
    private AdAttachment secondaryAttachment;
    private int type;
    private String content;
    private String cacheKey;
    private String url;
    private String lottieUrl;
    private int position;
    private boolean enabled;
    private boolean blockOutside;
    private boolean swingEnabled;
    private boolean clickable;
    private boolean circleClick;
    private boolean shakeEnabled;
    private boolean preload;
    private boolean compact;
    private int showStyle;
    private String text;
    private String info;
    private String trackUrl;
    private boolean encodeEnabled;
    private String target;
    private boolean imageEnabled;
    private String adId;
    private int countdown;
    private String reportData;
    private String landingUrl;
    private int pageSize;
    private int subStyle;
    private String slotId;
    private String requestId;
    private boolean cacheable;
    private boolean specialAction;
    private boolean valid;

    public AdItem() {
    }

    public AdItem(JSONObject json) {
        this.type = JsonParserUtil.getInt("type", json);
        this.content = JsonParserUtil.getString("content", json);
        this.cacheKey = JsonParserUtil.getString("cacheKey", json);
        this.url = JsonParserUtil.getString("url", json);
        this.lottieUrl = JsonParserUtil.getString("lottieUrl", json);
        this.position = JsonParserUtil.getInt("position", json);
        this.enabled = JsonParserUtil.getInt("enabled", json) == 1;
        this.blockOutside = JsonParserUtil.getInt("blockOutside", json) == 1;
        this.swingEnabled = JsonParserUtil.getInt("swingEnabled", json) == 1;
        this.clickable = JsonParserUtil.getInt("clickable", json) == 1;
        this.circleClick = JsonParserUtil.getInt("circleClick", json) == 1;
        this.shakeEnabled = JsonParserUtil.getInt("shakeEnabled", json) == 1;
        this.preload = JsonParserUtil.getInt("preload", json) == 1;
        this.compact = JsonParserUtil.getInt("compact", json) == 1;
        this.showStyle = JsonParserUtil.getInt("showStyle", json);
        this.text = JsonParserUtil.getString("text", json);
        this.info = JsonParserUtil.getString("info", json);
        this.trackUrl = JsonParserUtil.getString("trackUrl", json);
        this.encodeEnabled = JsonParserUtil.getInt("encodeEnabled", json) == 1;
        this.target = JsonParserUtil.getString("target", json);
        this.imageEnabled = JsonParserUtil.getInt("imageEnabled", json) == 1;
        this.adId = JsonParserUtil.getString("adId", json);
        this.countdown = JsonParserUtil.getInt("countdown", json);
        this.reportData = JsonParserUtil.getString("reportData", json);
        this.landingUrl = JsonParserUtil.getString("landingUrl", json);
        this.pageSize = JsonParserUtil.getInt("pageSize", json);
        this.subStyle = JsonParserUtil.getInt("subStyle", json);
        this.slotId = JsonParserUtil.getString("slotId", json);
        this.requestId = JsonParserUtil.getString("requestId", json);
        this.cacheable = JsonParserUtil.getInt("cacheable", json) == 1;
        this.specialAction = JsonParserUtil.getInt("specialAction", json) == 1;
        this.valid = JsonParserUtil.getInt("valid", json) == 1;
        this.materials = JsonParserUtil.getString("materials", json);
        JSONObject obj = JsonParserUtil.getObject("secondaryMaterial", json);
        this.secondaryMaterial = obj == null ? null : new ViewMaterial(obj);
        obj = JsonParserUtil.getObject("tertiaryMaterial", json);
        this.tertiaryMaterial = obj == null ? null : new ViewMaterial(obj);
        obj = JsonParserUtil.getObject("appInfo", json);
        this.appInfo = obj == null ? null : new AppInfo(obj);
        obj = JsonParserUtil.getObject("altAppInfo", json);
        this.altAppInfo = obj == null ? null : new AltAppInfo(obj);
        obj = JsonParserUtil.getObject("primaryAttachment", json);
        this.primaryAttachment = obj == null ? null : new AdAttachment(obj);
        obj = JsonParserUtil.getObject("secondaryAttachment", json);
        this.secondaryAttachment = obj == null ? null : new AdAttachment(obj);
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getUrl() {
        return url;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBlockOutside() {
        return blockOutside;
    }

    public boolean isSwingEnabled() {
        return swingEnabled;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isCircleClick() {
        return circleClick;
    }

    public boolean isShakeEnabled() {
        return shakeEnabled;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isCompact() {
        return compact;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public String getText() {
        return text;
    }

    public String getInfo() {
        return info;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public boolean isEncodeEnabled() {
        return encodeEnabled;
    }

    public String getTarget() {
        return target;
    }

    public boolean isImageEnabled() {
        return imageEnabled;
    }

    public String getAdId() {
        return adId;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getReportData() {
        return reportData;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSubStyle() {
        return subStyle;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isSpecialAction() {
        return specialAction;
    }

    public boolean isValid() {
        return valid;
    }

    public AdStyle getStyle() {
        return style;
    }

    public void setStyle(AdStyle style) {
        this.style = style;
    }

    public ViewMaterial getPrimaryMaterial() {
        return primaryMaterial;
    }

    public ViewMaterial getSecondaryMaterial() {
        return secondaryMaterial;
    }

    public ViewMaterial getTertiaryMaterial() {
        return tertiaryMaterial;
    }

    public void setMaterial(ViewMaterial material) {
        this.primaryMaterial = material;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AltAppInfo getAltAppInfo() {
        return altAppInfo;
    }

    public AdAttachment getPrimaryAttachment() {
        return primaryAttachment;
    }

    public AdAttachment getSecondaryAttachment() {
        return secondaryAttachment;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public boolean hasContent() {
        return content != null && content.length() > 0;
    }

    public boolean hasTrackUrl() {
        return trackUrl != null && trackUrl.length() > 0;
    }

    public boolean hasActionView() {
        return primaryMaterial != null;
    }

    public boolean hasActionAnimation() {
        return lottieUrl != null && lottieUrl.length() > 0;
    }

    public boolean isSwingType(int type) {
        return type == TYPE_SWING;
    }

    public void resetState() {
        showStyle = 0;
    }

    public static boolean isInteractiveType(int type) {
        return type == TYPE_CLICK || type == TYPE_SHAKE || type == TYPE_SWING || type == TYPE_SLIDE;
    }

    public static boolean isShakeType(int type) {
        return type == TYPE_SHAKE;
    }

    public static boolean isDownloadType(int type) {
        return type == TYPE_DOWNLOAD;
    }

    public static boolean isBlockedItem(AdItem item) {
        return item != null && item.isBlockOutside();
    }

    private String materials;

    public String getMaterials() {
        return materials;
    }
}
