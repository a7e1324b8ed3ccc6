package sdk.ad.core.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.base.AdParam;
import ad.base.AdViewHost;
import misadex.mediation.ads.nativead.AdSlot;
import misadex.mediation.ads.nativead.NativeAdBinder;
import misadex.mediation.ads.nativead.NativeAdHolder;
import app.cache.bitmap.BitmapCache.ImageLoadCallback;

/**
 * The base constructor may call o0OOo0o0() before this class's constructor body runs.
 */
public abstract class OnboardingBaseView extends BaseAdView {
    static {
        dXEk7eyMH.classes2Init0(304);
    }
    /** Where the privacy, introduction and permission links of the view report their clicks (the bound ad slot). */
    public AdSlot.ClickArea host;
    public AdSlot.ClickArea viewClickListener;
    /** The host that a view made for a placement (not for one ad slot) is shown in. */
    public AdViewHost adViewHost;

    public OnboardingBaseView(@NonNull Context context, AdViewHost adViewHost) {
        this(context, (NativeAdBinder) null);
        this.adViewHost = adViewHost;
    }

    public OnboardingBaseView(@NonNull Context context, NativeAdBinder holder) {
        this(context, null, holder);
    }

    public OnboardingBaseView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdBinder holder) {
        this(context, attrs, 0, holder);
    }

    /**
     * Order: the super call builds the view and may call o0OOo0o0(); only afterwards does
     * oooo0o0() decide whether o0ooOOO0 runs.
     */
    public OnboardingBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdBinder holder) {
        super(context, attrs, defStyleAttr, holder);
        if (holder != null) {
            host = viewClickListener = holder::onViewClick;
        }
        if(oooo0o0()) {
            // Called with a null host, so the override must accept null.
            o0ooOOO0(null);
        }
    }
    public native int OOooO0O(AdParam param);

    public native void OOOO0O(String url, ImageLoadCallback callback);

    @Override
    public native void OoooOO(AdViewHost adViewHost, String slotId);

    public native void O0ooooO0(LinearLayout linearLayout);

    public native void o0oOo0(TextView textView);

    public native String O0o0O0O0();

    @Override
    public native void o0ooOOO0(AdViewHost adViewHost);

    @Override
    public native void ooO0ooO(NativeAdHolder nativeAdHolder);

    @Override
    public native void ooOOOOOO(AdViewHost adViewHost);

    public native ImageView O0O0o(Context context, Bitmap bitmap);

    /** Hooks of the views that bind an ad request where others bind a host; a view without the hook does nothing. */
    public void OoooOO(AdParam param, String slotId) {
    }

    public void o0OOooo0(AdParam param) {
    }
}
