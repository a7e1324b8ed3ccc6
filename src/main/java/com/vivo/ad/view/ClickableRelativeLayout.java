/*
 * A RelativeLayout that records where it was touched and turns taps into AdClickInfo objects for
 * an AdWidgetClickListener. onTouchEvent stores the release point in public coordinate fields and
 * the touch state in a TouchInfo. onClick then reads those fields, so the touch has to be recorded
 * before the click is handled.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickReporter;

public class ClickableRelativeLayout extends RelativeLayout implements View.OnClickListener, ClickStatusCallback {
    /**
     * Backs the three ClickStatusCallback getters and is written only by onTouchEvent.
     */
    private final TouchInfo touchInfo = new TouchInfo();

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

    public AdWidgetClickListener clickListener;
    /**
     * View-relative and screen (raw) coordinates of the last ACTION_UP. They stay 0 until the
     * first release.
     */
    public int touchX = 0;
    public int touchY = 0;
    public int rawTouchX = 0;
    public int rawTouchY = 0;

    public ClickableRelativeLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A default object, so the listener still receives an AdClickInfo if create throws.
        AdClickInfo clickInfo=new AdClickInfo();

        try {
            // The fifth argument is false here, where ClickableTextView passes true. If only
            // applyClickStatus throws, the fully built info is still passed on.
            clickInfo=AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, ClickConstants.ActionType.CLICK);
            AdClickReporter.applyClickStatus(v, clickInfo);
        } catch (Exception ignored) { }

        if (this.clickListener != null) {
            this.clickListener.onClick(v, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());

                break;
            case MotionEvent.ACTION_UP:
                this.rawTouchX = (int)event.getRawX();
                this.rawTouchY = (int)event.getRawY();
                this.touchX = (int)event.getX();
                this.touchY = (int)event.getY();
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                // A release also marks the gesture as a touch, stamped with the current wall-clock
                // time.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel is stamped as a touch too, but it keeps the coordinates from the
                // previous release.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }

        // Called after the fields are stored, because the base class's ACTION_UP handling is what
        // leads to onClick.
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
