package com.vivo.mobilead.util;

import android.graphics.Color;

/** Colours given as text by the ad's data. */
public class ColorUtils {
    /** The colour of "#RRGGBB"/"#AARRGGBB" text; grey when the text is no colour, so that it stays readable. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

    public static int getColor(String color) {
        return parseColor(color);
    }

    /** The contrast ratio of two colours (1 to 21, as WCAG counts it). */
    public static double getContrast(int foreground, int background) {
        double l1 = luminance(foreground) + 0.05;
        double l2 = luminance(background) + 0.05;
        return Math.max(l1, l2) / Math.min(l1, l2);
    }

    private static double luminance(int color) {
        return 0.2126 * channel(Color.red(color)) + 0.7152 * channel(Color.green(color)) + 0.0722 * channel(Color.blue(color));
    }

    private static double channel(int value) {
        double c = value / 255.0;
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
