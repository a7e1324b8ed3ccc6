/*
 * First-event variant of the ad click model, carrying the same four ad fields on top of
 * SEBaseFirstEventModel.
 */
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEventType;

public class SEAdClickFirstEventModel extends SEBaseFirstEventModel {
    public String adPlatform;
    public String mediationPlatform;
    /**
     * Stays 0 until setAdType is called, since the constructor does not assign it.
     */
    public int adType;
    public String adNetworkADID;

    public SEAdClickFirstEventModel() {
        // Fixes the event name to the ad-click track type at construction, so every instance
        // reports under that name without the caller setting it.
        super.setEventName(TrackEventType.TRACK_EVENT_TYPE_AD_CLICK.getTrackEventName());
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
}
