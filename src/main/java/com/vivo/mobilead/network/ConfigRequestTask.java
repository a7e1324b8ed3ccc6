package com.vivo.mobilead.network;

import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.parser.BaseJsonParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches the media config for a media id from the config URL the SDK keeps (SpConfig.setUrl), stores and parses it in
 * AdConfigManager2 and tells the listener.
 */
public class ConfigRequestTask implements Runnable {
    private final String mediaId;
    private final ConfigListener listener;

    public ConfigRequestTask(String mediaId, ConfigListener listener) {
        this.mediaId = mediaId;
        this.listener = listener;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mediaId", mediaId);
        JsonRequest request = new JsonRequest(1, SpConfig.getInstance().getUrl(), params, null, new BaseJsonParser() {
            @Override
            public Object parseJson(JSONObject json) {
                return json;
            }
        });
        try {
            Object answer = new HttpRequest(request).requestWithRetry(2);
            AdConfig config = answer instanceof JSONObject ? AdConfigManager2.getInstance().updateConfig((JSONObject) answer) : null;
            if (config != null) {
                listener.onConfigLoaded(config);
            } else {
                listener.onConfigFailed(402120, "no config");
            }
        } catch (RequestException e) {
            listener.onConfigFailed(e.getCode(), e.getErrorMessage());
        }
    }
}
