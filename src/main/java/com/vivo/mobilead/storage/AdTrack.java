package com.vivo.mobilead.storage;

/** A report of the legacy loader: a stored report record ({@link AdInfo}) with its URL and kind. */
public class AdTrack extends AdInfo {

    public AdTrack(String url, String placementId) {
        super(url, placementId);
    }
}
