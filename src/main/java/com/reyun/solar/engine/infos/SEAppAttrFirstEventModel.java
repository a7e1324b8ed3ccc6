/*
 * Attribution data for a first-time event of the app attribution type: ad account, campaign,
 * creative, offer and network names or IDs, the attribution platform and a sub channel. Each value
 * is a public string field with a matching getter and setter. The constructor fixes the event
 * name, so a caller only fills in the attribution fields; any field left unset stays null.
 */
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEventType;

public class SEAppAttrFirstEventModel extends SEBaseFirstEventModel {
    public String adAccountId;       //广告账户 ID
    public String adAccountName;     //广告账户名称
    public String adCampaignId;      //广告计划 ID
    public String adCampaignName;    //广告计划名称
    public String adCreativeId;      //广告创意 ID
    public String adCreativeName;    //广告创意名称
    public String adNetwork;         //广告平台名称
    public String adOfferId;         //广告活动 ID
    public String adOfferName;       //广告活动名称
    public String attributionPlatform;        //归因平台名称
    public String subChannel;        //SDK渠道号

    public SEAppAttrFirstEventModel() {
        // The event name comes from the attribution constant of TrackEventType through the base
        // setter, so every instance carries it before any field is set.
        super.setEventName(TrackEventType.TRACK_EVENT_TYPE_APP_ATTR.getTrackEventName());
    }

    public String getAdAccountId() {
        return adAccountId;
    }

    public String getAdAccountName() {
        return adAccountName;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    public String getAdCampaignName() {
        return adCampaignName;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public String getAdCreativeName() {
        return adCreativeName;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdOfferId() {
        return adOfferId;
    }

    public String getAdOfferName() {
        return adOfferName;
    }

    public String getAttributionPlatform() {
        return attributionPlatform;
    }

    public String getSubChannel() {
        return subChannel;
    }

    /**
     * Each setter stores its value as given, with no null or empty check, so null or an empty
     * string is kept as is.
     */
    public void setAdAccountId(String adAccountId) {
        this.adAccountId = adAccountId;
    }

    public void setAdAccountName(String adAccountName) {
        this.adAccountName = adAccountName;
    }

    public void setAdCampaignId(String adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public void setAdCampaignName(String adCampaignName) {
        this.adCampaignName = adCampaignName;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdCreativeName(String adCreativeName) {
        this.adCreativeName = adCreativeName;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void setAdOfferId(String adOfferId) {
        this.adOfferId = adOfferId;
    }

    public void setAdOfferName(String adOfferName) {
        this.adOfferName = adOfferName;
    }

    public void setAttributionPlatform(String attributionPlatform) {
        this.attributionPlatform = attributionPlatform;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }
}
