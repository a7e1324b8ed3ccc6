/*
 * Ad impression event data held as plain public fields: the ad network, an optional mediation
 * layer, the ad type, app and ad IDs, the eCPM with its currency, and whether rendering succeeded.
 * Custom properties are kept by the base event model rather than here. Fields can be filled either
 * by the all-arguments constructor or one at a time through the setters, since both write the same
 * public fields. Unlike the builder-based event models, no JSON property object is assembled for
 * this event.
 */
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SEAdImpEventModel extends SEBaseEventModel {

    public String   adNetworkPlatform; //广告平台名称
    public String   mediationPlatform; //中介平台名称（一般用于聚合场景）
    public int adType;            //广告的类型
    public String   adNetworkAppID; //该广告对应的广告平台的应用 ID
    public String   adNetworkADID; //广告唯一 ID
    public double   ecpm; //广告请求到的 eCPM 值
    public String   currencyType;  //上报数据的货币单位
    public boolean  isRenderSuccess; //是否渲染成功，true 表示渲染成功，false 表示渲染失败

    /**
     * Leaves every field at its Java default (strings null, adType 0, ecpm 0.0, isRenderSuccess
     * false) and never calls setCustomProperties, so callers must use the setters or the public
     * fields afterwards.
     */
    public SEAdImpEventModel() {
    }

    public SEAdImpEventModel(String adNetworkPlatform, String mediationPlatform, int adType, String adNetworkAppID,
                             String adNetworkADID, double ecpm, String currencyType, boolean isRenderSuccess, JSONObject customProperties) {
        this.adNetworkPlatform = adNetworkPlatform;
        this.mediationPlatform = mediationPlatform;
        this.adType = adType;
        this.adNetworkAppID = adNetworkAppID;
        this.adNetworkADID = adNetworkADID;
        this.ecpm = ecpm;
        this.currencyType = currencyType;
        this.isRenderSuccess = isRenderSuccess;
        // Custom properties are not stored in this class but handed to the base class setter, so
        // they are read back through the base model rather than through a field here.
        super.setCustomProperties(customProperties);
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
     * The parameter is named renderSuccess rather than isRenderSuccess, so the field can be
     * assigned without this.
     */
    public void setRenderSuccess(boolean renderSuccess) {
        isRenderSuccess = renderSuccess;
    }

    /**
     * Custom properties are left out of this text, so a logged instance shows only the eight
     * fields declared in this class.
     */
    @Override
    public String toString() {
        return "SEAdImpEventModel{" +
                "adNetworkPlatform='" + adNetworkPlatform + '\'' +
                ", mediationPlatform='" + mediationPlatform + '\'' +
                ", adType=" + adType +
                ", adNetworkAppID='" + adNetworkAppID + '\'' +
                ", adNetworkADID='" + adNetworkADID + '\'' +
                ", ecpm=" + ecpm +
                ", currencyType='" + currencyType + '\'' +
                ", isRenderSuccess=" + isRenderSuccess +
                '}';
    }
}
