/*
 * Fetches an attribution result from the server and keeps asking until a usable result arrives or
 * a retry limit is hit. Each call to requestAttribution builds a body and JWT, POSTs them, and
 * handles the reply in the callback. A reply with status 0, a non-empty data object and a non-null
 * parsed result is cached under "attribution_cache" and passed to the listener. Any other reply
 * goes through startPolling, which schedules a PollingTimerTask on the shared Timer, and that task
 * calls requestAttribution again. Transport failures retry at once through the count field, then
 * fall back to startNetWorkPolling, which has its own limit.
 */
package com.reyun.solar.engine.net.api;

import android.os.SystemClock;
import android.util.Pair;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.net.SeCallBack;
import com.reyun.solar.engine.net.SeHttpClient;
import com.reyun.solar.engine.net.SeRequest;
import com.reyun.solar.engine.net.SeResponse;
import com.reyun.solar.engine.net.SeResponseBody;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.AttributionUtil;
import com.reyun.solar.engine.utils.store.GetAttributionUtil;
import com.reyun.solar.engine.utils.store.NetworkUtils;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.SPUtils;
import com.reyun.solar.engine.utils.store.Util;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 获取归因结果
 */
public class GetAttributionService extends BaseApi {
    public static final String TAG = "SolarEngineSDK.GetAttributionService";

    /**
     * 记录获取归因请求的失败次数
     */
    public int count = 0;
    /**
     * 记录获取归因结果轮询次数
     */
    public int pollingCount = 0;

    /**
     * Counts calls to startNetWorkPolling rather than holding a maximum: it goes up by one on each
     * call, and the limit of 10 is fixed in that method.
     */
    public int networkPollingMax = 0;
    /**
     * 获取归因结果轮询最大次数
     */
    public int pollingMax;
    /**
     * 获取归因结果轮询定时器
     */
    public Timer pollingTimer = null;

    /**
     * 弱引用
     */
    public WeakReference<GetAttributionService> getAttributionServiceWeakReference;

    public GetAttributionService() {
        super();

        // A positive attRetryLimit from settings becomes the polling limit; 0 or a negative value
        // falls back to 15.
        int attRetryLimit = Global.getInstance().getSettingInfo().attRetryLimit;
        pollingMax = attRetryLimit > 0 ? attRetryLimit : 15;
        // Every delayed retry from both polling paths is scheduled on this one Timer, so the
        // delayed requests start one after another on its background thread.
        pollingTimer = new Timer();
        getAttributionServiceWeakReference = new WeakReference<>(this);
    }

    /**
     * 判断是否可以使用网络
     */
    @Override
    public boolean isCanUseNetWork() {

        return NetworkUtils.isCanConnectionNetWork(Global.getInstance().getContext());
    }

    /** =============================**
     *   轮询相关
     * ==============================*/
    /**
     * 轮询定时任务类
     */
    public static class PollingTimerTask extends TimerTask {

        public GetAttributionService getAttributionService;
        public WeakReference<GetAttributionService> getAttributionServiceWeakReference;

        public PollingTimerTask(WeakReference<GetAttributionService> getAttributionServiceWeakReference) {
            this.getAttributionServiceWeakReference = getAttributionServiceWeakReference;
            if (Objects.isNotNull(getAttributionServiceWeakReference)) {
                try {
                    // The weak reference is resolved only once, here, and the task then keeps a
                    // strong reference to the service until it runs.
                    getAttributionService = this.getAttributionServiceWeakReference.get();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void run() {
            // If the reference was already cleared when the task was built, running it does
            // nothing and the retry chain ends quietly.
            if (Objects.isNotNull(getAttributionService)) {
                getAttributionService.requestAttribution();
            }
        }
    }

    /**
     * 开启网络轮询
     */
    private void startNetWorkPolling(OnAttributionListener onAttributionListener) {
        // The counter is raised before the check, so calls 1 to 10 each schedule a retry and the
        // 11th reports error 1001 with 10 logged as the count.
        networkPollingMax++;
        if (networkPollingMax > 10) {
            if (Objects.isNotNull(onAttributionListener)) {
                RecordEventUtil.composeRecordLogEvent(20009,
                        "get attribution failed,errorCode:1001",
                        null, TAG,
                        "startNetWorkPolling()", networkPollingMax - 1);
                onAttributionListener.onAttributionFail(1001);
            }
            return;
        }

        if (Objects.isNotNull(pollingTimer)) {
            // Network-failure retries wait a fixed 2 seconds before the next requestAttribution.
            pollingTimer.schedule(new PollingTimerTask(getAttributionServiceWeakReference), 2 * 1000);
        }
    }

    /**
     * 开启轮询
     */
    private void startPolling(OnAttributionListener onAttributionListener) {
        // With the default limit of 15, calls 1 to 14 schedule a poll and the 15th reports error
        // 1002 without scheduling.
        pollingCount++;
        if (pollingCount >= pollingMax) {
            if (Objects.isNotNull(onAttributionListener)) {
                RecordEventUtil.composeRecordLogEvent(20009,
                        "get attribution failed,errorCode:1002",
                        null, TAG,
                        "startPolling()", pollingMax - 1);
                onAttributionListener.onAttributionFail(1002);
            }
            return;
        }

        long pollingTime = 2 * 1000;
        try {
            // The first 6 polls wait 2 seconds and later ones wait 10 seconds; with a limit of 15
            // that adds up to 6×2 + 8×10 = 92 seconds of delay.
            if (pollingCount >= 7) {
                pollingTime = 10 * 1000;
            }

            if (Objects.isNotNull(pollingTimer)) {
                pollingTimer.schedule(new PollingTimerTask(getAttributionServiceWeakReference), pollingTime);
            }
        } catch (Exception e) {
            // If scheduling throws, for example on a cancelled Timer, the error is logged but no
            // poll is queued and the listener is not told, so the cycle stops.
            RecordEventUtil.composeRecordLogEvent(20005, e.toString(), null, TAG, "getAttribution()", 0);
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * 请求归因
     */
    public void requestAttribution() {
        // The listener is read fresh for each request and may be null; every use below checks for
        // null first.
        final OnAttributionListener attributionListener = Global.getInstance().getConfig().getAttributionListener();
        Pair<JSONObject, String> pair = GetAttributionUtil.composeBody();
        JSONObject body = pair.first;
        String jwt = pair.second;

        // Returning here stops the whole cycle, with no poll scheduled and no listener call.
        if (Objects.isNull(body)) {
            Global.getInstance().getLogger().logError(TAG, "request body is null");
            return;
        }

        Global.getInstance().getLogger().logError(TAG, "body:" + body.toString());
        // The start time is only used for the timing recorded on success; failures record marker
        // values in its place.
        final long startTime = SystemClock.elapsedRealtime();

        String receiverDomain = Global.getInstance().getSettingInfo().receiverDomain;
        final String url;

        // A configured receiverDomain replaces the default attribution URL, with a fixed path
        // added to it.
        if (Objects.isNotEmpty(receiverDomain)) {
            url = receiverDomain + "/receiver/api/sdk/attr/v3";
        } else {
            url = DomainNameConfig.getAttributionUrl();
        }

        SeRequest request;

        int attTimeout = Global.getInstance().getSettingInfo().attTimeout;
        // attTimeout is in seconds and becomes milliseconds, e.g. 5 gives 5000; 0 or a negative
        // value gives 60000.
        int timeout = attTimeout > 0 ? attTimeout * 1000 : 60 * 1000;

        request = SeRequest.create()
                .url(url)
                .addHeader(jwt)
                .timeout(timeout)
                .post(body.toString().replaceAll("\n", ""));

        SeHttpClient.getInstance().enqueue(request, new SeCallBack() {
            @Override
            public void onSuccess(SeRequest seRequest, SeResponse seResponse) {

                // Each unusable reply below uses up one polling attempt through startPolling, so
                // they all count toward pollingMax.
                if (Objects.isNull(seResponse)) {
                    Global.getInstance().getLogger().logError(TAG, "http response is null");
                    startPolling(attributionListener);
                    return;
                }

                try {
                    SeResponseBody responseBody = seResponse.body();

                    if (Objects.isNull(responseBody)) {
                        Global.getInstance().getLogger().logError(TAG, "response body is null");
                        startPolling(attributionListener);
                        return;
                    }

                    String result = responseBody.string();
                    if (Objects.isEmpty(result)) {
                        Global.getInstance().getLogger().logError(TAG, "body result is empty");
                        startPolling(attributionListener);
                        return;
                    }

                    Global.getInstance().getLogger().logDebug(TAG, "get attribution result------:" + result);

                    JSONObject resultData = new JSONObject(result);
                    if (!resultData.has("status")) {
                        Global.getInstance().getLogger().logError(TAG, "data object no status");
                        startPolling(attributionListener);
                        return;
                    }

                    int status = resultData.optInt("status");
                    String statusStr = String.valueOf(status);

                    // The check is made on the decimal text, so any status whose digits begin with
                    // 1 or 2 (for example 1, 100, 200 or 2001) is treated as a server error and
                    // polled again.
                    if (statusStr.startsWith("1") || statusStr.startsWith("2")) {
                        // 服务器数据异常返回错误信息,继续轮询
                        Global.getInstance().getLogger().logError(TAG, "sever data invalid!");
                        startPolling(attributionListener);
                        return;
                    }

                    if (!resultData.has("data")) {
                        Global.getInstance().getLogger().logError(TAG, "data object no data");
                        startPolling(attributionListener);
                        return;
                    }

                    JSONObject dataObject = resultData.optJSONObject("data");
                    // This catches a "data" value that is missing as an object (for example a
                    // string) or an object with no keys.
                    if (Objects.isNull(dataObject) || dataObject.length() <= 0) {
                        Global.getInstance().getLogger().logError(TAG, "data object is null");
                        startPolling(attributionListener);
                        return;
                    }

                    // Only status 0 can succeed; a status such as 300 or -1 passes the checks
                    // above and then falls through to polling below.
                    if (statusStr.equals("0")) {
                        JSONObject object = Util.analysisAttrResult(dataObject);

                        // A null result from analysisAttrResult is treated like a missing result
                        // and leads to another poll.
                        if (Objects.isNotNull(object)) {
                            long totalTime = 0;
                            totalTime = SystemClock.elapsedRealtime() - startTime;
                            // The result is recorded and cached before the listener is called, so
                            // the cache already holds it when the callback runs.
                            RecordEventUtil.composeRecordLogEvent2(AttributionUtil.getAttrRecordInfo("https", url, totalTime));
                            SPUtils.putString("attribution_cache", object.toString());

                            if (Objects.isNotNull(attributionListener)) {
                                attributionListener.onAttributionSuccess(object);
                            }
                            return;
                        }
                    }

                    // 归因结果未收到，继续轮询
                    startPolling(attributionListener);
                } catch (Exception e) {
                    // 捕获异常后，继续轮询
                    startPolling(attributionListener);
                }
            }

            // The count goes up on each failure: failures 1 to 3 re-request at once with no delay,
            // and the 4th resets it and hands over to delayed network polling. Each round
            // therefore makes up to four attempts.
            @Override
            public void onFailed(SeRequest seRequest, SeResponse seResponse) {
                // 请求出错，继续请求，默认重试3次
                int errCode = 0;
                if (Objects.isNotNull(seResponse)) {
                    errCode = seResponse.code();
                }

                // No real duration is recorded on failure: a response code of -4 records -2, and
                // every other case, including a null response, records -1.
                long totalTime = errCode == -4 ? -2 : -1;
                RecordEventUtil.composeRecordLogEvent2(AttributionUtil.getAttrRecordInfo("https", url, totalTime));
                count++;
                if (count <= 3) {
                    requestAttribution();
                } else {
                    count = 0;
                    startNetWorkPolling(attributionListener);
                }
            }
        });
    }
}
