package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NativeInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * A click on an ad, as the ad loaders hand it to {@link DownloadManagerUtil}, on a phone of another maker (the
 * runner's). The ad's keys in the server JSON are hidden strings, so the ad's fields are given by overriding its
 * getters; the app card parses its own plain keys.
 */
@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {
    static final String GAME = "com.example.game";
    private Application app;

    /** An ad as the parser would fill it. */
    static class Ad extends AdInfo {
        int type;
        int duration = 1;
        String landing = "https://127.0.0.1/landing";
        AdDetailInfo card;
        NativeInfo nativeInfo;

        Ad(int type, JSONObject card) {
            this.type = type;
            this.card = new AdDetailInfo(card, 0);
        }

        @Override public int getInteractionType() { return type; }
        @Override public int getDuration() { return duration; }
        @Override public String getLandingUrl() { return landing; }
        @Override public AdDetailInfo getEndCardInfo() { return card; }
        @Override public NativeInfo getNativeInfo() { return nativeInfo; }
    }

    static JSONObject card(String packageName) throws Exception {
        return new JSONObject().put("packageName", packageName);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().initialize(app);
    }

    private Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    static void install(Application app, String packageName) {
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void aClickOpensTheLandingPageInTheInAppBrowserUntilTheAppIsInstalledThenLaunchesIt() throws Exception {
        Ad ad = new Ad(2, card(GAME));

        assertEquals(0, DownloadManagerUtil.handleAdClick(app, ad, new AdClickInfo()));
        assertEquals(VivoADSDKWebView.class.getName(), nextStarted().getComponent().getClassName());

        install(app, GAME);
        assertEquals(1, DownloadManagerUtil.handleAdClick(app, ad, new AdClickInfo()));
        Intent launch = nextStarted();
        assertEquals(GAME, launch.getPackage());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
    }

    @Test
    public void theLandingPageOpensWhereTheAdsDurationSays() throws Exception {
        Ad ad = new Ad(5, card(GAME));
        ad.duration = 2;
        assertEquals(0, DownloadManagerUtil.handleAdClick(app, ad, new AdClickInfo()));
        Intent browser = nextStarted();
        assertEquals(Uri.parse(ad.landing), browser.getData());
        assertNull(browser.getComponent());

        ad.duration = 3;
        assertEquals(0, DownloadManagerUtil.handleAdClick(app, ad, new AdClickInfo()));
        assertNull(nextStarted());
    }

    @Test
    public void aDeepLinkAdOpensItsLinkOnlyWhenItsNativeInfoComesFirst() throws Exception {
        Ad ad = new Ad(8, card(GAME));
        ad.nativeInfo = new NativeInfo(new JSONObject()) {
            @Override public int getPriority() { return 1; }
            @Override public String getLabel() { return "game://open/level"; }
        };
        assertEquals(1, DownloadManagerUtil.handleAdClick(app, ad, new AdClickInfo()));
        assertEquals(Uri.parse("game://open/level"), nextStarted().getData());

        ad.nativeInfo = null;
        AdClickInfo click = new AdClickInfo().setInitialResult(7);
        assertEquals(7, DownloadManagerUtil.handleAdClick(app, ad, click));
        assertNull(nextStarted());
    }

    @Test
    public void aWebOnlyAppIsOpenedByItsPackageSchemeInsteadOfDownloaded() throws Exception {
        Ad ad = new Ad(2, card(GAME).put("webOnly", 1));
        assertEquals(1, DownloadManagerUtil.handleAdClick(app, ad, new AdClickInfo()));
        // the scheme's prefix is a hidden string: the data is the package name alone
        assertEquals(Uri.parse(GAME), nextStarted().getData());
    }
}
