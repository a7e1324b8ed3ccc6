/*
 * Shows a countdown value as white, centred 12sp text on a fully rounded, semi-transparent black
 * background, with the text produced by TimeFormatUtils.formatDuration from a long.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TimeFormatUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * 圆角背景，展示倒计时文本
 */
public class RoundCountTextView extends TextView {

    public RoundCountTextView(Context context) {
        this(context, null);
    }

    public RoundCountTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCountTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The styling is posted instead of applied at once, so it runs after construction and
        // overrides any text size, colour or gravity given through XML attributes.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                RoundCountTextView.this.setTextSize(12f);
                RoundCountTextView.this.setTextColor(Color.WHITE);
                RoundCountTextView.this.setGravity(Gravity.CENTER);
                initRoundBackground(RoundCountTextView.this);
            }
        });
    }

    private static void initRoundBackground(RoundCountTextView tvRoundCount) {
        tvRoundCount.applyRoundBackground();
    }

    private void applyRoundBackground() {
        float radius = DensityUtils.dip2px(getContext(), 30f);
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight
        // values, all 30dp.
        float[] outerRadii = {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        //0x4d000000
        shapeDrawable.getPaint().setColor(0x4d000000);
        setBackground(shapeDrawable);
    }

    public void setCountText(long value) {
        // Non-positive values and empty formatted results leave the current text as it is.
        if (value <= 0) {
            return;
        }
        String values = TimeFormatUtils.formatDuration(value);
        if (TextUtils.isEmpty(values)) {
            return;
        }
        setText(values);
    }
}
