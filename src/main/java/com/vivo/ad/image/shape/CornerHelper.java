package com.vivo.ad.image.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Rounded corners for the ad views' backgrounds and images. */
public final class CornerHelper {

    /** Which corners are rounded. */
    public enum CornerType {
        ALL, NONE, TOP
    }

    private CornerHelper() {
    }

    /** A copy of the bitmap with the given corners rounded to the radius. */
    public static Bitmap roundCorners(Bitmap bitmap, float radius, CornerType type) {
        if (bitmap == null) {
            return null;
        }
        float top = type == CornerType.NONE ? 0f : radius;
        float bottom = type == CornerType.ALL ? radius : 0f;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        new Canvas(output).drawPath(path, paint);
        return output;
    }

    /** A background of the given size and corner radius, filled with the colours (a gradient when there are several). */
    public static Drawable createBackground(Context context, float radius, int[] colors, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        if (colors != null && colors.length > 1) {
            drawable.setColors(colors);
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } else if (colors != null && colors.length == 1) {
            drawable.setColor(colors[0]);
        }
        drawable.setCornerRadius(radius);
        drawable.setSize(width, height);
        return drawable;
    }
}
