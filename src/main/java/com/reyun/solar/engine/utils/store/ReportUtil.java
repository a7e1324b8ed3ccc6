/*
 * Decides whether queued events may be reported. All of these must hold: the network check passes,
 * the "is_refresh_install" flag is set, and DeviceInfo reports install referrer, adid and oaid as
 * saved.
 */
package com.reyun.solar.engine.utils.store;

import android.content.Context;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.infos.DeviceInfo;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.SharedPreferencesManager;

public class ReportUtil {
    public static boolean isEventReportReady() {
        Context context = Global.getInstance().getContext();
        // With no context the network check is skipped rather than failing.
        if (Objects.isNotNull(context)) {
            if (!NetworkUtils.isCanReportingEvent(context)) {
                return false;
            }
        }
        if (!SharedPreferencesManager.getInstance().getBoolean("is_refresh_install", false)) {
            return false;
        }
        DeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
        boolean isSavedInstallReferrer = deviceInfo.isSavedInstallReferrer();
        boolean isSaveAdid = deviceInfo.isSaveAdid();
        boolean isSaveOaid = deviceInfo.isSaveOaid();
        return isSavedInstallReferrer && isSaveAdid && isSaveOaid;
    }

}
