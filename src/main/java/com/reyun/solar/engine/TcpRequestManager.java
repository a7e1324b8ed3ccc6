/*
 * Sends attribution and setting requests over a raw socket through SocketManager on port 80, with
 * each request described as JSON text whose fields are URI, Method, Data and an optional Header. A
 * valid attribution reply is cached and handed to the configured listener. An empty or unusable
 * reply goes to startPolling instead, which reschedules sendAttrRequest on one shared Timer until
 * pollingMax is reached. A transport error resends over TCP up to two more times, then sets a flag
 * and passes the work to HttpRequestManager. A setting reply is stored, applied through
 * SettingUtil, and used to set the time of the next setting request. All counters are fields of
 * the singleton, so they are shared by every request for as long as the instance lives.
 */
package com.reyun.solar.engine;

import android.os.SystemClock;
import android.util.Pair;

import com.reyun.solar.engine.infos.SettingInfo;
import com.reyun.solar.engine.net.api.DomainNameConfig;
import com.reyun.solar.engine.net.api.SettingDomainName;
import com.reyun.solar.engine.net.socket.CommonError;
import com.reyun.solar.engine.net.socket.IListener;
import com.reyun.solar.engine.net.socket.Response;
import com.reyun.solar.engine.net.socket.SocketManager;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.AttributionUtil;
import com.reyun.solar.engine.utils.store.GetAttributionUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.SPUtils;
import com.reyun.solar.engine.utils.store.SettingUtil;
import com.reyun.solar.engine.utils.store.Util;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TcpRequestManager {

    public static final String TAG = "SolarEngineSDK.TcpRequestManager";

    /**
     * A single Timer thread runs every scheduled AttrPollingTimerTask, so polled attribution
     * requests run one after another and off the caller's thread.
     */
    public final Timer pollingTimer;
    /**
     * Weak reference to this singleton, handed to every polling task it schedules.
     */
    public final WeakReference<TcpRequestManager> getAttributionServiceWeakReference;
    /**
     * Number of startPolling calls after which failure is reported; it comes from attRetryLimit
     * and falls back to 15 when that is zero or negative.
     */
    public int pollingMax;
    /**
     * Only ever incremented here, so the limit counts polls across all attribution attempts of the
     * instance, not per call.
     */
    public int pollingCount = 0;
    /**
     * Count of transport errors for setting and for attribution requests; the third error switches
     * that request type to HTTP.
     */
    public int settingTcpCount = 0;
    public int attrTcpCount = 0;

    /**
     * Cleared when the HTTP fallback is taken; nothing in this class sets them back to true.
     */
    public boolean isSettingCanUseTcp = true;
    public boolean isAttrCanUseTcp = true;

    /**
     * Runs on the first getInstance call, so the setting info read here must already be loaded by
     * then.
     */
    private TcpRequestManager() {
        pollingMax = Global.getInstance().getSettingInfo().attRetryLimit;
        pollingMax = pollingMax <= 0 ? 15 : pollingMax;
        pollingTimer = new Timer();
        getAttributionServiceWeakReference = new WeakReference<>(TcpRequestManager.this);
    }

    /**
     * Holder idiom: the instance is created lazily on first access, and class initialisation by
     * the JVM makes that creation thread-safe.
     */
    public static final class ClassHolder {
        public static final TcpRequestManager INSTANCE = new TcpRequestManager();
    }

    public static TcpRequestManager getInstance() {
        return ClassHolder.INSTANCE;
    }

    /**
     * Always adds the app key, and adds the distinct id only when it is non-empty; a JSONException
     * is logged and whatever was already put is returned.
     */
    private JSONObject composeBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("_appkey", Global.getInstance().getAppKey());
            String distinctID = Global.getInstance().getDeviceInfo().getDistinctId();
            if (Objects.isNotEmpty(distinctID)) {
                body.put("_distinct_id", distinctID);
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return body;
    }

    /**
     * Timeout example: tcpTimeout 5 gives 5000 ms, while 0 or a negative value gives 30000 ms; the
     * host falls back to the default attribution host when tcpReceiverDomain is empty.
     */
    public void sendAttrRequest() {
        String settingHost = Global.getInstance().getSettingInfo().tcpReceiverDomain;
        if (!Objects.isNotEmpty(settingHost)) {
            settingHost = DomainNameConfig.getAttributionHost();
        }
        final String finalSettingHost = settingHost;
        int tcpTime = Global.getInstance().getSettingInfo().tcpTimeout;
        int socketTimeout = tcpTime > 0 ? tcpTime * 1000 : 30 * 1000;
        String attrUrlData = getAttrRequestParams();
        // elapsedRealtime is monotonic, so the elapsed time recorded on success is not affected by
        // changes to the wall clock.
        final long attrTime = SystemClock.elapsedRealtime();

        SocketManager.getInstance().send(settingHost, 80, socketTimeout, attrUrlData, false, new IListener() {
            int errorCode;

            @Override
            public void onSuccess(Response response) {
                OnAttributionListener onAttributionListener = Global.getInstance().getConfig().getAttributionListener();
                // A null, empty or unparsable reply ends in startPolling, so it is treated as
                // attribution not yet ready rather than as a transport error.
                if (response != null && response.result != null) {
                    String result = response.result.toString();
                    if (Objects.isNotEmpty(result)) {
                        Global.getInstance().getLogger().logError(TAG, "tcp attr response:" + result);
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            if (resultJson.has("data")) {
                                JSONObject data = resultJson.optJSONObject("data");
                                int status = resultJson.optInt("status");
                                String code = String.valueOf(status);
                                // The status is checked as text: 102 or 200 begin with "1" or "2"
                                // and trigger a poll, 0 passes on, and -1 matches neither and
                                // reaches the poll after the block.
                                if (code.startsWith("1") || code.startsWith("2")) {
                                    Global.getInstance().getLogger().logError("SolarEngineSDK.GetAttributionService", "sever data invalid!");
                                    startPolling(onAttributionListener);
                                    return;
                                }
                                if (status == 0 && Objects.isNotNull(data)) {
                                    // If analysisAttrResult yields null, control falls through to
                                    // the startPolling call below.
                                    JSONObject allJson = Util.analysisAttrResult(data);
                                    if (Objects.isNotNull(allJson)) {
                                        RecordEventUtil.composeRecordLogEvent2(AttributionUtil.getAttrRecordInfo("tcp", finalSettingHost, SystemClock.elapsedRealtime() - attrTime));
                                        // The cache is written before the listener is notified,
                                        // and the early return skips any further polling.
                                        SPUtils.putString("attribution_cache", allJson.toString());
                                        if (Objects.isNotNull(onAttributionListener)) {
                                            onAttributionListener.onAttributionSuccess(allJson);
                                        }
                                        return;
                                    }
                                }
                            }
                            // Reached when there is no "data" key, when status is not 0, or when
                            // data is missing.
                            startPolling(onAttributionListener);
                            return;
                        } catch (JSONException e) {
                            Global.getInstance().getLogger().logError(TAG, e.getMessage());
                        }
                    }
                }
                startPolling(onAttributionListener);
            }

            @Override
            public void onError(CommonError error) {
                if (Objects.isNotNull(error)) {
                    errorCode = error.errorCode;
                    Global.getInstance().getLogger().logError(TAG, "tcp attr error:" + error.errorCode + "," + error.networkResponse);
                    // The elapsed-time slot carries -2 for error code 504 and -1 for any other
                    // code.
                    RecordEventUtil.composeRecordLogEvent2(AttributionUtil.getAttrRecordInfo("https", finalSettingHost, errorCode == 504 ? -2L : -1L));
                    // A null error skips both the log and the retry, which leaves this request
                    // with no further attempt.
                    retryTcp();
                }
            }

            // attrTcpCount is shared by all attribution sends: counts 1 and 2 resend over TCP,
            // count 3 hands off to HTTP. Because the counter is never reset here, every later
            // error also goes straight to HTTP.
            private void retryTcp() {
                synchronized (this) {
                    attrTcpCount++;
                    if (attrTcpCount > 2) {
                        isAttrCanUseTcp = false;
                        HttpRequestManager.getInstance().sendAttrRequest();
                    } else {
                        sendAttrRequest();
                    }
                }
            }

            // The remaining callbacks take no action.
            @Override
            public void onRetry() {

            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onProgressChange(long total, long progress) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onNetworking() {

            }

        });

    }

    /**
     * Data is included only when composeBody's JSON is non-empty, and Header.Sig only when the
     * signature is non-empty. A failure inside the inner try still returns the fields added so
     * far; null is returned only when the outer block throws.
     */
    private String getAttrRequestParams() {
        try{
            JSONObject attrInfo = new JSONObject();
            try {
                String url = DomainNameConfig.getAttributionUrl();
                if (Objects.isNotEmpty(url)) {
                    attrInfo.put("URI", url);
                }
                attrInfo.put("Method", "post");
                Pair<JSONObject, String> attrPair = GetAttributionUtil.composeBody();
                // An empty JSONObject counts as absent, so "{}" is never sent as Data.
                JSONObject data = Objects.isNotNull(attrPair.first) && attrPair.first.length() > 0 ? attrPair.first : null;
                String dataStr = null;
                if (Objects.isNotNull(data)) {
                    dataStr = data.toString();
                }
                if (Objects.isNotEmpty(dataStr)) {
                    attrInfo.put("Data", dataStr);
                }
                String sign = attrPair.second;
                if (Objects.isNotEmpty(sign)) {
                    JSONObject header = new JSONObject();
                    header.put("Sig", sign);
                    attrInfo.put("Header", header);
                }
            } catch (Throwable e) {
                Global.getInstance().getLogger().logError(TAG, e.getMessage());
            }
            return attrInfo.toString();
        } catch (Throwable e) {
            Global.getInstance().getLogger().logError(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Empty: events are not sent over TCP here.
     */
    public void sendEventRequest() {

    }

    /**
     * The host falls back to the default setting host when tcpRuleDomain is empty.
     */
    public void sendSettingRequest() {
        final SettingInfo settingInfo = Global.getInstance().getSettingInfo();
        String settingHost = settingInfo.tcpRuleDomain;
        if (!Objects.isNotEmpty(settingHost)) {
            settingHost = SettingDomainName.getSettingHost();
        }
        String settingUrlData = getSettingRequestParams();
        int tcpTime = settingInfo.tcpTimeout;
        // When tcpTimeout is positive, the timeout is settingTimeout seconds converted to
        // milliseconds, so settingTimeout 10 gives 10000; otherwise it is 30000.
        int socketTimeout = tcpTime > 0 ? settingInfo.settingTimeout * 1000 : 30 * 1000;
        SocketManager.getInstance().send(settingHost, 80, socketTimeout, settingUrlData, false, new IListener() {
            @Override
            public void onSuccess(Response response) {
                if (response != null && response.result != null) {
                    String result = response.result.toString();
                    Global.getInstance().getLogger().logError(TAG, "tcp setting response:" + result);
                    // Any non-empty reply is stored without parsing. It is stored before
                    // setSettingInfo runs, and settingInterval is read after that call.
                    if (Objects.isNotEmpty(result)) {
                        SPUtils.putString("setting_data", result.toString());
                        SettingUtil.setSettingInfo();
                        // 1000L makes the multiplication long, so a large interval does not
                        // overflow int; for example, an interval of 3600 gives now plus 3,600,000
                        // ms.
                        SPUtils.putLong("setting_request_time", System.currentTimeMillis() + Global.getInstance().getSettingInfo().settingInterval * 1000L);
                        return;
                    }
                }
                retryTcp();
            }

            @Override
            public void onError(CommonError error) {
                Global.getInstance().getLogger().logError(TAG, "tcp setting error:" + error.errorCode + "," + error.networkResponse);
                retryTcp();
            }

            // Follows the same rule as the attribution retry, using settingTcpCount: the first two
            // errors resend over TCP and the third switches to HTTP.
            private void retryTcp() {
                synchronized (this) {
                    settingTcpCount++;
                    if (settingTcpCount > 2) {
                        isSettingCanUseTcp = false;
                        HttpRequestManager.getInstance().sendSettingRequest();
                    } else {
                        sendSettingRequest();
                    }
                }
            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onProgressChange(long total, long progress) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onNetworking() {

            }

        });

    }

    /**
     * No Header is sent; Data is composeBody's JSON, which holds at least the app key unless
     * putting it failed.
     */
    private String getSettingRequestParams() {
        try{
            JSONObject settingInfo = new JSONObject();
            try {
                String url = DomainNameConfig.getSettingUrl();
                if (Objects.isNotEmpty(url)) {
                    settingInfo.put("URI", url);
                }
                settingInfo.put("Method", "post");

                JSONObject data = composeBody();
                String dataStr = data.toString();
                if (Objects.isNotEmpty(dataStr)) {
                    settingInfo.put("Data", dataStr);
                }
            } catch (Throwable e) {
                Global.getInstance().getLogger().logError(TAG, e.getMessage());
            }
            return settingInfo.toString();
        } catch (Throwable e) {
            Global.getInstance().getLogger().logError(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Empty: remote config is not fetched over TCP here.
     */
    public void sendRemoteConfigRequest() {

    }

    /**
     * Resolves the weak reference once, at construction, and keeps the result in a strong field;
     * run does nothing if that resolution gave null.
     */
    public static class AttrPollingTimerTask extends TimerTask {

        public final WeakReference<TcpRequestManager> getAttributionServiceWeakReference;
        public TcpRequestManager tcpRequestManager;

        public AttrPollingTimerTask(WeakReference<TcpRequestManager> reference) {
            this.getAttributionServiceWeakReference = reference;
            if (Objects.isNotNull(getAttributionServiceWeakReference)) {
                try {
                    tcpRequestManager = getAttributionServiceWeakReference.get();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void run() {
            if (Objects.isNotNull(tcpRequestManager)) {
                tcpRequestManager.sendAttrRequest();
            }
        }
    }

    /**
     * Example with pollingMax 15: calls 1 to 6 wait 2 s, calls 7 to 14 wait 10 s, and call 15
     * reports failure 1002. That failure is recorded and sent only when a listener exists;
     * otherwise polling just stops.
     */
    private void startPolling(OnAttributionListener onAttributionListener) {
        pollingCount++;
        if (pollingCount >= pollingMax) {
            if (Objects.isNotNull(onAttributionListener)) {
                RecordEventUtil.composeRecordLogEvent(20009, "get attribution failed,errorCode:1002", null, "SolarEngineSDK.GetAttributionService", "startPolling()", (pollingMax - 1));
                onAttributionListener.onAttributionFail(1002);
            }
            return;
        }
        //前6次轮询间隔2秒，之后间隔10秒
        long delayMillis = 10000;
        // pollingCount is at least 1 here, so the values 1 to 6 get the short delay.
        if (pollingCount < 7) {
            delayMillis = 2000;
        }
        try {
            if (Objects.isNotNull(pollingTimer)) {
                // Timer.schedule throws IllegalStateException once the timer is cancelled; that
                // exception is caught, recorded and logged, and no further poll is scheduled.
                pollingTimer.schedule(new AttrPollingTimerTask(getAttributionServiceWeakReference), delayMillis);
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20005, e.toString(), null, "SolarEngineSDK.TcpRequestManager", "startPolling()", 0);
            Global.getInstance().getLogger().logError(e);
        }
    }
}
