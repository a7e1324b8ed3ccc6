/*
 * A FrameLayout that tracks touch state in a private TouchInfo, for callers that ask for the touch
 * time, whether it was touched and whether it was clicked. It has no click handling of its own; it
 * only observes events and passes each one on to FrameLayout.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import androidx.annotation.NonNull;

import app.codec2.StringDecoderAlt;

public class TouchFrameLayout extends FrameLayout implements S9View, ClickStatusCallback {
    private String tag = StringDecoderAlt.decode(new byte[]{112}, 66);
    private String label = StringDecoderAlt.decode(new byte[]{64}, 116);
    private String hint = StringDecoderAlt.decode(new byte[]{-8}, 205);

    public TouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Set at construction and never replaced, so the getters always read the same object that
     * onTouchEvent updates.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;

            // A cancelled gesture still marks the view as touched at the current time, but the end
            // coordinate keeps whatever value it had.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;

            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
