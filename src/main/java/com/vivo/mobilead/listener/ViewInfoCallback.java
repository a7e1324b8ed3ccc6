package com.vivo.mobilead.listener;

/** A view that reports both its click state and where its parts are (the video view). */
public interface ViewInfoCallback extends ClickStatusCallback, ReportingAdView {
}
