package com.bytedance.applog;

import org.json.JSONObject;

/**
 * Stand-in for the AppLog SDK's data observer (an outside SDK).
 */
public interface IDataObserver {

    void onIdLoaded(String deviceId, String ssid, String iid);

    void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid);

    void onRemoteConfigGet(boolean changed, JSONObject config);

    void onRemoteAbConfigGet(boolean changed, JSONObject abConfig);

    void onAbVidsChange(String vids, String extVids);
}
