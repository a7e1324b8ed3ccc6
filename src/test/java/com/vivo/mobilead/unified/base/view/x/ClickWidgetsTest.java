package com.vivo.mobilead.unified.base.view.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.view.BaseClickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The click-tracking widgets: a tap hands the listener one click record with the points of the touch (view and screen)
 * and whether it was a real touch, for the click report.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickWidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private View clickedView;
    private AdClickInfo clicked;

    private <T extends View> T attach(T view) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Presses at (downX, downY) and lifts at (upX, upY) of the view, which sits at (100, 300) on the screen. */
    private void tap(View view, float downX, float downY, float upX, float upY) {
        long now = SystemClock.uptimeMillis();
        for (MotionEvent event : new MotionEvent[]{
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX + 100, downY + 300, 0),
                MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, upX + 100, upY + 300, 0)}) {
            event.offsetLocation(-100, -300);
            view.dispatchTouchEvent(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void listen(BaseClickView view) {
        view.setOnADWidgetClickListener((v, info) -> {
            clickedView = v;
            clicked = info;
        });
    }

    @Test
    public void aTapOnTheActionButtonHandsItsScreenAndViewPointsAsATouchedClick() {
        CtaButton button = attach(new CtaButton(activity));
        listen(button);
        long before = System.currentTimeMillis();
        tap(button, 20, 30, 24, 36);
        assertEquals(button, clickedView);
        assertEquals(ClickConstants.ActionType.CLICK, clicked.actionType);
        assertEquals(124, clicked.downX);
        assertEquals(336, clicked.downY);
        assertEquals(24, clicked.upX);
        assertEquals(36, clicked.upY);
        assertTrue(clicked.touchable);
        assertTrue(clicked.clicked);
        assertTrue(clicked.touchTime >= before);
    }

    @Test
    public void infoAndTouchViewsHandWhereThePressStartedAndEnded() {
        ClickInfoView info = attach(new ClickInfoView(activity));
        listen(info);
        tap(info, 20, 30, 24, 36);
        assertEquals(20, clicked.downX);
        assertEquals(30, clicked.downY);
        assertEquals(24, clicked.upX);
        assertTrue(clicked.touchable);

        TouchClickView touch = attach(new TouchClickView(activity));
        touch.setOnADWidgetClickListener((v, record) -> clicked = record);
        tap(touch, 5, 6, 90, 60);
        assertEquals(5, clicked.downX);
        assertEquals(60, clicked.upY);
        assertTrue(clicked.touchable);
        assertFalse(clicked.clicked);
    }
}
