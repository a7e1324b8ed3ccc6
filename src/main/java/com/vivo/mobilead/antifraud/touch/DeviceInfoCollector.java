package com.vivo.mobilead.antifraud.touch;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cellinfo.ApkSignatureUtils;
import com.vivo.mobilead.antifraud.cellinfo.BatteryInfo;
import com.vivo.mobilead.antifraud.cellinfo.CellInfoReader;
import com.vivo.mobilead.antifraud.cellinfo.DeviceIdentifier;
import com.vivo.mobilead.antifraud.cellinfo.EmulatorDetector;
import com.vivo.mobilead.antifraud.cellinfo.ReflectFields;
import com.vivo.mobilead.antifraud.cellinfo.SensorListReader;
import com.vivo.mobilead.antifraud.cellinfo.SystemPropsReader;
import com.vivo.mobilead.antifraud.common.AppContextHolder;
import com.vivo.mobilead.antifraud.device.DeviceInfoManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Builds the device fingerprint from the collectors. Policy bit 1 (verbose) adds the system fields, bit 2 (collect
 * allowed) the hardware readings; the ids are always in. An item that the option's not-collect set names is skipped.
 */
public final class DeviceInfoCollector {
    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    public static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    public String getLocalId() {
        return DeviceIdentity.getInstance().getAnyId();
    }

    public String collect(int policy) {
        JSONObject out = new JSONObject();
        Set<String> blocked = VivoAntiFraud.option == null ? null : VivoAntiFraud.option.getBlockedItems();
        AppIdCallback ids = new AppIdCallback();
        try {
            DeviceIdentity.getInstance().populate(ids);
            DeviceIdentifier.fetchAppId(ids);
        } catch (Exception ignored) {
        }
        put(out, blocked, "appId", () -> ids.appId);
        put(out, blocked, "settingsId", () -> ids.settingsId);
        put(out, blocked, "fileId", () -> ids.fileId);
        put(out, blocked, "anyId", () -> ids.anyId);
        put(out, blocked, "vendorId", () -> new DeviceInfoManager(AppContextHolder.context).getDeviceId());
        if ((policy & 2) != 0) {
            put(out, blocked, "cell", () -> new JSONObject(new CellInfoReader().getCellInfo()));
            put(out, blocked, "sensors", () -> new JSONArray(SensorListReader.getSensorInfoList()));
            put(out, blocked, "battery", () -> new JSONObject((Map<?, ?>) BatteryInfo.getBatteryInfo()));
            put(out, blocked, "props", () -> new JSONObject(SystemPropsReader.getSystemProperties()));
            put(out, blocked, "emulator", () -> EmulatorDetector.buildDeviceInfo(Build.HARDWARE, Build.MANUFACTURER));
            put(out, blocked, "apk", () -> new JSONObject(ApkSignatureUtils.getAppInfoMap()));
        }
        if ((policy & 1) != 0) {
            put(out, blocked, "fields", () -> new JSONObject(ReflectFields.collectFields(Build.VERSION.SDK_INT >= 28)));
        }
        return out.toString();
    }

    /** Adds one collector's reading; a collector that fails is left out, the others still run. */
    private static void put(JSONObject out, Set<String> blocked, String key, Callable<Object> collector) {
        if (blocked != null && blocked.contains(key)) {
            return;
        }
        try {
            Object value = collector.call();
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                out.put(key, value);
            }
        } catch (Throwable ignored) {
        }
    }
}
