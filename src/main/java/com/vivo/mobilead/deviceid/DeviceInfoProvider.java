/*
 * Lazily obtains advertising device identifiers (OAID, VAID) and an OAID support code through one
 * shared instance. Each getter returns its cached field when it is non-empty. Otherwise, devices
 * whose manufacturer passes the special check read the value directly from DeviceInfoUtils, and
 * all other devices fall back to initSdk. initSdk is guarded by the initialized flag and tries
 * OaidProvider, then the MdidSdkHelper listener, then OaidRegistry. The listener proxy and
 * OaidCallback write into the shared oaid, vaid and supported fields, so a getter may return null
 * at first and a value on a later call.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.deviceid.oaid.OaidCallback;
import com.vivo.mobilead.deviceid.oaid.OaidRegistry;
import com.vivo.mobilead.provider.DeviceInfoUtils;
import com.vivo.mobilead.deviceid.vendor.OaidProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import app.logging.TaggedLog;

public class DeviceInfoProvider {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static DeviceInfoProvider instance;
    private String oaid;
    private String vaid;
    private Context context;
    private boolean supported;
    /**
     * -1 means not yet detected, and only special manufacturers replace it, so on other devices
     * getSupportType keeps returning -1.
     */
    private int supportType = -1;

    /**
     * Set at the start of initSdk, so a skipped attempt on API 23 or a failed attempt is never
     * retried for this instance.
     */
    private volatile boolean initialized = false;
    /**
     * Registered with OaidRegistry at the end of initSdk; a delivered OAID is cached in oaid, so
     * later getOaid calls return it without querying again.
     */
    private OaidCallback callback = new OaidCallback() {
        @Override
        public void onSuccess(String oaid) {
            supported = true;
            DeviceInfoProvider.this.oaid = oaid;
        }

        @Override
        public void onFailed(Exception exception) {
            supported = false;
        }
    };

    private DeviceInfoProvider() {
    }

    /**
     * Case-insensitive match of Build.BRAND against one decoded brand name, which selects the
     * OaidProvider attempt in initSdk.
     */
    private static boolean isTargetBrand() {
        String brand = Build.BRAND;
        return StringDecoder.decode(new byte[]{}, 246).equalsIgnoreCase(brand);
    }

    /**
     * An empty manufacturer counts as not special, so such devices take the initSdk path; the name
     * is lowercased before both substring tests.
     */
    private static boolean isSpecialManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase().contains(StringDecoderAlt.decode(new byte[]{}, 85))
                || manufacturer.toLowerCase().startsWith(StringDecoderAlt.decode(new byte[]{}, 46));
    }

    /**
     * On the initSdk path the OAID may arrive later through the listener or callback, so this call
     * can still return null or empty.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isSpecialManufacturer()) {
                oaid = DeviceInfoUtils.getOaid(context);
            } else {
                initSdk(context);
            }
        }
        return oaid;
    }

    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isSpecialManufacturer()) {
                vaid = DeviceInfoUtils.getVaid(context);
            } else {
                initSdk(context);
            }
        }
        return vaid;
    }

    /**
     * Only special manufacturers get a detected value; others skip detection and keep the -1
     * sentinel.
     */
    public int getSupportType() {
        if (supportType == -1) {
            if (isSpecialManufacturer()) {
                supportType = detectSupportType(context);
            }
        }
        return supportType;
    }

    public void initSdk(Context context) {
        if (initialized) {
            return;
        }
        try {
            // Set before any work, so an exception thrown later in this block still stops repeated
            // initialisation.
            initialized = true;
            // Identifiers are not requested on API level 23
            if (Build.VERSION.SDK_INT == 23) {
                return;
            }
            if (isTargetBrand()) {
                try {
                    // Class.forName only checks that a class is present; if it is absent, the
                    // throw is swallowed and oaid keeps its previous value.
                    Class.forName(StringDecoderAlt.decode(new byte[]{}, 100));
                    oaid = OaidProvider.getOaid(context);
                } catch (Throwable ignored) {
                }
                // A non-empty OAID from OaidProvider ends initialisation, which skips the SDK
                // listener and OaidRegistry.
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }
            try {
                // Three class lookups confirm the SDK is available; if any one fails, the catch
                // below logs it and execution moves on to OaidRegistry.
                Class.forName(StringDecoder.decode(new byte[]{}, 1));
                Class.forName(StringDecoderAlt.decode(new byte[]{}, 174));
                Class.forName(StringDecoder.decode(new byte[]{}, 161));
                InvocationHandler invocationHandler = new InvocationHandler() {

                    // The supplier is passed as the last argument of the listener callback
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Calls with any other argument count, or with no arguments, are ignored
                        // and return null.
                        if (args != null) {
                            if (args.length == 1) {
                                handleSupplier(args[0]);
                            } else if (args.length == 2) {
                                handleSupplier(args[1]);
                            }
                        }
                        return null;
                    }

                    private void handleSupplier(Object obj) {
                        // Arguments that are not an IdSupplier are ignored; if getVAID throws
                        // after getOAID succeeds, oaid is updated but vaid is not.
                        if (obj instanceof IdSupplier) {
                            IdSupplier idSupplier = (IdSupplier) obj;
                            try {
                                oaid = idSupplier.getOAID();
                                vaid = idSupplier.getVAID();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                };
                IIdentifierListener listener = (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                        new Class[]{IIdentifierListener.class}, invocationHandler);
                MdidSdkHelper.InitSdk(context, true, listener);
            } catch (Throwable e) {
                TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 232));
            }
            // Reached whether or not the SDK listener was installed, giving the OaidCallback a
            // second route to the OAID.
            OaidRegistry.register(context, callback);
        } catch (Exception unused) {
        }
    }

    public static DeviceInfoProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the support state string to 1 or 0 by comparing it with two decoded constants; any
     * other string, a null state or an exception gives 2.
     */
    private int detectSupportType(Context ctx) {
        int OaidSupportType = 2;
        try {
            String supportTypeStr = DeviceInfoUtils.getSupportState(ctx);
            if (StringDecoderAlt.decode(new byte[]{}, 64).equals(supportTypeStr)) {
                OaidSupportType = 1;
            } else if (StringDecoder.decode(new byte[]{}, 23).equals(supportTypeStr)) {
                OaidSupportType = 0;
            }
        } catch (Exception e) {
            OaidSupportType = 2;
        }
        return OaidSupportType;
    }

    /** The type of the active network ({@link ConnectivityManager}'s TYPE_*), or -1 when there is none. */
    public int getNetworkType() {
        // Any exception while reading connectivity is turned into -1, the same value returned when
        // there is no active network.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info == null ? -1 : info.getType();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Null contexts and contexts without an application context are ignored and the previous one
     * is kept; the context passed in is stored as is.
     */
    public void setContext(Context context) {
        if ((context != null) && (context.getApplicationContext() != null)) {
            this.context = context;
        }
    }
}
