package com.vivo.mobilead.util.imagecache.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * Result of an image load ({@code ImageLoaderHolder.load}). The loader calls {@link #onImageLoaded} and
 * {@link #onError}; each hands on to the other names that callers override.
 */
public abstract class ImageCallback {
    public void onImageLoaded(String url, Bitmap bitmap) {
        onBitmapLoaded(url, bitmap);
    }

    public void onImageLoaded(String url, byte[] data, File file) {
        onGifLoaded(url, data, file);
    }

    public void onError(VivoAdError error) {
        onFailed(error);
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onSuccess(url, bitmap);
    }

    public void onGifLoaded(String url, byte[] data, File file) {
        onLoaded(url, data, file);
    }

    public void onLoaded(String url, byte[] data, File file) {
        onSuccess(url, data, file);
    }

    public void onFailed(VivoAdError error) {
        onFail(error);
    }

    public void onSuccess(String url, Bitmap bitmap) {
    }

    public void onSuccess(String url, byte[] data, File file) {
    }

    public void onFail(VivoAdError error) {
    }
}
