package com.vivo.unionsdk.cmd;

import android.content.Context;

public class ClientRequestLogoutCommand extends BaseCommand {

    public ClientRequestLogoutCommand() {
        super(CommandParams.COMMAND_CLIENT_REQUEST_LOGOUT);
    }

    public void setCommandParams(int action) {
        addParam("action", String.valueOf(action));
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
