/*
 * Uploads stored analytics events to a collection endpoint over a TCP socket gateway or over HTTP,
 * then records the outcome in the local event database. reportEvent and reportEventImmediately
 * only queue work on thread pools. On a pool thread, report reads a batch from SeDbManager and
 * marks it IS_REPORTING; sendReport then signs each event, builds a JSON array and picks TCP or
 * HTTP from the setting info and the isEventCanUseTcp flag. Response callbacks lead either to
 * success handling (mark success, delete rows, app-install bookkeeping in SPUtils) or to failure
 * handling (mark failed, write log records), while sendReportWithOutDb posts one signed event over
 * HTTP without any database rows.
 */
package com.reyun.solar.engine.net.api;

import com.reyun.solar.engine.DataCollationManager;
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
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.DataUtil;
import com.reyun.solar.engine.utils.store.NetworkUtils;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.SPUtils;
import com.reyun.solar.engine.utils.store.SeSecurityUtils;
import com.reyun.solar.engine.utils.store.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>@description 上报事件类
 */
public final class ReportService extends BaseApi {

    /**
     * 磁盘最大事件缓存条数
     */
    public static final int MAX_DELETE_NUM = 100;
    /**
     * 线程池缓存数
     */
    public static final int MAX_THREAD_NUM = 100;

    /**
     * Fixed pool of MAX_THREAD_NUM threads named SE_REPORT that runs reportEventTask for
     * reportEvent. Because report is synchronized on this singleton, tasks from the pool run their
     * database read one at a time.
     */
    public final ExecutorService executorService;
    /**
     * Pool of threads named SE_REPORT_CHECK used only by reportEventImmediately; its task just
     * resubmits onto executorService, so an immediate report passes through both pools.
     */
    public final ExecutorService executorCheck;

    /**
     * Counts TCP send errors over the service's lifetime, not per batch. Trace: errors take it
     * 0→1→2→3, and at 3 (greater than 2) isEventCanUseTcp is cleared, so from then on the resend
     * and later batches use HTTP.
     */
    public volatile int count = 0;
    /**
     * 是否可使用tcp上报事件
     */
    public volatile boolean isEventCanUseTcp = true;

    /**
     * 立即上报事件
     */
    private void reportEventNow() {
        // Uses the normal (not install-only) path and only queues the work on executorService; the
        // database read does not run on the caller's thread.
        reportEvent(false);
    }
    /**
     * 上报事件
     */
    private void reportEventTask(boolean isAppInstall) {
        // Runs on an executorService thread; report's synchronized modifier keeps concurrent tasks
        // from interleaving their batch reads.
        report(isAppInstall);
    }

    /**
     * Handles a batch the server has acknowledged. Per event it does the app-install bookkeeping,
     * then for the whole list it marks rows REPORT_SUCCESS and removes them from the database, in
     * that order.
     */
    private void dealEventSendSuccess(List<EventInfo> needReportEvents) {
        // A null list returns before logging or any database change; an empty list still reaches
        // the update and delete helpers, which skip it.
        if(Objects.isNull(needReportEvents))return;
        for (EventInfo eventInfo : needReportEvents) {
            if(Objects.isNull(eventInfo))continue;
            //记录单条事件发送成功状态，用于【归因】
            boolean haveSend = SPUtils.getBoolean("install_send", false);
            // install_send is read again for every event, so the bookkeeping below fires only
            // while the stored flag is still false. Other event names pass through the loop
            // untouched.
            if (eventInfo.trackEventName.equals("_appInstall") && !haveSend) {
                // install_state 202 marks a sent install; sendInstallFailedRecord writes 102 for
                // the failed case.
                SPUtils.putBoolean("install_send",true);
                SPUtils.putInt("install_state",202);
                // Attribution is requested again only when no attribution result is cached. The
                // request time is stored before the call.
                if(Objects.isEmpty(SPUtils.getString("attribution_cache",""))){
                    SPUtils.putLong("first_request_attr_time",System.currentTimeMillis());
                    //重新请求归因
                    DataCollationManager.getInstance().checkAndGetAttribution();
                }
                //记录事件发送成功
                RecordEventUtil.composeInsertRecordLogEvent(20006,
                        "appinstall_send_success",
                        eventInfo,
                        "SolarEngineSDK.Api","sendReport()");
            }
        }

        // Logged once after the loop with the batch size and the raw arguments of every event.
        Global.getInstance().getLogger().logDebug("SolarEngineSDK.Api", "event report success! " + "size: " + needReportEvents.size() + " data: " + DataUtil.getRawQueryArgs(needReportEvents));
        //更新数据库表里数据上传状态
        updateEventStateSuccess(needReportEvents);
        //成功后删除本地数据
        deleteSuccessData(needReportEvents);
    }

    /**
     * Used when a TCP response is not valid JSON. sendInstallFailedRecord runs first, then
     * updateEventStateFailed runs the same install check with the same reason and sets rows to
     * REPORT_FAILED.
     */
    private void dealResponseParseError(List<EventInfo> needReportEvents) {
        if(Objects.isNull(needReportEvents))return;
        //记录响应解析异常
        sendInstallFailedRecord(needReportEvents,20007,"response parse error");
        //更新数据库表里数据上传状态
        updateEventStateFailed(needReportEvents,"response parse error");
        Global.getInstance().getLogger().logError("SolarEngineSDK.Api","response parse error "+ "size: "+needReportEvents.size() + " data: "+ DataUtil.getRawQueryArgs(needReportEvents));
    }

    /**
     * Used when the response JSON has no status key. It follows the same failure order as
     * dealResponseParseError, with its own reason text.
     */
    private void dealResultNotContainStatus(List<EventInfo> needReportEvents) {
        if(Objects.isNull(needReportEvents))return;
        //记录返回结果无status状态码
        sendInstallFailedRecord(needReportEvents,20007,"data object no status");
        //更新数据库表里数据上传状态
        updateEventStateFailed(needReportEvents,"data object no status");
        Global.getInstance().getLogger().logError("SolarEngineSDK.Api","data object no status "+ "size: "+needReportEvents.size() + " data: "+ DataUtil.getRawQueryArgs(needReportEvents));
    }

    /**
     * Used when the response text is empty, on both the HTTP and the TCP path; install record
     * first, then rows set to REPORT_FAILED.
     */
    private void dealResultNull(List<EventInfo> needReportEvents) {
        if(Objects.isNull(needReportEvents))return;
        //记录返回结果为空
        sendInstallFailedRecord(needReportEvents,20007,"body result is empty");
        //更新数据库表里数据上传状态
        updateEventStateFailed(needReportEvents,"body result is empty");
        Global.getInstance().getLogger().logError("SolarEngineSDK.Api","body result is empty "+ "size: "+needReportEvents.size() + " data: "+ DataUtil.getRawQueryArgs(needReportEvents));
    }

    /**
     * 记录appInstall事件发送失败
     */
    private void sendInstallFailedRecord(List<EventInfo> needReportEvents,int logCode,String remarks){
        // Does nothing for a null or empty list or once install_send is true. Otherwise each
        // _appInstall event in the list sets install_state to 102, keeps install_send false and
        // adds a log record with the given code and reason.
        if(Objects.isNotNull(needReportEvents) && !needReportEvents.isEmpty()){
            boolean haveSend = SPUtils.getBoolean("install_send", false);
            if(!haveSend) {
                for (EventInfo eventInfo : needReportEvents) {
                    if (eventInfo.trackEventName.equals("_appInstall")) {
                        SPUtils.putBoolean("install_send",false);
                        SPUtils.putInt("install_state",102);
                        RecordEventUtil.composeInsertRecordLogEvent(logCode,remarks,eventInfo,"SolarEngineSDK.Api","sendInstallFailedRecord()");
                    }
                }
            }
        }
    }

    /**
     * 删除发送成功的事件
     */
    private void deleteSuccessData(List<EventInfo> needReportEvents){
        // Deletion follows updateEventStateSuccess in dealEventSendSuccess; a null or empty list
        // is skipped.
        if(Objects.isNotNull(needReportEvents) && !needReportEvents.isEmpty())SeDbManager.getInstance().removeAll(needReportEvents);
    }

    /**
     * Builds the TCP envelope: URI is the report service URL, Method is post, Data is the event
     * array serialized as a string rather than nested JSON, and Header comes from
     * createTcpEventRequestHeader. Empty URI, empty array or null header leave that key out.
     */
    private String getEventRequestParams(JSONArray eventList) {
        JSONObject request = new JSONObject();
        try {
            try {
                String uri = DomainNameConfig.getReportServiceUrl();
                if (Objects.isNotEmpty(uri)) {
                    request.put("URI", uri);
                }

                request.put("Method", "post");
                String data = null;
                if (eventList != null && eventList.length() > 0) {
                    data = eventList.toString();
                }

                if (Objects.isNotEmpty(data)) {
                    request.put("Data", data);
                }

                JSONObject header = Util.createTcpEventRequestHeader();
                if (Objects.isNotNull(header)) {
                    request.put("Header", header);
                }
            } catch (Throwable e) {
                // The inner catch keeps whatever was already added. For example, if building the
                // header throws, URI, Method and Data are still sent.
                Global.getInstance().getLogger().logError("SolarEngineSDK.Api", e.getMessage());
            }

            // The outer catch covers only the final serialization and returns null when it fails.
            return request.toString();
        } catch (Throwable e) {
            Global.getInstance().getLogger().logError("SolarEngineSDK.Api", e.getMessage());
            return null;
        }
    }

    /**
     * Lazy-holder singleton: ClassHolder is initialized on the first call, and JVM class
     * initialization creates exactly one instance even under concurrent first calls.
     */
    public static ReportService getInstance() {
        return ClassHolder.INSTANCE;
    }

    /**
     * 这里获取了自有数据
     * @param propertiesJsonObject 事件部分
     * @param jsonObj 属性部分
     */
    private JSONObject getRcMsg(JSONObject propertiesJsonObject, JSONObject jsonObj) {
        // Collects _event_id from the event object and _currency_type and _ad_ecpm from its
        // properties into a small object for a log record. Null input, or any exception such as a
        // null jsonObj, gives null.
        if(Objects.isNotNull(propertiesJsonObject)) {
            try {
                String event_id = propertiesJsonObject.optString("_event_id");
                String _currency_type = jsonObj.optString("_currency_type");
                // optDouble yields NaN when _ad_ecpm is absent; org.json's put rejects NaN with a
                // JSONException, so the catch returns null and no log record is written.
                double _ad_ecpm = jsonObj.optDouble("_ad_ecpm");
                JSONObject rcMsg = new JSONObject();
                rcMsg.put("_event_id",event_id);
                rcMsg.put("_currency_type",_currency_type);
                rcMsg.put("_ad_ecpm",_ad_ecpm);
                return rcMsg;
            } catch (Exception e) {
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * 生成事件签名
     * @param eventData 事件
     */
    public static String getSignText(JSONObject eventData) {
        // Builds a canonical string of key=value& pairs in alphabetical key order, skipping empty
        // values except _ts, then HMAC-MD5s it with SeSecurityUtils' key. Example: appkey k,
        // distinct d, event_id e, name n, ts 5, visitor v and no account or session give
        // _appkey=k&_distinct_id=d&_event_id=e&_event_name=n&_ts=5&_visitor_id=v. Reordering or
        // adding fields changes every signature.
        StringBuilder jsonDataBuf = null;
        try {
            jsonDataBuf = new StringBuilder();
            int _event_type = eventData.optInt("_event_type");
            String _event_name = eventData.optString("_event_name");
            String _event_id = eventData.optString("_event_id");
            String _distinct_id = eventData.optString("_distinct_id");
            String _session_id = eventData.optString("_session_id");
            String _visitor_id = eventData.optString("_visitor_id");
            String _account_id = eventData.optString("_account_id");
            long _ts = eventData.optLong("_ts");
            if (Objects.isNotEmpty(_account_id)) jsonDataBuf.append("_account_id=").append(_account_id).append("&");
            String _app_key = "";
            // For event type -1 named sdkRCRequestCost, the signed app key is a fixed value chosen
            // by the region plugin's package type instead of the event's own _appkey.
            if(_event_type == -1 && _event_name.equals("sdkRCRequestCost")) {
                //sdkRCRequestCost事件使用固定的appkey
                int packageType = SolarEngineRegionPluginManager.getPackageType();
                if(packageType == 1){
                    _app_key = "YOUR_RC_APP_KEY_TYPE_1";
                }else{
                    _app_key = "YOUR_RC_APP_KEY";
                }
            }else{
                _app_key = eventData.optString("_appkey");
            }
            if (Objects.isNotEmpty(_app_key)) jsonDataBuf.append("_appkey=").append(_app_key).append("&");

            if (Objects.isNotEmpty(_distinct_id)) jsonDataBuf.append("_distinct_id=").append(_distinct_id).append("&");

            if (Objects.isNotEmpty(_event_id)) jsonDataBuf.append("_event_id=").append(_event_id).append("&");

            if (Objects.isNotEmpty(_event_name)) jsonDataBuf.append("_event_name=").append(_event_name).append("&");

            if (Objects.isNotEmpty(_session_id)) jsonDataBuf.append("_session_id=").append(_session_id).append("&");

            // Always present; optLong gives 0 when _ts is missing, so the pair becomes _ts=0&.
            jsonDataBuf.append("_ts=").append(_ts).append("&");

            // No trailing separator here. When _visitor_id is empty, the signed string ends with
            // the & left by _ts.
            if (Objects.isNotEmpty(_visitor_id)) jsonDataBuf.append("_visitor_id=").append(_visitor_id);
        }catch (Exception e){
            RecordEventUtil.composeRecordLogEvent(20005,e.toString(),null,"SolarEngineSDK.Api","setSignText()",0);
            Global.getInstance().getLogger().logError("SolarEngineSDK.Api",e.toString());
            // Nulling the buffer makes the method return an empty string; both setSignText
            // overloads then skip adding _si.
            jsonDataBuf = null;
        }
        return Objects.isNull(jsonDataBuf) ? "" : SeSecurityUtils.getHmacMd5Str(new String(jsonDataBuf),SeSecurityUtils.getHmacKey());
    }

    /**
     * 上报事件,上报的公共方法，混合上报app_install和其它事件
     * @param isAppInstall 是否只上报app_install事件
     */
    private synchronized void report(boolean isAppInstall) {
        // Synchronized so that reading a batch and marking it IS_REPORTING happen as one step
        // relative to other report calls. The network send itself finishes asynchronously, outside
        // this lock.
        List<EventInfo> needReportEvents = new ArrayList<>();

        //获取事件list
        List<EventInfo> eventsCache =  null;
        // The install-only path neither trims stored events nor reads other events.
        if(isAppInstall){
            eventsCache = SeDbManager.getInstance().findAppInstallOnly();
        }else{
            //清理保留事件条数超限的事件
            SeDbManager.getInstance().findAllAndDelete(MAX_DELETE_NUM);
            //获取磁盘事件
            eventsCache =SeDbManager.getInstance().findEvent(MAX_THREAD_NUM);
        }

        // The cache is copied into a fresh list, so later handlers work on this list rather than
        // on the DB manager's return value.
        if (!eventsCache.isEmpty()){
            needReportEvents.addAll(eventsCache);
        }
        //发送要上传的数据
        if (!needReportEvents.isEmpty()){
            //在数据发送之前更新数据库里数据状态为上传中
            SeDbManager.getInstance().updateAll(needReportEvents,EventInfo.IS_REPORTING);
            // Rows are marked IS_REPORTING before sending; the callbacks later move them to
            // REPORT_SUCCESS and deletion, or to REPORT_FAILED.
            sendReport(needReportEvents);
        }
    }

    /**
     * 通过http上报事件
     */
    private void sendEventRequest(String apiUrl, int timeOut, JSONArray rawQueryArgs, final List<EventInfo> needReportEvents) {
        // Missing URL, list or body returns silently, without callbacks and without any change to
        // row state.
        if(Objects.isEmpty(apiUrl) || Objects.isNull(needReportEvents) || Objects.isNull(rawQueryArgs)){
            return;
        }
        // Timeout is in milliseconds, already converted by sendReport. Newlines are stripped from
        // the serialized body before it is posted.
        SeRequest request = SeRequest.create()
                .addEventHeaderInfo(Util.createEventRequestHeader())
                .url(apiUrl)
                .timeout(timeOut)
                .post(rawQueryArgs.toString().replaceAll("\n", ""));
        Global.getInstance().getLogger().logDebug("SolarEngineSDK.Api", "report data: " + request.getBody());
        SeHttpClient.getInstance().enqueue(request, new SeCallBack() {
            @Override
            public void onSuccess(SeRequest request , SeResponse response) {
                // A callback with no response is treated like a failed send: install record,
                // REPORT_FAILED, error log.
                if(Objects.isNull(response)) {
                    //记录上报时链接为空
                    sendInstallFailedRecord(needReportEvents,20003,"http response is null");
                    //更新数据库表里数据上传状态
                    updateEventStateFailed(needReportEvents,"http response is null");
                    Global.getInstance().getLogger().logError("SolarEngineSDK.Api", "http response is null size: " + needReportEvents.size() + " data: " + DataUtil.getRawQueryArgs(needReportEvents));
                    return;
                }
                //获取body数据部分
                SeResponseBody seResponseBody;
                String json;
                JSONObject jsonObject;
                try {

                    seResponseBody = response.body();
                    //如果返回空数据也当成失败处理
                    if(Objects.isNull(seResponseBody)){
                        //记录返回结果为空
                        sendInstallFailedRecord(needReportEvents,20007,"response body is null");
                        //更新数据库表里数据上传状态
                        updateEventStateFailed(needReportEvents,"response body is null");
                        Global.getInstance().getLogger().logError("SolarEngineSDK.Api","response body is null "+ "size: "+needReportEvents.size() + " data: "+ DataUtil.getRawQueryArgs(needReportEvents));
                        return;
                    }

                    // The body text is read once and reused for both logging and parsing.
                    json = seResponseBody.string();

                    //返回数据日志
                    Global.getInstance().getLogger().logDebug("SolarEngineSDK.Api", "event report response : " + json + " size: " + needReportEvents.size() + " data: " + DataUtil.getRawQueryArgs(needReportEvents));
                    //上传回来的数据是空的需要更新数据状态
                    if(Objects.isEmpty(json)){
                        //记录返回结果为空
                        dealResultNull(needReportEvents);
                        return;
                    }

                    //返回的数据没有status，就更新数据状态
                    jsonObject = new JSONObject(json);
                    // Success is decided only by the presence of a status key; its value is not
                    // read here.
                    if (!jsonObject.has("status")){
                        //记录返回结果无status状态码
                        dealResultNotContainStatus(needReportEvents);
                        return;
                    }
                }catch (Exception e){
                    // An exception while reading or parsing writes install and log records only;
                    // the database state of the rows is left as it was.
                    sendInstallFailedRecord(needReportEvents,20007,e.toString());
                    RecordEventUtil.composeRecordLogEvent(20003,e.toString(),null,"SolarEngineSDK.Api","response body deal()",0);
                    return;
                }

                try{
                    // Kept in its own try so an exception during success bookkeeping is logged
                    // with code 20005, separate from response-reading errors.
                    dealEventSendSuccess(needReportEvents);
                }catch (Exception e) {
                    //记录解析异常
                    sendInstallFailedRecord(needReportEvents,20007,e.toString());
                    RecordEventUtil.composeRecordLogEvent(20005,e.toString(),null,"SolarEngineSDK.Api","response deal cause exception",0);
                    Global.getInstance().getLogger().logError(e);
                }

            }

            @Override
            public void onFailed(SeRequest request , SeResponse response) {
                //发生错误需要更新数据库里数据状态为发送失败
                updateEventStateFailed(needReportEvents,SeResponse.getMessage(response));

                Global.getInstance().getLogger().logError("SolarEngineSDK.Api", SeResponse.getMessage(response) + " size: " + needReportEvents.size() + " data: " + DataUtil.getRawQueryArgs(needReportEvents));
            }
        });
    }

    /**
     * 通过tcp上报事件
     */
    private void sendEventTcpRequest(String apiUrl, int timeOut, JSONArray rawQueryArgs, final List<EventInfo> needReportEvents) {
        if(Objects.isEmpty(apiUrl) || Objects.isNull(needReportEvents) || Objects.isNull(rawQueryArgs)){
            return;
        }
        // The TCP body is the JSON envelope from getEventRequestParams, not the bare event array
        // that HTTP posts.
        String eventEquestParams = getEventRequestParams(rawQueryArgs);
        Global.getInstance().getLogger().logDebug("SolarEngineSDK.Api", "report data: " + eventEquestParams);
        // The port is fixed at 80 and apiUrl is used as the host; timeOut is in milliseconds.
        SocketManager.getInstance().send(apiUrl,80, timeOut, eventEquestParams, false, new IListener() {
            @Override
            public void onError(CommonError error) {
                // A socket error does not change row state. retryTcp resends the same batch, so
                // the rows stay IS_REPORTING until that resend completes.
                Global.getInstance().getLogger().logError("SolarEngineSDK.Api", "tcp report error:"+error.errorCode+","+error.networkResponse +  " size: " + needReportEvents.size() + " data: " + DataUtil.getRawQueryArgs(needReportEvents));
                // 上报失败，重新发送，多次失败后不再使用tcp
                retryTcp();
            }

            @Override
            public void onProgressChange(long fileSize, long percent) {

            }

            @Override
            public void onSuccess(Response response) {
                // A missing response or result is handled as a failure, with an install record and
                // REPORT_FAILED rows.
                if(Objects.isNull(response) || Objects.isNull(response.result)){
                    //记录上报时链接为空
                    sendInstallFailedRecord(needReportEvents,20003,"tcp response is null!");
                    //更新数据库表里数据上传状态
                    updateEventStateFailed(needReportEvents,"tcp response is null!");
                    Global.getInstance().getLogger().logError("SolarEngineSDK.Api", "tcp response is null!"+ " size: "+needReportEvents.size() + " data: "+ DataUtil.getRawQueryArgs(needReportEvents));
                    return;
                }
                //事件返回解析逻辑
                String resultString = response.result.toString();
                // Non-JSON text raises JSONException, which leads to dealResponseParseError; empty
                // text leads to dealResultNull.
                if(Objects.isNotEmpty(resultString)){
                    try{
                        JSONObject jsonObject = new JSONObject(resultString);
                        if (!jsonObject.has("status")) {
                            //记录返回结果无status状态码
                            dealResultNotContainStatus(needReportEvents);
                            return;
                        }
                        // As on HTTP, any JSON object with a status key counts as success and the
                        // rows are deleted.
                        dealEventSendSuccess(needReportEvents);
                    }catch(JSONException e){//返回结果解析错误
                        Global.getInstance().getLogger().logError("SolarEngineSDK.Api", e.getMessage());
                        //记录响应解析异常
                        dealResponseParseError(needReportEvents);
                    }
                }else{
                    //记录返回结果为空
                    dealResultNull(needReportEvents);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onNetworking() {

            }

            @Override
            public void onFinish() {

            }

            // Inside the anonymous listener, this is the listener object, so the block orders
            // calls on this listener only. Each error raises the shared count before resending.
            private void retryTcp() {
                synchronized(this){
                    count++;
                    if(count > 2){
                        isEventCanUseTcp = false;
                    }
                    // sendReport re-signs the same EventInfo objects, overwriting _si and
                    // send_event_duration, and chooses the transport again, which is HTTP once
                    // count has passed 2.
                    sendReport(needReportEvents);
                }
            }
        });
    }

    /**
     * Clears the same flag that repeated TCP errors clear; later sendReport calls then use HTTP.
     */
    public void disableTcp(){
        isEventCanUseTcp = false;
    }

    @Override
    public boolean isCanUseNetWork() {
        // Checks connectivity through NetworkUtils with the application context held by Global.
        return NetworkUtils.isCanConnectionNetWork(Global.getInstance().getContext());
    }

    /**
     * 上报入口
     */
    @Override
    public void reportEvent(boolean isAppInstall) {
        // Returns as soon as the task is queued; batch reading and sending happen on an SE_REPORT
        // thread.
        executorService.submit(() -> reportEventTask(isAppInstall));
    }

    /**
     * 立即上报事件
     */
    public void reportEventImmediately() {
        // Queues reportEventNow on executorCheck, which in turn queues a normal batch on
        // executorService.
        executorCheck.submit(this::reportEventNow);
    }

    /**
     * 不经过数据库直接上报单条事件
     * @param eventInfo 需要上报的事件
     */
    public void sendReportWithOutDb(EventInfo eventInfo) {
        // The event has no database row, so neither success nor failure changes any stored state;
        // only logs and the app-install SPUtils flags are written.
        if(Objects.isNull(eventInfo))return;
        JSONArray jsonArray;
        // Signing mutates eventInfo.eventData in place, so it is done under the service's monitor.
        synchronized (this) {
            //给事件设置签名参数
            EventInfo newEventInfo  = setSignText(eventInfo);
            if(Objects.isNull(newEventInfo))return;

            jsonArray = new JSONArray();
            try {
                jsonArray.put(new JSONObject(newEventInfo.eventData));
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(e);
            }
        }
        // The request body is logged at error level, whatever the outcome.
        Global.getInstance().getLogger().logError("SolarEngineSDK.Api", "report data:" + jsonArray);
        // The array is empty only when eventData could not be parsed as JSON; nothing is sent
        // then.
        if (jsonArray.length() <= 0) {
            Global.getInstance().getLogger().logError("SolarEngineSDK.Api", "request body length must be > 0");
            return;
        }
        // Always HTTP to the default report URL; receiverDomain and the TCP settings are not
        // consulted here.
        String eventApiUrl = DomainNameConfig.getReportServiceUrl();
        int timeOut = Global.getInstance().getSettingInfo().receiverTimeout;
        // The timeout is in seconds in the settings. Example: 15 gives 15000 ms, and 0 or less
        // falls back to 60000. No event headers are added to this request.
        SeRequest request = SeRequest.create()
                .url(eventApiUrl)
                .timeout(timeOut > 0 ? timeOut * 1000 : 60000)
                .post(jsonArray.toString().replaceAll("\n", ""));
        SeHttpClient.getInstance().enqueue(request, new SeCallBack() {

            @Override
            public void onFailed(SeRequest request, SeResponse response) {
                Global.getInstance().getLogger().logError("SolarEngineSDK.Api", SeResponse.getMessage(response) + " size: " + 1 + "  data: " + eventInfo.eventId);
            }

            @Override
            public void onSuccess(SeRequest request, SeResponse response) {
                if(Objects.isNull(response)) {
                    Global.getInstance().getLogger().logError("SolarEngineSDK.Api", "http response is null size: " + 1 + "  data: " + eventInfo.eventId);
                    return;
                }

                //获取body数据部分
                SeResponseBody seResponseBody;
                String json;
                JSONObject jsonObject;
                try {
                    seResponseBody = response.body();
                    //如果返回空数据也当成失败处理
                    if(Objects.isNull(seResponseBody)){
                        Global.getInstance().getLogger().logError("SolarEngineSDK.Api","response body is null "+ "size: "+1 + "  data: "+ eventInfo.eventId);
                        return;
                    }

                    json = seResponseBody.string();

                    //返回数据日志
                    Global.getInstance().getLogger().logDebug("SolarEngineSDK.Api", "event report response : " + json);
                    if(Objects.isEmpty(json)){
                        Global.getInstance().getLogger().logError("SolarEngineSDK.Api","body result is empty "+ "size: "+1 + "  data: "+ eventInfo.eventId);
                        return;
                    }

                    jsonObject = new JSONObject(json);
                    if (!jsonObject.has("status")){
                        Global.getInstance().getLogger().logError("SolarEngineSDK.Api","data object no status "+ "size: "+1 + "  data: "+ eventInfo.eventId);
                        return;
                    }
                }catch (Exception e){
                    Global.getInstance().getLogger().logError(e);
                    return;
                }

                // Same install bookkeeping as dealEventSendSuccess: set install_send and
                // install_state 202, request attribution if none is cached, and write a success
                // record.
                try{
                    //记录单条事件发送成功状态，用于【归因】
                    boolean haveSend = SPUtils.getBoolean("install_send", false);
                    if (eventInfo.trackEventName.equals("_appInstall") && !haveSend) {
                        SPUtils.putBoolean("install_send",true);
                        SPUtils.putInt("install_state",202);
                        if(Objects.isEmpty(SPUtils.getString("attribution_cache",""))){
                            SPUtils.putLong("first_request_attr_time",System.currentTimeMillis());
                            //重新请求归因
                            DataCollationManager.getInstance().checkAndGetAttribution();
                        }
                        //记录事件发送成功
                        RecordEventUtil.composeInsertRecordLogEvent(20006,
                                "appinstall_send_success",
                                eventInfo,
                                "SolarEngineSDK.Api","sendReport()");
                    }

                    Global.getInstance().getLogger().logDebug("SolarEngineSDK.Api", "event report success! " + "size: " + 1 + "  data: " + eventInfo.eventId);
                }catch (Exception e) {
                    Global.getInstance().getLogger().logError(e);
                }

            }
        });
    }

    /** 更新数据库表里数据上传状态
     * @param needReportEvents 上传失败的事件
     */
    private void updateEventStateFailed(List<EventInfo> needReportEvents,String reason){
        // Order: install-failure record, a 20003 log record, then rows set to REPORT_FAILED. If an
        // earlier step throws, the rows are not marked and the error is only logged.
        try{
            //记录appInstall发送失败
            sendInstallFailedRecord(needReportEvents,20007,reason);
            //记录事件发送错误数据报错
            RecordEventUtil.composeRecordLogEvent(20003,reason,null,"SolarEngineSDK.Api","onFailed()",0);

            SeDbManager.getInstance().updateAll(needReportEvents,EventInfo.REPORT_FAILED);
        }catch (Exception e){
            Global.getInstance().getLogger().logError(e);
        }
    }

    /** 更新数据库表里数据上传状态
     * @param eventInfos 上传成功的事件
     */
    private void updateEventStateSuccess(List<EventInfo> eventInfos){
        // A null or empty list is skipped; dealEventSendSuccess calls this before
        // deleteSuccessData removes the rows.
        if(Objects.isNotNull(eventInfos) && !eventInfos.isEmpty()) SeDbManager.getInstance().updateAll(eventInfos,EventInfo.REPORT_SUCCESS);
    }

    /**
     * 给事件设置签名参数
     */
    public static EventInfo setSignText(EventInfo eventInfo) {
        // Parses eventData, stores the HMAC as _si inside properties when both exist, and makes
        // sure custom_properties is present. It then writes the JSON back into the same EventInfo.
        if(Objects.isNull(eventInfo))return null;
        try {
            JSONObject jsonObject = new JSONObject(eventInfo.eventData);
            String sign = getSignText(jsonObject);
            long ts = jsonObject.optLong("_ts");
            JSONObject properties = jsonObject.optJSONObject("properties");
            if(Objects.isNotEmpty(sign) && Objects.isNotNull(properties)) {
                properties.put("_si", sign);
            }
            JSONObject propertiesOther =  jsonObject.optJSONObject("custom_properties");
            if (propertiesOther==null){
                propertiesOther = new JSONObject();
            }
            if (eventInfo.trackEventName.equals("_appInstall")){
                // The elapsed value is the current time in milliseconds minus _ts. Example: _ts
                // 1000 and now 4000 give 3000; a missing _ts (0) gives the full current time.
                propertiesOther.put("send_event_duration", System.currentTimeMillis() - ts);
            }
            jsonObject.put("custom_properties", propertiesOther);
            eventInfo.eventData = jsonObject.toString();
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return eventInfo;
    }

    /**
     * 给事件设置签名参数
     */
    private List<EventInfo> setSignText(List<EventInfo> eventInfos) {
        // Same signing as the static overload, applied to a batch. In addition, _appImp events
        // with a sign and properties produce a 20025 log record built by getRcMsg.
        List<EventInfo> eventsData = new ArrayList<>();
        for (EventInfo eventInfo : eventInfos) {
            try {
                JSONObject jsonObject = new JSONObject(eventInfo.eventData);
                String sign = getSignText(jsonObject);
                String _event_name = jsonObject.optString("_event_name");
                long ts = jsonObject.optLong("_ts");
                JSONObject properties = jsonObject.optJSONObject("properties");
                if(Objects.isNotEmpty(sign) && Objects.isNotNull(properties)) {
                    properties.put("_si", sign);
                    //如果事件名等于_appImp时，打印自有数据
                    if(Objects.isNotEmpty(_event_name) && _event_name.equals("_appImp")) {
                        JSONObject rcMsg = getRcMsg(jsonObject, properties);
                        if(Objects.isNotNull(rcMsg)) RecordEventUtil.composeRecordLogEvent(20025,rcMsg.toString(),null,"SolarEngineSDK.Api","setSignText()",0);
                    }
                }
                JSONObject propertiesOther =  jsonObject.optJSONObject("custom_properties");
                if (propertiesOther==null){
                    propertiesOther = new JSONObject();
                }
                if (eventInfo.trackEventName.equals("_appInstall")){
                    propertiesOther.put("send_event_duration", System.currentTimeMillis() - ts);
                }
                jsonObject.put("custom_properties", propertiesOther);
                eventInfo.eventData = jsonObject.toString();
                eventsData.add(eventInfo);
            } catch (JSONException e) {
                RecordEventUtil.composeRecordLogEvent(20001,e.toString(),null,"SolarEngineSDK.Api","setSignText()",0);
                // An event whose JSON fails is still added with its eventData unchanged, so the
                // returned list has the same size and order as the input.
                eventsData.add(eventInfo);
            }
        }
        return eventsData;
    }

    /**
     * 上报公共方法
     * @param needReportEvents 需要上报事件列表
     */
    private void sendReport(List<EventInfo> needReportEvents) {
        // Signing mutates the EventInfo objects in place, so data and needReportEvents hold the
        // same objects.
        List<EventInfo> data = setSignText(needReportEvents);
        JSONArray jsonArray = new JSONArray();
        for (EventInfo eventInfo : data) {
            Global.getInstance().getLogger().logDebug("SolarEngineSDK.Api", "report : name = " + eventInfo.trackEventName + " id = " + eventInfo.eventId + " session = " + Global.getInstance().getSessionId());

            try {
                // Events whose signed data fails to parse are left out of the body but stay in
                // needReportEvents, which the callbacks then update.
                if(Objects.isNotNull(eventInfo)) jsonArray.put(new JSONObject(eventInfo.eventData));
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(e);
            }
        }
        // If no event produced JSON, the method returns with the rows still IS_REPORTING.
        if (jsonArray.length() <= 0) {
            Global.getInstance().getLogger().logError("SolarEngineSDK.Api", "request body length must be > 0");
            return;
        }

        String eventApiUrl = null;
        int timeOut = 0;
        // TCP is used only when the server setting enableTcp is 1 and neither repeated errors nor
        // disableTcp have cleared the local flag.
        if (Global.getInstance().getSettingInfo().enableTcp == 1 && isEventCanUseTcp) {
            eventApiUrl = Global.getInstance().getSettingInfo().tcpGatewayDomain;
            if(!Objects.isNotEmpty(eventApiUrl)){
                // With no configured gateway domain, the default report host is used; it goes to
                // the socket as a host name, not a URL.
                eventApiUrl = DomainNameConfig.getReportServiceHost();
            }
            timeOut = Global.getInstance().getSettingInfo().tcpTimeout;
            // Settings hold seconds. Example: 5 gives 5000 ms, and 0 or less falls back to 30000.
            timeOut = (timeOut > 0 ? timeOut * 1000 : 30000);
            sendEventTcpRequest(eventApiUrl, timeOut , jsonArray, needReportEvents);

            Global.getInstance().getLogger().logDebug("SolarEngineSDK.Api", "report type: tcp by host:"+eventApiUrl+" timeout:"+timeOut);
        } else {
            eventApiUrl = Global.getInstance().getSettingInfo().receiverDomain;
            if(Objects.isNotEmpty(eventApiUrl)) {
                // A configured receiver domain gets the fixed receive path appended; otherwise the
                // full default URL is used.
                eventApiUrl += "/datareceiver/receive/v1/api";
            }else {
                eventApiUrl = DomainNameConfig.getReportServiceUrl();
            }
            timeOut = Global.getInstance().getSettingInfo().receiverTimeout;
            // Same seconds-to-milliseconds conversion as TCP, with a 60000 ms fallback.
            timeOut = (timeOut > 0 ? timeOut * 1000 : 60000);
            sendEventRequest(eventApiUrl, timeOut, jsonArray, needReportEvents);

            Global.getInstance().getLogger().logDebug("SolarEngineSDK.Api", "report type: http by host:"+eventApiUrl+" timeout:"+timeOut);
        }
    }

    public static final class ClassHolder {
        /**
         * Created when ClassHolder is first initialized, which builds both thread pools.
         */
        public static final ReportService INSTANCE = new ReportService();
    }

    private ReportService() {
        // Both pools hold up to MAX_THREAD_NUM threads, created on demand with fixed names;
        // nothing here shuts them down.
        executorService = Executors.newFixedThreadPool(MAX_THREAD_NUM, r -> new Thread(r, "SE_REPORT"));
        executorCheck = Executors.newFixedThreadPool(MAX_THREAD_NUM, r -> new Thread(r, "SE_REPORT_CHECK"));
    }
}
