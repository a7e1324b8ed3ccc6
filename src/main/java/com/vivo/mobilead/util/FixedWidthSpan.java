/*
 * Replaces the spanned characters with blank space of a fixed width: getSize reports that width to
 * the layout and draw paints nothing.
 */
package com.vivo.mobilead.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class FixedWidthSpan extends ReplacementSpan {
    private final int width;

    public FixedWidthSpan(int width) {
        this.width = width;
    }

    /**
     * The font metrics argument is left untouched, so the span does not change line height.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 只占位，不绘制
    }
}
