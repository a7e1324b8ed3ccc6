package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadProvider;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.DownloadManagerUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * An app ad's download: the click decides, {@link DownloadRepository} keeps one {@link AdDownloadTask} per package and
 * the task hands the download manager its row. The row's column names, the notification service's name and the
 * charset that names the downloaded file are hidden strings, so no row is taken and no file is downloaded: the
 * tests go as far as the task and the installer's intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadTaskTest {
    private Application app;

    static class Ad extends AdInfo {
        int type = 2;
        AdDetailInfo card;
        @Override public int getInteractionType() { return type; }
        @Override public AdDetailInfo getEndCardInfo() { return card; }
    }

    static Ad appAd(String packageName, int openDirect) throws Exception {
        Ad ad = new Ad();
        ad.card = new AdDetailInfo(new JSONObject().put("packageName", packageName).put("adId", "ad-1")
                .put("deepLinkUrl", "http://127.0.0.1/" + packageName + ".apk").put("openDirect", openDirect)
                .put("size", 64), 0);
        return ad;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the system creates the download manager's provider at the app's start; AdManager then sets up the downloader
        Robolectric.setupContentProvider(DownloadProvider.class);
        AdManager.getInstance().initialize(app);
        DownloadHelper.initDownloader(app);
    }

    static void awaitQueued(String packageName) throws InterruptedException {
        for (int i = 0; i < 100 && !DownloadRepository.getInstance().isQueued(packageName); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void aClickOnAnAppAdRegistersItsDownloadTask() throws Exception {
        String game = "com.example.download";
        AdClickInfo click = new AdClickInfo().setClickAction(2);
        assertEquals(5, DownloadManagerUtil.handleAdClick(app, appAd(game, 0), click));
        awaitQueued(game);
        DownloadRepository repository = DownloadRepository.getInstance();
        assertTrue(repository.isQueued(game));
        assertEquals(2, repository.getSource(game));

        // the download manager took no row (its columns are hidden), so the task is idle and posts no progress
        ShadowLooper.idleMainLooper();
        assertFalse(repository.isPending(game));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, Shadows.shadowOf(notifications).size());
    }

    @Test
    public void theFinishedFileGoesToTheInstallerAsAReadableContentUri() throws Exception {
        AdDownloadTask task = new AdDownloadTask(appAd("com.example.install", 0));
        File apk = new File(app.getCacheDir(), "game.apk");
        task.installWithProvider(app, apk.getPath());
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        // the authority's suffix is hidden: it is the app's package name alone
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertEquals(apk.getAbsolutePath(), uri.getPath());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
