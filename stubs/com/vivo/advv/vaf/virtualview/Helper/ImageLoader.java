// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ImageLoader {
    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(Drawable drawable);

        default void onImageLoadSuccess(byte[] data, java.io.File file) {
        }

        void onImageLoadFailed();
    }

    public static class DefaultImageLoaderAdapter {
        public boolean checkExist(String url, ViewBase view) {
            return false;
        }

        public void getBitmap(boolean gif, String url, ViewBase view, int width, int height, Listener listener) {
        }

        public void getBlurBitmap(Bitmap bitmap, ViewBase view, float radius, int color, Listener listener) {
        }
    }
}
