package app.cache.bitmap;

import android.graphics.Bitmap;

/**
 * Holds the callback type of the ad views' image loads.
 */
public class BitmapCache {
    /** An image load's result: a file path, or a decoded Bitmap. */
    public interface ImageLoadCallback {
        void Oo0oOO(String id, String path);

        void o0O0O0oo(String id, Bitmap bitmap);
    }
}
