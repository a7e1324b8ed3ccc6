package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.utils.Device;

/** Hands the device ids that this device gives to the updater. */
public class MiitIds {
    public static void getDeviceIdsWithCallback(Context context, AppIdsUpdater updater) {
        IdInfo ids = Device.getDeviceAvalidIds(context);
        if (updater != null) {
            updater.OnIdsAvalid(ids);
        }
    }
}
