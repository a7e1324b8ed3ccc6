package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

public class LoginCancelCallback extends Callback {

    public LoginCancelCallback() {
        super(CommandParams.COMMAND_ACCOUNT_LOGIN_CANCEL_CALLBACK);
    }

    @Override
    public void doExec(Context context, boolean result) {
        AppVersionUtil.getInstance().onLoginCancelled(context.getPackageName());
    }
}
