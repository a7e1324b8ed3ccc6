package com.vivo.unionsdk.cmd;

import android.content.Context;

public class GameVibrateCommand extends BaseCommand {

    public GameVibrateCommand() {
        super(CommandParams.COMMAND_GAME_VIBRATE);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
