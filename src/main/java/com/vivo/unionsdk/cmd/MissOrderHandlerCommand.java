package com.vivo.unionsdk.cmd;

import android.content.Context;

public class MissOrderHandlerCommand extends BaseCommand {

    public MissOrderHandlerCommand() {
        super(30008);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
