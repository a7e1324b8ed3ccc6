/*
 * A native ad view on the onboarding base view. It keeps an AspectRatioLayout, a title, an info
 * row, a root RelativeLayout, an icon bitmap and a container as public fields. The constructor
 * only hands the context and host to the base class. The overridden hooks and the
 * frame-plus-bitmap helper are native. The action, close, banner-image and download classes in
 * this package each take this view as their owner.
 */
package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.codec2.StringDecoder;
import ad.base.AdParam;
import ad.base.AdViewHost;
import sdk.ad.core.nativead.view.OnboardingBaseView;
import com.widget.AspectRatioLayout;

public class NativeAdView extends OnboardingBaseView {

    public AspectRatioLayout adData;
    public TextView titleView;
    public LinearLayout infoLayout;
    public RelativeLayout rootLayout;
    public Bitmap icon;
    /**
     * A mutable static shared by every instance that starts at 100; any write changes it for all
     * views at once.
     */
    public static int DEFAULT_SIZE = 100;

    public ViewGroup container;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(102);
        StringDecoder.decode(new byte[]{}, 159);
    }

    public NativeAdView(@NonNull Context context,  AdViewHost hostView) {
        super(context, hostView);
    }

    @Override
    public native void Oo0oOO();

    @Override
    public native void OoooOO(AdParam info, String text);

    @Override
    public native void oo0oo0(Bitmap bitmap);

    @Override
    public native void o0oOo0(TextView view);


    @Override
    public native void ooooO(View view);

    @Override
    public native void o0OOo0o0();

    @Override
    public native String ooo0oo();

    @Override
    public native boolean oooo0o0();

    public final native void o0o0ooOO(FrameLayout frameLayout, Bitmap bitmap);

}
