package com.vivo.unionsdk.cmd;

import android.content.Context;

public class ConfigurationChangedCommand extends BaseCommand {

    public ConfigurationChangedCommand() {
        super(1);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
