package com.vivo.mobilead.deviceid.vendor;

import android.content.Context;

import com.vivo.mobilead.provider.DeviceInfoUtils;

/** The OAID on the maker's own devices, from its id provider. */
public final class OaidProvider {
    private OaidProvider() {
    }

    public static String getOaid(Context context) {
        return DeviceInfoUtils.getOaid(context);
    }
}
