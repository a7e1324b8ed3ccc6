package com.vivo.unionsdk.cmd;

import android.content.Context;

/** A command the game-service app sends back to this SDK. */
public abstract class Callback extends BaseCommand {

    public Callback(int commandType) {
        super(commandType);
    }

    /** Runs the callback; result is false when it came in through the old per-callback binders. */
    public abstract void doExec(Context context, boolean result);

    public void doExecCompat(Context context, String packageName) {
        doExec(context, true);
    }

    @Override
    public void doExec(Context context, String packageName) {
        doExecCompat(context, packageName);
    }
}
