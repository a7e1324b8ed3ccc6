/*
 * Receives page-loaded, load-error, download-result and once-per-second refresh notifications from
 * AdWebView whenever a callback has been set.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.ClickConstants;

public interface WebCallback {
    void onPageLoaded(String url);

    void onDownloadStatus(int code, boolean installed, ClickConstants.ActionType type);

    void onLoadError();

    void onRefresh();
}
