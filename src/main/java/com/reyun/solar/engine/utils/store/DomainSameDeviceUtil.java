/*
 * Loads device identifiers at startup, caches each in preferences and copies it into the global
 * DeviceInfo. The OAID comes from the GetOaidManager plugin. initializeCommonDeviceInfo registers
 * an observer for later OAID changes and uses a stored value if one exists; otherwise it calls
 * doGetOaid, which blocks the caller while it retries. The remaining identifiers follow a pattern:
 * read, compute if empty, store, then set. resetImpDataState separately marks install referrer, ad
 * ID and OAID for saving again and sets the is_refresh_install flag.
 */
package com.reyun.solar.engine.utils.store;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.reyun.plugin.oaid.GetOaidManager;
import com.reyun.plugin.oaid.OaidInfo;
import com.reyun.plugin.oaid.OaidResultCallback;
import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.infos.DeviceInfo;
import com.reyun.solar.engine.infos.SettingInfo;
import com.reyun.solar.engine.utils.CNOsUtil;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.SharedPreferencesManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 处理同一域名设备信息
 */
public class DomainSameDeviceUtil {

    public static final String TAG = "SolarEngineSDK.DomainSameDeviceUtil";

    /**
     * Shared across calls: once a successful callback sets it, later doGetOaid loops run no
     * attempts. Nothing in this class resets it.
     */
    public static boolean isGetOaidSuccess = false;
    /**
     * 默认等待超时时间
     */
    public static final long GAID_DEFAULT_TIMEOUT = 3000;
    /**
     * Multiplier that turns the oaidTimeout setting, given in seconds, into milliseconds.
     */
    public static final long GAID_TIME_SECONDS = 1000;
    public static final int GAID_DEFALUT_RETRYTIMES = 3;

    //获取OAID的方法
    public static void doGetOaid(Context context) {
        if (Objects.isNull(context)) {
            return;
        }
        boolean oaidEnabled = Global.getInstance().getConfig() != null && Global.getInstance().getConfig().isOAIDEnabled();
        SettingInfo settingInfo = Global.getInstance().getSettingInfo();
        long oaidTimeout = settingInfo.oaidTimeout;
        // A setting of 0 or less uses 3000 ms; a setting of 2 gives a 2000 ms step.
        long timeout = oaidTimeout <= 0 ? GAID_DEFAULT_TIMEOUT : oaidTimeout * GAID_TIME_SECONDS;
        int oaidRetryTimes = settingInfo.oaidRetryTimes;
        // Retry counts of 0 or less fall back to 3.
        int retryTimes = oaidRetryTimes <= 0 ? GAID_DEFALUT_RETRYTIMES : oaidRetryTimes;
        Global.getInstance().getLogger().logDebug(TAG, "start get oaid by GetOaidManager!");
        // Each attempt waits up to i times the base timeout. With the defaults the waits are 3000,
        // 6000 and 9000 ms, up to 18 s in total on the calling thread. The loop stops early once
        // isGetOaidSuccess is true, which is checked after each wait.
        for (int i = 1; i <= retryTimes && !isGetOaidSuccess; i++) {
            try {
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                long start = SystemClock.elapsedRealtime();
                // Copied into an effectively final local so the callback can record which attempt
                // succeeded.
                int finalI = i;
                GetOaidManager.getInstance().doGetOaid(context, oaidEnabled, new OaidResultCallback() {
                    @Override
                    public void doGetSuccess(OaidInfo mOaidInfo) {
                        Global.getInstance().getLogger().logDebug(TAG, "doGetSuccess Callback!");
                        //拿到oaid或者oaidLimitSolarEngineState
                        if (Objects.isNotNull(mOaidInfo)) {
                            String mOaid = mOaidInfo.getOaid();
                            if (!TextUtils.isEmpty(mOaid)) {
                                Global.getInstance().getLogger().logDebug(TAG, "do get oaid Success!");
                                //给js层通知
                                NativeInteractiveH5Util.notifyJsDataChange("_oaid", mOaid);
                                DeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
                                //缓存oaid数据
                                SharedPreferencesManager.getInstance().putString("oaid", mOaid);
                                SharedPreferencesManager.getInstance().putString("oaid_limit_solarengine_state", "close");
                                if (Objects.isNotNull(deviceInfo)) {
                                    deviceInfo.setGetOaidDuration((int) (SystemClock.elapsedRealtime() - start));
                                    deviceInfo.setOaidAttempt(finalI);
                                    deviceInfo.setOaidLimitSolarEngineState("close");
                                    deviceInfo.setOaid(mOaid);
                                }
                            }
                            // Any non-null OaidInfo ends the retries, even when its OAID is empty
                            // and nothing was stored.
                            isGetOaidSuccess = true;
                        }
                        // Counting down on both success and failure releases the await at once.
                        // Without it, each attempt would wait its full timeout.
                        countDownLatch.countDown();
                    }

                    @Override
                    public void doGetFailed(String error) {
                        Global.getInstance().getLogger().logError(TAG, "get oaid failed ,failed reason:" + error);
                        // The failure is recorded as event 20022, and the loop moves on to the
                        // next attempt if any remain.
                        RecordEventUtil.composeRecordLogEvent(20022, "get oaid failed ,failed reason:" + error, null, TAG, "doGetFailed()", 0);
                        countDownLatch.countDown();
                    }
                });
                // If the callback never arrives, the await just times out. A late callback from an
                // earlier attempt can still set the flag and store the OAID.
                long timeout1 = i * timeout;
                try {
                    // 等待超时时间
                    countDownLatch.await(timeout1, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Global.getInstance().getLogger().logError(e);
                }
            } catch (Throwable e) {
                Global.getInstance().getLogger().logError(e);
            }
        }
    }


    public static void initializeCommonDeviceInfo(Context context) {
        //获取Oaid
        if (Objects.isNotNull(context)) {
            //调用GetOaid插件SDK 注册OAID广播。
            Global.getInstance().getLogger().logDebug(TAG, "start register oaid observer!");
            // The observer stores each changed OAID and marks the limit state close, matching what
            // a successful doGetOaid callback writes. It does not set isGetOaidSuccess.
            GetOaidManager.getInstance().registerObserver(oaid -> {
                Global.getInstance().getLogger().logDebug(TAG, "oaid changed!");
                //给js层通知
                NativeInteractiveH5Util.notifyJsDataChange("_oaid", oaid);
                DeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
                SharedPreferencesManager.getInstance().putString("oaid", oaid);
                SharedPreferencesManager.getInstance().putString("oaid_limit_solarengine_state", "close");
                if (Objects.isNotNull(deviceInfo)) {
                    deviceInfo.setOaidLimitSolarEngineState("close");
                    deviceInfo.setOaid(oaid);
                }
            });
            Global.getInstance().getLogger().logDebug(TAG, "start get oaid from sp!");
            String mOaid = SharedPreferencesManager.getInstance().getString("oaid", "");
            // Only an empty cached OAID triggers the plugin query, which blocks here until it
            // succeeds or its retries run out.
            if (Objects.isEmpty(mOaid)) {
                Global.getInstance().getLogger().logDebug(TAG, "start get oaid from plugin!");
                DomainSameDeviceUtil.doGetOaid(context);
            } else {
                DeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
                if (Objects.isNotNull(deviceInfo)) {
                    deviceInfo.setOaidLimitSolarEngineState("close");
                    deviceInfo.setOaid(mOaid);
                }
            }
        }
        // 获取UUID
        String uuid = SPUtils.getString("UUID", "");
        // The UUID is only read from SPUtils; an absent one is set as an empty string and is not
        // generated here.
        Global.getInstance().getDeviceInfo().setUUID(uuid);

        // 获取 android_id
        String androidID = SPUtils.getString("android_id", "");
        // android_id, imei and imei2 need a context, so with a null context an empty stored value
        // stays empty. An ID that AndroidIdUtil rejects is stored as empty and is therefore looked
        // up again on the next call.
        if ((Objects.isEmpty(androidID)) && Objects.isNotNull(context)) {
            androidID = AndroidIdUtil.getAndroidID(context);
            SPUtils.putString("android_id", androidID);
        }
        Global.getInstance().getDeviceInfo().setAndroidId(androidID);

        // 获取 ua
        String ua = SPUtils.getString("ua", "");
        if ((Objects.isEmpty(ua))) {
            ua = OsUtil.getUserAgent();
            SPUtils.putString("ua", ua);
        }
        Global.getInstance().getDeviceInfo().setUa(ua);

        // 获取 manufacture
        String manufacture = SPUtils.getString("manufacturer", "");
        if ((Objects.isEmpty(manufacture))) {
            manufacture = OsUtil.getManufacturer();
            SPUtils.putString("manufacturer", manufacture);
        }
        Global.getInstance().getDeviceInfo().setManufacturer(manufacture);

        // 获取 os_version
        String osVersion = SPUtils.getString("os_version", "");
        if ((Objects.isEmpty(osVersion))) {
            osVersion = OsUtil.getOSVersion();
            SPUtils.putString("os_version", osVersion);
        }
        Global.getInstance().getDeviceInfo().setOsVersion(osVersion);

        // 获取 device_model
        String deviceModel = SPUtils.getString("device_modle", "");
        // The preference key device_modle must stay as spelled so that earlier stored values are
        // still found.
        if ((Objects.isEmpty(deviceModel))) {
            deviceModel = OsUtil.getDeviceModel();
            SPUtils.putString("device_modle", deviceModel);
        }
        Global.getInstance().getDeviceInfo().setDeviceModel(deviceModel);

        // 获取 IMEI
        String imeiSlotOne = SPUtils.getString("imei", "");
        if ((Objects.isEmpty(imeiSlotOne) && Objects.isNotNull(context))) {
            imeiSlotOne = CNOsUtil.getIMEI(context, 0);
            SPUtils.putString("imei", imeiSlotOne);
        }
        Global.getInstance().getDeviceInfo().setImei(imeiSlotOne);
        // 获取 IMEI2
        String deviceModelSlotTwo = SPUtils.getString("imei2", "");
        if ((Objects.isEmpty(deviceModelSlotTwo)) && Objects.isNotNull(context)) {
            deviceModelSlotTwo = CNOsUtil.getIMEI(context, 1);
            SPUtils.putString("imei2", deviceModelSlotTwo);
        }
        Global.getInstance().getDeviceInfo().setImei2(deviceModelSlotTwo);
    }

    /**
     * Expects DeviceInfo to be set already. It only raises flags and does not clear any stored
     * identifier.
     */
    public static void resetImpDataState() {
        DeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
        deviceInfo.setSavedInstallReferrer(true);
        deviceInfo.setSaveAdid(true);
        deviceInfo.setSaveOaid(true);
        SharedPreferencesManager.getInstance().putBoolean("is_refresh_install", true);
    }

}
