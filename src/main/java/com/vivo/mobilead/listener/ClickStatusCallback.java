package com.vivo.mobilead.listener;

/** A reporting ad view that also knows whether and when it was touched and clicked. */
public interface ClickStatusCallback extends ReportingAdView {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
