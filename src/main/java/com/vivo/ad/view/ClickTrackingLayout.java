/*
 * A LinearLayout that tracks its touch gesture and reports clicks as AdClickInfo to an
 * AdWidgetClickListener. onTouchEvent records the up position before calling super, so the click
 * dispatched on ACTION_UP reads current coordinates. onClick then builds the info, applies the
 * click status to the view, and notifies the listener if one is set.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickReporter;

public class ClickTrackingLayout extends LinearLayout implements View.OnClickListener, ClickStatusCallback {
    public AdWidgetClickListener clickListener;
    private final TouchInfo touchInfo;
    /**
     * Position of the last ACTION_UP, in view-relative and raw screen coordinates. The values are
     * 0 until the first release and are kept through a cancel.
     */
    public int upX = 0;
    public int upY = 0;
    public int rawUpX = 0;
    public int rawUpY = 0;

    public ClickTrackingLayout(Context context) {
        super(context);
        touchInfo = new TouchInfo();
        setOnClickListener(this);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public void onClick(View v) {
        // Unlike AdCloseWidget, this passes false as the boolean and catches no exception, so a
        // failure in create or applyClickStatus reaches the caller. The status is applied even
        // when no listener is set.
        AdClickInfo info = AdClickInfo.create(rawUpX, rawUpY, upX, upY, false,
                ClickConstants.ActionType.CLICK);
        AdClickReporter.applyClickStatus(v, info);
        if (null != clickListener) {
            clickListener.onClick(v, info);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                rawUpX = (int) event.getRawX();
                rawUpY = (int) event.getRawY();
                upX = (int) event.getX();
                upY = (int) event.getY();
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }
}
