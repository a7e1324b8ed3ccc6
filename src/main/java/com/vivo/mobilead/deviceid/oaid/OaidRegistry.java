package com.vivo.mobilead.deviceid.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.DeviceInfoUtils;

/** Reads the OAID from the maker's id provider off the calling thread and tells the callback. */
public final class OaidRegistry {
    private OaidRegistry() {
    }

    public static void register(final Context context, final OaidCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String oaid = DeviceInfoUtils.getOaid(context);
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onFailed(new IllegalStateException("no OAID from the id provider"));
                    } else {
                        callback.onSuccess(oaid);
                    }
                } catch (Exception e) {
                    callback.onFailed(e);
                }
            }
        }).start();
    }
}
