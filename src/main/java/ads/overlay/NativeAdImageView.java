/*
 * An onboarding native-ad view built on OnboardingBaseView from a NativeAdBinder. The superclass
 * constructor receives the context and binder, and each overridden hook and helper here is
 * implemented natively. The public fields hold the title, description and action TextViews, the
 * image, the action row, the aspect-ratio layout, an icon size, an image mode, a content view and
 * a Bitmap. The listener, callback and runnable classes in this package reach these fields through
 * their outer reference.
 */
package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.AspectRatioLayout;

import ad.base.AdViewHost;
import misadex.mediation.ads.nativead.NativeAdBinder;
import sdk.ad.core.nativead.view.OnboardingBaseView;

public class NativeAdImageView extends OnboardingBaseView {

    public TextView actionView;
    public TextView titleView;
    public TextView descView;
    public ImageView imageView;
    public LinearLayout actionLayout;
    public AspectRatioLayout aspectLayout;

    public int iconSize;
    public View contentView;
    public int imageMode;
    public Bitmap bitmap;

    static {
        dXEk7eyMH.classes2Init0(813);
    }

    public NativeAdImageView(@NonNull Context context, @NonNull NativeAdBinder contentView) {
        super(context, contentView);
    }

    @Override
    public native void oo0oo0(Bitmap bitmap);

    @Override
    public native boolean oooo0o0();

    @Override
    public native void Oo0oOO();

    @Override
    public native String ooo0oo();

    @Override
    public native void o0OOo0o0();


    @Override
    public native void OoooOO(AdViewHost host,String imageUrl);


    public final native void OOO0oO();

    public final native String oo0o(String url);

    public final native void o0O0ooo(AspectRatioLayout aspectLayout, Bitmap bitmap);

    public final native void OOO0OOo(TextView actionView);

    @Override
    public native void ooooO(View v);

}
