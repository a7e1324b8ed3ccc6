package com.vivo.unionsdk.cmd;

import android.content.Context;

public class ShowAssitViewCommand extends BaseCommand {

    public ShowAssitViewCommand() {
        super(CommandParams.COMMAND_SHOW_ASSIT_VIEW);
    }

    public void setCommandParams(int x, int y, boolean fullScreen, String reason) {
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        addParam("fullScreen", String.valueOf(fullScreen));
        addParam("reason", reason);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
