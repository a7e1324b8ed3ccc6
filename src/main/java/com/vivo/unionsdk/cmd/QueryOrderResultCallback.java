package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

/** The orders paid but not yet delivered, as a JSON array. */
public class QueryOrderResultCallback extends Callback {

    public QueryOrderResultCallback() {
        super(CommandParams.COMMAND_QUERY_ORDER_CALLBACK);
    }

    @Override
    public void doExec(Context context, boolean result) {
        AppVersionUtil.getInstance().notifyMissOrder(getParam("orders"));
    }
}
