package com.vivo.unionsdk.cmd;

import android.content.Context;

public class QueryOrderCommand extends BaseCommand {

    public QueryOrderCommand() {
        super(30004);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
