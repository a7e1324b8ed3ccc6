/*
 * Handles call names the dispatcher does not recognise by logging an error with the name. The
 * call's callback is never invoked.
 */
package com.vivo.unionsdk.sdkcall.dispatch;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import app.codec2.StringDecoder;

public class FallbackCallHandler implements SdkCallHandler {
    @Override
    public void handle(ISdkClient sdkClient, SdkCall sdkCall) {
        LOG.e(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 67) + sdkCall.getCall());
    }
}
