package com.bytedance.ads.convert;

/**
 * Stand-in for the ad-conversion SDK's click-id record (an outside SDK): the click id, where it
 * came from, its nature and the channel id.
 */
public final class BDConvertInfo {

    public String clickId;
    public String clickIdNature;
    public String humeChannelId;
    public String source;

    public BDConvertInfo(String clickId, String source, String clickIdNature, String humeChannelId) {
        this.clickId = clickId;
        this.source = source;
        this.clickIdNature = clickIdNature;
        this.humeChannelId = humeChannelId;
    }

    public String getSource() {
        return source;
    }
}
