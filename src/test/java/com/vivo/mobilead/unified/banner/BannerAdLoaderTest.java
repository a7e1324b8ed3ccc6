package com.vivo.mobilead.unified.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdLoadParams;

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
 * The banner: the loader's request fails on the hidden server URL; an ad handed on as the request would hand it
 * stops where the banner view reads its hidden colour; the source's ready, show and refresh timing.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest {
    private final List<String> events = new ArrayList<>();
    private final UnifiedVivoBannerAdListener listener = new UnifiedVivoBannerAdListener() {
        public void onAdReady(View adView) { events.add("ready"); }
        public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The ad as the request hands it on: parsed by AdInfo from JSON, its one image already in the cache. */
    static AdInfo cachedImageAd() throws Exception {
        ResourceCache.getInstance().init(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "http://127.0.0.1/banner.png";
        ResourceCache.getInstance().writeToMain(url, new ByteArrayInputStream(png.toByteArray()));
        // the parser's own keys are hidden (empty), so every nested model reads the one object under ""
        JSONObject material = new JSONObject().put("urls", new JSONArray().put(url)).put("materials", new JSONArray().put(url));
        return new AdInfo(new JSONObject().put("adId", "ad1").put("token", "tk").put("", material));
    }

    private void waitForEvents() throws InterruptedException {
        for (int i = 0; i < 80 && events.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theLoadFailsOnTheHiddenRequestUrl() throws Exception {
        AdConfigManager2.getInstance().updateConfig(new JSONObject());
        AdBidInfo vivo = new AdBidInfo();
        vivo.type = 0;
        vivo.label = "banner-source";
        AdConfigManager2.getInstance().getConfigOrEmpty().primaryBids.put("banner-pos", Collections.singletonList(vivo));

        new BannerAdLoader(activity, new AdParams.Builder("banner-pos").build(), listener).load();
        waitForEvents();
        assertEquals(List.of("failed 40213"), events);
        events.clear();
        new BannerListAdLoader(activity, new AdParams.Builder("banner-pos").build(), listener).load();
        waitForEvents();
        assertEquals(List.of("failed 40213"), events);

        events.clear();
        new BannerAdLoader(activity, new AdParams.Builder("no-sources").build(), listener).load();
        assertEquals(List.of("failed 40212"), events);
    }

    @Test
    public void theOutsideSourcesAnswerTheRaceWithoutAnAd() throws Exception {
        AdParams params = new AdParams.Builder("banner-pos").build();
        final List<AdLoadParams> answers = new ArrayList<>();
        AbstractBannerAd[] sources = {new ExpressBannerAd(activity, params), new FeedBannerAd(activity, params)};
        for (AbstractBannerAd source : sources) {
            source.setListener(answers::add);
            source.setAdListener(listener);
            source.loadAd();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // each answer names its source's slot (1 CSJ, 2 the third-party SDK) and the code 402114: the CSJ SDK is not
        // set up, the third-party banner view has no fill
        assertEquals(2, answers.size());
        for (int i = 0; i < 2; i++) {
            assertFalse(answers.get(i).isSuccess());
            assertEquals(Integer.valueOf(i + 1), answers.get(i).getAdCount());
            assertEquals(402114, answers.get(i).getWidth());
        }
        assertTrue(events.isEmpty());
    }

    @Test
    public void aFilledAdStopsAtTheBannerViewsHiddenColour() throws Exception {
        DefaultBannerAd banner = new DefaultBannerAd(activity, new AdParams.Builder("banner-pos").build());
        banner.setAdListener(listener);
        AdInfo ad = cachedImageAd();
        banner.onAdListLoaded(Collections.singletonList(ad), 3000);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNull(banner.getBannerView());
        assertTrue(events.isEmpty());
        // the material was found in the cache; showing it builds a BannerAdView, whose title colour is hidden
        assertThrows(StringIndexOutOfBoundsException.class, () -> banner.onAdLoaded(ad));
    }

    @Test
    public void aReadyBannerShowsAndRefreshesAfterItsInterval() throws Exception {
        DefaultBannerAd banner = new DefaultBannerAd(activity, new AdParams.Builder("banner-pos")
                .setRefreshIntervalSeconds(30).build());
        banner.setAdListener(listener);
        banner.notifyAdReady();
        assertEquals(List.of("ready", "show"), events);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        assertEquals(30_000, main.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());

        // the refresh's request fails on the hidden URL: the listener hears nothing and the next refresh waits again
        main.idleFor(java.time.Duration.ofSeconds(30));
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            main.idle();
        }
        assertEquals(List.of("ready", "show"), events);
        assertEquals(30_000, main.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());

        banner.destroy();
        assertFalse(banner.scheduleRefresh());
        DefaultBannerAd noInterval = new DefaultBannerAd(activity, new AdParams.Builder("banner-pos").build());
        assertFalse(noInterval.scheduleRefresh());
    }
}
