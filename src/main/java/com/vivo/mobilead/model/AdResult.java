package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/** The outcome of one image fetch: the bitmap, its bytes and file, or the error. */
public class AdResult {
    public VivoAdError error;
    public Bitmap bitmap;
    public File file;
    public byte[] data;
}
