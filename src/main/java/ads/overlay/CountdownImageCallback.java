/*
 * Image-load callback that ties a CountdownView to the ImageView meant to show a loaded picture.
 * Both hooks are native: o0O0O0oo receives a URL with a Bitmap, and Oo0oOO receives a URL with a
 * reason string. The two final fields are the only state, and they are set once.
 */
package ads.overlay;

import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.widget.ImageView;

import app.cache.bitmap.BitmapCache.ImageLoadCallback;

public class CountdownImageCallback implements ImageLoadCallback {

    public final CountdownView countdownView;
    public final ImageView imageView;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(883);
    }

    public CountdownImageCallback(CountdownView countdownView,
                                  ImageView imageView) {
        this.countdownView = countdownView;
        this.imageView = imageView;
    }

    @Override
    public native void o0O0O0oo(String url, Bitmap bitmap);

    @Override
    public native void Oo0oOO(String url, String reason);
}
