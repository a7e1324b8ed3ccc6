package com.vivo.unionsdk.cmd;

import android.content.Context;

public class CancelVibrateCommand extends BaseCommand {

    public CancelVibrateCommand() {
        super(50105);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
