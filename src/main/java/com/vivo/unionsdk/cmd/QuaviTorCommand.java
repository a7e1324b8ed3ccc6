package com.vivo.unionsdk.cmd;

import android.content.Context;

/** A command by id that the game sends with sendCommand; the answer comes back as CommonCallback. */
public class QuaviTorCommand extends BaseCommand {

    public QuaviTorCommand() {
        super(CommandParams.COMMAND_COMMON_COMMAND);
    }

    public void setCommandParams(String commandId, String params) {
        addParam(CommonCallback.KEY_COMMAND_ID, commandId);
        addParam("params", params);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
