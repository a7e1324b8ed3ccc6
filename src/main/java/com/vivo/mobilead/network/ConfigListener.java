package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdConfig;

/** Told what the media config request brought: the parsed config, or why there is none. */
public interface ConfigListener {
    void onConfigLoaded(AdConfig config);

    void onConfigFailed(int code, String message);
}
