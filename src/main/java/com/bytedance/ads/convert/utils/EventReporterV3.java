/*
 * Builds and sends a single "launch_app" event with event_version 3 through the static
 * postEventInternal, without waiting for any logging-SDK callback. Its header matches the
 * version-2 event but leaves out device_id and oaid, passes no instance to AppUniqueIdUtils, and
 * adds no callback times. A class-level lock and the static hasPost flag allow the payload to be
 * built only once, and the finished JSON goes to NetWorkUtils.post on a new thread.
 */
package com.bytedance.ads.convert.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.BDConvertInfo;
import com.bytedance.ads.convert.broadcast.common.EncryptionTools;
import com.bytedance.ads.convert.hume.readapk.Pair;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.convert.IPIDProvider;

import org.json.JSONObject;

/**
 * 上报 event_version 为 3 的 launch_app 事件
 */
public class EventReporterV3 {

    private static final String TAG = "Convert:EventReporterV3";

    /**
     * Set to TRUE before the payload is built, so a failure while building is not retried; this
     * flag is separate from the one in EventReporterV2, so each version can post once.
     */
    private static Boolean hasPost = Boolean.FALSE;

    /**
     * Runs entirely on the caller's thread except for the network call; unlike
     * EventReporterV2.postEvent, it does not check for the main thread.
     */
    public static void postEventInternal(Context context) {
        synchronized (EventReporterV3.class) {
            Log.d(TAG, "try post event");
            if (!hasPost) {
                // Returns before the flag is set, so a later call with a valid context can still
                // post.
                if(context == null) {
                    Log.d(TAG, "context is null");
                    return;
                }
                hasPost = Boolean.TRUE;
                try {
                    String applicationId = context.getPackageName();
                    String clientTun = IPIDProvider.getClientAnpi();

                    BDConvertInfo bdConvertInfo = ClickIdSPUtil.fetchClickId(context);
                    String clickId = bdConvertInfo.clickId;
                    String clickIdSource = bdConvertInfo.getSource();
                    String clickIdNature = bdConvertInfo.clickIdNature;
                    String humeChannelId = bdConvertInfo.humeChannelId;

                    String androidId = AndroidIdUtils.getAndroidId(context);

                    // Passing null means the unique id is derived from the context alone.
                    Pair<String,String> pair = AppUniqueIdUtils.getAppUniqueId(context,null);

                    JSONObject header = new JSONObject();
                    header.put("app_package", applicationId);

                    // A missing package only drops app_version and app_install_time; the rest of
                    // the header is still sent.
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        header.put("app_version", packageInfo.versionName);
                        header.put("app_install_time", String.valueOf(packageInfo.firstInstallTime));
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // id
                    header.put("click_id", clickId);
                    header.put("click_id_source", clickIdSource);
                    header.put("click_id_nature", clickIdNature);
                    header.put("app_channel", humeChannelId);
                    header.put("client_tun", clientTun);

                    // sdk
                    header.put("sdk_version", "1.3.2.0");
                    header.put("model", Build.MODEL);
                    header.put("device_brand", Build.BRAND);
                    header.put("open_udid", androidId);
                    header.put("ipv6", IPIDProvider.getAllIPV6Address());
                    //appid org
                    header.put("app_unique_id_source",pair.getFirst());
                    header.put("app_unique_id", pair.getSecond());

                    // 设备
                    header.put("memory", String.valueOf(EncryptionTools.getMemoryInfo(context).totalMem));
                    header.put("disk", String.valueOf(EncryptionTools.getDiskTotalBytes()));
                    header.put("boot_time_sec", String.valueOf(EncryptionTools.getBootTimeMs()));
                    header.put("os_version", "" + Build.VERSION.SDK_INT);
                    header.put("os_name", "android");

                    header.put("applog_sdk_version", AppLog.getSdkVersion());
                    header.put("pkg_info", EncryptionTools.getZDataP(context));

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("header", header);
                    jsonObject.put("event_name", "launch_app");
                    jsonObject.put("event_version", "3");
                    jsonObject.put("local_time", String.valueOf(System.currentTimeMillis()));
                    jsonObject.put("sdk_init_time",String.valueOf(BDConvert.initTime));
                    // The network call has its own thread, so the class lock is not held while
                    // waiting on the connection.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NetWorkUtils.post(jsonObject, TAG);
                        }
                    }).start();
                } catch (Exception e) {
                    // Build failures are only logged, and hasPost stays TRUE.
                    e.printStackTrace();
                    Log.d(TAG, "create request params failed" + e.getMessage());
                }
            }
        }
    }

}
