package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

public class ExitResultCallback extends Callback {

    public ExitResultCallback() {
        super(CommandParams.COMMAND_UNION_EXIT_CALLBACK);
    }

    @Override
    public void doExec(Context context, boolean result) {
        if (Boolean.parseBoolean(getParam("confirm"))) {
            AppVersionUtil.getInstance().onExitConfirmed(context.getPackageName());
        } else {
            AppVersionUtil.getInstance().onExitCancelled(context.getPackageName());
        }
    }
}
