package com.vivo.mobilead.unified.base.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/** A template's text: a TextView on a rounded background (colour, picture or GIF frame) with an optional border. */
public class NativeTextView extends TextView {
    private final GradientDrawable shape = new GradientDrawable();
    private final float[] radii = new float[8];
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    public NativeTextView(Context context) {
        super(context);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setStroke(int color, float width) {
        shape.setStroke(Math.round(width), color);
    }

    private void setCorner(int index, int radius) {
        radii[index] = radius;
        radii[index + 1] = radius;
        shape.setCornerRadii(radii);
    }

    public void setBorderTopLeftRadius(int radius) {
        setCorner(0, radius);
    }

    public void setBorderTopRightRadius(int radius) {
        setCorner(2, radius);
    }

    public void setBorderBottomRightRadius(int radius) {
        setCorner(4, radius);
    }

    public void setBorderBottomLeftRadius(int radius) {
        setCorner(6, radius);
    }

    public void applyTypeface(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    public void applyLineSpacing(float add, float multiplier) {
        setLineSpacing(add, multiplier);
    }

    /** A background of one colour in the rounded shape. */
    public void setTvBg(int color) {
        shape.setColor(color);
        setBackground(shape);
    }

    public void setPicBg(Bitmap bitmap) {
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /** A GIF background shows its first frame. */
    public void setGifBg(byte[] data, File file) {
        Bitmap frame = null;
        if (data != null) {
            frame = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            frame = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setPicBg(frame);
    }
}
