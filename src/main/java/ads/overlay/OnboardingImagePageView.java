/*
 * Image-based onboarding page built on OnboardingBaseView. The constructor only forwards context
 * and host to the base class; every other method shown is native, covering view setup, bitmap
 * handling, clicks and two String-to-Integer-pair conversions. The public view fields hold the
 * page's layout pieces, and the ImagePage listener classes in this package keep this view in their
 * pageView field.
 */
package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.widget.AspectRatioLayout;
import ad.base.AdViewHost;
import sdk.ad.core.nativead.view.OnboardingBaseView;

/**
 * 图片引导页视图
 */
public class OnboardingImagePageView extends OnboardingBaseView {
    public final native void o0O0ooo();
    public final native void OOO0oO(float ratio);
    /**
     * Both take a String and return a Pair of Integers computed in native code.
     */
    public native Pair<Integer, Integer> OOo0O0oo(String value);
    public native Pair<Integer, Integer> o0o0ooOO(String value);

    public RelativeLayout contentLayout;
    public ImageView thumbView;
    public ImageView shareView;
    public ImageView iconView;
    public String label;
    public ImageView playView;
    public ViewGroup rootContainer;
    public AspectRatioLayout pageData;
    public ImageView closeView;

    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(249);
    }

    /**
     * 构造函数
     */
    public OnboardingImagePageView(@NonNull Context context, AdViewHost pageHost) {
        // Nothing else is assigned here, so every view field stays null and label stays null after
        // construction.
        super(context, pageHost);
    }

    @Override
    public native boolean oooo0o0();

    @Override
    public native void ooooO(View rootView);

    @Override
    public native void Oo0oOO();

    @Override
    public native void oo0oo0(Bitmap bitmap);

    @Override
    public native void o0OOo0o0();

    @Override
    public native boolean ooO0oooo();

    @Override
    public native void onClick();

    @Override
    public native String ooo0oo();
}
