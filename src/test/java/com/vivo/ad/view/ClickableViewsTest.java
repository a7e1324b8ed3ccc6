package com.vivo.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdClickInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The clickable ad layouts and texts: a press and lift hands their listener the lift's screen point (where the view
 * sits at (100, 300)) and view point, whether it was touched and whether it stayed a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickableViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private View clickedView;
    private AdClickInfo clicked;

    private void press(View view, float downX, float downY, float upX, float upY) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        for (MotionEvent event : new MotionEvent[]{
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX + 100, downY + 300, 0),
                MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, upX + 100, upY + 300, 0)}) {
            event.offsetLocation(-100, -300);
            view.dispatchTouchEvent(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOnTheLayoutHandsTheLiftPointsAsATouchedTap() {
        ClickTrackingLayout layout = new ClickTrackingLayout(activity);
        layout.setOnADWidgetClickListener((v, info) -> {
            clickedView = v;
            clicked = info;
        });
        press(layout, 40, 50, 44, 52);
        assertSame(layout, clickedView);
        assertEquals(144, clicked.downX);
        assertEquals(352, clicked.downY);
        assertEquals(44, clicked.upX);
        assertEquals(52, clicked.upY);
        assertTrue(clicked.touchable);
        assertTrue(clicked.clicked);
    }

    @Test
    public void aDragOnTheTextIsHandedAsTouchedButNoTap() {
        ClickableTextView text = new ClickableTextView(activity);
        text.setOnADWidgetClickListener((v, info) -> clicked = info);
        press(text, 10, 10, 60, 40);
        assertEquals(60, clicked.upX);
        assertEquals(340, clicked.downY);
        assertTrue(clicked.touchable);
        assertFalse(clicked.clicked);
    }
}
