package com.reyun.solar.engine;

import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.SPUtils;

/**
 * Per-event-type sequence numbers ("_log_count"), kept in the SDK store, and the start of the
 * attribution request.
 */
public final class DataCollationManager {

    private static final DataCollationManager INSTANCE = new DataCollationManager();

    private DataCollationManager() {
    }

    public static DataCollationManager getInstance() {
        return INSTANCE;
    }

    /**
     * The next number for this type: 1 for its first event, then counting up.
     */
    public synchronized int getLogCount(TrackEventType trackEventType) {
        if (Objects.isNull(trackEventType)) {
            return 0;
        }
        String key = "log_count_" + trackEventType.getTrackEventName();
        int count = SPUtils.getInt(key, 0) + 1;
        SPUtils.putInt(key, count);
        return count;
    }

    /**
     * Asks for the attribution once the install event has reached the receiver and no result is
     * cached yet; over TCP when the settings turn TCP on.
     */
    public void checkAndGetAttribution() {
        if (Objects.isNotEmpty(SPUtils.getString("attribution_cache", ""))) {
            return;
        }
        if (!SPUtils.getBoolean("install_send", false)) {
            return;
        }
        if (Global.getInstance().getSettingInfo().enableTcp == 1 && TcpRequestManager.getInstance().isAttrCanUseTcp) {
            TcpRequestManager.getInstance().sendAttrRequest();
        } else {
            HttpRequestManager.getInstance().sendAttrRequest();
        }
    }
}
