package com.vivo.sdkplugin.request;

import android.content.Context;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandParams;

import java.util.Map;

/**
 * A command that asks the service app for the pay info of the pending pay parameters.
 */
public class PayRequest extends BaseCommand {

    public PayRequest() {
        super(CommandParams.COMMAND_COMMON_COMMAND);
    }

    public void setPayParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            addParam(e.getKey(), e.getValue());
        }
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
