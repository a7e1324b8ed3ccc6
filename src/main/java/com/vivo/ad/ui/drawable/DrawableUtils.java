package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/** Backgrounds of the ad views: rounded rectangles (radius in dp) in a colour given as text. */
public class DrawableUtils {
    /** All four corners rounded. */
    public static GradientDrawable createRoundRectDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        drawable.setColor(ColorUtils.parseColor(color));
        return drawable;
    }

    /** A sheet: the top corners rounded, the bottom ones square. */
    public static GradientDrawable createPanelDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = createRoundRectDrawable(context, radiusDp, color);
        float r = DensityUtils.dip2px(context, radiusDp);
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return drawable;
    }

    /** A button running from one colour to the other, left to right. */
    public static GradientDrawable createRoundDrawable(Context context, float radiusDp, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtils.parseColor(startColor), ColorUtils.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    public static GradientDrawable createRoundDrawable(Context context, float radiusDp, String color) {
        return createRoundRectDrawable(context, radiusDp, color);
    }

    public static GradientDrawable createRoundBackground(Context context, float radiusDp, String color) {
        return createRoundRectDrawable(context, radiusDp, color);
    }

    public static GradientDrawable createRoundRect(Context context, float radiusDp, String color) {
        return createRoundRectDrawable(context, radiusDp, color);
    }

    public static GradientDrawable createCardBackground(Context context, float radiusDp, String color) {
        return createRoundRectDrawable(context, radiusDp, color);
    }

    public static GradientDrawable createPanelBackground(Context context, float radiusDp, String color) {
        return createPanelDrawable(context, radiusDp, color);
    }
}
