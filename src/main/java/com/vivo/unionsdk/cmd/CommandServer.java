package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.config.ConfigManager;

/** This SDK's view of the other packages that use it: their app type. */
public class CommandServer {
    private static CommandServer instance;

    private CommandServer(Context context) {
        ConfigManager.getInstance().init(context);
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context.getApplicationContext());
        }
        return instance;
    }

    /** 1 (account game) for a package with a signed-in account, else -1 (unknown). */
    public int getAppType(String packageName) {
        return ConfigManager.getInstance().getAppConfig(packageName) != null ? 1 : -1;
    }
}
