/*
 * LinearLayout that records each gesture into one TouchInfo and exposes it through
 * ClickStatusCallback. The start point is stored on down. The end point, a touched flag and the
 * current time are stored on up, while cancel sets only the flag and time. The callback methods
 * read back from touchInfo, and every event is still passed to LinearLayout afterwards.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.Nullable;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class TouchLinearLayout extends LinearLayout implements S1View, ClickStatusCallback {
    private String tagText = StringDecoderAlt.decode(new byte[]{-124}, 181);
    private String labelText = StringDecoder.decode(new byte[]{}, 171);
    private String keyText = StringDecoder.decode(new byte[]{}, 162);

    public TouchLinearLayout(Context context) {
        this(context, null);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * One TouchInfo per view is reused across gestures, so later events overwrite the earlier
     * ones.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because the raw action is compared, pointer events from extra fingers fall through
        // without changing touchInfo.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE://移动
                break;
            case MotionEvent.ACTION_UP://抬起
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                // The touch time is taken at the moment the finger lifts, in milliseconds since
                // the epoch.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL://当手指按在滑动控件，然后又不小心将手指滑出控件时，则产生此事件。
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }

        // A false result on ACTION_DOWN, as from a non-clickable view, stops later events from
        // reaching this method.
        return super.onTouchEvent(event);
    }


    @Override
    public boolean isClicked() {
        // The click decision is made by TouchInfo from the recorded coordinates.
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public long getTouchTime() {
        // The value is the time of the last up or cancel recorded by onTouchEvent.
        return touchInfo.getTouchTime();
    }
}
