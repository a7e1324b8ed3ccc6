package com.vivo.unionsdk.cmd;

import android.content.Context;

public class ClientLoginCommand extends BaseCommand {

    public ClientLoginCommand() {
        super(CommandParams.COMMAND_CLIENT_LOGIN);
    }

    public void setCommandParams(String accessToken, boolean fromAssist) {
        addParam("accessToken", accessToken);
        addParam("fromAssist", String.valueOf(fromAssist));
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
