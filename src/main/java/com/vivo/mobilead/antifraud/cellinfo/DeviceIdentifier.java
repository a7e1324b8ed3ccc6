package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.touch.AppIdCallback;
import com.vivo.mobilead.antifraud.common.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class DeviceIdentifier {

    private static String getAppId() {
        int uid = 0;
        try {
            String cmd = StringDecoderAlt.decode(new byte[]{-105, -10, -126, -94, -115, -3, -113, -32, -125, -84, -33, -70, -42, -80, -97, -4, -101, -23, -122, -13, -125}, 244);
            String output = execCommand(cmd);
            if (!TextUtils.isEmpty(output)) {
                int markerIndex = output.lastIndexOf(StringDecoder.decode(new byte[]{}, 117));
                int endMarkerIndex = output.lastIndexOf(StringDecoder.decode(new byte[]{}, 59));
                if (markerIndex >= 0) {
                    int start = markerIndex + 4;
                    int end = endMarkerIndex > 0 ? endMarkerIndex : output.length();
                    String uidText = output.substring(start, end).replaceAll(StringDecoderAlt.decode(new byte[]{}, 86), "");
                    if (isAllDigits(uidText)) {
                        uid = Integer.valueOf(uidText);
                    }
                }
            }
        } catch (Exception ignored) {}

        // Fall back to the uid of the running application
        if (uid == 0) {
            try {
                Context ctx = AppContextHolder.appContext;
                if (ctx != null) {
                    uid = ctx.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {}
        }

        return uid == 0 ? null : getAppIdByUid(uid);
    }

    private static String getAppIdByUid(int uid) {
        String key;
        if (Build.VERSION.SDK_INT > 27) {
            key = StringDecoder.decode(new byte[]{}, 104);
            // 10000 is the first application uid
            return String.format(Locale.CHINA, key, uid - 10000);
        }
        try {
            Class<?> bpClass = Class.forName(StringDecoder.decode(new byte[]{}, 3));
            Field instanceField = bpClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 119));
            if (!instanceField.isAccessible()) {
                instanceField.setAccessible(true);
            }
            Object pmBinderProxy = instanceField.get(null);
            if (pmBinderProxy != null) {
                Class<?> nativeBinaryProxyClz = pmBinderProxy.getClass();
                Method getPackagesForUid = nativeBinaryProxyClz.getMethod(
                        StringDecoderAlt.decode(new byte[]{}, 85),
                        int.class
                );
                if (getPackagesForUid != null) {
                    if (!getPackagesForUid.isAccessible()) {
                        getPackagesForUid.setAccessible(true);
                    }
                    Object result = getPackagesForUid.invoke(pmBinderProxy, uid);
                    if (result != null) {
                        Class<?> strClz = result.getClass();
                        Field valueField = strClz.getDeclaredField(StringDecoderAlt.decode(new byte[]{}, 116));
                        if (!valueField.isAccessible()) {
                            valueField.setAccessible(true);
                        }
                        return (String) valueField.get(result);
                    }
                }
            }
        } catch (Exception ignored) {
            key = StringDecoder.decode(new byte[]{}, 204);
            return String.format(Locale.CHINA, key, uid - 10000);
        }
        return null;
    }

    private static String readStream(BufferedInputStream in) {
        byte[] buf = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int n;
            do {
                n = in.read(buf);
                if (n > 0) {
                    sb.append(new String(buf, 0, n));
                }
            } while (n >= 512);
        } catch (Exception ignored) {}
        return sb.toString();
    }

    private static String execCommand(String command) {
        String out = null;
        Process p = null;
        BufferedInputStream in = null;
        try {
            p = Runtime.getRuntime().exec(command);
            in = new BufferedInputStream(p.getInputStream());
            p.waitFor();
            out = readStream(in);
        } catch (Exception ignored) {
        } finally {
            if (in != null) {
                try { in.close(); } catch (IOException ignored) {}
            }
            if (p != null) {
                p.destroy();
            }
        }
        return out;
    }

    public static void fetchAppId(AppIdCallback callback) {
        try {
            String appId = getAppId();
            if (!TextUtils.isEmpty(appId)) {
                String cmd = StringDecoderAlt.decode(new byte[]{}, 122);
                String out = execCommand(cmd);
                if (!TextUtils.isEmpty(out) && out.split(StringDecoder.decode(new byte[]{}, 165)).length > 0) {
                    callback.onAppId(appId);
                }
            }
        } catch (Exception ignored) {}
    }

    private static void fetchAppIdFallback(AppIdCallback callback) {
        try {
            String appId = getAppId();
            if (!TextUtils.isEmpty(appId)) {
                String cmd = StringDecoder.decode(new byte[]{}, 43);
                String out = execCommand(cmd);
                if (!TextUtils.isEmpty(out) && out.split(StringDecoder.decode(new byte[]{}, 249)).length > 0) {
                    callback.onAppId(appId);
                }
            }
        } catch (Exception ignored) {}
    }

    private static boolean isAllDigits(String text) {
        if (text == null || text.length() == 0) return false;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
