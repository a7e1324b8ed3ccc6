package com.vivo.mobilead.util.dialogactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sf.qmmfw.vivo.R;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ExtraItem;
import com.vivo.ic.dm.DownloadProvider;
import com.vivo.mobilead.download.DownloadRepository;
import com.vivo.mobilead.manager.AdManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.codec2.StringDecoder;

/** The SDK's translucent dialog activities, started as the SDK starts them, for an ad the test makes. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivitiesTest {
    private Application app;

    static class Ad extends AdInfo {
        AdDetailInfo card;
        @Override public AdDetailInfo getEndCardInfo() { return card; }
    }

    private static Ad ad(String packageName) throws Exception {
        Ad ad = new Ad();
        ad.card = new AdDetailInfo(new JSONObject().put("packageName", packageName).put("appName", "Game"), 0);
        return ad;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the system creates the download manager's provider at the app's start
        Robolectric.setupContentProvider(DownloadProvider.class);
        AdManager.getInstance().initialize(app);
    }

    private Intent started(Class<? extends Activity> type) throws Exception {
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(R.style.VivoAdTranslucent, app.getPackageManager().getActivityInfo(intent.getComponent(), 0).theme);
        return intent;
    }

    private View[] hintButtons() {
        ViewGroup view = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(1);
        return new View[]{buttons.getChildAt(0), buttons.getChildAt(1)};
    }

    @Test
    public void theInstallHintDownloadsTheAppWhenTheUserAgrees() throws Exception {
        InstallHintActivity.start(app, ad("com.example.hint.sure"), 2);
        Activity activity = Robolectric.buildActivity(InstallHintActivity.class, started(InstallHintActivity.class)).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        hintButtons()[1].performClick();
        assertTrue(DownloadRepository.getInstance().isQueued("com.example.hint.sure"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theInstallHintDownloadsWhenItsCountdownEndsAndNotWhenCancelled() throws Exception {
        InstallHintActivity.start(app, ad("com.example.hint.cancel"), 2);
        Activity cancelled = Robolectric.buildActivity(InstallHintActivity.class, started(InstallHintActivity.class)).setup().get();
        hintButtons()[0].performClick();
        assertTrue(cancelled.isFinishing());
        assertFalse(DownloadRepository.getInstance().isQueued("com.example.hint.cancel"));

        InstallHintActivity.start(app, ad("com.example.hint.wait"), 2);
        Activity waited = Robolectric.buildActivity(InstallHintActivity.class, started(InstallHintActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(waited.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(waited.isFinishing());
        assertTrue(DownloadRepository.getInstance().isQueued("com.example.hint.wait"));
    }

    /** Their extras share one hidden (empty) key: the last one put, not the ad, is what the activity reads. */
    @Test
    public void theConfirmAndPrivacyActivitiesGetTheirAdUnderAKeyThatTheNextExtraOverwrites() throws Exception {
        GoToAdActivity.start(app, ad("com.example.game"), "hint", null);
        Bundle extras = started(GoToAdActivity.class).getExtras();
        assertEquals(1, extras.size());
        assertEquals("hint", extras.get(""));

        PrivacyPermissionActivity.start(app, ad("com.example.game"), "source", 1);
        extras = started(PrivacyPermissionActivity.class).getExtras();
        assertEquals(1, extras.size());
        assertEquals(1, extras.get(""));
    }

    @Test
    public void theFeedbackDialogListsTheAdsReasonsAndAChoiceClosesIt() throws Exception {
        ArrayList<ExtraItem> list = new ArrayList<>();
        ExtraItem reason = new ExtraItem();
        reason.setTitle("Not interested");
        list.add(reason);
        Ad ad = ad("com.example.game");
        ad.setExtraList(list);
        // nothing in the SDK starts this activity: the intent carries the ad under the key the activity reads
        Intent intent = new Intent(app, FeedBackActivity.class).putExtra(StringDecoder.decode(new byte[]{}, 113), ad);
        // the first layout of a row throws, and so would a sub-list's header: their colours are hidden strings that
        // Color.parseColor refuses
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(FeedBackActivity.class, intent).setup());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ListView listView = (ListView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(1, listView.getAdapter().getCount());
        listView.performItemClick(null, 0, 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(dialog.isShowing());
    }
}
