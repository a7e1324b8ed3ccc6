/*
 * Image-load callback like the SplashView one but also holding an AspectRatioLayout, so the native
 * hooks can reach the ad layout as well as the ImageView. o0O0O0oo takes a URL and a Bitmap, and
 * Oo0oOO takes a URL and a reason string. All three references are final and set once.
 */
package ads.overlay;

import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.widget.ImageView;

import app.cache.bitmap.BitmapCache.ImageLoadCallback;
import com.widget.AspectRatioLayout;

public class ImageCallbackWithAd implements ImageLoadCallback {

    public final SplashView splashView;
    public final AspectRatioLayout adData;
    public final ImageView imageView;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(1016);
    }

    public ImageCallbackWithAd(SplashView splashView,
                               AspectRatioLayout adData,
                               ImageView imageView) {
        this.splashView = splashView;
        this.adData = adData;
        this.imageView = imageView;
    }

    @Override
    public native void o0O0O0oo(String url, Bitmap bitmap);

    @Override
    public native void Oo0oOO(String url, String reason);
}
