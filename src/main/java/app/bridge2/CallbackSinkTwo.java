/*
 * Handles CallbackHub.GameResultListener.onResult, with its boolean and string arguments, in
 * native code.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class CallbackSinkTwo implements CallbackHub.GameResultListener {

    @Override
    public native void onResult(boolean state, String paramMap);

    static {
        dXEk7eyMH.classes2Init0(244);
    }
}
