package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

public class FillRealNameResultCallback extends Callback {

    public FillRealNameResultCallback() {
        super(CommandParams.COMMAND_FILL_REAL_NAME_CALLBACK);
    }

    @Override
    public void doExec(Context context, boolean result) {
        AppVersionUtil.getInstance().onFillRealNameResult(getParam("code"), getParam("verified"));
    }
}
