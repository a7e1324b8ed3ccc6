package com.vivo.mobilead.unified.nativead;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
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
 * The native express ad: both loaders' requests fail on the hidden URL; an ad handed on as the request would hand
 * it is rendered by a template view and is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdLoaderTest {
    private final List<String> events = new ArrayList<>();
    private final UnifiedVivoNativeExpressAdListener listener = new UnifiedVivoNativeExpressAdListener() {
        public void onAdReady(VivoNativeExpressView view) { events.add("ready"); }
        public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
        public void onAdShow(VivoNativeExpressView view) { events.add("show"); }
        public void onAdClick(VivoNativeExpressView view) { events.add("click"); }
        public void onAdClose(VivoNativeExpressView view) { events.add("close"); }
    };
    private Activity activity;
    private final AdParams params = new AdParams.Builder("express-pos").build();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfigManager2.getInstance().updateConfig(new JSONObject());
        AdBidInfo vivo = new AdBidInfo();
        vivo.type = 0;
        vivo.label = "express-source";
        AdConfigManager2.getInstance().getConfigOrEmpty().primaryBids.put("express-pos", Collections.singletonList(vivo));
    }

    private void waitForEvents() throws InterruptedException {
        for (int i = 0; i < 80 && events.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void loadsFailOnTheHiddenUrlAndAFilledAdIsRenderedAndReady() throws Exception {
        new NativeExpressAdLoader(activity, params, listener).loadAds();
        waitForEvents();
        assertEquals(List.of("failed 40213"), events);
        events.clear();
        new NativeExpressAdLoader2(activity, params, listener).markLoadStarted();
        waitForEvents();
        assertEquals(List.of("failed 40213"), events);
        events.clear();

        ResourceCache.getInstance().init(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "http://127.0.0.1/express.png";
        ResourceCache.getInstance().writeToMain(url, new ByteArrayInputStream(png.toByteArray()));
        JSONObject material = new JSONObject().put("urls", new JSONArray().put(url)).put("materials", new JSONArray().put(url));
        AdInfo ad = new AdInfo(new JSONObject().put("adId", "e1").put("token", "tk").put("", material));
        new NativeExpressAdLoader(activity, params, listener).onAdListLoaded(Collections.singletonList(ad), 0);
        waitForEvents();
        // the vivo source's template view is built, and handed on as a VivoNativeExpressView
        assertEquals(List.of("ready"), events);
    }
}
