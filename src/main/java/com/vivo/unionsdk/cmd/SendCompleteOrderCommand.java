/*
 * Command with code 30007 that carries a single order-numbers string as its one parameter.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import app.codec2.StringDecoder;

public class SendCompleteOrderCommand extends BaseCommand {

    private static final String KEY_ORDER_LIST = null;

    public SendCompleteOrderCommand() {
        super(30007);
    }

    public void setParams(String orderNos) {
        // The string is added as given under a decoded key; no splitting or validation happens
        // here.
        addParam(StringDecoder.decode(new byte[]{}, 34), orderNos);
    }

    @Override
    public void doExec(Context context, String packageName) {

    }
}
