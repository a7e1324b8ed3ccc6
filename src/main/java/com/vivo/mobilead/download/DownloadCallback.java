package com.vivo.mobilead.download;

import java.io.File;

/**
 * Told how the caching of an ad's file goes.
 */
public interface DownloadCallback {

    void onDownloadProgress(File file, String url, int progress);

    void onDownloadResult(AdCacheEntry entry);
}
