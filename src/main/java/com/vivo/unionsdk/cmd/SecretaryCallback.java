package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

/** The secretary's state (50002) or its unread message count (50003). */
public class SecretaryCallback extends Callback {

    public SecretaryCallback(int commandType) {
        super(commandType);
    }

    @Override
    public void doExec(Context context, boolean result) {
        if (getCommandType() == CommandParams.COMMAND_SECRETARY_UNREAD_CALLBACK) {
            AppVersionUtil.getInstance().onSecretaryMessageCount(CommandClient.toInt(getParam("count"), 0));
        } else {
            AppVersionUtil.getInstance().notifySecretaryEnable(Boolean.parseBoolean(getParam("enable")),
                    CommandClient.toInt(getParam("reason"), 0));
        }
    }
}
