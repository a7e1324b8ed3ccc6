package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * Holds the anti-addiction notice that the account web page hands over.
 */
public class AntiAddiction {
    private static final AntiAddiction INSTANCE = new AntiAddiction();
    private String info;
    private boolean immediately;

    public static AntiAddiction getInstance() {
        return INSTANCE;
    }

    public void notifyAntiAddiction(Context context, String info, boolean immediately) {
        this.info = info;
        this.immediately = immediately;
        LOG.i("AntiAddiction", info + " " + immediately);
    }
}
