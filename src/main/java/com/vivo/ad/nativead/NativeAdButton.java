package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 原生广告上由 SDK 添加的下载按钮；曝光时上报它的颜色、字号和尺寸
 */
public class NativeAdButton extends TextView {
    private int bgColor = Color.parseColor("#4a8bff");

    public NativeAdButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(com.sf.qmmfw.vivo.R.string.mobilead_native_download);
        setTextSize(12);
        setTextColor(Color.WHITE);
        setBackground(new ColorDrawable(bgColor));
        float density = context.getResources().getDisplayMetrics().density;
        setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return getCurrentTextColor();
    }
}
