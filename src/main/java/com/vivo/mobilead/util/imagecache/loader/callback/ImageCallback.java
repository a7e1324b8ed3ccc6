package com.vivo.mobilead.util.imagecache.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/** Told what an image load brought: a bitmap, or the bytes and file of an animated image, or the error. */
public interface ImageCallback {
    void onImageLoaded(String url, Bitmap bitmap);

    void onImageLoaded(String url, byte[] data, File file);

    void onError(VivoAdError error);
}
