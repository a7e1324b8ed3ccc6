package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/** Opens a page of the game-service app: the jump type (CommandParams.FAKE_*) and the page's params. */
public class JumpCommand extends BaseCommand {
    static final String KEY_JUMP_TYPE = "jumpType";
    static final String KEY_ORIENTATION = "orientation";

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(CommandParams.COMMAND_JUMP_TO_ACTIVITY);
        addParams(params);
        addParam(KEY_JUMP_TYPE, String.valueOf(jumpType));
        if (activity != null) {
            addParam(KEY_ORIENTATION, String.valueOf(activity.getResources().getConfiguration().orientation));
        }
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
