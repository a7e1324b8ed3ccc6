/*
 * A TextView counterpart of ClickableRelativeLayout. It records touch positions and state from
 * touch events. When clicked, it builds an AdClickInfo that also carries the handler-jump result
 * and area NativeManager gives for this view, then passes it to an AdWidgetClickListener.
 * Coordinates are captured in onTouchEvent before the base class dispatches the click, so onClick
 * reads the release point of the gesture that caused it.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickReporter;

public class ClickableTextView extends TextView implements View.OnClickListener, ClickStatusCallback {
    /**
     * Backs the ClickStatusCallback getters. Only onTouchEvent writes it.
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
     * Coordinates of the last release, relative to the view and to the screen. All are 0 until the
     * first ACTION_UP.
     */
    public int touchX = 0;
    public int touchY = 0;
    public int rawTouchX = 0;
    public int rawTouchY = 0;

    public ClickableTextView(Context context) {
        // Every constructor ends in the three-argument one, so the self click listener is
        // installed whichever one is used.
        this(context, null, 0);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own click listener. Installing another OnClickListener would stop
        // onClick from building AdClickInfo.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Kept as the fallback: if create or either NativeManager call throws, the listener gets
        // this default object.
        AdClickInfo adClickInfo=new AdClickInfo();
        try {
            // The fifth argument is true here, where ClickableRelativeLayout passes false. The
            // chained setters add NativeManager's results for the clicked view, and if only
            // applyClickStatus throws, the fully built info is still passed on.
            adClickInfo= AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, true, ClickConstants.ActionType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdClickReporter.applyClickStatus(v, adClickInfo);
        } catch (Exception ignored) { }

        if (clickListener != null){
            clickListener.onClick(v, adClickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchX = (int)event.getX();
                touchY = (int)event.getY();
                rawTouchX = (int)event.getRawX();
                rawTouchY = (int)event.getRawY();
                // TouchInfo gets unrounded float coordinates, while the public fields above are
                // truncated to ints.
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as a touch as well, stamped with the current time, and leaves
                // the earlier coordinates in place.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Called after the fields are stored, since the base handling of ACTION_UP is what
        // triggers onClick.
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
