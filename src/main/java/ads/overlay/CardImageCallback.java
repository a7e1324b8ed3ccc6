/*
 * An image-load callback for an AppCardView. It stores the owner card, its AspectRatioLayout and
 * the target ImageView, giving the native success handler (url, bitmap) and the native failure
 * handler (url, message) the views they update.
 */
package ads.overlay;

import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.widget.ImageView;

import app.cache.bitmap.BitmapCache.ImageLoadCallback;
import com.widget.AspectRatioLayout;

public class CardImageCallback implements ImageLoadCallback {
    public final AppCardView owner;
    public final AspectRatioLayout adData;
    public final ImageView imageView;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(261);
    }

    public CardImageCallback(AppCardView owner, AspectRatioLayout adData, ImageView imageView) {
        this.owner = owner;
        this.adData = adData;
        this.imageView = imageView;
    }

    @Override
    public native void o0O0O0oo(String url, Bitmap bitmap);

    @Override
    public native void Oo0oOO(String url, String message);
}
