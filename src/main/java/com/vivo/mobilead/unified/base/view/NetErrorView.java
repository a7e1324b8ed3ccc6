/*
 * Builds, in code, a centred vertical error panel: an icon, a white title and a rounded retry
 * button below it. Everything is created once at construction; the only behaviour offered
 * afterwards is a click listener on the retry text.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;

import app.codec2.StringDecoder;

public class NetErrorView extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView retryView;

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the children are built whether the view comes from
     * code or from inflation.
     */
    public NetErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Vertical orientation plus centre gravity keeps the three children stacked in the middle
        // of whatever space the parent gives.
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        retryView = new TextView(context);
        Bitmap errorIconBitmap = com.vivo.mobilead.util.ResourceUtils.decodeBitmap(context,
                StringDecoder.decode(new byte[]{}, 147));
        iconView.setImageBitmap(errorIconBitmap);
        // The icon has a fixed 65 by 70dp box, independent of the bitmap's own size.
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65), DensityUtils.dip2px(context, 70));
        titleView.setText(StringDecoder.decode(new byte[]{}, 96));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Spacing: 30dp from icon to title, then 20dp from title to the retry button.
        titleLayoutParams.topMargin = DensityUtils.dip2px(context, 30f);
        retryView.setText(StringDecoder.decode(new byte[]{}, 171));
        retryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        retryView.setTextColor(Color.WHITE);
        retryView.setBackground(com.vivo.ad.ui.drawable.DrawableUtils.createRoundRectDrawable(context, 20.67f,  StringDecoder.decode(new byte[]{},
                121)));
        int vertical = DensityUtils.dip2px(context, 12.67f);
        int horizontal = DensityUtils.dip2px(context , 69.71f);
        // The button's width comes from its padding: the text plus about 69.71dp on each side, and
        // 12.67dp above and below.
        retryView.setPadding(horizontal, vertical, horizontal, vertical);
        LinearLayout.LayoutParams retryLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryLayoutParams.topMargin = DensityUtils.dip2px(context, 20);

        // The order of these adds sets the top-to-bottom order: icon, title, retry.
        addView(iconView, iconLayoutParams);
        addView(titleView, titleLayoutParams);
        addView(retryView, retryLayoutParams);
    }

    public void setReryClickListener(View.OnClickListener listener) {
        // retryView is always created in initView, so the check only matters if that changes; a
        // new listener replaces any earlier one.
        if (retryView != null) {
            retryView.setOnClickListener(listener);
        }
    }

}
