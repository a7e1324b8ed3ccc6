package com.vivo.unionsdk.cmd;

import android.content.Context;

public class RequestCommunityCommand extends BaseCommand {

    public RequestCommunityCommand() {
        super(13);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
