package com.vivo.unionsdk.cmd;

import android.content.Context;

public class RegisterSecretaryCommand extends BaseCommand {

    public RegisterSecretaryCommand() {
        super(50001);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
