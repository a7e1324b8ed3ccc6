/*
 * Touch handler that discards its page argument; the native onTouch result tells Android whether
 * the touch event was consumed.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.MotionEvent;
import android.view.View;

public class ImagePageTouchListener implements View.OnTouchListener {
    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(64);
    }

    public ImagePageTouchListener(OnboardingImagePageView pageView) {}

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
