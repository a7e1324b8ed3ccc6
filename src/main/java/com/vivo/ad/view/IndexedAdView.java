package com.vivo.ad.view;

import android.content.Context;

import java.io.File;

/** An ad image with rounded corners that shows image bytes as they come from the image cache. */
public abstract class IndexedAdView extends BaseImageView {
    public IndexedAdView(Context context, int radius) {
        super(context, radius);
    }

    public void loadImage(byte[] data, File file) {
        setGif(data, file);
    }
}
