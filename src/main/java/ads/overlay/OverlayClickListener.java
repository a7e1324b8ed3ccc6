package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class OverlayClickListener implements View.OnClickListener {
    static {
        dXEk7eyMH.classes2Init0(976);
    }

    public OverlayClickListener(OverlayView overlayView) {}

    @Override
    public native void onClick(View view);
}
