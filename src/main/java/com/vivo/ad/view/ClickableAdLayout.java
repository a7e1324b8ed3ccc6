package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdImage;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;

/** An ad area that keeps where it was pressed; subclasses report the click to the listener. */
public abstract class ClickableAdLayout extends FrameLayout implements View.OnClickListener {
    protected AdWidgetClickListener clickListener;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected int rawUpX;
    protected int rawUpY;

    public ClickableAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
            rawUpX = (int) event.getRawX();
            rawUpY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /** Takes the size that the ad's image asks for, centred in its parent. */
    public void setDataToView(AdImage adImage) {
        int width = DensityUtils.dip2px(getContext(), adImage.getMaxWidth());
        int height = (int) adImage.getMaxHeightPx(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
    }
}
