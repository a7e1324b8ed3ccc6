package com.vivo.mobilead.listener;

/** A banner view that reports where its parts are; the click report reads it like any reporting view. */
public interface ClickInfoListener extends ReportingAdView {
}
