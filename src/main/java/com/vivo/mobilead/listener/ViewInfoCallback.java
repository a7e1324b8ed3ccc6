package com.vivo.mobilead.listener;

/** The same view report as ClickStatusCallback under the name the video view implements. */
public interface ViewInfoCallback extends ClickStatusCallback {
}
