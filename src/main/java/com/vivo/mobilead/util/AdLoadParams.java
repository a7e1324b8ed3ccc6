package com.vivo.mobilead.util;

import java.util.ArrayList;
import java.util.List;

/** What one ad source's load came to: its ids, count, error and ads, handed from the loader to its listener. */
public class AdLoadParams {
    private String requestId;
    private String token;
    private String adId;
    private String appId;
    private String posId;
    private String source;
    private String errorMsg;
    private Integer sdkType;
    private int errorCode;
    private int width;
    private Integer pageIndex;
    private Integer adCount;
    private Integer timeout;
    private int[] showPriority;
    private int[] sizes;
    private boolean success;
    private boolean cacheEnabled;
    private List<?> ads;

    public String getRequestId() {
        return requestId;
    }

    public AdLoadParams setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public AdLoadParams setToken(String token) {
        this.token = token;
        return this;
    }

    public String getAdId() {
        return adId;
    }

    public AdLoadParams setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AdLoadParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getPosId() {
        return posId;
    }

    public AdLoadParams setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public String getSource() {
        return source;
    }

    public AdLoadParams setSource(String source) {
        this.source = source;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AdLoadParams setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public Integer getSdkType() {
        return sdkType;
    }

    public AdLoadParams setSdkType(Integer sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public AdLoadParams setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public AdLoadParams setWidth(int width) {
        this.width = width;
        return this;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public AdLoadParams setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public Integer getAdCount() {
        return adCount;
    }

    public AdLoadParams setAdCount(Integer adCount) {
        this.adCount = adCount;
        return this;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public AdLoadParams setTimeout(Integer timeout) {
        this.timeout = timeout;
        return this;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public AdLoadParams setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public int[] getSizes() {
        return sizes;
    }

    public AdLoadParams setSizes(int[] sizes) {
        this.sizes = sizes;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public AdLoadParams setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public AdLoadParams setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getAds() {
        return (List<T>) ads;
    }

    public AdLoadParams setAds(List<?> ads) {
        this.ads = ads;
        return this;
    }

    /** The loaded ads, as the caller knows their type. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getResponses() {
        return ads == null ? new ArrayList<T>() : (List<T>) ads;
    }
}
