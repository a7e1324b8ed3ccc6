package com.vivo.unionsdk.cmd;

import android.content.Context;

public class GetRealNameInfoCommand extends BaseCommand {

    public GetRealNameInfoCommand() {
        super(14);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
