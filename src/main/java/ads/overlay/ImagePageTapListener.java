/*
 * Click handler whose constructor accepts a page but stores nothing, leaving its native onClick
 * without a page field.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class ImagePageTapListener implements View.OnClickListener {
    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(348);
    }

    public ImagePageTapListener(OnboardingImagePageView pageView) {}

    @Override
    public native void onClick(View v);
}
