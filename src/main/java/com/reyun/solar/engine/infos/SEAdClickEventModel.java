/*
 * Event model for an ad click, holding the ad platform, mediation platform, ad type and ad network
 * id. Custom properties are handed to the SEBaseEventModel superclass.
 */
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SEAdClickEventModel extends SEBaseEventModel {

    public String adPlatform;
    public String mediationPlatform;
    public int adType;
    public String adNetworkADID;

    /**
     * Leaves the strings null and adType 0 for callers that fill the fields through the setters.
     */
    public SEAdClickEventModel() {
    }

    public SEAdClickEventModel(String adPlatform, String mediationPlatform, int adType, String adNetworkADID, JSONObject jsonObjectProperties) {
        this.adPlatform = adPlatform;
        this.mediationPlatform = mediationPlatform;
        this.adType = adType;
        this.adNetworkADID = adNetworkADID;
        // The JSON properties go to the inherited setCustomProperties rather than to a field
        // declared here.
        setCustomProperties(jsonObjectProperties);
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public String getMediationPlatform() {
        return mediationPlatform;
    }

    public void setMediationPlatform(String mediationPlatform) {
        this.mediationPlatform = mediationPlatform;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdNetworkADID() {
        return adNetworkADID;
    }

    public void setAdNetworkADID(String adNetworkADID) {
        this.adNetworkADID = adNetworkADID;
    }

    @Override
    public String toString() {
        // Lists only the four ad fields; custom properties and any superclass state are left out
        // of the text.
        return "SEAdClickEventModel{" +
                "adPlatform='" + adPlatform + '\'' +
                ", mediationPlatform='" + mediationPlatform + '\'' +
                ", adType=" + adType +
                ", adNetworkADID='" + adNetworkADID + '\'' +
                '}';
    }
}
