package com.vivo.unionsdk.cmd;

import android.content.Context;

public class HideAssitViewCommand extends BaseCommand {

    public HideAssitViewCommand() {
        super(CommandParams.COMMAND_HIDE_ASSIT_VIEW);
    }

    public void setCommandParams(long delayTime, String reason) {
        addParam("delayTime", String.valueOf(delayTime));
        addParam("reason", reason);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
