package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vivo.ad.model.RouteItem;
import com.vivo.mobilead.util.exposure.AdCoordinateUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The view checks around an ad's display: its styled background, how much of it is seen, and what its report reads. */
@RunWith(RobolectricTestRunner.class)
public class AdViewChecksTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aBackgroundStyleWaitsForAViewThatHasASize() throws Exception {
        RouteItem background = new RouteItem(new JSONObject().put("type", 2).put("style", 1)
                .put("colors", new JSONArray().put(0xFFFFFFFF).put(0xFF000000)));
        View notLaidOut = new View(activity);
        AdViewUtils.applyBackgroundFromModel(activity, background, notLaidOut);
        assertNull(notLaidOut.getBackground());
    }

    @Test
    public void onlyTheAdInSightCountsAsSeen() {
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        View inSight = new View(activity);
        View below = new View(activity);
        column.addView(inSight, new LinearLayout.LayoutParams(100, 100));
        column.addView(new View(activity), new LinearLayout.LayoutParams(100, 2000));
        column.addView(below, new LinearLayout.LayoutParams(100, 100));
        scroll.addView(column);
        activity.setContentView(scroll, new FrameLayout.LayoutParams(100, 500));
        ShadowLooper.idleMainLooper();
        assertTrue(ViewIdUtils.isVisibleRatioAtLeast(inSight, 95));
        assertFalse(ViewIdUtils.isVisibleRatioAtLeast(below, 95));
    }

    @Test
    public void aPlainViewsParentsAndVisibilityAreRead() {
        FrameLayout container = new FrameLayout(activity);
        ImageView close = new ImageView(activity);
        container.addView(close);
        activity.setContentView(container);
        // the view and then each parent, by name and alpha percent; the parents' separators are hidden (empty) strings
        String hierarchy = AdCoordinateUtils.getViewHierarchy(close);
        assertTrue(hierarchy, hierarchy.startsWith("ImageView") && hierarchy.contains("100FrameLayout100"));
        assertEquals(View.VISIBLE, AdCoordinateUtils.getEffectiveVisibility(close));
        container.setVisibility(View.INVISIBLE);
        assertEquals(View.INVISIBLE, AdCoordinateUtils.getEffectiveVisibility(close));
    }
}
