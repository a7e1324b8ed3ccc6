package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The public container that native ads put their views in: it keeps whether it was touched, when, and whether the
 * touch was a tap (released near where it went down) or a drag, for the click report.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoNativeAdContainerTest {
    private static void touch(VivoNativeAdContainer container, float downX, float downY, float upX, float upY) {
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, downY, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, upX, upY, 0));
    }

    @Test
    public void aTapIsKeptAsATouchedClick() {
        VivoNativeAdContainer container = new VivoNativeAdContainer(RuntimeEnvironment.getApplication());
        assertFalse(container.isTouchable());
        long before = System.currentTimeMillis();
        touch(container, 10, 10, 15, 18);
        assertTrue(container.isTouchable());
        assertTrue(container.isClicked());
        assertTrue(container.getTouchTime() >= before);
    }

    @Test
    public void aDragIsTouchedButNoClick() {
        VivoNativeAdContainer container = new VivoNativeAdContainer(RuntimeEnvironment.getApplication());
        touch(container, 10, 10, 90, 12);
        assertTrue(container.isTouchable());
        assertFalse(container.isClicked());
    }
}
