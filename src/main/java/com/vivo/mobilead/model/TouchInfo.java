package com.vivo.mobilead.model;

/** One touch on an ad view: where it started and ended, whether it was a tap and how long it lasted. */
public class TouchInfo {
    private static final float CLICK_SLOP = 20F;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
    }

    public void setTouch(boolean touch, long touchTime) {
        this.touch = touch;
        this.touchTime = touchTime;
    }

    public long getTouchTime() {
        return touchTime;
    }

    public boolean isTouch() {
        return touch;
    }

    public boolean isClick() {
        return Math.abs(endX - startX) < CLICK_SLOP && Math.abs(endY - startY) < CLICK_SLOP;
    }
}
