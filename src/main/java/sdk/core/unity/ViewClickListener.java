/*
 * A click handler that keeps the activity passed to it in a final field; onClick's body is native
 * and receives the clicked view.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class ViewClickListener implements View.OnClickListener {

    public final SdkUnityActivity activity;

    static {
        dXEk7eyMH.classes2Init0(587);
    }

    public ViewClickListener(SdkUnityActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
