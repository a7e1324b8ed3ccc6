/*
 * An image ad view on the onboarding base view. It keeps the main image, a logo, an overlay view,
 * an AspectRatioLayout and an ad index as public fields. Its constructor only passes the context
 * and host to the base view. All hook overrides are native and rely on these fields.
 */
package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ad.base.AdViewHost;
import sdk.ad.core.nativead.view.OnboardingBaseView;
import com.widget.AspectRatioLayout;

public class ImageAdView extends OnboardingBaseView {

    public ImageView imageView;
    public ImageView logoView;
    public View overlayView;
    public AspectRatioLayout adData;
    public int adIndex;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(5);
    }

    public ImageAdView(@NonNull Context context, AdViewHost hostView) {
        super(context, hostView);
    }

    @Override
    public native void Oo0oOO();

    @Override
    public native void oo0oo0(Bitmap bitmap);

    @Override
    public native void ooooO(View view);

    @Override
    public native void o0OOo0o0();

    @Override
    public native String ooo0oo();

    @Override
    public native boolean oooo0o0();
}
