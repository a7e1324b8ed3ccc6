package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/**
 * Attribution event reported by the app, tracked as "_appAttr".
 */
public class SEAttrEventModel extends SEBaseEventModel {

    public String adNetwork;
    public String subChannel;
    public String adAccountId;
    public String adAccountName;
    public String adCampaignId;
    public String adCampaignName;
    public String adOfferId;
    public String adOfferName;
    public String adCreativeId;
    public String adCreativeName;
    public String attributionPlatform;

    public SEAttrEventModel() {
    }

    public SEAttrEventModel(String adNetwork, String subChannel, String adAccountId, String adAccountName, String adCampaignId, String adCampaignName, String adOfferId, String adOfferName, String adCreativeId, String adCreativeName, String attributionPlatform, JSONObject customProperties) {
        this.adNetwork = adNetwork;
        this.subChannel = subChannel;
        this.adAccountId = adAccountId;
        this.adAccountName = adAccountName;
        this.adCampaignId = adCampaignId;
        this.adCampaignName = adCampaignName;
        this.adOfferId = adOfferId;
        this.adOfferName = adOfferName;
        this.adCreativeId = adCreativeId;
        this.adCreativeName = adCreativeName;
        this.attributionPlatform = attributionPlatform;
        setCustomProperties(customProperties);
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getAdAccountId() {
        return adAccountId;
    }

    public void setAdAccountId(String adAccountId) {
        this.adAccountId = adAccountId;
    }

    public String getAdAccountName() {
        return adAccountName;
    }

    public void setAdAccountName(String adAccountName) {
        this.adAccountName = adAccountName;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    public void setAdCampaignId(String adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public String getAdCampaignName() {
        return adCampaignName;
    }

    public void setAdCampaignName(String adCampaignName) {
        this.adCampaignName = adCampaignName;
    }

    public String getAdOfferId() {
        return adOfferId;
    }

    public void setAdOfferId(String adOfferId) {
        this.adOfferId = adOfferId;
    }

    public String getAdOfferName() {
        return adOfferName;
    }

    public void setAdOfferName(String adOfferName) {
        this.adOfferName = adOfferName;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public String getAdCreativeName() {
        return adCreativeName;
    }

    public void setAdCreativeName(String adCreativeName) {
        this.adCreativeName = adCreativeName;
    }

    public String getAttributionPlatform() {
        return attributionPlatform;
    }

    public void setAttributionPlatform(String attributionPlatform) {
        this.attributionPlatform = attributionPlatform;
    }

    @Override
    public String toString() {
        return "SEAttrEventModel{" + "adNetwork=" + adNetwork + ", " + "subChannel=" + subChannel + ", " + "adAccountId=" + adAccountId + ", " + "adAccountName=" + adAccountName + ", " + "adCampaignId=" + adCampaignId + ", " + "adCampaignName=" + adCampaignName + ", " + "adOfferId=" + adOfferId + ", " + "adOfferName=" + adOfferName + ", " + "adCreativeId=" + adCreativeId + ", " + "adCreativeName=" + adCreativeName + ", " + "attributionPlatform=" + attributionPlatform + ", " + "customProperties=" + getCustomProperties() + '}';
    }
}
