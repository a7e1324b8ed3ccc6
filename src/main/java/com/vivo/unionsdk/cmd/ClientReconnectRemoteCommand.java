package com.vivo.unionsdk.cmd;

import android.content.Context;

public class ClientReconnectRemoteCommand extends BaseCommand {

    public ClientReconnectRemoteCommand() {
        super(11);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
