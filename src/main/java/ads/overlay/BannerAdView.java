package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import misadex.mediation.ads.nativead.NativeAdBinder;
import sdk.ad.core.nativead.view.OnboardingBaseView;
import com.widget.AspectRatioLayout;

public class BannerAdView extends OnboardingBaseView {

    private static final String TAG;

    private RelativeLayout layout;

    private View view;

    private ImageView imageView;

    private ImageView logoView;

    private View.OnClickListener clickListener;

    private AspectRatioLayout aspectLayout;
    private Bitmap bitmap;

    static {
        dXEk7eyMH.classes2Init0(163);
        TAG = BannerAdView.class.getSimpleName();
    }

    public BannerAdView(@NonNull Context context, NativeAdBinder binder) {
        super(context, binder);
    }

    private native void ooOO0o(final AspectRatioLayout aspectLayout, Bitmap bitmap);

    @Override
    public native boolean oooo0o0();

    @Override
    public native void ooooO(View view);

    @Override
    public native void Oo0oOO();

    @Override
    public native void o0OOo0o0();

    public native RelativeLayout o0OOO0();

    @Override
    public native String ooo0oo();

    @Override
    public native void oo0oo0(Bitmap bitmap);
}
