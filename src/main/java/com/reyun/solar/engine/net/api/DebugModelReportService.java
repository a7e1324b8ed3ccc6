package com.reyun.solar.engine.net.api;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.db.EventInfo;
import com.reyun.solar.engine.db.SeDbManager;
import com.reyun.solar.engine.net.SeCallBack;
import com.reyun.solar.engine.net.SeHttpClient;
import com.reyun.solar.engine.net.SeRequest;
import com.reyun.solar.engine.net.SeResponse;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.NetworkUtils;
import com.reyun.solar.engine.utils.store.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the se_debug_track_event rows of debug mode to the debug receiver: rows are set to
 * state 1, signed and sent; an answer with "status" deletes them, anything else sets state 3.
 * With cycle on, a success sends the next batch until the table is empty.
 */
public final class DebugModelReportService extends BaseApi {

    public static final String TAG = "SolarEngineSDK.DebugModelReportService";
    public static final int MAX_REPORT_NUM = 100;

    public volatile boolean cycle = true;

    private DebugModelReportService() {
    }

    public static final class ClassHolder {
        public static final DebugModelReportService INSTANCE = new DebugModelReportService();
    }

    public static DebugModelReportService getInstance() {
        return ClassHolder.INSTANCE;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    @Override
    public boolean isCanUseNetWork() {
        return NetworkUtils.isCanConnectionNetWork(Global.getInstance().getContext());
    }

    public synchronized void reportDebugModelEvent() {
        List<EventInfo> events = SeDbManager.getInstance().findAllDebugEventByTms(MAX_REPORT_NUM);
        if (events.isEmpty()) {
            return;
        }
        SeDbManager.getInstance().updateAllDebugModelEvent(events, EventInfo.IS_REPORTING);
        send(events, true);
    }

    /**
     * Sends one event that could not be stored; nothing in the table changes.
     */
    public void sendReportWithOutDb(EventInfo eventInfo) {
        if (Objects.isNull(eventInfo)) {
            return;
        }
        send(java.util.Collections.singletonList(eventInfo), false);
    }

    private void send(final List<EventInfo> events, final boolean stored) {
        JSONArray body = new JSONArray();
        for (EventInfo eventInfo : events) {
            try {
                body.put(new JSONObject(ReportService.setSignText(eventInfo).eventData));
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(e);
            }
        }
        if (body.length() <= 0) {
            Global.getInstance().getLogger().logError(TAG, "request body length must be > 0");
            return;
        }
        int timeout = Global.getInstance().getSettingInfo().receiverTimeout;
        SeRequest request = SeRequest.create()
                .addEventHeaderInfo(Util.createEventRequestHeader())
                .url(DomainNameConfig.getDebugReportServiceUrl())
                .timeout(timeout > 0 ? timeout * 1000 : 60000)
                .post(body.toString().replaceAll("\n", ""));
        SeHttpClient.getInstance().enqueue(request, new SeCallBack() {
            @Override
            public void onSuccess(SeRequest request, SeResponse response) {
                boolean ok = false;
                try {
                    ok = Objects.isNotNull(response.body()) && new JSONObject(response.body().string()).has("status");
                } catch (Exception e) {
                    Global.getInstance().getLogger().logError(e);
                }
                if (!stored) {
                    return;
                }
                if (ok) {
                    SeDbManager.getInstance().removeAllDebugModelEvent(events);
                    if (cycle) {
                        reportDebugModelEvent();
                    }
                } else {
                    SeDbManager.getInstance().updateAllDebugModelEvent(events, EventInfo.REPORT_FAILED);
                }
            }

            @Override
            public void onFailed(SeRequest request, SeResponse response) {
                Global.getInstance().getLogger().logError(TAG, SeResponse.getMessage(response));
                if (stored) {
                    SeDbManager.getInstance().updateAllDebugModelEvent(events, EventInfo.REPORT_FAILED);
                }
            }
        });
    }
}
