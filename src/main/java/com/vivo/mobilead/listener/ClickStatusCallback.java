package com.vivo.mobilead.listener;

/** An ad view that knows whether and when it was touched and clicked. */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
