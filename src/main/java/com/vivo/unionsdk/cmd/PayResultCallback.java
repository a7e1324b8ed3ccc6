package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.session.AppVersionUtil;

/**
 * The end of a pay or recharge: paid (30001), cancelled (30002) or failed with a code (30003). withCall tells that the
 * order is known by the game's order number.
 */
public class PayResultCallback extends Callback {

    public PayResultCallback(int commandType) {
        super(commandType);
    }

    @Override
    public void doExec(Context context, boolean result) {
        OrderResultInfo info = new OrderResultInfo.Builder().transNo(getParam("transNo"))
                .cpOrderNumber(getParam("cpOrderNumber")).productPrice(getParam("productPrice"))
                .resultCode(CommandClient.toInt(getParam("code"), 0)).build();
        boolean withCall = Boolean.parseBoolean(getParam("withCall"));
        switch (getCommandType()) {
            case CommandParams.COMMAND_PAY_SUCCESS_CALLBACK:
                AppVersionUtil.getInstance().onRealNameResult(info, withCall);
                break;
            case CommandParams.COMMAND_PAY_CANCEL_CALLBACK:
                AppVersionUtil.getInstance().onPayCancelled(info, withCall, withCall);
                break;
            default:
                AppVersionUtil.getInstance().onPayResultWithCode(info, getParam("code"), withCall);
                break;
        }
    }
}
