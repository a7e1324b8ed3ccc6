package com.vivo.mobilead;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * The request parameters every ad of the older loader ({@code com.vivo.ad.BaseAdLoader}) carries; the
 * parameter classes of the formats fill them.
 */
public class BaseAdParams {

    protected String positionId;
    protected String wxAppId;
    protected String sourceAppend;
    protected BackUrlInfo backUrlInfo;
    protected int adCount = 1;
    protected int floorPrice = -1;

    public String getPositionId() {
        return positionId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getFloorPrice() {
        return floorPrice;
    }
}
