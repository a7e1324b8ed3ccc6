package com.reyun.solar.engine;

import com.reyun.solar.engine.infos.DeeplinkInfo;

/**
 * Result of appDeeplinkOpenURI: code 0 with the parsed link, 1 for an empty URI, 2 for a URI
 * without a turl id.
 */
public interface DeepLinkCallBack {

    void onReceived(int code, DeeplinkInfo deeplinkInfo);
}
