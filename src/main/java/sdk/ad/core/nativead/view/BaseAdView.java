/*
 * Abstract FrameLayout base for ad overlay views. It stores the binder and its AdParam and
 * implements OverlayListener with native methods, while layout and binding steps are left to
 * abstract hooks. When the constructor gets a holder whose AdParam is non-null, it sets presenter
 * and calls o0OOo0o0 right away. Subclasses such as OnboardingBaseView then run their own steps
 * after super returns. The public fields are shared state that the native methods and subclasses
 * read and write.
 */
package sdk.ad.core.nativead.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ad.base.AdParam;
import ad.base.AdViewHost;
import misadex.mediation.ads.nativead.NativeAdBinder;
import misadex.mediation.ads.nativead.NativeAdHolder;

public abstract class BaseAdView extends FrameLayout implements OverlayListener {
    public Bitmap bitmap;
    public NativeAdHolder.Builder clickListener;
    public Animator animator;
    public NativeAdBinder binder;
    public AdParam presenter;
    public AdCloseListener closeListener;
    public boolean expanded;

    public BaseAdView(@NonNull Context context, NativeAdBinder holder) {
        // Both shorter constructors chain into the four-argument one, passing null attrs and a
        // defStyleAttr of 0.
        this(context, null, holder);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdBinder holder) {
        this(context, attrs, 0, holder);
    }

    /**
     * binder is set even when holder is null. presenter and o0OOo0o0() depend on a holder with
     * a non-null AdParam.
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdBinder holder) {
        super(context, attrs, defStyleAttr);
        binder = holder;
        // o0OOo0o0() runs during this constructor, before any subclass field initializer or
        // constructor body. Overrides must not rely on subclass state.
        if (holder != null && holder.getADParam() != null) {
            binder = holder;
            this.presenter = holder.getADParam();
            o0OOo0o0();
        }
    }
    /**
     * These two lists have no initializer, so they stay null until something assigns them. Unlike
     * childViews, they cannot be used from o0OOo0o0 without a null check.
     */
    public List<NativeAdBinder> adContainers;
    public List<AdParam> adInfos;

    public abstract void o0OOo0o0();

    public abstract void o0ooOOO0(AdViewHost adViewHost);

    public abstract void ooO0ooO(NativeAdHolder nativeAdHolder);

    public abstract void ooOOOOOO(AdViewHost adViewHost);

    public abstract void OoooOO(AdViewHost adViewHost, String slotId);

    public abstract void oo0oo0(Bitmap bitmap);

    public abstract String ooo0oo();

    /**
     * Field initializers run right after super(...), so childViews is already non-null when
     * o0OOo0o0() is called.
     */
    public List<View> childViews = new ArrayList<>();

    public abstract void ooooO(View view);

    /**
     * OnboardingBaseView's constructor calls this after super returns; a true result makes it run
     * o0ooOOO0(null).
     */
    public abstract boolean oooo0o0();

    public native void Oo0oo(int type);

    public native boolean ooO0oooo();

    @Override
    public native void o0O0O0oo(AdCloseListener listener);

    @Override
    public native void o0OOooo0(AdViewHost adViewHost);

    @Override
    public native void onClick();

    @Override
    public native void Oo0oOO();

    /**
     * This overrides View.onDetachedFromWindow, which Android calls when the view leaves its
     * window.
     */
    @Override
    public native void onDetachedFromWindow();

    static {
        // Java runs a static initializer when the class is initialized, before any constructor,
        // wherever the block is placed.
        dXEk7eyMH.classes2Init0(902);
    }
}
