package com.adsdk.ads.api.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the renamed third-party ad SDK's view that hosts a native ad, which is not part of this project.
 */
public class AdHostView extends FrameLayout {
    public AdHostView(Context context) {
        super(context);
    }
}
