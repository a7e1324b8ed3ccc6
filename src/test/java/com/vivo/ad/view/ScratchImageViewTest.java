package com.vivo.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.ViewMaterial;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The interstitial's scratch card: strokes that start in the slide area the ad gives (size 100x80, 20 from the left,
 * 10 from the bottom of a 300x200 card) add up their length; once a stroke ends past the threshold the card fades out
 * and hands a scratch click with the lift point to the listener. Short strokes, or strokes begun outside the area, don't.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchImageViewTest {
    private FrameLayout root;
    private ScratchImageView card;
    private AdClickInfo clicked;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        card = new ScratchImageView(activity);
        card.setDistanceThreshold(50);
        card.setImageBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        ViewMaterial area = new ViewMaterial();
        area.setLeft(100);
        area.setTop(80);
        area.setWidth(20);
        area.setHeight(10);
        card.setSlideArea(area);
        card.setOnADWidgetClickListener((view, info) -> clicked = info);
        root.addView(card, new FrameLayout.LayoutParams(300, 200));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void stroke(float[]... points) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20L * i, action, points[i][0], points[i][1], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void aLongStrokeInTheAreaFadesTheCardAndClicksWhereItLifted() {
        stroke(new float[]{30, 120}, new float[]{60, 150}, new float[]{90, 180}, new float[]{100, 185});
        assertEquals(ClickConstants.ActionType.SCRATCH, clicked.actionType);
        assertEquals(100, clicked.upX);
        assertEquals(185, clicked.upY);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void shortStrokesOrStrokesBegunOutsideTheAreaDoNotClick() {
        stroke(new float[]{30, 120}, new float[]{40, 125});
        stroke(new float[]{200, 20}, new float[]{250, 80}, new float[]{290, 190});
        assertNull(clicked);
        assertEquals(View.VISIBLE, card.getVisibility());
    }
}
