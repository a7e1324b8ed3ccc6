/*
 * Multi-step onboarding page on OnboardingBaseView whose behaviour is mostly native. Its three
 * Java click paths, privacy, permission and introduce, each pass the tapped View to the inherited
 * viewClickListener together with the matching AdSlot.ClickArea.Action. Helper classes in this
 * package take this view in their constructors: next and no-op click listeners, a delayed task, a
 * layout listener and two image-load callbacks. Those that keep it store it in a pageView field.
 */
package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.base.AdViewHost;
import androidx.annotation.NonNull;

import com.widget.AspectRatioLayout;
import sdk.ad.core.nativead.view.OnboardingBaseView;
import misadex.mediation.ads.nativead.AdSlot;

/**
 * 引导页视图
 */
public class OnboardingPageView extends OnboardingBaseView {
    public final native void OOOOooO();
    public final native void oo0o();
    public final native void ooO0oOO();

    /**
     * Each dispatcher reads viewClickListener from the base class at call time, so a null listener
     * makes the call throw NullPointerException.
     */
    private void dispatchPrivacyClick(View view) {
        viewClickListener.onViewClick(AdSlot.ClickArea.Action.PRIVACY, view);
    }

    private void dispatchIntroduceClick(View view) {
        viewClickListener.onViewClick(AdSlot.ClickArea.Action.INTRODUCE, view);
    }

    private void dispatchPermissionClick(View view) {
        viewClickListener.onViewClick(AdSlot.ClickArea.Action.PERMISSION, view);
    }

    /**
     * The public handlers only delegate to the private dispatchers and pass the same View through
     * unchanged, so each action maps to exactly one AdSlot.ClickArea.Action.
     */
    public void onPrivacyClick(View view) {
        dispatchPrivacyClick(view);
    }

    public void onPermissionClick(View view) {
        dispatchPermissionClick(view);
    }

    public void onIntroduceClick(View view) {
        dispatchIntroduceClick(view);
    }

    /**
     * Takes an AspectRatioLayout and a Bitmap, the same kind of data PageImageLoadCallback stores
     * for one step alongside its ImageView.
     */
    public final native void OOOOO0(AspectRatioLayout pageData, Bitmap bitmap);

    public ImageView backgroundView;
    public TextView introView;
    public ImageView imageView;
    public TextView skipView;
    public AspectRatioLayout pageData;
    public LinearLayout dotsLayout;
    public int dotWidth;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descriptionView;
    public TextView buttonView;
    public TextView privacyView;
    public TextView permissionView;
    public ViewGroup container;
    public TextView nextView;
    public int pageIndex;
    public int pageCount;
    public int topMargin;
    public int bottomMargin;
    public int imageWidth;
    public int imageHeight;
    public Bitmap pageBitmap;
    public int currentStep;

    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(492);
    }

    /**
     * 构造函数
     */
    public OnboardingPageView(@NonNull Context context, @NonNull AdViewHost host) {
        // No field is assigned here, so all views stay null and the int fields such as pageIndex,
        // pageCount and currentStep stay zero after construction.
        super(context, host);
    }

    @Override
    public native boolean oooo0o0();

    @Override
    public native void ooooO(View rootView);

    @Override
    public native String ooo0oo();

    @Override
    public native void oo0oo0(Bitmap bitmap);

    @Override
    public native void Oo0oOO();

    @Override
    public native void OoooOO(AdViewHost adViewHost, String adType);

    @Override
    public native void o0OOo0o0();
}
