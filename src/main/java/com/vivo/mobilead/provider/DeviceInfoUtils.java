package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * The device maker's id provider, read through {@link ProviderClient}: the device-wide OAID (query 0), this app's
 * VAID (query 1, by package) and the provider's support state (query 3).
 */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static String getOaid(Context context) {
        return new ProviderClient(context).queryValue(0, null);
    }

    public static String getVaid(Context context) {
        return new ProviderClient(context).queryValue(1, context.getPackageName());
    }

    public static String getSupportState(Context context) {
        return new ProviderClient(context).queryValue(3, null);
    }
}
