/*
 * Image-load callback pairing a SplashView with a target ImageView. Its two native hooks receive
 * either a URL with a Bitmap or a URL with a reason string, and the stored fields give them the
 * views to work on.
 */
package ads.overlay;

import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.widget.ImageView;

import app.cache.bitmap.BitmapCache.ImageLoadCallback;

public class ImageCallback implements ImageLoadCallback {

    public final SplashView splashView;
    public final ImageView imageView;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(357);
    }

    public ImageCallback(SplashView splashView, ImageView imageView) {
        this.splashView = splashView;
        this.imageView = imageView;
    }

    @Override
    public native void o0O0O0oo(String url, Bitmap bitmap);

    @Override
    public native void Oo0oOO(String url, String reason);
}
