package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

/** The answer to a QuaviTorCommand, by its command id. */
public class CommonCallback extends Callback {
    static final String KEY_COMMAND_ID = "commandId";

    public CommonCallback() {
        super(CommandParams.COMMAND_COMMON_CALLBACK);
    }

    @Override
    public void doExec(Context context, boolean result) {
        AppVersionUtil.getInstance().onCallbackResult(getParam(KEY_COMMAND_ID), getParam("message"), getParam("data"));
    }
}
