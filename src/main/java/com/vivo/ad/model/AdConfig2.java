package com.vivo.ad.model;

import java.io.Serializable;

/** Where a click fell on an ad item: whether it hit, which area, its coordinates and its flag. */
public class AdConfig2 implements Serializable {
    private boolean flagSet;
    private String primaryValue;
    private double secondaryValue;
    private double tertiaryValue;
    private double quaternaryValue;
    private int type;
    private double positionX;
    private double positionY;

    public AdConfig2(boolean flagSet, String primaryValue, double secondaryValue, double tertiaryValue, double quaternaryValue, int type) {
        this.flagSet = flagSet;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
        this.quaternaryValue = quaternaryValue;
        this.type = type;
    }

    public AdConfig2(AdItem item) {
        this(item != null && item.isEnabled(), item != null ? item.getAdId() : "", 0, 0, 0, item != null ? item.getType() : 0);
    }

    public boolean isFlagSet() {
        return flagSet;
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public double getSecondaryValue() {
        return secondaryValue;
    }

    public double getTertiaryValue() {
        return tertiaryValue;
    }

    public double getQuaternaryValue() {
        return quaternaryValue;
    }

    public int getType() {
        return type;
    }

    public void setPositionX(double positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(double positionY) {
        this.positionY = positionY;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }
}
