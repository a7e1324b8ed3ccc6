package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** The SDK's bundled images: files under the app's assets, read by name. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static Bitmap getBitmap(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.logWarn("ResourceUtils", name + ": " + e);
            return null;
        }
    }

    public static Bitmap decodeBitmap(Context context, String name) {
        return getBitmap(context, name);
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return getBitmap(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return getDrawable(context, name);
    }

    public static Drawable getAssetDrawable(Context context, String name) {
        return getDrawable(context, name);
    }
}
