package com.vivo.mobilead.storage;

import android.text.TextUtils;

import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.model.click.AdSourceType;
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
    private String shortCode;
    private String cacheKey;
    private AdSourceType adModel;
    private int reportStatus = 0;
    private boolean valid = true;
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

    public AdInfo(String url, String placementId) {
        this.url = url;
        this.placementId = placementId;
        startTime = System.currentTimeMillis();
        adType = 1;
        errorCode = 0;
        sourceId = -1;
    }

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

    public String parseShortCode() {
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[]{}, 148))) {
            int startIndex = url.indexOf(StringDecoder.decode(new byte[]{}, 65)) + 6;
            int endIndex = startIndex + 3;
            if (endIndex > url.length() - 1) {
                shortCode = url.substring(startIndex);
            } else {
                shortCode = url.substring(startIndex, endIndex);
            }
            AdLogger.logInfo(StringDecoder.decode(new byte[]{}, 252),
                    StringDecoder.decode(new byte[]{}, 122) + shortCode);
        }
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

    public String getPlacementId() {
        return placementId;
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    url = AdReporter.appendParam(url, key, value);
                }
            }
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
}
