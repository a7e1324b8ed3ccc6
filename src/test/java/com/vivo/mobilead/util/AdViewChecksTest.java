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
}
