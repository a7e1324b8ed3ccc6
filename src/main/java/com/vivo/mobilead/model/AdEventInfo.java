package com.vivo.mobilead.model;

/** Where a touch went down and up, and how it was classed. */
public class AdEventInfo {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int clickType;
    public boolean autoClick;
    public int sceneType;
    public int actionType;
    public String extraParam;
    public String extraInfo;
    public String extraData;
}
