package com.vivo.mobilead.unified.vnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdLoadParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The self-rendered native ad: the loader's own request fails on the hidden URL, the third-party source has no
 * fill, and an ad the bidding hands on comes back as a NativeAdBinder whose registerView decides what is clickable
 * (it stops after the click bindings, where the compliance dialog reads its hidden colours).
 */
@RunWith(RobolectricTestRunner.class)
public class VNativeAdLoaderTest {
    private final List<String> events = new ArrayList<>();
    private final List<AdLoadParams> results = new ArrayList<>();
    private Activity activity;
    private final AdParams params = new AdParams.Builder("native-pos").build();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private NativeAdBinder loadBinder() throws Exception {
        JSONObject material = new JSONObject().put("urls", new JSONArray().put("http://127.0.0.1/a.png"))
                .put("iconUrl", "http://127.0.0.1/icon.png").put("name", "Game").put("developer", "Maker");
        AdInfo ad = new AdInfo(new JSONObject().put("adId", "n1").put("token", "tk").put("", material));
        VNativeAdLoader loader = new VNativeAdLoader(activity, params);
        final List<VNativeAd> ads = new ArrayList<>();
        loader.setAdListener(ads::addAll);
        loader.setAdEventListener(results::add);
        loader.loadAd(Collections.singletonList(ad), 0);
        loader.handleReady();
        assertEquals(1, ads.size());
        NativeAdBinder binder = (NativeAdBinder) ads.get(0);
        binder.setListener(new NativeAdListener() {
            public void onAdShow(VNativeAd a) { events.add("show"); }
            public void onAdClick(VNativeAd a) { events.add("click"); }
            public void onAdClose(VNativeAd a) { events.add("close"); }
            public void onAdFailed(VivoAdError e) { events.add("failed " + e.getCode()); }
        });
        return binder;
    }

    private void waitForResult() throws InterruptedException {
        for (int i = 0; i < 80 && results.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void loadsFailOnTheHiddenUrlAndAHandedOnAdGivesItsFields() throws Exception {
        VNativeAdLoader own = new VNativeAdLoader(activity, params);
        own.setAdEventListener(results::add);
        own.startLoad();
        waitForResult();
        assertFalse(results.get(0).isSuccess());
        assertEquals(40213, results.get(0).getErrorCode());

        results.clear();
        NativeAdLoader thirdParty = new NativeAdLoader(activity, params);
        thirdParty.setAdEventListener(results::add);
        thirdParty.startLoad();
        waitForResult();
        assertFalse(results.get(0).isSuccess());

        results.clear();
        NativeAdBinder binder = loadBinder();
        assertTrue(results.get(0).isSuccess());
        assertEquals(List.of("http://127.0.0.1/a.png"), binder.getImgUrl());
        assertEquals("http://127.0.0.1/icon.png", binder.getIconUrl());
        assertEquals("Game", binder.getAppMiitInfo().getName());
        assertEquals("Maker", binder.getAppMiitInfo().getDeveloper());
        // the title's and description's own keys are hidden: they read the whole material object's text
        assertTrue(binder.getTitle().contains("\"name\":\"Game\""));
        assertEquals(binder.getTitle(), binder.getDesc());
        // compliance views are for download ads; the interaction type's key is hidden, so this one is not
        assertNull(binder.getComplianceElementView());
        assertNull(binder.getPrivacyAgreementView());
    }

    @Test
    public void registerViewMakesTheGivenViewsClickableAndReportsClicksOnlyAfterTheShow() throws Exception {
        NativeAdBinder binder = loadBinder();
        VivoNativeAdContainer container = new VivoNativeAdContainer(activity);
        NativeAdButton button = new NativeAdButton(activity);
        View creative = new View(activity);
        View plain = new View(activity);
        container.addView(button);
        container.addView(creative);
        container.addView(plain);
        // the views are bound before registerView adds the compliance dialog, whose feedback colours are hidden
        assertThrows(StringIndexOutOfBoundsException.class, () -> binder.registerView(activity, container,
                Collections.singletonList(button), Collections.singletonList(creative)));
        assertTrue(button.hasOnClickListeners());
        assertTrue(creative.hasOnClickListeners());
        assertFalse(plain.hasOnClickListeners());
        assertFalse(container.hasOnClickListeners());

        button.performClick();
        assertTrue(events.isEmpty());
        activity.setContentView(container);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show"), events);
        // the ad's button always takes the click; the area's views only where the config's clickable flag (a hidden
        // key) is on
        button.performClick();
        creative.performClick();
        assertEquals(Arrays.asList("show", "click"), events);
        // a second registration binds afresh: without click views the container takes the clicks
        assertThrows(StringIndexOutOfBoundsException.class, () -> binder.registerView(activity, container, null, null));
        assertTrue(container.hasOnClickListeners());

        NativeAdBinder bare = loadBinder();
        VivoNativeAdContainer bareContainer = new VivoNativeAdContainer(activity);
        assertThrows(StringIndexOutOfBoundsException.class, () -> bare.registerView(activity, bareContainer, null, null));
        assertTrue(bareContainer.hasOnClickListeners());
    }
}
