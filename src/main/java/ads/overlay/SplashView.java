/*
 * Splash onboarding ad view built on OnboardingBaseView. It holds text views, containers, integer
 * counters, a ResultCallback and an aspect-ratio ad layout, and does most of its work in native
 * methods. Public static accessors expose these fields and the inherited presenter, binder and
 * bitmap to other classes without instance methods. The only logic written in Java sends privacy,
 * intro and permission clicks to the binder's onViewClick, tagged with the matching
 * AdSlot.ClickArea.Action.
 */
package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.AspectRatioLayout;

import java.util.List;

import ad.base.AdParam;
import ad.base.AdViewHost;
import misadex.mediation.ads.nativead.NativeAdBinder;
import misadex.mediation.ads.nativead.NativeAdHolder;
import sdk.ad.core.nativead.view.OnboardingBaseView;
import misadex.mediation.ads.nativead.AdSlot;

public class SplashView extends OnboardingBaseView {

    /**
     * Single-method callback that takes an AdParam presenter and returns an int; an instance is
     * kept in listener and read back through getListener.
     */
    public interface ResultCallback {
        int Oo0oOO(AdParam presenter);
    }

    // 视图
    public TextView titleView;
    public TextView descriptionText;
    public TextView sloganText;
    public TextView countdownText;
    public TextView skipText;
    public TextView actionText;
    public TextView permissionText;
    public TextView labelText;
    public TextView hintText;

    public FrameLayout frameContainer;
    public LinearLayout containerLayout;

    public View introView;
    public View contentView;
    public View dimView;

    // 状态
    public int clickCount;
    public int retryCount;
    public int stepIndex;
    public int pageCount;
    public int elapsedSeconds;
    public int tickCount;
    public int imageIndex;

    /**
     * Null until assigned; getListener returns it unchanged, so callers must handle null.
     */
    public ResultCallback listener;

    /**
     * The constructor leaves this null, and no Java code in this class assigns it.
     */
    public AspectRatioLayout adData;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(886);
    }

    /**
     * Only forwards to the base constructor, so every field declared here starts at null or zero.
     */
    public SplashView(@NonNull Context context, @NonNull NativeAdBinder binder) {
        super(context, binder);
    }

    public static View getIntroView(SplashView splashView) { return splashView.introView; }

    /**
     * This method, presenterOf, currentPresenter, boundPresenter, activePresenter, presenterFor
     * and resolvePresenter all return the same inherited presenter field, so any one of them can
     * replace another.
     */
    public static AdParam getPresenter(SplashView splashView) { return splashView.presenter; }

    public static AdParam presenterOf(SplashView splashView) { return splashView.presenter; }

    /**
     * Reads retryCount without changing it; no Java code in this class writes that field.
     */
    public static int getRetryCount(SplashView splashView) { return splashView.retryCount; }

    /**
     * Writes the inherited bitmap field and returns the same Bitmap, so a caller can assign and
     * use it in one expression; passing null clears the field and returns null.
     */
    public static Bitmap setBitmap(SplashView splashView, Bitmap bitmap) {
        splashView.bitmap = bitmap;
        return bitmap;
    }

    public static FrameLayout getFrameContainer(SplashView splashView) { return splashView.frameContainer; }

    public static ResultCallback getListener(SplashView splashView) { return splashView.listener; }

    /**
     * Returns the inherited binder, which the three click-report methods below also use.
     */
    public static NativeAdBinder getBinder(SplashView splashView) { return splashView.binder; }

    public static AdParam currentPresenter(SplashView splashView) { return splashView.presenter; }

    public static View getDimView(SplashView splashView) { return splashView.dimView; }

    public static AdParam boundPresenter(SplashView splashView) { return splashView.presenter; }

    public static AdParam activePresenter(SplashView splashView) { return splashView.presenter; }

    public static Bitmap getBitmap(SplashView splashView) { return splashView.bitmap; }

    // returns the previous value
    public static int getAndIncrementClickCount(SplashView splashView) { return splashView.clickCount++; }

    public static AdParam presenterFor(SplashView splashView) { return splashView.presenter; }

    public static AdParam resolvePresenter(SplashView splashView) { return splashView.presenter; }

    /**
     * Reads clickCount without changing it: starting from zero, two calls to
     * getAndIncrementClickCount return 0 and then 1, after which this returns 2.
     */
    public static int getClickCount(SplashView splashView) { return splashView.clickCount; }

    /**
     * This override and the ones after it are native, so their behaviour follows the
     * OnboardingBaseView signatures they replace rather than any Java body.
     */
    @Override
    public native void Oo0oOO();

    public native NativeAdHolder.Builder Oooooo0();

    @Override
    public native void OoooOO(AdViewHost host, String pageId);

    /**
     * Native method that takes a ResultCallback; its link to the listener field is not visible in
     * Java.
     */
    public native void ooo0oo0(ResultCallback cb);

    @Override
    public native void oo0oo0(Bitmap bitmap);

    @Override
    public native void Oo0oo(int progress);

    @Override
    public native boolean oooo0o0();

    @Override
    public native void ooooO(View v);

    @Override
    public native void onClick();

    public final native void O0o0Oo();

    @Override
    public native void o0OOo0o0();

    public final native void o0o0OOo0();

    public native AspectRatioLayout OOOOooO();

    @Override
    public native String ooo0oo();

    /**
     * Native helper taking an ad layout and a bitmap, paired with OOOOooO, which returns an
     * AspectRatioLayout.
     */
    public final native void ooO(AspectRatioLayout card, Bitmap bmp);

    public native TextView oo0o0oo();

    public native List<View> ooO0o0O();

    public final native void o0OooOO(AspectRatioLayout card);

    public final native void ooO0O0O();

    public final native void ooO0oOO();

    /**
     * Native helper taking an ad layout with FrameLayout.LayoutParams, so the layout parameters
     * are supplied by the caller.
     */
    public final native void O0oo0O0(AspectRatioLayout card, FrameLayout.LayoutParams lp);

    /**
     * Reports the given view to the binder as a PRIVACY click area; handlePrivacyClick is the
     * public way to reach it.
     */
    private void onPrivacyClicked(View view) {
        binder.onViewClick(AdSlot.ClickArea.Action.PRIVACY, view);
    }

    /**
     * Reports the given view to the binder as an INTRODUCE click area; handleIntroClick is the
     * public way to reach it.
     */
    private void onIntroClicked(View view) {
        binder.onViewClick(AdSlot.ClickArea.Action.INTRODUCE, view);
    }

    /**
     * Reports the given view to the binder as a PERMISSION click area; handlePermissionClick is
     * the public way to reach it.
     */
    private void onPermissionClicked(View view) {
        binder.onViewClick(AdSlot.ClickArea.Action.PERMISSION, view);
    }

    /**
     * Delegates only. The inherited binder must be non-null, or the call throws
     * NullPointerException.
     */
    public void handlePrivacyClick(View view) {
        onPrivacyClicked(view);
    }

    /**
     * Same delegation as handlePrivacyClick, but the click is reported as INTRODUCE.
     */
    public void handleIntroClick(View view) {
        onIntroClicked(view);
    }

    /**
     * Same delegation as handlePrivacyClick, but the click is reported as PERMISSION.
     */
    public void handlePermissionClick(View view) {
        onPermissionClicked(view);
    }

    public final native void oooO();
}
