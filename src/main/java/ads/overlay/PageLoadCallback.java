/*
 * ImageLoadCallback that holds only an OnboardingPageView. Unlike PageImageLoadCallback, it stores
 * no layout data or ImageView, so both native callbacks have only the page in their own fields.
 */
package ads.overlay;

import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;

import app.cache.bitmap.BitmapCache.ImageLoadCallback;

public class PageLoadCallback implements ImageLoadCallback {
    public final OnboardingPageView pageView;

    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(71);
    }

    /**
     * 构造函数
     */
    public PageLoadCallback(OnboardingPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public native void Oo0oOO(String imageUrl, String localPath);

    @Override
    public native void o0O0O0oo(String imageUrl, Bitmap bitmap);
}
