package com.reyun.solar.engine;

import org.json.JSONObject;

/**
 * Attribution result: the attribution data, or a failure code (1001 network, 1002 out of
 * retries).
 */
public interface OnAttributionListener {

    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int errorCode);
}
