/*
 * A clickable View that records its touch gesture and reports clicks to an AdWidgetClickListener.
 * onTouchEvent stores the down and up positions in a TouchInfo and in public fields before it
 * calls super. This order means the click that Android performs on ACTION_UP sees the latest up
 * position. onClick builds an AdClickInfo from those fields, applies the click status to the view,
 * then hands both to the listener. setDataToView sizes the view from an AdImage and centres it in
 * a RelativeLayout parent.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdImage;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.TouchInfo;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.DensityUtils;

public class AdCloseWidget extends View implements View.OnClickListener, ClickStatusCallback {
    /**
     * Gesture state that backs getTouchTime, isClicked and isTouchable.
     */
    private final TouchInfo touchInfo;

    public AdWidgetClickListener clickListener;
    /**
     * Position of the last ACTION_UP: upX and upY are view-relative, and rawUpX and rawUpY are
     * screen-absolute. All four stay 0 until the first release.
     */
    public int upX = 0;
    public int upY = 0;
    public int rawUpX = 0;
    public int rawUpY = 0;

    public AdCloseWidget(Context context) {
        this(context, null);
    }

    public AdCloseWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCloseWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchInfo = new TouchInfo();
        setOnClickListener(this);
        setTag(9);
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
        if (clickListener != null) {
            AdClickInfo info = new AdClickInfo();

            // Any failure in building or applying the click info is swallowed, so the listener is
            // still called. It gets an empty AdClickInfo if create itself threw.
            try {
                info = AdClickInfo.create(rawUpX, rawUpY, upX, upY, true, ClickConstants.ActionType.CLICK);
                AdClickReporter.applyClickStatus(v, info);
            } catch (Throwable e) {
            }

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
                upX = (int) event.getX();
                upY = (int) event.getY();
                rawUpX = (int) event.getRawX();
                rawUpY = (int) event.getRawY();
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            // A cancelled gesture is marked as touched with the current time, but the up
            // coordinates keep the values from the previous release.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setDataToView(AdImage adImage) {
        // The height comes back already in pixels, while the width is a dp value converted here.
        // The params assume a RelativeLayout parent.
        int height = (int) adImage.getMaxHeightPx(getContext());
        int width = DensityUtils.dip2px(getContext(), adImage.getMaxWidth());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

}
