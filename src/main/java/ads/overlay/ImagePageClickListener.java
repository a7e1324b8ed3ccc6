/*
 * Click handler built around one OnboardingImagePageView, kept in a final field so the native
 * onClick always has that same page available.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class ImagePageClickListener implements View.OnClickListener {
    public final OnboardingImagePageView pageView;

    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(155);
    }

    public ImagePageClickListener(OnboardingImagePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public native void onClick(View v);
}
