/*
 * Callback with code 50103 that reads an enable flag parameter and forwards a status number to
 * AppVersionUtil.onVibrateStatus.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

import app.codec2.StringDecoder;

public class VibrateEnableStatusCallbackCommand extends Callback {

    private static final String KEY_ENABLE = null;

    public VibrateEnableStatusCallbackCommand() {
        super(50103);
    }

    @Override
    public void doExec(Context context, boolean result) {
        String enable = getParam(StringDecoder.decode(new byte[]{}, 44));
        // parseBoolean accepts only "true" in any letter case; null, empty or any other text gives
        // false.
        boolean isEnable = Boolean.parseBoolean(enable);
        // true maps to 0 and false to 3, so a parameter of "TRUE" sends 0 while a missing one
        // sends 3.
        AppVersionUtil.getInstance().onVibrateStatus(isEnable ? 0 : 3);
    }
}
