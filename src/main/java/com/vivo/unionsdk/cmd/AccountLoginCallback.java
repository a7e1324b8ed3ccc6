package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.sdkplugin.config.ConfigManager;
import com.vivo.unionsdk.session.AppVersionUtil;

/** The account the game-service app signed in: its params are the account's fields. */
public class AccountLoginCallback extends Callback {

    public AccountLoginCallback() {
        super(CommandParams.COMMAND_ACCOUNT_LOGIN_CALLBACK);
    }

    @Override
    public void doExec(Context context, boolean result) {
        AppConfig config = AppConfig.fromJson(encodeParams());
        ConfigManager.getInstance().saveLoginConfig(context.getPackageName(), config, null);
        AppVersionUtil.getInstance().login(config);
    }
}
