/*
 * A bitmap-cache callback for a NativeAdImageView. One method receives a URL with a Bitmap, and
 * the other receives a URL with a message. Both are implemented natively, with access to the
 * aspect-ratio layout and ImageView passed in at construction.
 */
package ads.overlay;

import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.widget.ImageView;

import com.widget.AspectRatioLayout;

import app.cache.bitmap.BitmapCache.ImageLoadCallback;

public class NativeAdImageCallback implements ImageLoadCallback {
    public final NativeAdImageView outer;
    public final AspectRatioLayout layout;
    public final ImageView imageView;

    static {
        dXEk7eyMH.classes2Init0(266);
    }

    public NativeAdImageCallback(NativeAdImageView outer, AspectRatioLayout layout, ImageView imageView) {
        this.outer = outer;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public native void o0O0O0oo(String url, Bitmap bitmap);

    @Override
    public native void Oo0oOO(String url, String msg);
}
