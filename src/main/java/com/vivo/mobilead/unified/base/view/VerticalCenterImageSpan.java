/*
 * Image span that draws its bitmap vertically centred on the text line and reserves extra
 * horizontal room on both sides of it.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 图片和文字同时展示时，图片文字对齐
 */
public class VerticalCenterImageSpan extends ImageSpan {

	private int leftPadding = 0;
	private int rightPadding = 0;

	public VerticalCenterImageSpan(@NonNull Context context, @NonNull Bitmap b, int leftPadding, int rightPadding) {
		super(context, b);
		this.leftPadding = leftPadding;
		this.rightPadding = rightPadding;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		// transY is the middle of the glyph box minus half the image height: y=100, ascent=-30,
		// descent=8 and image bottom 40 give 89-20=69.
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		//计算y方向的位移
		int transY = ((y + fm.descent + y + fm.ascent) / 2) - b.getBounds().bottom / 2;

		canvas.save();
		// Only leftPadding shifts the image; rightPadding just widens the span in getSize.
		canvas.translate(x + leftPadding, transY);
		b.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();

		if (fontMetricsInt != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;

			// The line metrics become half the image height plus or minus a quarter of the font
			// height: with image 40 and font 40, ascent and top are -30, descent and bottom 10.
			int top = drHeight / 2 - fontHeight / 4;
			int bottom = drHeight / 2 + fontHeight / 4;

			fontMetricsInt.ascent = -bottom;
			fontMetricsInt.top = -bottom;
			fontMetricsInt.bottom = top;
			fontMetricsInt.descent = top;
		}

		return rect.right + leftPadding + rightPadding;
	}

}
