/*
 * Onboarding ad view built on OnboardingBaseView and a NativeAdBinder that adds a root layout, an
 * aspect-ratio ad layout, a countdown text, a CountDownTimer and a linear container. Almost all
 * behaviour, including every base-class override, runs in native methods. The two static accessors
 * let other classes read countText and the inherited presenter without an instance method.
 */
package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.util.dXEk7eyMH;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.message.AdMessage;
import com.widget.AspectRatioLayout;

import misadex.mediation.ads.nativead.NativeAdBinder;
import sdk.ad.core.nativead.view.OnboardingBaseView;
import ad.base.AdParam;
import ad.base.AdViewHost;

public class CountdownView extends OnboardingBaseView {

    public ViewGroup rootLayout;
    public AspectRatioLayout adData;
    public TextView countText;
    public CountDownTimer timer;
    public LinearLayout container;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(724);
    }

    /**
     * Reads the countText field directly, so it returns null until something assigns that field.
     */
    public static TextView getCountText(CountdownView cv) { return cv.countText; }
    /**
     * Returns the presenter inherited from OnboardingBaseView, as stored at the moment of the
     * call.
     */
    public static AdParam getPresenter(CountdownView cv) { return cv.presenter; }

    /**
     * Passes both arguments straight to OnboardingBaseView and sets no fields, so every view field
     * declared here starts null.
     */
    public CountdownView(Context context, NativeAdBinder nativeAdBinder) {
        super(context, nativeAdBinder);
    }

    @Override
    public native void Oo0oOO();

    @Override
    public native void OoooOO(AdViewHost adViewHost, String s);

    @Override
    public native boolean oooo0o0();

    @Override
    public native void oo0oo0(Bitmap bitmap);

    @Override
    public native void o0OOo0o0();

    @Override
    public native void ooooO(View view);

    public final native void O0OooO(AspectRatioLayout layoutData, Bitmap bitmap);

    public final native void oooO0OO();

    public final native void ooO0O0oo(AdMessage adMessage);

    @Override
    public native String ooo0oo();
}
