/*
 * Holds the data of one ad: the url and placement id it was built with, its start time, type,
 * error and source values, and a large set of descriptive, download, cache and report fields.
 * Almost every field is read and written through plain accessors that store and return values
 * without checks, so the object keeps no rules of its own about which fields are set.
 * parseShortCode derives a short code from the url and keeps it in a field that toString also
 * prints. The static appendParams, and its alias buildUrl, add a map of parameters to a url
 * through AdReporter and log both the map and the resulting url.
 */
package com.vivo.mobilead.storage;

import android.text.TextUtils;

import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.ClickConstants.AdSourceType;
import com.vivo.mobilead.manager.AdReporter;

import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import app.storage.kv.NativeLogger;

import org.json.JSONObject;

/**
 * 广告信息实体
 */
public class AdInfo {

    private String description;
    private String imageUrl;
    private String landingUrl;
    private String packageUrl;
    private int position;
    /**
     * Null until parseShortCode finds its marker in the url; there is no setter, so that method is
     * the only writer.
     */
    private String shortCode;
    private String cacheKey;
    /**
     * Kept apart from adSource below although both have the same type; each has its own getter and
     * setter, and setting one leaves the other unchanged.
     */
    private AdSourceType adModel;
    /**
     * Starts at 0 and changes only through setReportStatus; toString prints it.
     */
    private int reportStatus = 0;
    /**
     * No method of this class assigns this field, so isValid returns the initial true.
     */
    private boolean valid = true;
    /**
     * Set only by the constructors and has no setter, so parseShortCode reads the same url on
     * every call; getUrl and getAdUrl both return it.
     */
    private String url;
    private String placementId;
    //创建时间戳
    private long startTime;
    private int adType;
    private int errorCode;
    //广告源id
    private long sourceId;
    //广告标题
    private String title;
    private int pageCount;
    /**
     * Returned by both getId and getRowId.
     */
    private long id;
    private String adId;
    private String downloadId;
    private int downloadStatus;
    private long expireTime;
    private String traceId;
    private String md5;
    private int creativeType;
    private int isDownLoad;
    private int retryCount;
    private String clientTimestamp;
    private int sourceType;
    private String positionId;
    private String appPackage;
    private String packageName;
    private String visualFrequency;
    private ClickConstants.AdSourceType adSource;
    private int dataType;
    /**
     * Starts as an empty string so getEventId gives "" rather than null until set, though
     * setEventId will store null if given it.
     */
    private String eventId = "";
    private int secureFlag;
    private boolean nativeAd;
    private String materialInfo;
    private String eventToken;
    private long cacheTime;
    private String extraConfigText;
    private String extra;
    private String sourceName;
    private String key;
    private String requestId;
    private String showRequestId;
    private String reportData;
    private String slotKey;
    private String uniqueCode;
    private String reportCode;
    private String errorMsg;
    private int priority;
    private ClickConstants.ActionType actionType;

    /**
     * Fills the values the long constructor takes from its caller: the start time is the current
     * epoch milliseconds, the type is 1, the error code is 0 and the source id is -1, the same -1
     * that setSourceId(String) stores for an id it cannot parse.
     */
    public AdInfo(String url, String placementId) {
        this.url = url;
        this.placementId = placementId;
        startTime = System.currentTimeMillis();
        adType = 1;
        errorCode = 0;
        sourceId = -1;
    }

    /**
     * Stores every value as given, with no range checks, so a caller can keep an earlier start
     * time instead of the current clock.
     */
    public AdInfo(String url, String placementId, long startTime, int adType, int errorCode, long sourceId) {
        this.url = url;
        this.placementId = placementId;
        this.startTime = startTime;
        this.adType = adType;
        this.errorCode = errorCode;
        this.sourceId = sourceId;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Derives the short code from the url only when the url contains a marker string, and returns
     * the cached field in either case.
     */
    public String parseShortCode() {
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[]{}, 148))) {
            // The code starts 6 characters past the position where a second search string begins,
            // and it spans at most 3 characters.
            int startIndex = url.indexOf(StringDecoder.decode(new byte[]{}, 65)) + 6;
            int endIndex = startIndex + 3;
            // Clamps the end to the url: with a url of length 10 and a start of 8, the end of 11
            // exceeds 9, so substring(8) returns the last 2 characters; with a start of 5, the end
            // of 8 does not exceed 9, and substring(5, 8) returns characters 5 to 7.
            if (endIndex > url.length() - 1) {
                shortCode = url.substring(startIndex);
            } else {
                shortCode = url.substring(startIndex, endIndex);
            }
            AdLogger.logInfo(StringDecoder.decode(new byte[]{}, 252),
                    StringDecoder.decode(new byte[]{}, 122) + shortCode);
        }
        // With no match the field keeps its previous value, which is null if no earlier call
        // matched.
        return shortCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getAdType() {
        return adType;
    }

    public AdSourceType getAdModel() {
        return adModel;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getSourceId() {
        return sourceId;
    }

    public String getLandingUrl() {
        // Turns both null and empty into "", so callers of this getter never see null, unlike
        // getImageUrl or getPackageUrl.
        if (TextUtils.isEmpty(landingUrl)) {
            return "";
        }
        return landingUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        // Joins label strings and field values in a fixed order. Under Java string concatenation a
        // null field shows as the text null, and shortCode shows whatever the last parseShortCode
        // call left.
        return StringDecoderAlt.decode(new byte[]{}, 157) + sourceId +
                StringDecoderAlt.decode(new byte[]{}, 254) + url +
                StringDecoderAlt.decode(new byte[]{}, 156) + startTime +
                StringDecoder.decode(new byte[]{}, 148) + adType +
                StringDecoder.decode(new byte[]{}, 190) + errorCode +
                StringDecoder.decode(new byte[]{}, 21) +
                placementId +
                StringDecoder.decode(new byte[]{}, 136) + title +
                StringDecoderAlt.decode(new byte[]{}, 67) + description +
                StringDecoder.decode(new byte[]{}, 119) + imageUrl +
                StringDecoder.decode(new byte[]{}, 44) +
                position + StringDecoderAlt.decode(new byte[]{}, 108) + reportStatus +
                StringDecoderAlt.decode(new byte[]{}, 64) + shortCode +
                StringDecoder.decode(new byte[]{}, 183) + landingUrl +
                StringDecoder.decode(new byte[]{}, 69);
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    /**
     * A second name for setDescription; both write the same field, so getDescription returns
     * whichever value was set last.
     */
    public void setDesc(String description) {
        setDescription(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public int getPosition() {
        return position;
    }

    public void setAdModel(AdSourceType adModel) {
        this.adModel = adModel;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    /** The source id as the reports hand it (an app or order id); one that is not a number stays -1. */
    public void setSourceId(String sourceId) {
        // Long.parseLong throws NumberFormatException for null, empty, non-digit or out-of-range
        // text, so all of these store -1 and replace any earlier value. For example, "123" stores
        // 123, while "12a" stores -1 even if the field held 42 before.
        try {
            this.sourceId = Long.parseLong(sourceId);
        } catch (NumberFormatException e) {
            this.sourceId = -1;
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setActionType(ClickConstants.ActionType actionType) {
        this.actionType = actionType;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Returns the url with each non-empty parameter added in the order the map's key set iterates,
     * so the order of parameters in the result depends on the type of map passed in. A null map
     * returns the url unchanged and logs nothing.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Null and empty values are skipped; each call receives the url as built by the
                // previous one.
                if (!TextUtils.isEmpty(value)) {
                    url = AdReporter.appendParam(url, key, value);
                }
            }
            // Built from the whole map, so the logged JSON also contains entries that were skipped
            // above for having an empty value.
            JSONObject privateDataJson = new JSONObject(params);
            NativeLogger.log(StringDecoder.decode(new byte[]{}, 135), privateDataJson.toString());
            NativeLogger.log(StringDecoder.decode(new byte[]{}, 61), url);
        }
        return url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public void setCreativeType(int creativeType) {
        this.creativeType = creativeType;
    }

    public int getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(int isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getClientTimestamp() {
        return clientTimestamp;
    }

    public void setClientTimestamp(String clientTimestamp) {
        this.clientTimestamp = clientTimestamp;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVisualFrequency() {
        return visualFrequency;
    }

    public void setVisualFrequency(String visualFrequency) {
        this.visualFrequency = visualFrequency;
    }

    public ClickConstants.AdSourceType getAdSource() {
        return adSource;
    }

    public void setAdSource(ClickConstants.AdSourceType adSource) {
        this.adSource = adSource;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getSecureFlag() {
        return secureFlag;
    }

    public void setSecureFlag(int secureFlag) {
        this.secureFlag = secureFlag;
    }

    public boolean isNative() {
        return nativeAd;
    }

    public void setNative(boolean nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(String materialInfo) {
        this.materialInfo = materialInfo;
    }

    public String getEventToken() {
        return eventToken;
    }

    public void setEventToken(String eventToken) {
        this.eventToken = eventToken;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getExtraConfigText() {
        return extraConfigText;
    }

    public void setExtraConfigText(String extraConfigText) {
        this.extraConfigText = extraConfigText;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getShowRequestId() {
        return showRequestId;
    }

    public void setShowRequestId(String showRequestId) {
        this.showRequestId = showRequestId;
    }

    public String getReportData() {
        return reportData;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    public String getSlotKey() {
        return slotKey;
    }

    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns the same value as getId; both read id.
     */
    public long getRowId() {
        return id;
    }

    /**
     * Returns the same value as getUrl.
     */
    public String getAdUrl() {
        return url;
    }

    /**
     * Delegates to appendParams unchanged, including its handling of a null map and of empty
     * values.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        return appendParams(url, params);
    }
}
