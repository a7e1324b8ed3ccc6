package thirdparty.adsdk.core.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the renamed third-party native-ad SDK's video view. */
public class AdMediaView extends FrameLayout {
    public AdMediaView(Context context) {
        super(context);
    }
}
