/*
 * Callback with code 30006 that reads three parameters and hands them to AppVersionUtil's
 * handleSignPayResult.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

import app.codec2.SecondaryStringDecoder;

public class SignPayCallback extends Callback {

    private static final String RESULT_CODE = null;
    private static final String CP_AGREEMENT_NO = null;
    private static final String AGREEMENT_NO = null;

    public SignPayCallback() {
        super(30006);
    }

    @Override
    public void doExec(Context context, boolean result) {
        // The three values are looked up by decoded keys and passed in this fixed order; the
        // result flag is not consulted, and a missing parameter goes through as whatever getParam
        // returns for it.
        AppVersionUtil.getInstance().handleSignPayResult(getParam(SecondaryStringDecoder.decode(new byte[]{}, 68)),
                getParam(SecondaryStringDecoder.decode(new byte[]{}, 54)),
                getParam(SecondaryStringDecoder.decode(new byte[]{}, 133)));
    }

    @Override
    public void doExecCompat(Context context, String packageName) {
        // Runs only the base class's compat path, adding nothing of its own.
        super.doExecCompat(context, packageName);
    }
}
