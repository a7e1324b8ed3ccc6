package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A plain ad view that keeps where it was pressed; subclasses report the click to the listener. */
public abstract class BaseAdView extends View implements View.OnClickListener {
    protected AdWidgetClickListener clickListener;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected int rawUpX;
    protected int rawUpY;

    public BaseAdView(Context context) {
        super(context);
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
}
