/*
 * Requests a deferred deep link and blocks the calling thread until the HTTP callback has
 * answered. requestDelayDeepLink POSTs the composed body with a JWT header, then waits on a fresh
 * CountDownLatch that the callback counts down. The outcome goes to the DelayDeepLinkCallback
 * taken from Global, through onReceivedSuccess or onReceivedFailed with a code. The
 * deferred-deeplink duration in time info is set to -2 on request failure, -1 on an unusable
 * response, and the elapsed milliseconds once the reply parses as JSON.
 */
package com.reyun.solar.engine.net.api;

import android.os.SystemClock;
import android.util.Pair;

import com.reyun.solar.engine.DelayDeepLinkCallback;
import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.net.SeCallBack;
import com.reyun.solar.engine.net.SeHttpClient;
import com.reyun.solar.engine.net.SeRequest;
import com.reyun.solar.engine.net.SeResponse;
import com.reyun.solar.engine.net.SeResponseBody;
import com.reyun.solar.engine.utils.GetDelayDeepLinkUtil;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.SharedPreferencesManager;
import com.reyun.solar.engine.utils.store.NetworkUtils;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取延迟深度链接
 */
public class GetDelayDeepLinkService extends BaseApi {

    /**
     * Re-read from Global on each request; it may be null, and every callback call checks that
     * first.
     */
    public DelayDeepLinkCallback delayDeeplinkDeepLinkCallback;
    /**
     * A fresh latch is made for each call to requestDelayDeepLink; each call's callbacks use their
     * own local reference, and this field holds whichever latch was assigned last.
     */
    public CountDownLatch latch;

    /**
     * 判断是否可以使用网络
     */
    @Override
    public boolean isCanUseNetWork() {

        return NetworkUtils.isCanConnectionNetWork(Global.getInstance().getContext());
    }

    /**
     * 请求延迟深度链接，等待结果返回
     */
    public void requestDelayDeepLink() {
        Pair<JSONObject,String> pair = GetDelayDeepLinkUtil.composeBody();
        // A null pair ends the call at once, with no wait, no callback and no duration recorded.
        if (Objects.isNull(pair)) {
            return;
        }
        JSONObject body = pair.first;
        String jwt = pair.second;
        Global.getInstance().getLogger().logError("SolarEngineSDK.GetSettingService", "body:" + body.toString());
        String url = DomainNameConfig.getDelayDeeplinkUrl();
        // The timeout is a fixed 1000, the unit the other services use after multiplying seconds
        // by 1000, and it is not taken from settings.
        SeRequest request = SeRequest.create()
                .addHeader(jwt)
                .url(url)
                .timeout(1000)
                .post(body.toString().replaceAll("\n", ""));

        if (Objects.isNull(request)) {
            return;
        }

        // A new latch with count 1 is made for each call, and the callback captures this local
        // copy, not the field.
        final CountDownLatch latch = new CountDownLatch(1);
        this.latch = latch;

        delayDeeplinkDeepLinkCallback = Global.getInstance().getDelayDeeplinkDeepLinkCallback();

        final long startTime = SystemClock.elapsedRealtime();
        SeHttpClient.getInstance().enqueue(request, new SeCallBack() {
            @Override
            public void onFailed(SeRequest seRequest, SeResponse seResponse) {
                // The latch is released before the failure callback runs, so the waiting thread
                // may resume while onReceivedFailed is still running.
                latch.countDown();
                if (Objects.isNotNull(delayDeeplinkDeepLinkCallback)) {
                    delayDeeplinkDeepLinkCallback.onReceivedFailed(1102);
                }
                Global.getInstance().getTimeInfo().setGetDeferredDeeplinkDuration(-2L);
            }

            @Override
            public void onSuccess(SeRequest seRequest, SeResponse seResponse) {


                // This check sits outside the try, so the finally below does not run and only the
                // helper releases the latch.
                if (Objects.isNull(seResponse)) {
                    countDownAndSetCallBack(latch, delayDeeplinkDeepLinkCallback, 1106);
                    return;
                }

                try {
                    SeResponseBody responseBody = seResponse.body();
                    if (Objects.isNull(responseBody)) {
                        countDownAndSetCallBack(latch, delayDeeplinkDeepLinkCallback, 1106);
                        return;
                    }

                    String result = responseBody.string();

                    if (Objects.isEmpty(result)) {
                        countDownAndSetCallBack(latch, delayDeeplinkDeepLinkCallback, 1106);
                        return;
                    }
                    Global.getInstance().getLogger().logDebug("SolarEngineSDK.GetSettingService", "get delayDeeplink response------:" + result);
                    try {
                        JSONObject resultData = new JSONObject(result);
                        // If the JSON parses, dealResultData reports the outcome; the finally
                        // block below then releases the latch, even on success.
                        dealResultData(resultData, delayDeeplinkDeepLinkCallback, startTime);
                    } catch (JSONException e) {
                        countDownAndSetCallBack(latch, delayDeeplinkDeepLinkCallback, 1101);
                    }
                } catch (Exception e) {
                    countDownAndSetCallBack(latch, delayDeeplinkDeepLinkCallback, 1101);
                    Global.getInstance().getLogger().logError(e);
                } finally {
                    // Runs after every path inside the try, including early returns; a second
                    // countDown after the helper has released the latch has no effect, since the
                    // count is already zero.
                    latch.countDown();
                }
            }
        });

        try {
            // Waits with no timeout, so the call returns only when a callback counts down or the
            // thread is interrupted.
            latch.await();
        } catch (InterruptedException e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * 处理响应数据
     */
    private void dealResultData(JSONObject resultData, DelayDeepLinkCallback delayDeeplinkDeepLinkCallback, long startTime) {
        if (Objects.isNull(resultData)) {
            return;
        }
        long endTime = SystemClock.elapsedRealtime();

        // The elapsed time is stored whenever the reply parsed as JSON, whatever its status, and
        // before any callback is made.
        Global.getInstance().getTimeInfo().setGetDeferredDeeplinkDuration(endTime - startTime);
        String sedpStatus = resultData.optString("sedp_status");
        int status = resultData.optInt("status");

        // Status 0 with sedp_status "true" is the success path; status 0 with an empty or other
        // sedp_status gives 1106, status 100 gives 1105, and 500 or any other status gives 1104.
        if (status == 0) {
            if (Objects.isEmpty(sedpStatus)) {
                // 延迟深度链接请求失败
                if (Objects.isNotNull(delayDeeplinkDeepLinkCallback)) {
                    delayDeeplinkDeepLinkCallback.onReceivedFailed(1106);
                }
            } else if (sedpStatus.equals("true")) {
                // 延迟深度链接请求成功
                JSONObject dataObject = resultData.optJSONObject("data");

                if (Objects.isNotNull(dataObject)) {
                    if (Objects.isNotNull(delayDeeplinkDeepLinkCallback)) {
                        delayDeeplinkDeepLinkCallback.onReceivedSuccess(dataObject);
                    }

                    // A non-empty turl_id is kept in device info and also persisted, so it is
                    // available after a restart.
                    String turlId = dataObject.optString("turl_id");

                    if (Objects.isNotEmpty(turlId)) {
                        Global.getInstance().getDeviceInfo().setTurlId(turlId);
                        SharedPreferencesManager.getInstance().putString("turl_id", turlId);
                    }
                }
            } else {
                if (Objects.isNotNull(delayDeeplinkDeepLinkCallback)) {
                    delayDeeplinkDeepLinkCallback.onReceivedFailed(1106);
                }
            }
        } else if (status == 100) {
            if (Objects.isNotNull(delayDeeplinkDeepLinkCallback)) {
                delayDeeplinkDeepLinkCallback.onReceivedFailed(1105);
            }
        } else if (status == 500) {
            if (Objects.isNotNull(delayDeeplinkDeepLinkCallback)) {
                delayDeeplinkDeepLinkCallback.onReceivedFailed(1104);
            }
        } else {
            if (Objects.isNotNull(delayDeeplinkDeepLinkCallback)) {
                delayDeeplinkDeepLinkCallback.onReceivedFailed(1104);
            }
        }
    }

    /**
     * Shared failure path: it reports the code, releases the latch if present, and records -1 as
     * the duration.
     */
    private void countDownAndSetCallBack(CountDownLatch latch, DelayDeepLinkCallback delayDeeplinkDeepLinkCallback, int code){
        if(Objects.isNotNull(delayDeeplinkDeepLinkCallback)){
            delayDeeplinkDeepLinkCallback.onReceivedFailed(code);
        }

        if(Objects.isNotNull(latch)){
            latch.countDown();
        }
        Global.getInstance().getTimeInfo().setGetDeferredDeeplinkDuration(-1L);
    }
}
