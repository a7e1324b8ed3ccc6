/*
 * Adapts the activity to CallbackHub's game-ready callback by keeping the activity it was built
 * with; onGameReady's body is native.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

import app.bridge2.CallbackHub;

public class ActivityReadyListener implements CallbackHub.GameReadyListener {

    public final SdkUnityActivity activity;

    static {
        dXEk7eyMH.classes2Init0(441);
    }

    public ActivityReadyListener(SdkUnityActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onGameReady();
}
