package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;

import java.io.File;

/**
 * An image load callback that views subclass for the outcomes they care about: a decoded bitmap, the bytes and file
 * of an animated image, or the failure. Each outcome is handed to all of its hooks; the hooks do nothing by default.
 */
public abstract class ImageResultListener implements ImageCallback {

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        onBitmapLoaded(url, bitmap);
    }

    @Override
    public void onImageLoaded(String url, byte[] data, File file) {
        onGifLoaded(url, data, file);
        onLoaded(url, data, file);
        onSuccess(url, data, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
        onFail(error);
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onGifLoaded(String url, byte[] data, File file) {
    }

    public void onLoaded(String url, byte[] data, File file) {
    }

    public void onSuccess(String url, byte[] data, File file) {
    }

    public void onFailed(VivoAdError error) {
    }

    public void onFail(VivoAdError error) {
    }
}
