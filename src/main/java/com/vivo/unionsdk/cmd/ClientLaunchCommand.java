package com.vivo.unionsdk.cmd;

import android.content.Context;

public class ClientLaunchCommand extends BaseCommand {

    public ClientLaunchCommand() {
        super(CommandParams.COMMAND_CLIENT_LAUNCH);
    }

    public void setParams(String channelInfo, String packageVersion) {
        addParam("channelInfo", channelInfo);
        addParam("packageVersion", packageVersion);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
