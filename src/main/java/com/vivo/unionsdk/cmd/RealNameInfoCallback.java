package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

/** The account's real-name state; an age of -1 means it could not be read. */
public class RealNameInfoCallback extends Callback {

    public RealNameInfoCallback() {
        super(CommandParams.COMMAND_REQUEST_REAL_NAME_INFO_CALLBACK);
    }

    @Override
    public void doExec(Context context, boolean result) {
        AppVersionUtil.getInstance().onRealNameInfo(Boolean.parseBoolean(getParam("realName")),
                CommandClient.toInt(getParam("age"), -1));
    }
}
