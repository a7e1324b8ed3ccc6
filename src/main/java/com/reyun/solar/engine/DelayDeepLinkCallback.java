package com.reyun.solar.engine;

import org.json.JSONObject;

/**
 * Result of the deferred deep-link request: its data, or a failure code (1101 to 1106).
 */
public interface DelayDeepLinkCallback {

    void onReceivedSuccess(JSONObject data);

    void onReceivedFailed(int errorCode);
}
