/*
 * Final click handler holding the SplashView it was constructed with, unlike the other listeners
 * here, which hold an onboarding page; its onClick is native.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public final class PageButtonClickListener implements View.OnClickListener {
    public final SplashView splashView;

    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(388);
    }

    /**
     * 构造函数
     */
    public PageButtonClickListener(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final native void onClick(View v);
}
