package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

/**
 * The end of the game-service app's app check (page 25) that comes before a login or pay: the page closed (visible
 * false) goes on with the pending call, closed by the player (finishing) cancels it.
 */
public class AppCheckedCallback extends Callback {

    public AppCheckedCallback() {
        super(CommandParams.COMMAND_APP_CHECKED_CALLBACK);
    }

    @Override
    public void doExec(Context context, boolean result) {
        AppVersionUtil.getInstance().updateAssistViewState(Boolean.parseBoolean(getParam("visible")),
                Boolean.parseBoolean(getParam("finishing")), CommandClient.toInt(getParam("code"), 0));
    }
}
