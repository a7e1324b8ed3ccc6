/*
 * A listener with no fields for CallbackHub game results; a success flag and a result string
 * arrive in onGameResult, whose body is native.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

import app.bridge2.CallbackHub;

public class ResultListenerD implements CallbackHub.GameResultListener {

    static {
        dXEk7eyMH.classes2Init0(785);
    }

    public ResultListenerD(SdkUnityActivity activity) {
    }

    @Override
    public native void onGameResult(boolean isSuccess, String resultJson);

}
