package com.vivo.mobilead.unified.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The splash ad from its public class: the load's error path, and the show of an ad handed to its source. */
@RunWith(RobolectricTestRunner.class)
public class UnifiedVivoSplashAdTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final UnifiedVivoSplashAdListener listener = new UnifiedVivoSplashAdListener() {
        public void onAdReady(View adView) { events.add("ready " + adView.getClass().getSimpleName()); }
        public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdSkip() { events.add("skip"); }
        public void onAdTimeOver() { events.add("time over"); }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the server's configuration: position "splash-pos" has one source, the vivo ad server (type 0)
        AdConfigManager2.getInstance().updateConfig(new JSONObject());
        AdBidInfo vivo = new AdBidInfo();
        vivo.type = 0;
        vivo.label = "vivo-splash";
        AdConfigManager2.getInstance().getConfigOrEmpty().primaryBids.put("splash-pos", new ArrayList<>(List.of(vivo)));
    }

    @Test
    public void aLoadWithoutSourcesOrWithTheHiddenRequestUrlEndsInTheCodesError() throws Exception {
        new UnifiedVivoSplashAd(activity, listener, new AdParams.Builder("unknown-pos").build()).loadAd();
        assertEquals(List.of("failed 40212"), events);
        // the vivo source asks the server; its URL and parameter encoding are hidden strings, so the request fails
        new UnifiedVivoSplashAd(activity, listener, new AdParams.Builder("splash-pos").build()).loadAd();
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("failed 40212", "failed 40213"), events);
    }

    private SplashTypeOneAd handAd(List<String> raceResults) throws Exception {
        SplashTypeOneAd ad = new SplashTypeOneAd(activity, new AdParams.Builder("vivo-splash").build());
        ad.setAdEventListener(params -> raceResults.add(params.getAdCount() + " " + params.isCacheEnabled()));
        ad.setSplashAdListener(listener);
        AdInfo adInfo = new AdInfo(new JSONObject());
        // as the source's request and material download do: the ad is applied, then its material is loaded
        ad.currentAd = adInfo;
        ad.onAdLoaded(adInfo);
        // the loader picks this source and takes over its callbacks
        ad.setAdEventListener(null);
        ad.notifyAdReady();
        activity.setContentView(ad.adView);
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    @Test
    public void theShownSplashReportsReadyShowClickAndSkip() throws Exception {
        List<String> race = new ArrayList<>();
        SplashTypeOneAd ad = handAd(race);
        assertEquals(List.of("0 true"), race);
        assertEquals(5, ad.adView.getSecondsLeft());
        ad.adView.getChildAt(0).performClick();
        ad.adView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("ready SplashAdView", "show", "click", "skip"), events);
    }

    @Test
    public void theCountdownEndsTheSplashAfterFiveSeconds() throws Exception {
        handAd(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(events.contains("time over"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("ready SplashAdView", "show", "time over"), events);
    }

    /** What a source tells the loader's race: its type, whether it filled, and its code. */
    private static String noFillOf(SplashAd source, Runnable ask) throws Exception {
        List<String> race = new ArrayList<>();
        source.setAdEventListener(params -> race.add(params.getAdCount() + " " + params.isCacheEnabled() + " " + params.getWidth()));
        ask.run();
        shadowOf(Looper.getMainLooper()).idle();
        return String.join(",", race);
    }

    @Test
    public void theThirdPartySourcesAnswerNoFillUnderTheirTypeAndCode() throws Exception {
        // with the SDK up the Kuaishou source sees the network and asks its SDK, whose no fill maps to 402114
        AdManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        AdParams params = new AdParams.Builder("123").build();
        SplashAd csj = new SplashTypeTwoAd(activity, params);
        SplashAd third = new SplashTypeThreeAd(activity, params);
        SplashAd ks = new SplashTypeFourAd(activity, params);
        assertEquals("1 false 402114", noFillOf(csj, csj::loadAds));
        assertEquals("2 false 402116", noFillOf(third, third::loadAds));
        assertEquals("3 false 402114", noFillOf(ks, ks::loadAds));
    }
}
