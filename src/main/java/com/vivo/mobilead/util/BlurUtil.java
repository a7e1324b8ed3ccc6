package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurred copies of images (the backgrounds behind ad cards), made with a box blur. */
public class BlurUtil {
    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onBlurFailed();
    }

    /** Blurs off the main thread: the image is first shrunk by the factor, then blurred with the radius. */
    public static void blurAsync(final Bitmap bitmap, final float factor, final int radius, final BlurCallback callback) {
        new Thread(() -> {
            Bitmap result = null;
            try {
                if (bitmap != null && factor > 0) {
                    int w = Math.max(1, Math.round(bitmap.getWidth() / factor));
                    int h = Math.max(1, Math.round(bitmap.getHeight() / factor));
                    result = blur(Bitmap.createScaledBitmap(bitmap, w, h, true), radius);
                }
            } catch (RuntimeException e) {
                result = null;
            }
            if (callback != null) {
                if (result != null) {
                    callback.onBlurred(result);
                } else {
                    callback.onBlurFailed();
                }
            }
        }).start();
    }

    /** A blurred copy of the image at the given size. */
    public static Bitmap renderScriptBlur(Context context, Bitmap bitmap, int radius, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        return blur(Bitmap.createScaledBitmap(bitmap, width, height, true), radius);
    }

    /** The middle of the image with the aspect of width x height, scaled to that size. */
    public static Bitmap centerCrop(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int cropW = Math.min(bitmap.getWidth(), Math.round(width / scale));
        int cropH = Math.min(bitmap.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropW) / 2, (bitmap.getHeight() - cropH) / 2, cropW, cropH);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    private static Bitmap blur(Bitmap source, int radius) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, Math.min(radius, Math.max(w, h)));
        boxPass(pixels, w, h, r, true);
        boxPass(pixels, w, h, r, false);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box-blur pass along the rows (horizontal) or the columns. */
    private static void boxPass(int[] pixels, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
