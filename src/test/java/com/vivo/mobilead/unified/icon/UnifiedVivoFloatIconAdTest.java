package com.vivo.mobilead.unified.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.graphics.Bitmap;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The float icon: its load fails on the hidden request URL; an ad handed on as the request would hand it is ready,
 * and showing it stops where the draggable icon view reads its hidden tag colour.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifiedVivoFloatIconAdTest {
    private final List<String> events = new ArrayList<>();
    private final UnifiedVivoFloatIconAdListener listener = new UnifiedVivoFloatIconAdListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
    };

    private void waitForEvents() throws InterruptedException {
        for (int i = 0; i < 80 && events.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void loadsFailsOnTheHiddenUrlAndAFilledIconStopsAtItsView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdParams params = new AdParams.Builder("icon-pos").build();
        new UnifiedVivoFloatIconAd(activity, params, listener).loadAd();
        waitForEvents();
        assertEquals(List.of("failed 40213"), events);

        events.clear();
        ResourceCache.getInstance().init(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "http://127.0.0.1/icon.png";
        ResourceCache.getInstance().writeToMain(url, new ByteArrayInputStream(png.toByteArray()));
        JSONObject material = new JSONObject().put("urls", new JSONArray().put(url)).put("materials", new JSONArray().put(url));
        AdInfo ad = new AdInfo(new JSONObject().put("adId", "icon1").put("", material));

        FloatIconAdLoader loader = new FloatIconAdLoader(activity, params, listener);
        loader.onAdListLoaded(Collections.singletonList(ad), 3000);
        waitForEvents();
        assertEquals(List.of("ready"), events);
        assertThrows(StringIndexOutOfBoundsException.class, () -> loader.show(activity, 10, 10));
    }
}
