package com.vivo.mobilead.unified.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.AdListenerRegistry;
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

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The interstitial ad from its public class: the load's error path, and the server's answer handed to it. */
@RunWith(RobolectricTestRunner.class)
public class UnifiedVivoInterstitialAdTest {

    private static final String IMAGE = "http://127.0.0.1/interstitial.png";
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final UnifiedVivoInterstitialAdListener listener = new UnifiedVivoInterstitialAdListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the server's configuration: position "interstitial-pos" has one source, the vivo ad server (type 0)
        AdConfigManager2.getInstance().updateConfig(new JSONObject());
        AdBidInfo vivo = new AdBidInfo();
        vivo.type = 0;
        vivo.label = "vivo-interstitial";
        AdConfigManager2.getInstance().getConfigOrEmpty().primaryBids.put("interstitial-pos", new ArrayList<>(List.of(vivo)));
    }

    private UnifiedVivoInterstitialAd newAd(String positionId) {
        return new UnifiedVivoInterstitialAd(activity, new AdParams.Builder(positionId).build(), listener);
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aLoadWithoutSourcesOrWithTheHiddenRequestUrlEndsInTheCodesError() throws Exception {
        newAd("unknown-pos").markLoadStarted();
        await(1);
        // the vivo source asks the server; its URL and parameter encoding are hidden strings, so the request fails
        newAd("interstitial-pos").markLoadStarted();
        await(2);
        assertEquals(List.of("failed 40212", "failed 40213"), events);
    }

    @Test
    public void anAdWithoutMaterialFails() throws Exception {
        newAd("interstitial-pos").onAdListLoaded(List.of(new AdInfo(new JSONObject())), 10);
        await(1);
        assertEquals(List.of("failed 40219"), events);
    }

    @Test
    public void anAdWithCachedMaterialIsReadyAndStartsEachActivity() throws Exception {
        ResourceCache.getInstance().init(RuntimeEnvironment.getApplication());
        assertTrue(ResourceCache.getInstance().writeToMain(IMAGE, new ByteArrayInputStream(new byte[]{1, 2, 3})));
        AdInfo adInfo = new AdInfo(new JSONObject());
        // the image part is parsed under a hidden key: the test sets what the parser would
        Field imageInfo = AdInfo.class.getDeclaredField("imageInfo");
        imageInfo.setAccessible(true);
        imageInfo.set(adInfo, new AdContent(new JSONObject().put("materials", new JSONArray().put("m1"))
                .put("urls", new JSONArray().put(IMAGE))));
        UnifiedVivoInterstitialAd ad = newAd("interstitial-pos");
        ad.onAdListLoaded(List.of(adInfo), 10);
        await(1);
        assertEquals(List.of("ready"), events);

        ad.startInterstitialActivity();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
        assertSame(listener, AdListenerRegistry.getInstance().getAdListener(ad.traceId));
        // an ad is shown once
        ad.startInterstitialActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // every extra is put under one hidden key, the last one (no audio focus) is null: no ad, the activity closes
        assertTrue(Robolectric.buildActivity(InterstitialActivity.class, started).setup().get().isFinishing());

        ad.startVideoActivity(activity);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialVideoActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
        assertTrue(Robolectric.buildActivity(InterstitialVideoActivity.class, started).setup().get().isFinishing());
    }

    /** What a source tells the loader's race: its type, whether it filled, and its code. */
    private static String noFillOf(InterstitialAdBase source, Runnable ask) throws Exception {
        List<String> race = new ArrayList<>();
        source.setAdEventListener(params -> race.add(params.getAdCount() + " " + params.isCacheEnabled() + " " + params.getWidth()));
        ask.run();
        shadowOf(Looper.getMainLooper()).idle();
        return String.join(",", race);
    }

    @Test
    public void theThirdPartySourcesAnswerNoFillUnderTheirTypeAndCode() throws Exception {
        AdParams params = new AdParams.Builder("123").build();
        InterstitialAdBase csj = new TtInterstitialAd(activity, params);
        InterstitialAdBase gdt = new GdtInterstitialAd(activity, params);
        InterstitialAdBase ks = new KsInterstitialAd(activity, params);
        assertEquals("1 false 402114", noFillOf(csj, () -> csj.loadAd(1, null, 10)));
        assertEquals("2 false 402116", noFillOf(gdt, () -> gdt.loadAd(1, null, 10)));
        assertEquals("3 false 402130", noFillOf(ks, () -> ks.loadAd(1, null, 10)));
    }
}
