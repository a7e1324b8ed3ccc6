/*
 * Fetches the remote SDK configuration once, with no retry. requestSetting POSTs the app key and,
 * when known, the distinct id to a rule-domain URL or the default settings URL. On a reply that
 * holds a "data" object, it stores that JSON under "setting_data", stores the time of the next
 * request, and then calls SettingUtil.setSettingInfo. Each unusable reply, parse error or
 * transport failure is dropped, and at most it is logged.
 */
package com.reyun.solar.engine.net.api;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.net.SeCallBack;
import com.reyun.solar.engine.net.SeHttpClient;
import com.reyun.solar.engine.net.SeRequest;
import com.reyun.solar.engine.net.SeResponse;
import com.reyun.solar.engine.net.SeResponseBody;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.NetworkUtils;
import com.reyun.solar.engine.utils.store.SPUtils;
import com.reyun.solar.engine.utils.store.SettingUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取配置
 */
public class GetSettingService extends BaseApi {
    public static final String TAG = "SolarEngineSDK.GetSettingService";
    /**
     * 一天对应毫秒数
     */
    public static final long TWENTY_FOUR_HOUR_MILLISECOND = 24 * 60 * 60 * 1000;

    /**
     * 半小时对应毫秒数
     */
    public static final long HALF_HOUR_MILLISECOND = 30 * 60 * 1000;

    /**
     * 弱引用
     */
    public WeakReference<GetSettingService> getSettingServiceWeakReference;

    public GetSettingService() {
        getSettingServiceWeakReference = new WeakReference<>(this);
    }

    /**
     * 判断是否可以使用网络
     */
    @Override
    public boolean isCanUseNetWork() {

        return NetworkUtils.isCanConnectionNetWork(Global.getInstance().getContext());
    }

    /**
     * 构造body
     */
    private JSONObject composeBody() {
        // Always returns a body object; if a put fails, the error is logged and whatever was added
        // before the failure is still sent.
        JSONObject body = new JSONObject();

        try {
            body.put("_appkey", Global.getInstance().getAppKey());
            String distinctId = Global.getInstance().getDeviceInfo().getDistinctId();
            // The distinct id key is left out entirely when the id is empty.
            if (Objects.isNotEmpty(distinctId)) {
                body.put("_distinct_id", distinctId);
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return body;
    }

    /**
     * 请求配置
     */
    public void requestSetting() {
        JSONObject body = composeBody();
        Global.getInstance().getLogger().logError(TAG, "body:" + body);
        String ruleDomain = Global.getInstance().getSettingInfo().ruleDomain;
        String url;
        // A configured ruleDomain replaces the default settings URL, with a fixed path added to
        // it.
        if (Objects.isNotEmpty(ruleDomain)) {
            url = ruleDomain + "/rule/config/global/info";
        } else {
            url = DomainNameConfig.getSettingUrl();
        }
        // settingTimeout is in seconds and becomes milliseconds, e.g. 10 gives 10000; 0 or a
        // negative value gives 60000.
        int timeout = Global.getInstance().getSettingInfo().settingTimeout > 0 ? Global.getInstance().getSettingInfo().settingTimeout * 1000 : 60 * 1000;

        SeRequest request = SeRequest.create()
                .url(url)
                .timeout(timeout)
                .post(body.toString().replaceAll("\n", ""));

        // Logs and returns without sending if no request object was built.
        if (Objects.isNull(request)) {
            Global.getInstance().getLogger().logError(TAG, "get setting request is null");
            return;
        }

        SeHttpClient.getInstance().enqueue(request, new SeCallBack() {
            @Override
            public void onSuccess(SeRequest seRequest, SeResponse seResponse) {
                if (Objects.isNull(seResponse)) {
                    Global.getInstance().getLogger().logError(TAG, "http response is null");
                    return;
                }

                try {
                    SeResponseBody responseBody = seResponse.body();

                    if (Objects.isNull(responseBody)) {
                        // A missing body or empty text ends silently, and the stored settings stay
                        // unchanged.
                        return;
                    }

                    String result = responseBody.string();
                    if (Objects.isEmpty(result)) {
                        return;
                    }

                    Global.getInstance().getLogger().logDebug(TAG, "get setting response------:" + result);
                    try {
                        JSONObject resultData = new JSONObject(result);
                        JSONObject dataObject = resultData.optJSONObject("data");

                        // A reply whose "data" is missing or is not an object leaves the stored
                        // settings unchanged.
                        if (Objects.isNull(dataObject)) {
                            return;
                        }

                        // Both values are written before setSettingInfo is called, so that call
                        // runs after the new data has been persisted.
                        SPUtils.putString("setting_data", dataObject.toString());
                        // The interval is read from the current settings, before setSettingInfo
                        // applies the new ones; the 1000L keeps the product in long, e.g. 3600
                        // seconds gives now + 3,600,000 ms.
                        SPUtils.putLong("setting_request_time", System.currentTimeMillis() + Global.getInstance().getSettingInfo().settingInterval * 1000L);
                        SettingUtil.setSettingInfo();
                    } catch (JSONException e) {
                        Global.getInstance().getLogger().logError(e);
                    }
                } catch (Exception e) {
                    Global.getInstance().getLogger().logError(e);
                }
            }

            @Override
            public void onFailed(SeRequest seRequest, SeResponse seResponse) {
                // 获取失败, 不进行重试
            }
        });
    }
}
