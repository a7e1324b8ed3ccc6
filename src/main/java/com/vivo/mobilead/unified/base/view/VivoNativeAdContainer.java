/*
 * Wraps bound native-ad content in a FrameLayout that records where and when the user touches it.
 * onTouchEvent stores the down and up coordinates and a touch time in a TouchInfo, and
 * getTouchTime, isClicked and isTouchable read that same object back, so their answers depend on
 * touch events already delivered. All other touch handling is left to FrameLayout.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

/**
 * 原生广告数据绑定容器
 */
public class VivoNativeAdContainer extends FrameLayout implements S8View, ClickStatusCallback {

    private String decodedStringA = ByteStringDecryptor.decrypt(new byte[]{}, 85);


    private String decodedStringC = ByteStringDecryptor.decrypt(new byte[]{}, 29);


    private String decodedStringE = StringDecoderAlt.decode(new byte[]{-116}, 185);
    /**
     * Filled only by onTouchEvent; before any up or cancel event the accessors return whatever
     * TouchInfo holds by default.
     */
    private final TouchInfo mTouchInfo = new TouchInfo();

    public VivoNativeAdContainer(@NonNull Context context) {
        this(context, null);
    }

    public VivoNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VivoNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public long getTouchTime() {
        return mTouchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return mTouchInfo.isClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        // Only down, up and cancel change the record; moves and extra-pointer events fall through
        // to default.
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                mTouchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                mTouchInfo.setEndCoordinate(event.getX(), event.getY());
                // Marks the container as touched and stamps the lift time in wall-clock
                // milliseconds.
                mTouchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel sets the touch flag and time but leaves the end coordinate unchanged.
                mTouchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }
        // The event is not consumed here; FrameLayout's result is returned unchanged.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isTouchable() {
        return mTouchInfo.isTouch();
    }
}
