/*
 * Click handler holding one OnboardingImagePageView in a final field; the work done on a click
 * happens in the native onClick.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class ImagePageOuterClickListener implements View.OnClickListener {
    public final OnboardingImagePageView pageView;

    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(438);
    }

    public ImagePageOuterClickListener(OnboardingImagePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public native void onClick(View v);
}
