package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdListenerRegistry;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The reward video ad from its public class: the load's error path, and the show of an ad handed to its source. */
@RunWith(RobolectricTestRunner.class)
public class UnifiedVivoRewardVideoAdTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
        public void onRewardVerify() { events.add("reward"); }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the server's configuration: position "reward-pos" has one source, the vivo ad server (type 0)
        AdConfigManager2.getInstance().updateConfig(new JSONObject());
        AdBidInfo vivo = new AdBidInfo();
        vivo.type = 0;
        vivo.label = "vivo-reward";
        AdConfigManager2.getInstance().getConfigOrEmpty().primaryBids.put("reward-pos", new ArrayList<>(List.of(vivo)));
    }

    @After
    public void unlock() {
        RewardAdGuard.getInstance().setLocked(false);
    }

    @Test
    public void aLoadWithoutSourcesOrWithTheHiddenRequestUrlEndsInTheCodesError() throws Exception {
        new UnifiedVivoRewardVideoAd(activity, new AdParams.Builder("unknown-pos").build(), listener).loadAd();
        assertEquals(List.of("failed 40212"), events);
        // the video source asks the server; its URL and parameter encoding are hidden strings, so the request fails
        new UnifiedVivoRewardVideoAd(activity, new AdParams.Builder("reward-pos").build(), listener).loadAd();
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("failed 40212", "failed 40213"), events);
    }

    @Test
    public void aHandedAdIsReadyAndItsShowLocksTheGuardAndStartsTheActivityOnce() throws Exception {
        CachedVideoRewardAd ad = new CachedVideoRewardAd(activity, new AdParams.Builder("vivo-reward").build());
        List<Boolean> race = new ArrayList<>();
        ad.setAdEventListener(params -> race.add(params.isCacheEnabled()));
        // as the request does on success: the server's ad list is handed to the source
        ad.onAdListLoaded(List.of(new AdInfo(new JSONObject())), 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), race);

        ad.setAdListener(listener);
        ad.showAd(activity);
        assertTrue(RewardAdGuard.getInstance().isLocked());
        assertSame(listener, AdListenerRegistry.getInstance().getRewardListener(ad.traceId));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
        // the guard keeps a second show from starting while one is up
        ad.showAd(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // every extra is put under one hidden key, so the last one (the audio focus flag) is all the
        // activity finds: it has no ad, closes and frees the guard
        assertEquals(1, started.getExtras().size());
        Activity shown = Robolectric.buildActivity(RewardVideoActivity.class, started).setup().get();
        assertTrue(shown.isFinishing());
        assertFalse(RewardAdGuard.getInstance().isLocked());
        assertEquals(List.of(), events);
    }

    @Test
    public void aBiddingAdIsShownOnlyAfterAWinWithinItsBid() throws Exception {
        CachedVideoRewardAd ad = new CachedVideoRewardAd(activity, new AdParams.Builder("vivo-reward").build());
        ad.setAdListener(listener);
        // bidding mode 2 and a bid of 2, both parsed under one hidden key
        ad.onAdListLoaded(List.of(new AdInfo(new JSONObject().put("", 2))), 10);
        shadowOf(Looper.getMainLooper()).idle();
        events.clear();
        ad.showAd(activity);
        assertEquals(List.of("failed 402136"), events);
        ad.sendWinNotification(2);
        ad.showAd(activity);
        assertEquals(RewardVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("failed 402136"), events);
    }

    /** What a source tells the loader's race: its type, whether it filled, and its code. */
    private static String noFillOf(AdBaseController source, Runnable ask) throws Exception {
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
        AdBaseController csj = new ToutiaoRewardVideoAd(activity, params);
        AdBaseController gdt = new RewardVideoAdLoader(activity, params);
        AdBaseController ks = new RewardVideoAd(activity, params);
        assertEquals("1 false 402114", noFillOf(csj, csj::markLoadStarted));
        assertEquals("2 false 402114", noFillOf(gdt, gdt::markLoadStarted));
        assertEquals("3 false 402114", noFillOf(ks, ks::markLoadStarted));
    }

    @Test
    public void aThirdPartyRewardCountsOnlyOnceTheNetworkHasVerifiedIt() throws Exception {
        ToutiaoRewardVideoAd ad = new ToutiaoRewardVideoAd(activity, new AdParams.Builder("reward-pos").build());
        ad.setAdListener(listener);
        Field field = ToutiaoRewardVideoAd.class.getDeclaredField("interactionListener");
        field.setAccessible(true);
        TTRewardVideoAd.RewardAdInteractionListener network = (TTRewardVideoAd.RewardAdInteractionListener) field.get(ad);
        network.onRewardArrived(false, 0, null);
        assertTrue(events.isEmpty());
        network.onRewardArrived(true, 0, null);
        assertEquals(List.of("reward"), events);
    }
}
