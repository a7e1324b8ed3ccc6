/*
 * Builds and sends a single "launch_app" event with event_version 2, triggered by whichever comes
 * first: the device id and oaid both being available from the logging SDK, or a 200 ms fallback
 * timer. init registers this object as data and oaid observer, either on the given instance or on
 * the global AppLog, and starts the timer. onIdLoaded and onOaidLoaded record their callback times
 * and call postEvent once the other value is already present. postEvent keeps the work off the
 * main thread, and postEventInternal assembles a JSON header of app, click, device and channel
 * fields and hands it to NetWorkUtils.post on a new thread. The static hasPost flag makes any call
 * after the first successful start do nothing.
 */
package com.bytedance.ads.convert.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.BDConvertInfo;
import com.bytedance.ads.convert.broadcast.common.EncryptionTools;
import com.bytedance.ads.convert.hume.readapk.Pair;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.convert.IPIDProvider;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class EventReporterV2 implements IOaidObserver, IDataObserver {
    private static final String TAG = "Convert:EventReporterV2";

    /**
     * Static, so it is shared by every instance; onOaidLoaded writes it and postEventInternal
     * copies it into the header, so a post triggered by the timer before that callback sends "".
     */
    public static String oaid = "";


    private Context context;
    private IAppLogInstance appLogInstance = null;

    /**
     * Both times stay -1 until their callback fires and are sent as the string "-1" when the event
     * goes out earlier.
     */
    private long oaidLoadTime = -1;
    private long didLoadTime = -1;


    public EventReporterV2(Context context, IAppLogInstance appLogInstance) {
        this.context = context;
        this.appLogInstance = appLogInstance;
    }


    /**
     * Static flag, shared by every instance; set to TRUE just before the payload is built, so an
     * exception while building is never retried.
     */
    private static Boolean hasPost = Boolean.FALSE;

    private void postEventInternal(Context context, IAppLogInstance appLogInstance) {
        synchronized (this) {
            Log.d(TAG, "try post event");
            // The timer, onIdLoaded and onOaidLoaded all end up here; only the first caller that
            // passes this check with a non-null context builds and posts the event.
            if (!hasPost) {
                String deviceId = "";
                // When init used the global AppLog, appLogInstance is null and device_id is sent
                // as "".
                if (appLogInstance != null) {
                    deviceId = appLogInstance.getDid();
                }
                // Returning here happens before hasPost is set, so a later trigger can still post.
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

                    String androidId = AndroidIdUtils.getAndroidId(context);
                    String hume_channel_id = bdConvertInfo.humeChannelId;
                    Pair<String,String> pair = AppUniqueIdUtils.getAppUniqueId(context,appLogInstance);

                    JSONObject header = new JSONObject();
                    header.put("app_package", applicationId);
                    // If package info cannot be found, app_version and app_install_time are left
                    // out of the header and the rest of the event is still built.
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        header.put("app_version", packageInfo.versionName);
                        header.put("app_install_time", String.valueOf(packageInfo.firstInstallTime));
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // id
                    header.put("client_tun", clientTun);
                    header.put("click_id", clickId);

                    // sdk
                    header.put("sdk_version", "1.3.2.0");
                    header.put("model", Build.MODEL);
                    header.put("device_brand", Build.BRAND);
                    header.put("device_id", deviceId);
                    header.put("open_udid", androidId);
                    //appid org
                    header.put("app_unique_id_source",pair.getFirst());
                    header.put("app_unique_id", pair.getSecond());

                    // 设备
                    header.put("memory", String.valueOf(EncryptionTools.getMemoryInfo(context).totalMem));
                    header.put("disk", String.valueOf(EncryptionTools.getDiskTotalBytes()));
                    header.put("boot_time_sec", String.valueOf(EncryptionTools.getBootTimeMs()));
                    header.put("os_version", "" + Build.VERSION.SDK_INT);
                    // Whatever oaid holds at this moment is sent, which is "" when the timer fires
                    // before onOaidLoaded.
                    header.put("oaid", oaid);
                    header.put("os_name", "android");
                    //渠道
                    header.put("app_channel", hume_channel_id);
                    header.put("ipv6", IPIDProvider.getAllIPV6Address());
                    header.put("click_id_source", clickIdSource);
                    header.put("click_id_nature", clickIdNature);

                    header.put("applog_sdk_version", AppLog.getSdkVersion());
                    header.put("pkg_info", EncryptionTools.getZDataP(context));

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("header", header);
                    jsonObject.put("event_name", "launch_app");
                    // All times are epoch milliseconds written as strings; comparing local_time
                    // with the two callback times shows which trigger produced the post.
                    jsonObject.put("local_time", String.valueOf(System.currentTimeMillis()));
                    jsonObject.put("sdk_init_time",String.valueOf(BDConvert.initTime));
                    jsonObject.put("oaid_callback_time",String.valueOf(oaidLoadTime));
                    jsonObject.put("did_callback_time",String.valueOf(didLoadTime));
                    jsonObject.put("event_version","2");
                    // The network call runs on its own thread, so the lock is released without
                    // waiting up to the connect and read timeouts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NetWorkUtils.post(jsonObject, TAG);
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "create request params failed" + e.getMessage());
                }
            }
        }
    }

    /**
     * Each call adds the observers again and starts another timer, so init is meant to run once
     * per reporter.
     */
    public void init() {
        if(appLogInstance != null){
            appLogInstance.addDataObserver(this);
            appLogInstance.setOaidObserver(this);
        }else{
            AppLog.addDataObserver(this);
            AppLog.setOaidObserver(this);
        }
        Log.d(TAG, "set appLog observer");

        // 兜底：200ms后无论回调是否到达都尝试上报一次
        TimerTask task = new TimerTask() {
            // TimerTask runs on the Timer's background thread, so postEvent calls
            // postEventInternal directly here.
            public void run() {
                postEvent(context,appLogInstance);
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 200);
    }

    @Override
    public void onIdLoaded(String device_id, String ssid, String iid) {
        Log.d(TAG, "onIdLoaded: ");
        didLoadTime = System.currentTimeMillis();
        if(appLogInstance != null && !TextUtils.isEmpty(oaid)){
            postEvent(context,appLogInstance);
        }
    }
    @Override
    public void onRemoteIdGet(boolean b, String s, String s1, String s2, String s3, String s4, String s5) {

    }

    @Override
    public void onOaidLoaded(Oaid oaid) {
        Log.d(TAG, "onOaidLoaded: ");
        this.oaid = oaid.id;
        oaidLoadTime = System.currentTimeMillis();
        if(appLogInstance != null && !TextUtils.isEmpty(appLogInstance.getDid())){
            postEvent(context,appLogInstance);
        }
    }



    @Override
    public void onRemoteConfigGet(boolean b, JSONObject jsonObject) {


    }

    @Override
    public void onRemoteAbConfigGet(boolean b, JSONObject jsonObject) {

    }

    @Override
    public void onAbVidsChange(String s, String s1) {

    }

    public void postEvent(Context context,IAppLogInstance appLogInstance){
        // Building the payload reads package, disk and memory data under a lock, so on the main
        // thread it is moved to a new thread; other threads run it in place.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    postEventInternal(context,appLogInstance);
                }
            }).start();
        }else{
            postEventInternal(context,appLogInstance);
        }
    }

}
