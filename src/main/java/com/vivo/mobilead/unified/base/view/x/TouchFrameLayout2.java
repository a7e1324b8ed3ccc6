/*
 * FrameLayout that records each gesture into one TouchInfo and exposes it through
 * ClickStatusCallback. ACTION_DOWN stores the start point. ACTION_UP stores the end point and
 * marks the view as touched with the current time. ACTION_CANCEL marks it as touched without a new
 * end point. isClicked, isTouchable and getTouchTime read back from touchInfo, and each event
 * still goes on to FrameLayout's own handling.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class TouchFrameLayout2 extends FrameLayout implements S1View, ClickStatusCallback {
    private String tagText = StringDecoderAlt.decode(new byte[]{14}, 63);
    private String labelText = StringDecoder.decode(new byte[]{}, 188);
    private String keyText = StringDecoderAlt.decode(new byte[]{51}, 7);

    public TouchFrameLayout2(@NonNull Context context) {
        this(context, null);
    }

    public TouchFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * One instance lives as long as the view, so values from an earlier gesture stay until a later
     * one overwrites them.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared without masking, so a second finger's pointer-down or pointer-up
        // matches no case and leaves touchInfo unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel flags a touch and its time but keeps the previous end coordinate, if any.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }

        // If super returns false for ACTION_DOWN, as a non-clickable view does, the later UP and
        // CANCEL events are not delivered here.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isClicked() {
        // Whether a gesture counts as a click is decided inside TouchInfo from what onTouchEvent
        // stored.
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }
}
