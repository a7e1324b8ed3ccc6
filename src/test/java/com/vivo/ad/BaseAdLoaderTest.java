package com.vivo.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.NativeMultiAdLoader;
import com.vivo.mobilead.unified.vnative.VNativeAd;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The old loader, through the native loader the SDK builds on it: its request and its click dispatch. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdLoaderTest {

    private final List<String> events = new ArrayList<>();

    private NativeMultiAdLoader newLoader(Activity activity) {
        return new NativeMultiAdLoader(activity, new NativeAdParams.Builder("native-pos").build(), new NativeAdListener() {
            public void onADLoaded(List<VNativeAd> ads) { events.add("loaded"); }
            public void onNoAD(AdError error) { events.add("no ad " + error.getErrorCode()); }
        });
    }

    @Test
    public void theRequestToTheHiddenUrlEndsInNoAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        newLoader(activity).requestAds(1);
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("no ad 40213"), events);
    }

    /** An ad whose fields, parsed under one hidden key, all hold {@code value}. */
    private static AdInfo adOf(int value) throws Exception {
        return new AdInfo(new JSONObject().put("", value));
    }

    @Test
    public void aClickOnAWebAdOpensTheLandingPageAndOtherTypesStartNothingHere() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeMultiAdLoader loader = newLoader(activity);
        // interaction 1 (web) with open mode 1: the SDK's landing page
        loader.showAdByType(adOf(1), new AdClickInfo());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VivoADSDKWebView.class.getName(), started.getComponent().getClassName());
        assertEquals(0, loader.adStatus);
        // interaction 2 (app) off a vivo phone goes to the download check, which opens no page here
        loader.showAdByType(adOf(2), new AdClickInfo());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // no ad: nothing happens, the status says so
        loader.showAdByType(null, new AdClickInfo());
        assertEquals(-1, loader.adStatus);
        assertEquals(List.of(), events);
    }
}
