package com.vivo.sdkplugin.request;

import android.content.Context;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandParams;

import java.util.HashMap;
import java.util.Map;

/**
 * A command that carries a plain parameter map to the service app.
 */
public class ParamsRequest extends BaseCommand {

    public ParamsRequest() {
        super(CommandParams.COMMAND_COMMON_COMMAND);
    }

    public void setParams(HashMap<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            addParam(e.getKey(), e.getValue());
        }
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
