package com.vivo.mobilead.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.unified.vnative.VNativeAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The native mediation loader races the position's sources through its collector and tells the media why none came. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderImplTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final NativeAdListener listener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<VNativeAd> ads) {
            events.add("loaded " + ads.size());
        }

        @Override
        public void onNoAD(AdError error) {
            events.add("no ad " + error.getErrorCode());
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the server's configuration: position "native-pos" has one source, the vivo ad server (type 0)
        AdConfigManager2.getInstance().updateConfig(new JSONObject());
        AdBidInfo vivo = new AdBidInfo();
        vivo.type = 0;
        vivo.label = "vivo-native";
        AdConfigManager2.getInstance().getConfigOrEmpty().primaryBids.put("native-pos", new ArrayList<>(List.of(vivo)));
    }

    private void load(String positionId, int count) throws InterruptedException {
        new NativeAdLoaderImpl(activity, new NativeAdParams.Builder(positionId).setAdCount(1).build(), listener).loadAds();
        for (int i = 0; i < 100 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aPositionWithoutSourcesHasNoAdAndTheVivoSourceEndsTheRaceWithout() throws Exception {
        load("unknown-pos", 1);
        // the vivo source's own request fails on its hidden URL; the collector closes the round with no winner
        load("native-pos", 2);
        assertEquals(List.of("no ad 40212", "no ad 40218"), events);
    }
}
