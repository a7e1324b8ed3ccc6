/*
 * An image-load callback for a NativeAdView banner. It keeps the owner, the frame to show the
 * image in and the target ImageView, so the native success handler (url, bitmap) and the native
 * failure handler (url, message) can reach them.
 */
package ads.overlay;

import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.cache.bitmap.BitmapCache.ImageLoadCallback;

public class BannerImageCallback implements ImageLoadCallback {
    public final NativeAdView owner;
    public final FrameLayout layout;
    public final ImageView imageView;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(391);
    }

    public BannerImageCallback(NativeAdView owner, FrameLayout layout, ImageView imageView) {
        this.owner = owner;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public native void o0O0O0oo(String url, final Bitmap bitmap);

    @Override
    public native void Oo0oOO(String url, String message);
}
