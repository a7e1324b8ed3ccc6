/*
 * Runs the real-name request on the given ISdkClient. It packs the outcome into a string map for
 * the call's SdkCallback, the map that RealNameQuery parses back into booleans and an int.
 */
package com.vivo.unionsdk.sdkcall.dispatch;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class RealNameCallHandler implements SdkCallHandler {
    @Override
    public void handle(ISdkClient sdkClient, final SdkCall sdkCall) {
        // The call's context must be an Activity, or the cast throws ClassCastException.
        sdkClient.getRealNameInfo((Activity) sdkCall.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isIdentified, int age) {
                Map<String, String> result = new HashMap<>();
                // Values are written as "true"/"false" and decimal text so that
                // Helpers.stringToBoolean and stringToInt can parse them.
                result.put(StringDecoder.decode(new byte[]{}, 210), String.valueOf(true));
                result.put(StringDecoderAlt.decode(new byte[]{}, 131), String.valueOf(isIdentified));
                result.put(StringDecoder.decode(new byte[]{}, 98), String.valueOf(age));
                // A call with no callback set would throw here.
                sdkCall.getCallback().onSdkResult(result);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> result = new HashMap<>();
                // The failure map holds this single entry; readers see every other field as absent
                // and use their defaults.
                result.put(StringDecoder.decode(new byte[]{}, 123), String.valueOf(true));
                sdkCall.getCallback().onSdkResult(result);
            }
        });
    }
}
