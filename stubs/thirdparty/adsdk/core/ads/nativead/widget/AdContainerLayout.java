package thirdparty.adsdk.core.ads.nativead.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the renamed third-party native-ad SDK's ad container. */
public class AdContainerLayout extends FrameLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }
}
