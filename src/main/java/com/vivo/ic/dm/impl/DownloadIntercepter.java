package com.vivo.ic.dm.impl;

/**
 * Lets the host veto downloads; set through {@link com.vivo.ic.dm.DownloadConfig}.
 */
public interface DownloadIntercepter {
}
