package com.vivo.unionsdk.cmd;

import android.content.Context;

public class QueryVibrateEnableStatusCommand extends BaseCommand {

    public QueryVibrateEnableStatusCommand() {
        super(50102);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
