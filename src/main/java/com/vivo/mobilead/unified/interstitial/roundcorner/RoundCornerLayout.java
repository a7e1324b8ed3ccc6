/*
 * A RelativeLayout that clips all of its drawing to a rounded rectangle the size of its measured
 * bounds, and that acts as its own click handler for an ad widget. onTouchEvent records the press
 * point and the release position, both local and on-screen, into public fields and a TouchInfo
 * before passing the event to the base class. onClick then builds an AdClickInfo from those
 * release coordinates and hands it to the registered AdWidgetClickListener. The same touch state
 * is also exposed through the ClickStatusCallback getters.
 */
package com.vivo.mobilead.unified.interstitial.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickReporter;

public class RoundCornerLayout extends RelativeLayout implements View.OnClickListener, ClickStatusCallback {
    /**
     * Holds eight values, an x and a y radius for each corner in the order Path.addRoundRect
     * expects; draw reads it on every pass.
     */
    private float[] cornerRadii;
    private Path clipPath;
    private RectF rect;

    public int lastX;
    public int lastY;
    public int lastRawX;
    public int lastRawY;

    private final TouchInfo touchInfo;

    /**
     * Default radius used to fill cornerRadii at construction, so 5 gives eight entries of 5.
     */
    private int cornerRadius = 5;
    public AdWidgetClickListener clickListener;

    public RoundCornerLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Using the same value for all eight entries makes every corner a circular arc.
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        clipPath = new Path();
        rect = new RectF();
        touchInfo = new TouchInfo();
        setBackground(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void draw(Canvas canvas) {
        // The rect is rebuilt on each draw from the measured size so the clip follows resizing,
        // and it starts at 0,0 because the canvas is in the view's own coordinates.
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CCW);
        canvas.save();
        // The clip is set before super.draw so the background, the children and the foreground are
        // all cut at the rounded corners.
        canvas.clipPath(clipPath);
        super.draw(canvas);
    }

    /**
     * The caller's array is used as given, and addRoundRect needs at least eight values in it.
     */
    public void setRadius(float[] radius) {
        cornerRadii = radius;
        requestLayout();
    }

    public void setRadius(int radius) {
        cornerRadius = radius;
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        requestLayout();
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
    public void onClick(View view) {
        if (clickListener != null) {
            AdClickInfo adClickInfo = new AdClickInfo();
            try {
                // Uses the coordinates stored on the last ACTION_UP. If building or annotating the
                // info throws, the error is dropped and the listener still receives an
                // AdClickInfo, possibly the blank one made above.
                adClickInfo = AdClickInfo.create(lastRawX, lastRawY, lastX, lastY, false, ClickConstants.ActionType.CLICK);
                adClickInfo.setView(view);
                AdClickReporter.applyClickStatus(view, adClickInfo);
            } catch (Throwable e) {
            }
            clickListener.onClick(view, adClickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            // Coordinates are stored before super.onTouchEvent, which is where the base View
            // triggers the click, so onClick sees this release's position.
            case MotionEvent.ACTION_UP:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            // A cancelled gesture still marks the view as touched at the current time, but it
            // updates no end coordinate and no last position.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        clickListener = listener;
        // A null listener clears the click handler and turns clickability off, while a non-null
        // one routes clicks through onClick here.
        if (listener == null) {
            setOnClickListener(null);
            setClickable(false);
        } else {
            setOnClickListener(this);
        }
    }
}
