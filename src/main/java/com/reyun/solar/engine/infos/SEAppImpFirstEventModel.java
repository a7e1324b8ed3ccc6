/*
 * Holds ad impression data for a first-time event of the application impression type, using the
 * same fields as the standalone impression model but without a custom-properties constructor. The
 * constructor fixes the event name, and every other field is filled through public access or the
 * setters. Fields left unset keep their defaults: strings null, adType 0, ecpm 0.0 and
 * isRenderSuccess false.
 */
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEventType;

public class SEAppImpFirstEventModel extends SEBaseFirstEventModel {
    public String adNetworkADID; //广告唯一 ID
    public String adNetworkAppID; //该广告对应的广告平台的应用 ID
    public String adNetworkPlatform; //广告平台名称
    public int adType;            //广告的类型
    public String currencyType;  //上报数据的货币单位
    public double ecpm; //广告请求到的 eCPM 值
    public boolean isRenderSuccess; //是否渲染成功，true 表示渲染成功，false 表示渲染失败
    public String mediationPlatform; //中介平台名称（一般用于聚合场景）

    public SEAppImpFirstEventModel() {
        // The event name is taken from the impression constant of TrackEventType through the base
        // setter, so it is set before any ad field.
        super.setEventName(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_IMPRESSION.getTrackEventName());
    }

    public String getAdNetworkADID() {
        return adNetworkADID;
    }

    public String getAdNetworkAppID() {
        return adNetworkAppID;
    }

    public String getAdNetworkPlatform() {
        return adNetworkPlatform;
    }

    public int getAdType() {
        return adType;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getMediationPlatform() {
        return mediationPlatform;
    }

    public boolean isRenderSuccess() {
        return isRenderSuccess;
    }

    public void setAdNetworkADID(String adNetworkADID) {
        this.adNetworkADID = adNetworkADID;
    }

    public void setAdNetworkAppID(String adNetworkAppID) {
        this.adNetworkAppID = adNetworkAppID;
    }

    public void setAdNetworkPlatform(String adNetworkPlatform) {
        this.adNetworkPlatform = adNetworkPlatform;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setMediationPlatform(String mediationPlatform) {
        this.mediationPlatform = mediationPlatform;
    }

    /**
     * The parameter lacks the is prefix, so it does not shadow the field and no this is needed.
     */
    public void setRenderSuccess(boolean renderSuccess) {
        isRenderSuccess = renderSuccess;
    }
}
