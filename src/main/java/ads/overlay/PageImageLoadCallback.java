/*
 * ImageLoadCallback for one onboarding step that keeps the page, that step's AspectRatioLayout and
 * the ImageView passed with it. This lets the native callbacks relate a result to those three
 * objects.
 */
package ads.overlay;

import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.widget.ImageView;

import app.cache.bitmap.BitmapCache.ImageLoadCallback;
import com.widget.AspectRatioLayout;

public class PageImageLoadCallback implements ImageLoadCallback {
    public final OnboardingPageView pageView;
    public final AspectRatioLayout pageData;
    public final ImageView imageView;

    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(569);
    }

    /**
     * 构造函数
     */
    public PageImageLoadCallback(OnboardingPageView pageView, AspectRatioLayout pageData, ImageView imageView) {
        this.pageView = pageView;
        this.pageData = pageData;
        this.imageView = imageView;
    }

    /**
     * One callback receives the URL with a local path string; the other receives the URL with a
     * Bitmap.
     */
    @Override
    public native void Oo0oOO(String imageUrl, String localPath);

    @Override
    public native void o0O0O0oo(String imageUrl, Bitmap bitmap);
}
