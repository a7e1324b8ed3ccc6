/*
 * Lazily collects device, SIM, network, identifier and location values into one shared DeviceInfo2
 * record, which the public getters read. Each getter returns the cached value and, when it is
 * empty or unset, first calls the matching refresh method on the caller's thread. Each refresh
 * makes at most three attempts (location only one), tracked by its own atomic counter and lock. A
 * background handler thread can also run refreshes: message 1 refreshes every field, 4 the extra
 * id and 7 the user agent. Null values are returned as empty strings.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.deviceid.DeviceInfoProvider;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.DeviceInfo2;
import com.vivo.mobilead.model.VLocation;
import androidx.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicInteger;

import app.codec2.Oo0oOO;
import app.codec2.o0O0O0oo_2;

public class DeviceInfoCollector {

    /**
     * Shared record written by the refresh methods and read by the getters, possibly from the
     * caller's thread and the handler thread at once.
     */
    private DeviceInfo2 info = new DeviceInfo2();
    private Handler handler;
    /**
     * Taken from AdManager when the singleton is built and may be null then; setContext replaces
     * it later.
     */
    private Context context = AdManager.getInstance().getContext();
    /**
     * Attempt counters, one per field; each attempt counts whether or not it produced a value, so
     * three empty results end all later refreshes of that field.
     */
    private final AtomicInteger deviceIdTries = new AtomicInteger(0);
    private final AtomicInteger androidIdTries = new AtomicInteger(0);
    private final AtomicInteger locationTries = new AtomicInteger(0);
    private final AtomicInteger thirdIdTries = new AtomicInteger(0);
    private final AtomicInteger extraIdTries = new AtomicInteger(0);
    private final AtomicInteger networkTypeTries = new AtomicInteger(0);
    private final AtomicInteger userAgentTries = new AtomicInteger(0);
    private final AtomicInteger imeiTries = new AtomicInteger(0);
    private final AtomicInteger operatorTries = new AtomicInteger(0);
    private final AtomicInteger carrierTries = new AtomicInteger(0);

    /**
     * Zero-length arrays used only as monitors, one per field, so refreshes of different fields
     * never wait on each other.
     */
    private final byte[] deviceIdLock = new byte[0];
    private final byte[] androidIdLock = new byte[0];
    private final byte[] locationLock = new byte[0];
    private final byte[] thirdIdLock = new byte[0];
    private final byte[] extraIdLock = new byte[0];
    private final byte[] networkTypeLock = new byte[0];
    private final byte[] userAgentLock = new byte[0];
    private final byte[] imeiLock = new byte[0];
    private final byte[] operatorLock = new byte[0];
    private final byte[] carrierLock = new byte[0];

    /**
     * Starts at 0, so the first getExtraIdInfo call is never throttled.
     */
    private long lastExtraRefreshTime = 0;

    /**
     * Starts a dedicated HandlerThread so work posted through handler runs off the caller's
     * thread; if setup throws, the exception is swallowed and handler stays null.
     */
    private DeviceInfoCollector() {
        try {
            HandlerThread handlerThread = new HandlerThread(o0O0O0oo_2.Oo0oOO(new byte[]{}, 216));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public boolean handleMessage(Message msg) {

                    switch (msg.what) {
                        case 1:
                            refreshImei();
                            refreshDeviceId();
                            refreshCarrier();
                            refreshOperator();
                            refreshLocationIfPermitted();
                            refreshAndroidId();
                            refreshThirdId();
                            refreshExtraIdInfo();
                            refreshNetworkType();
                            refreshUserAgent();
                            break;
                        case 4:
                            refreshExtraIdInfo();
                            break;
                        case 7:
                            refreshUserAgent();
                            break;
                        default:
                            break;
                    }

                    // Returning false lets the Handler also run its own handleMessage after this
                    // callback.
                    return false;
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Only below Android 10; on API 23+ a denied permission returns before the counter is touched,
     * so a later grant still gets all three attempts.
     */
    private void refreshImei() {

        // 小于Android10 重新获取imei
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (context != null && context.checkSelfPermission(o0O0O0oo_2.Oo0oOO(new byte[]{}, 221)) == PackageManager.PERMISSION_DENIED) {
                    return;
                }
            }
            // Lock-free pre-check skips the monitor once attempts are spent; the increment inside
            // the lock is what caps attempts at three if several threads pass this check together.
            if (imeiTries.get() >= 3) {
                return;
            }
            synchronized (imeiLock) {
                if (imeiTries.incrementAndGet() <= 3) {
                    String imei = SystemUtils.getImei(this.context);
                    info.setImei(imei);
                }
            }
        }
    }

    /**
     * Treats both an empty value and one specific placeholder string as missing, so getImei
     * retries in either case.
     */
    private boolean isInvalidValue(String value) {
        return TextUtils.isEmpty(value) || o0O0O0oo_2.Oo0oOO(new byte[]{}, 207).equals(value);
    }

    /**
     * Holder idiom: the instance is built when this class is first initialised, which the JVM does
     * once and thread-safely on the first get call.
     */
    public static class InstanceHolder{
        private static final DeviceInfoCollector instance = new DeviceInfoCollector();

        public static DeviceInfoCollector get() {
            return instance;
        }
    }

    public static DeviceInfoCollector getInstance() {
        return InstanceHolder.get();
    }


    /**
     * Maps the SIM operator code to a provider label by prefix: two prefixes give one label, two
     * others give their own labels, an unmatched code keeps the default label, and an empty code
     * gets a separate label.
     */
    private void refreshCarrier() {
        if (context == null || carrierTries.get() >= 3) {
            return;
        }
        synchronized (carrierLock) {
            if (carrierTries.incrementAndGet() <= 3) {
                try {
                    // 获取运营商信息
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(o0O0O0oo_2.Oo0oOO(new byte[]{}, 188));
                    // Returning here still uses up one of the three attempts.
                    if (telephonyManager == null) {
                        return;
                    }
                    String simOperator = telephonyManager.getSimOperator();
                    String provider = Oo0oOO.Oo0oOO(new byte[]{}, 37);
                    if (!TextUtils.isEmpty(simOperator)) {
                        if (simOperator.startsWith(Oo0oOO.Oo0oOO(new byte[]{}, 209)) || simOperator.startsWith(Oo0oOO.Oo0oOO(new byte[]{}, 131))) {
                            provider = o0O0O0oo_2.Oo0oOO(new byte[]{}, 47);
                        } else if (simOperator.startsWith(o0O0O0oo_2.Oo0oOO(new byte[]{}, 41))) {
                            provider = Oo0oOO.Oo0oOO(new byte[]{}, 97);
                        } else if (simOperator.startsWith(Oo0oOO.Oo0oOO(new byte[]{}, 93))) {
                            provider = o0O0O0oo_2.Oo0oOO(new byte[]{}, 80);
                        }
                    } else {
                        provider = o0O0O0oo_2.Oo0oOO(new byte[]{}, 81);
                    }
                    info.setCarrier(provider);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Delegates to DeviceIdUtils; the context check only gates the attempt, as the context is not
     * passed along.
     */
    private void refreshDeviceId() {
        if (deviceIdTries.get() >= 3 || this.context == null) {
            return;
        }

        synchronized (deviceIdLock) {
            if (deviceIdTries.incrementAndGet() <= 3) {
                String deviceId = DeviceIdUtils.getDeviceId();
                info.setDeviceId(deviceId);
            }
        }
    }


    private void refreshAndroidId() {
        if (this.context == null || androidIdTries.get() >= 3) {
            return;
        }
        synchronized (androidIdLock) {
            if (androidIdTries.incrementAndGet() <= 3) {
                // Reads a named entry from Settings.System; a null result is stored as is and
                // turned into an empty string by getAndroidId.
                String androidId = Settings.System.getString(context.getContentResolver(), Oo0oOO.Oo0oOO(new byte[]{}, 53));
                info.setAndroidId(androidId);
            }
        }
    }

    /**
     * On API 23+ one of two permissions must be granted; below 23 no runtime check is made.
     */
    private void refreshLocationIfPermitted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (context != null && (context.checkSelfPermission(o0O0O0oo_2.Oo0oOO(new byte[]{}, 30)) == PackageManager.PERMISSION_GRANTED ||
                    context.checkSelfPermission(Oo0oOO.Oo0oOO(new byte[]{}, 46)) == PackageManager.PERMISSION_GRANTED)) {
                requestLocation();
            }
        } else {
            requestLocation();
        }
    }

    /**
     * Stores the raw SIM operator code, unlike refreshCarrier which maps it to a label.
     */
    private void refreshOperator() {
        if (context == null || operatorTries.get() >= 3) {
            return;
        }

        synchronized (operatorLock) {
            if (operatorTries.incrementAndGet() <= 3) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(o0O0O0oo_2.Oo0oOO(new byte[]{}, 158));
                    if (telephonyManager != null) {
                        info.setOperator(telephonyManager.getSimOperator());
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Unlike most refreshes there is no context check; the value comes from DeviceInfoProvider,
     * which gets its context through setContext.
     */
    private void refreshThirdId() {
        if (thirdIdTries.get() >= 3) {
            return;
        }
        synchronized (thirdIdLock) {
            if (thirdIdTries.incrementAndGet() <= 3) {
                info.setThirdId(DeviceInfoProvider.getInstance().getOaid());
            }
        }
    }

    private void refreshNetworkType() {
        if (networkTypeTries.get() >= 3) {
            return;
        }
        synchronized (networkTypeLock) {
            if (networkTypeTries.incrementAndGet() <= 3) {
                info.setNetworkType(DeviceInfoProvider.getInstance().getNetworkType());
            }
        }
    }

    /**
     * Catches Throwable so any failure in WebSettings.getDefaultUserAgent only costs an attempt.
     */
    private void refreshUserAgent() {
        if (userAgentTries.get() >= 3 || context == null) {
            return;
        }
        synchronized (userAgentLock) {
            if (userAgentTries.incrementAndGet() <= 3) {
                try {
                    info.setUserAgent(WebSettings.getDefaultUserAgent(context));
                } catch (Throwable tr) {

                }
            }
        }
    }

    private void refreshExtraIdInfo() {
        if (extraIdTries.get() >= 3) {
            return;
        }
        synchronized (extraIdLock) {
            if (extraIdTries.incrementAndGet() <= 3) {
                info.setExtraIdInfo(DeviceInfoProvider.getInstance().getVaid());
            }
        }
    }


    /**
     * Allowed once only; the result arrives later through the listener, so getLocation can return
     * empty right after this call.
     */
    private void requestLocation() {
        if (locationTries.get() >= 1 || context == null) {
            return;
        }
        synchronized (locationLock) {
            if (locationTries .incrementAndGet() <= 1) {
                ConnectionUtil.getInstance().requestLocation(context, new LocationListener() {
                    @Override
                    public void onLocationResult(VLocation vLocation) {
                        // A null location is stored as a fixed fallback string, which is
                        // non-empty, so getLocation no longer triggers a refresh after that.
                        info.setLocation(vLocation == null ? o0O0O0oo_2.Oo0oOO(new byte[]{}, 244) : vLocation.getLocationInfo());
                    }
                });
            }
        }
    }

    /**
     * From Android 10 on it always returns an empty string without reading or refreshing the
     * stored value.
     */
    public String getImei() {
        // 小于Android10 重新获取imei
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (isInvalidValue(info.getImei())) {
                refreshImei();
            }
            return info.getImei() == null ? "" : info.getImei();
        } else {
            return "";
        }
    }

    public String getAndroidId() {
        if (TextUtils.isEmpty(info.getAndroidId())) {
            refreshAndroidId();
        }
        return info.getAndroidId() == null ? "" : info.getAndroidId();
    }

    public String getCarrier(){
        if (TextUtils.isEmpty(info.getCarrier())) {
            refreshCarrier();
        }
        return info.getCarrier() == null ? "" : info.getCarrier();
    }

    public String getLocation() {
        if (TextUtils.isEmpty(info.getLocation())) {
            refreshLocationIfPermitted();
        }
        return info.getLocation() == null ? "" : info.getLocation();
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(info.getDeviceId())) {
            refreshDeviceId();
        }
        return info.getDeviceId() == null ? "" : info.getDeviceId();
    }

    public String getOperator() {
        if (TextUtils.isEmpty(info.getOperator())) {
            refreshOperator();
        }
        return info.getOperator() == null ? "" : info.getOperator();
    }

    public String getThirdId() {
        if (TextUtils.isEmpty(info.getThirdId())) {
            refreshThirdId();
        }
        return info.getThirdId() == null ? "" : info.getThirdId();
    }

    /**
     * A stored -1 means not yet known; it triggers a refresh, and -1 is returned again if that
     * yields nothing.
     */
    public int getNetworkType() {
        if (info.getNetworkType() == -1) {
            refreshNetworkType();
        }
        return info.getNetworkType();
    }

    /**
     * Posts message 7 rather than refreshing inline, so the refresh runs on the handler thread;
     * the current call returns whatever is cached, empty on the first call.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(info.getUserAgent())) {
            // 在后台线程中获取
            handler.sendEmptyMessage(7);
        }
        return info.getUserAgent() == null ? "" : info.getUserAgent();
    }

    /**
     * Throttled: a refresh runs only if more than 260 ms passed since the last one, e.g. calls at
     * t, t+100 and t+300 refresh at t and t+300 only, while attempts remain.
     */
    public String getExtraIdInfo() {
        if (TextUtils.isEmpty(info.getExtraIdInfo())) {
            if (System.currentTimeMillis() - lastExtraRefreshTime > 260) {
                refreshExtraIdInfo();
                // Updated after the refresh, so the 260 ms window counts from when the refresh
                // finished.
                lastExtraRefreshTime = System.currentTimeMillis();
            }
        }
        return info.getExtraIdInfo() == null ? "" : info.getExtraIdInfo();
    }

    /**
     * A null context leaves the stored one unchanged, but the argument, null included, is still
     * passed on to DeviceInfoProvider.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
        DeviceInfoProvider.getInstance().setContext(context);
    }
}
