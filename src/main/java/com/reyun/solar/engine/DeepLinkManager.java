package com.reyun.solar.engine;

import android.net.Uri;

import com.reyun.solar.engine.infos.DeeplinkInfo;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.SharedPreferencesManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a deep link the app was opened with: its "turl_id", "sedp_link" and "se_from"
 * parameters, the rest as custom parameters. A link with a turl id is kept, handed to the deep
 * link callback and tracked as a re-engagement.
 */
public final class DeepLinkManager {

    public static final String TAG = "SolarEngineSDK.DeepLinkManager";

    private static final DeepLinkManager INSTANCE = new DeepLinkManager();

    private DeepLinkManager() {
    }

    public static DeepLinkManager getInstance() {
        return INSTANCE;
    }

    public void analysisUriAndReport(Uri uri) {
        DeepLinkCallBack callBack = Global.getInstance().getDeepLinkCallBack();
        if (Objects.isNull(uri) || Objects.isEmpty(uri.toString())) {
            if (Objects.isNotNull(callBack)) {
                callBack.onReceived(1, null);
            }
            return;
        }
        String turlId = null;
        String sedpLink = null;
        String from = null;
        Map<String, Object> customParams = new HashMap<>();
        try {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if ("turl_id".equals(name)) {
                    turlId = value;
                } else if ("sedp_link".equals(name)) {
                    sedpLink = value;
                } else if ("se_from".equals(name)) {
                    from = value;
                } else {
                    customParams.put(name, value);
                }
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
        if (Objects.isEmpty(turlId)) {
            if (Objects.isNotNull(callBack)) {
                callBack.onReceived(2, null);
            }
            return;
        }
        Global.getInstance().getDeviceInfo().setTurlId(turlId);
        SharedPreferencesManager.getInstance().putString("turl_id", turlId);
        DeeplinkInfo deeplinkInfo = new DeeplinkInfo(sedpLink, turlId, from, customParams);
        if (Objects.isNotNull(callBack)) {
            callBack.onReceived(0, deeplinkInfo);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("_deeplink_url", uri.toString());
            data.put("_turl_id", turlId);
            if (Objects.isNotEmpty(sedpLink)) {
                data.put("_sedp_link", sedpLink);
            }
            if (Objects.isNotEmpty(from)) {
                data.put("_se_from", from);
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        SolarEngineManager.getInstance().track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_RE_ENGAGEMENT, "", null, data, null));
    }
}
