package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadProvider;
import com.vivo.mobilead.download.DownloadRepository;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdClickInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;

/** Whether a click on an app ad opens its file's link or starts its download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerUtilTest {
    private static final String APK = "http://127.0.0.1/game.apk";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DownloadProvider.class);
        AdManager.getInstance().initialize(app);
    }

    private static AdClickHandlerTest.Ad appAd(String packageName, int openDirect) throws Exception {
        return new AdClickHandlerTest.Ad(2, new JSONObject().put("packageName", packageName)
                .put("deepLinkUrl", APK).put("openDirect", openDirect));
    }

    private Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anOpenDirectAdHandsItsFileLinkToTheSystemInsteadOfDownloading() throws Exception {
        assertEquals(4, DownloadManagerUtil.handleAdClick(app, appAd("com.example.direct", 1), new AdClickInfo()));
        assertEquals(Uri.parse(APK), nextStarted().getData());
    }

    @Test
    public void theDownloadButtonActsOnlyOnAQueuedDownloadAndGoesOnWithoutAsking() throws Exception {
        String game = "com.example.queued";
        AdClickHandlerTest.Ad ad = appAd(game, 0);
        // nothing is queued yet: the button's click does nothing
        assertEquals(-1, DownloadManagerUtil.handleAdClickByType(app, ad, 1, new AdClickInfo()));
        assertNull(nextStarted());

        DownloadRepository.getInstance().enqueueWithPriority(ad, 2, 0);
        assertEquals(5, DownloadManagerUtil.handleAdClickByType(app, ad, 1, new AdClickInfo()));
        // the install hint is started without its dialog: the download is handed on at once
        assertNull(nextStarted());
        assertTrue(DownloadRepository.getInstance().isQueued(game));
    }

    private static AdInfo skipModeAd(int sortIndex) throws Exception {
        AdConfig media = new AdConfig(new JSONObject(), 0, false) {
            @Override public int getSkipMode() { return 1; }
            @Override public int getSortIndex() { return sortIndex; }
        };
        return new AdClickHandlerTest.Ad(2, AdClickHandlerTest.card("com.example.absent")) {
            @Override public AdConfig getMediaInfo() { return media; }
        };
    }

    @Test
    public void theInstallDialogIsForSortIndexTwoOrForOneWhenTheClickAsksForIt() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        assertTrue(DownloadManagerUtil.shouldShowInstallDialog(app, skipModeAd(2), false));
        assertTrue(DownloadManagerUtil.shouldShowInstallDialog(app, skipModeAd(1), true));
        assertFalse(DownloadManagerUtil.shouldShowInstallDialog(app, skipModeAd(1), false));
        assertFalse(DownloadManagerUtil.shouldShowInstallDialog(app, skipModeAd(3), false));
    }
}
