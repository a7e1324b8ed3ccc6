/*
 * Stores and uploads SDK log events in batches, over a TCP socket gateway or an HTTP POST, and can
 * buffer them in the local database. reportEvent turns a TrackEvent into an EventInfo. With
 * storage off it sends that event alone. With storage on it stores the event and sends it together
 * with older stored rows. sendReport signs each event, builds one JSON array and picks TCP or HTTP
 * from the settings and the instance flag isRecordCanUseTcp. A success marks and deletes the rows,
 * then drains the next stored batch. A failure retries on a per-batch count for HTTP, or on a
 * shared counter that turns TCP off for later sends.
 */
package com.reyun.solar.engine.net.api;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.db.EventInfo;
import com.reyun.solar.engine.db.SeDbManager;
import com.reyun.solar.engine.net.SeCallBack;
import com.reyun.solar.engine.net.SeHttpClient;
import com.reyun.solar.engine.net.SeRequest;
import com.reyun.solar.engine.net.SeResponse;
import com.reyun.solar.engine.net.SeResponseBody;
import com.reyun.solar.engine.net.socket.CommonError;
import com.reyun.solar.engine.net.socket.IListener;
import com.reyun.solar.engine.net.socket.Response;
import com.reyun.solar.engine.net.socket.SocketManager;
import com.reyun.solar.engine.region.lib.SolarEngineRegionPluginManager;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.NetworkUtils;
import com.reyun.solar.engine.utils.store.SeSecurityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志
 */
public class RecordLogService extends BaseApi {

    public static final String TAG = "SolarEngineSDK.RecordLogService";

    /**
     * Shared by every batch: once retryTcp sets this to false, each later sendReport takes the
     * HTTP branch.
     */
    public boolean isRecordCanUseTcp = true;
    /**
     * Counts TCP failures across all batches, not per batch; retryTcp turns TCP off once this
     * exceeds 2, that is on the third failure.
     */
    public int recordRetryCount = 0;

    public static final int MAX_THREAD_NUM = 100;
    /**
     * Passed to findAllAndDeleteRecordLog right after each insert in reportEvent.
     */
    public static final int RECORD_LOG_MAX_DELETE_NUM = 100;


    // 实体类创建线程池 设置为最大线程数为100
    public final ExecutorService executorService = Executors.newFixedThreadPool(MAX_THREAD_NUM, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // All threads of this pool get this same name.
            return new Thread(r, "SE_RECORD_LOG_REPORT");
        }
    });

    /**
     * The only instance is the one ClassHolder creates.
     */
    private RecordLogService() {
    }

    /**
     * The JVM's class initialization builds INSTANCE exactly once, on the first getInstance call.
     */
    public static final class ClassHolder {
        public static final RecordLogService INSTANCE = new RecordLogService();
    }

    public static RecordLogService getInstance() {
        return RecordLogService.ClassHolder.INSTANCE;
    }

    @Override
    public void reportEvent(TrackEvent trackEvent) {
        if (Objects.isNull(trackEvent)) {
            Global.getInstance().getLogger().logError(TAG, "trackEvent is null");
            return;
        }
        // In debug mode this service neither stores nor sends anything.
        if (Global.getInstance().getConfig().isDebugModel()) {
            return;
        }
        try {
            List<EventInfo> eventInfoList = new ArrayList<>();
            // The row starts as WAITTING_REPORT when the network is reachable now, otherwise as
            // REPORT_FAILED; its creation time is the current time and its track time comes from
            // the event.
            EventInfo eventInfo = new EventInfo(trackEvent.getTrackEventData().toString(), trackEvent.getUuid(), isCanUseNetWork() ? EventInfo.WAITTING_REPORT : EventInfo.REPORT_FAILED, System.currentTimeMillis(), trackEvent.getTrackTime(), trackEvent.getTrackEventType().getTrackEventName(), EventInfo.LEVEL_NORMAL);
            // With storage off (0) the event never reaches the database, and its retries resend
            // the in-memory list.
            if (Global.getInstance().getSettingInfo().allowLogEventStorage == 0) {//存储关闭，立即上传数据
                eventInfoList.add(eventInfo);
                sendReport(eventInfoList, 0);
                return;
            }
            // The insert comes first, so the new row exists before the table is trimmed and the
            // older rows are fetched.
            SeDbManager.getInstance().insertRecordLog(eventInfo);
            SeDbManager.getInstance().findAllAndDeleteRecordLog(RECORD_LOG_MAX_DELETE_NUM);
            eventInfoList.add(eventInfo);
            // Fetches at most 99 other rows ordered by tms, excluding the new event by its id, so
            // a batch holds at most 100 events.
            List<EventInfo> eventInfoList1 = SeDbManager.getInstance().findAllRecordLogOrderByTms(100 - 1, eventInfo.eventId);
            if (eventInfoList1.size() > 0) {
                eventInfoList.addAll(eventInfoList1);
            }
            // Always true here, since the new event was added; every row is marked IS_REPORTING
            // before the send.
            if (eventInfoList.size() > 0) {
                //更新数据状态为上传中
                SeDbManager.getInstance().updateAllRecordLog(eventInfoList, EventInfo.IS_REPORTING);
                sendReport(eventInfoList, 0);
            }
        } catch (Exception e) {
            // An exception anywhere above is only logged, and this batch is not sent.
            Global.getInstance().getLogger().logError(e);
        }
    }

    @Override
    public boolean isCanUseNetWork() {
        return NetworkUtils.isCanConnectionNetWork(Global.getInstance().getContext());
    }

    /**
     * 发送日志
     *
     * @param needReportEvents 数据
     * @param retryCount 重试次数
     */
    private void sendReport(List<EventInfo> needReportEvents, int retryCount) {

        // setSignText writes the signed JSON back into the same EventInfo objects, so
        // needReportEvents and signedEvents hold identical elements; a retry signs again and
        // overwrites _si.
        List<EventInfo> signedEvents = setSignText(needReportEvents);

        //拼装数据
        JSONArray array = new JSONArray();
        // An event whose data is not valid JSON is left out of the body but stays in
        // needReportEvents, so its status still changes with the batch.
        for (int i = 0; i < signedEvents.size(); i++) {
            try {
                array.put(new JSONObject(signedEvents.get(i).eventData));
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(e);
            }
        }

        Global.getInstance().getLogger().logError(TAG, array.toString());

        // When no event parsed, no request is made and no callback runs, so the rows keep their
        // current status.
        if (array.length() <= 0) {
            Global.getInstance().getLogger().logError(TAG, "request body length must be > 0");
            return;
        }

        // TCP is chosen only when the server setting is 1 and this instance has not turned TCP
        // off; TCP does not use retryCount, because retryTcp keeps its own counter.
        if (Global.getInstance().getSettingInfo().enableTcp == 1 && isRecordCanUseTcp) {

            String host = Global.getInstance().getSettingInfo().tcpGatewayDomain;
            if (!Objects.isNotEmpty(host)) {
                host = DomainNameConfig.getReportServiceHost();
            }

            int timeOut = Global.getInstance().getSettingInfo().tcpTimeout;
            // The setting is in seconds: 5 gives 5000 ms, and 0 or a negative value gives the
            // 30000 ms default.
            timeOut = timeOut > 0 ? timeOut * 1000 : 30000;

            sendRecordTcpRequest(host, timeOut, array, needReportEvents);
        } else {
            String reportHttpUrl = Global.getInstance().getSettingInfo().receiverSDKLogDomain;
            if (Objects.isNotEmpty(reportHttpUrl)) {
                reportHttpUrl += "/datareceiver/receive/v1/api";
            } else {
                reportHttpUrl = DomainNameConfig.getRecordLogServiceUrl();
            }

            int timeOut = Global.getInstance().getSettingInfo().receiverTimeout;
            // Seconds to milliseconds as above, with a 60000 ms default.
            timeOut = timeOut > 0 ? timeOut * 1000 : 60000;

            sendRecordRequest(reportHttpUrl, timeOut, array, needReportEvents, retryCount);
        }

    }

    /**
     * 更新成功数据
     *
     * @param needReportEvents 数据
     */
    private void updateEventStateSuccess(List<EventInfo> needReportEvents) {
        // Null or empty lists are ignored.
        if (Objects.isNotNull(needReportEvents) && needReportEvents.size() > 0) {
            SeDbManager.getInstance().updateAllRecordLog(needReportEvents, EventInfo.REPORT_SUCCESS);
        }

    }

    /**
     * 标记数据为失败状态
     *
     * @param needReportEvents 数据
     */
    private void updateEventStateFailed(List<EventInfo> needReportEvents, int retryCount) {

        // retryCount is the number of attempts already failed. With the default limit of 2:
        // attempt 0 fails (1, resend), attempt 1 fails (2, resend), attempt 2 fails (3 > 2, stop),
        // giving three sends in all.
        retryCount = retryCount + 1;

        //重试次数
        int receivertRetryTimes = Global.getInstance().getSettingInfo().receivertRetryTimes;
        // An unset or non-positive limit falls back to 2.
        receivertRetryTimes = receivertRetryTimes > 0 ? receivertRetryTimes : 2;

        //重试上限之后，设置状态3，然后结束
        if (retryCount > receivertRetryTimes) {
            // Only with storage on are the rows marked REPORT_FAILED; with storage off the events
            // are dropped here.
            if (Global.getInstance().getSettingInfo().allowLogEventStorage == 1) {
                SeDbManager.getInstance().updateAllRecordLog(needReportEvents, EventInfo.REPORT_FAILED);
            }
            return;
        }

        // The batch is resent at once, with no delay between attempts.
        sendReport(needReportEvents, retryCount);
    }

    /**
     * 处理上传成功
     *
     * @param needReportEvents 数据
     */
    private void dealRecordSuccess(List<EventInfo> needReportEvents) {
        Global.getInstance().getLogger().logDebug(TAG, "event report success!");

        // With storage off, a success needs no database work and nothing further is sent.
        if (Global.getInstance().getSettingInfo().allowLogEventStorage == 1) {
            //更新数据为上传成功
            updateEventStateSuccess(needReportEvents);
            //删除数据
            deleteSuccessData(needReportEvents);

            //递归
            List<EventInfo> eventInfoList1 = SeDbManager.getInstance().findAllRecordLogOrderByTms(100);
            if (eventInfoList1.size() <= 0) {
                Global.getInstance().getLogger().logDebug(TAG, "db data is clear");
                return;
            }
            // Drains the backlog: each success loads the next batch of up to 100 rows by tms and
            // sends it with the retry count reset to 0, until the table is empty or a send fails.
            sendReport(eventInfoList1, 0);
        }
    }

    /**
     * 删除进行删除上传数据(成功)
     *
     * @param needDeleteEventList 数据
     */
    private void deleteSuccessData(List<EventInfo> needDeleteEventList) {
        //删除无用数据
        if (Objects.isNotNull(needDeleteEventList) && needDeleteEventList.size() > 0) {
            // Removes exactly the rows that were just sent.
            SeDbManager.getInstance().removeAllRecordLog(needDeleteEventList);
        }
    }

    /**
     * 发送日志
     */
    private void sendRecordRequest(String requestUrl, int timeOutMs, JSONArray body, final List<EventInfo> needDeleteEventList, final int retryCount) {

        // When any input is missing, this returns silently and no row status changes.
        if (Objects.isEmpty(requestUrl) || Objects.isNull(needDeleteEventList) || Objects.isNull(body)) {
            return;
        }

        // Raw newline characters are removed from the serialized array before it is posted.
        SeRequest request = SeRequest.create()
                .url(requestUrl)
                .timeout(timeOutMs)
                .post(body.toString().replaceAll("\n", ""));

        // The request runs asynchronously; the callbacks below either retry the batch through
        // updateEventStateFailed or finish it through dealRecordSuccess.
        SeHttpClient.getInstance().enqueue(request, new SeCallBack() {
            @Override
            public void onFailed(SeRequest request, SeResponse e) {
                //标记上传失败
                //Debug模式，不记录重传
                if (!Global.getInstance().getConfig().isDebugModel()) {
                    updateEventStateFailed(needDeleteEventList, retryCount);
                }
                Global.getInstance().getLogger().logError(TAG, SeResponse.getMessage(e));
            }

            @Override
            public void onSuccess(SeRequest request, SeResponse response) {
                // A null response, a null body, an empty body, non-JSON text or a JSON object
                // without a status key each count as a failed attempt.
                if (Objects.isNull(response)) {
                    updateEventStateFailed(needDeleteEventList, retryCount);
                    Global.getInstance().getLogger().logError(TAG, "http response is null");
                    return;
                }

                // A body that is not valid JSON throws here, is logged, and is handled as a failed
                // upload.
                try {

                    SeResponseBody responseBody = response.body();
                    if (Objects.isNull(responseBody)) {
                        updateEventStateFailed(needDeleteEventList, retryCount);
                        Global.getInstance().getLogger().logError(TAG, "response body is null");
                        return;
                    }

                    String result = responseBody.string();
                    if (Objects.isEmpty(result)) {
                        updateEventStateFailed(needDeleteEventList, retryCount);
                        Global.getInstance().getLogger().logError(TAG, "body result is empty");
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(result);
                    // Only the presence of the status key is checked, not its value, so any JSON
                    // object with status counts as accepted.
                    if (!jsonObject.has("status")) {
                        updateEventStateFailed(needDeleteEventList, retryCount);
                        Global.getInstance().getLogger().logError(TAG, "data object no status");
                        return;
                    }

                } catch (Exception e) {
                    Global.getInstance().getLogger().logError(e);
                    updateEventStateFailed(needDeleteEventList, retryCount);
                    return;
                }

                //标记上传成功
                try {
                    // Failures in the database updates or in sending the next batch are only
                    // logged here and are not retried.
                    dealRecordSuccess(needDeleteEventList);
                } catch (Exception e) {
                    Global.getInstance().getLogger().logError(e);
                }
            }
        });
    }

    /**
     * 发送日志
     */
    private void sendRecordTcpRequest(String tcpHost, int timeOutMs, JSONArray body, final List<EventInfo> needDeleteEventList) {

        // The body is non-empty here because sendReport checked its length, so this yields a JSON
        // envelope with URI, Method and Data.
        String requestParams = getRecordRequestParams(body);

        // Sends the envelope to port 80 of the gateway host with the timeout sendReport computed.
        SocketManager.getInstance().send(tcpHost, 80, timeOutMs, requestParams, false, new IListener() {
            @Override
            public void onProgressChange(long fileSize, long downloadedSize) {
                // 下载进度回调
            }

            @Override
            public void onPreExecute() {
                // 开始调用
            }

            @Override
            public void onRetry() {
                // 重试调用
            }

            @Override
            public void onNetworking() {
                // 连接开始调用
            }

            @Override
            public void onFinish() {
                // 连接完成调用
            }

            @Override
            public void onSuccess(Response response) {
                boolean isSuccess = true;

                if (response == null || response.result == null) {
                    isSuccess = false;
                    Global.getInstance().getLogger().logError(TAG, "tcp response is null!");
                }

                if (isSuccess) {
                    String result = response.result.toString();
                    if (Objects.isNotEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Unlike HTTP, a JSON reply without status neither retries nor runs
                            // the success handling, so the rows keep their current status.
                            if (!jsonObject.has("status")) {
                                // 无 status 时不重试
                                Global.getInstance().getLogger().logError(TAG, "data object no status");
                                return;
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON leads to retryTcp.
                            isSuccess = false;
                            Global.getInstance().getLogger().logError(TAG, e.getMessage());
                        }
                    } else {
                        isSuccess = false;
                        Global.getInstance().getLogger().logError(TAG, "body result is empty");
                    }
                }

                if (isSuccess) {
                    dealRecordSuccess(needDeleteEventList);
                } else {
                    retryTcp();
                }
            }

            @Override
            public void onError(CommonError commonError) {
                // Any transport error counts toward the shared TCP failure counter.
                Global.getInstance().getLogger().logError(TAG, "tcp record error:" + commonError.errorCode + "," + commonError.networkResponse);
                retryTcp();
            }

            @Override
            public void onCancel() {
                // 请求取消回调
            }

            // Locks on this listener instance, raises the shared counter and turns TCP off after
            // the third failure. It then resends the batch with retryCount 0; once TCP is off,
            // that resend goes over HTTP, whose retries start fresh.
            private void retryTcp() {
                synchronized (this) {
                    recordRetryCount += 1;

                    if (recordRetryCount > 2) {
                        isRecordCanUseTcp = false;
                    }

                    sendReport(needDeleteEventList, 0);
                }
            }
        });

    }

    /**
     * Builds {"URI", "Method":"post", "Data"}. URI is the HTTP record-log service URL and Data is
     * the array text. An error inside the inner try still returns whatever fields were set, and
     * null comes back only for a null body or an outer failure.
     */
    private String getRecordRequestParams(JSONArray body) {

        if (Objects.isNotNull(body)) {
            try {
                JSONObject requestParams = new JSONObject();
                try {
                    String recordLogServiceUrl = DomainNameConfig.getRecordLogServiceUrl();
                    if (Objects.isNotEmpty(recordLogServiceUrl)) {
                        requestParams.put("URI", recordLogServiceUrl);
                    }

                    requestParams.put("Method", "post");

                    String bodyData = body.toString();
                    if (Objects.isNotEmpty(bodyData)) {
                        requestParams.put("Data", bodyData);
                    }
                } catch (Throwable tr) {
                    Global.getInstance().getLogger().logError(TAG, tr.getMessage());
                }

                return requestParams.toString();
            } catch (Throwable tr) {
                Global.getInstance().getLogger().logError(TAG, tr.getMessage());
            }
        }

        return null;
    }

    /**
     * Adds the signature as properties._si. An event with no properties object or an empty
     * signature keeps its data unchanged apart from re-serialization. An event that is not valid
     * JSON is passed through untouched.
     */
    private List<EventInfo> setSignText(List<EventInfo> needReportEvents) {
        List<EventInfo> eventInfoList = new ArrayList<>();

        for (EventInfo eventInfo : needReportEvents) {

            try {
                JSONObject jsonObject = new JSONObject(eventInfo.eventData);
                String signText = getSignText(jsonObject);
                JSONObject propertiesObj = jsonObject.optJSONObject("properties");

                if (Objects.isNotEmpty(signText) && Objects.isNotNull(propertiesObj)) {
                    propertiesObj.put("_si", signText);
                }

                eventInfo.eventData = jsonObject.toString();

                eventInfoList.add(eventInfo);
            } catch (JSONException exception) {
                eventInfoList.add(eventInfo);
            }

        }

        return eventInfoList;
    }

    /**
     * Joins the fields as key=value& in alphabetical key order, skipping empty values; _ts is
     * always included and is 0 when missing. With account "a", distinct "d" and ts 5 the string is
     * "_account_id=a&_appkey=<key>&_distinct_id=d&_ts=5&", then it is HMAC-MD5 hashed with
     * getHmacKey.
     */
    public static String getSignText(JSONObject jsonObject) {

        StringBuilder sb = new StringBuilder();

        // The key value depends on whether the region plugin package type is 1.
        String appKey = (SolarEngineRegionPluginManager.getPackageType() == 1) ? "APP_KEY_PLACEHOLDER_1" : "APP_KEY_PLACEHOLDER_2";
        String eventName = jsonObject.optString("_event_name");
        String eventID = jsonObject.optString("_event_id");
        String distinctID = jsonObject.optString("_distinct_id");
        String sessionID = jsonObject.optString("_session_id");
        String visitorID = jsonObject.optString("_visitor_id");
        String accountID = jsonObject.optString("_account_id");
        long eventTime = jsonObject.optLong("_ts");

        if (Objects.isNotEmpty(accountID)) {
            sb.append("_account_id=").append(accountID).append("&");
        }

        if (Objects.isNotEmpty(appKey)) {
            sb.append("_appkey=").append(appKey).append("&");
        }

        if (Objects.isNotEmpty(distinctID)) {
            sb.append("_distinct_id=").append(distinctID).append("&");
        }


        if (Objects.isNotEmpty(eventID)) {
            sb.append("_event_id=").append(eventID).append("&");
        }


        if (Objects.isNotEmpty(eventName)) {
            sb.append("_event_name=").append(eventName).append("&");
        }


        if (Objects.isNotEmpty(sessionID)) {
            sb.append("_session_id=").append(sessionID).append("&");
        }

        sb.append("_ts").append("=").append(eventTime).append("&");

        if (Objects.isNotEmpty(visitorID)) {
            sb.append("_visitor_id=").append(visitorID);
        }

        return SeSecurityUtils.getHmacMd5Str(new String(sb), SeSecurityUtils.getHmacKey());
    }
}
