package com.vivo.ic.dm.impl;

import com.vivo.ic.dm.DownloadInfo;

import java.util.Collection;

/**
 * Shows the state of the downloads; the scheduler hands it all downloads after each pass.
 */
public interface DownloadNotification {
    void updateWith(Collection<DownloadInfo> downloads);
}
