package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

public class AccountLogoutCallback extends Callback {

    public AccountLogoutCallback() {
        super(CommandParams.COMMAND_ACCOUNT_LOGOUT_CALLBACK);
    }

    @Override
    public void doExec(Context context, boolean result) {
        AppVersionUtil.getInstance().onSignPayStatus(CommandClient.toInt(getParam("code"), -1));
    }
}
