package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

/** Told whether a preload request went through. */
public interface AdRequestListener {
    void onSuccess();

    void onError(AdError error);
}
