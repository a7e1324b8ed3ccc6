package com.vivo.ic.dm.impl;

/**
 * Handles the taps on download notifications; set through {@link com.vivo.ic.dm.DownloadConfig}.
 */
public interface DownloadNotiDealer {
}
