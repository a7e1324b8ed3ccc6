/*
 * Queries real-name status through the generic SDK call path. The call result comes back as a
 * string map, and the anonymous SdkCallback turns it into calls on the caller's
 * VivoRealNameInfoCallback.
 */
package com.vivo.unionsdk.clientloader;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class RealNameQuery {
    public static void query(final Activity context, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> extra) {
                // A missing or unparsable success value parses as false, so the caller is told of
                // failure.
                boolean success = Helpers.stringToBoolean(extra.get(StringDecoder.decode(new byte[]{}, 223)), false);
                if (success) {
                    boolean isIdentified = Helpers.stringToBoolean(extra.get(StringDecoder.decode(new byte[]{}, 63)), false);
                    // The identified flag defaults to false and the age to 0 when their entries
                    // are absent, for example in a map that holds only a success entry.
                    int age = Helpers.stringToInt(extra.get(StringDecoder.decode(new byte[]{}, 172)), 0);
                    callback.onGetRealNameInfoSucc(isIdentified, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // The call carries the activity as its context and the adapter above as its callback
        // before call() runs.
        SdkCall.newCall(StringDecoderAlt.decode(new byte[]{}, 239)).withContext(context).setCallback(sdkCallback).call();
    }
}
