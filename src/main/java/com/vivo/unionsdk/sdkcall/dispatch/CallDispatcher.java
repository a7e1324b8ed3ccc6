/*
 * Picks a handler from the call name: one decoded name maps to RealNameCallHandler and every other
 * name to FallbackCallHandler.
 */
package com.vivo.unionsdk.sdkcall.dispatch;

import com.vivo.unionsdk.open.template.SdkCall;

import app.codec2.StringDecoderAlt;

public class CallDispatcher {
    public static SdkCallHandler createHandler(SdkCall sdkCall) {
        SdkCallHandler handler;
        // A null call name throws here.
        if (sdkCall.getCall().equals(StringDecoderAlt.decode(new byte[]{}, 16))) {
            handler = new RealNameCallHandler();
        } else {
            handler = new FallbackCallHandler();
        }
        return handler;
    }
}
