package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.config.AppConfig;

/** Tells the game-service app which account this package had signed in, and its parent for a child account. */
public class RestoreLoginStateCommand extends BaseCommand {

    public RestoreLoginStateCommand() {
        super(CommandParams.COMMAND_RESTORE_LOGIN_STATE);
    }

    public void setCommandPrams(AppConfig config) {
        addParam("account", config.toJson().toString());
    }

    public void addParentParam(AppConfig parent) {
        addParam("parentAccount", parent.toJson().toString());
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
