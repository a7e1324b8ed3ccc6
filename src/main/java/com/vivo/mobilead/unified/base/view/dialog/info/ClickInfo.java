package com.vivo.mobilead.unified.base.view.dialog.info;

/** Where a dialog's button was pressed (screen and view coordinates) and how the press went. */
public class ClickInfo {
    private final int rawX;
    private final int rawY;
    private final int x;
    private final int y;
    private int area;
    private int jump;
    private long touchTime;
    private int clicked;
    private int touchable;

    public ClickInfo(int rawX, int rawY, int x, int y) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
    }

    public ClickInfo(int rawX, int rawY, int x, int y, int area, int jump) {
        this(rawX, rawY, x, y);
        this.area = area;
        this.jump = jump;
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getArea() {
        return area;
    }

    public int getJump() {
        return jump;
    }

    public long getTouchTime() {
        return touchTime;
    }

    public void setTouchTime(long touchTime) {
        this.touchTime = touchTime;
    }

    public int getClicked() {
        return clicked;
    }

    public void setClicked(int clicked) {
        this.clicked = clicked;
    }

    public int getTouchable() {
        return touchable;
    }

    public void setTouchable(int touchable) {
        this.touchable = touchable;
    }
}
