package com.vivo.ad.model;

/** What a click report carries beside the positions: the clicked item's data and flag. */
public class AdClickExtra {
    private final AdItem item;
    private String extraData;
    private int extraFlag;

    public AdClickExtra(AdItem item) {
        this.item = item;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    /** The report's value: the data and flag, with the clicked item's id when there is one. */
    @Override
    public String toString() {
        return (item == null ? "" : item.getAdId() + ":") + extraData + ":" + extraFlag;
    }
}
