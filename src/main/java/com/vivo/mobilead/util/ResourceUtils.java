package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.InputStream;

/** Images that the SDK ships in the app's assets, looked up by file name; null when there is none. */
public class ResourceUtils {
    public static Bitmap decodeBitmap(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getBitmap(Context context, String name) {
        return decodeBitmap(context, name);
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return decodeBitmap(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = decodeBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getDrawable(Context context, String name) {
        return loadDrawable(context, name);
    }

    public static Drawable getAssetDrawable(Context context, String name) {
        return loadDrawable(context, name);
    }

    /** The first of the named asset images that loads, drawn at the given gravity. */
    public static Drawable getDrawable(Context context, int gravity, String... names) {
        for (String name : names) {
            Bitmap bitmap = decodeBitmap(context, name);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setGravity(gravity);
                return drawable;
            }
        }
        return null;
    }
}
