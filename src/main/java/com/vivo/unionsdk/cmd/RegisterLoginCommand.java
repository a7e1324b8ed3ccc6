package com.vivo.unionsdk.cmd;

import android.content.Context;

public class RegisterLoginCommand extends BaseCommand {

    public RegisterLoginCommand() {
        super(CommandParams.COMMAND_REGISTER_ACCOUNT_INFO);
    }

    public void setCommandParams(String openId, String openKey, String account, String password) {
        addParam("openId", openId);
        addParam("openKey", openKey);
        addParam("loginAccount", account);
        addParam("loginPassword", password);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
