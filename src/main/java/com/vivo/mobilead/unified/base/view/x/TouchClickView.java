/*
 * An ad view that records touches in its own TouchInfo and exposes them through the touch time,
 * touchable and clicked getters. onTouchEvent notes the start point on ACTION_DOWN, the end point
 * plus a touch flag and timestamp on ACTION_UP, and only the flag and timestamp on ACTION_CANCEL.
 * It then lets the superclass handle the event. A click becomes an AdClickInfo that is forwarded
 * only when a listener is set.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.BaseAdView;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.util.AdClickReporter;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class TouchClickView extends BaseAdView implements S6View, ClickStatusCallback {
    private String tag = StringDecoder.decode(new byte[]{}, 89);
    private String label = StringDecoder.decode(new byte[]{}, 2);
    private String hint = StringDecoderAlt.decode(new byte[]{-111}, 164);

    public TouchClickView(Context context) {
        super(context);
    }

    /**
     * Created once and owned by this view; the three getters read whatever onTouchEvent last
     * stored in it.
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
    public void onClick(View v) {
        if (clickListener != null) {
            AdClickInfo clickInfo = AdClickInfo.create(downX, downY, upX, upY,
                            true, ClickConstants.ActionType.CLICK)
                    .setView(v);
            AdClickReporter.applyClickStatus(v, clickInfo);
            clickListener.onClick(v, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;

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
        // The event is always passed to the superclass, so recording touches never changes the
        // value onTouchEvent returns.
        return super.onTouchEvent(event);
    }
}
