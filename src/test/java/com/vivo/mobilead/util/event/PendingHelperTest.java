package com.vivo.mobilead.util.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.manager.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;


/**
 * The ad's views hand the store's message to {@link PendingHelper}, which opens the installed app or shows a dialog
 * as the ad's config says. One test in its own sandbox (the package is only its key): the SDK opens the app with its
 * context, the first test's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.mobilead.util.event.PendingHelperTest")
public class PendingHelperTest {
    private static final String GAME = PendingManagerTest.GAME;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().initialize(app);
    }

    private void install() {
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        pm.installPackage(info);
        ComponentName main = new ComponentName(GAME, GAME + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void anInstalledMessageForTheAdOpensTheAppOrShowsTheDialogItsConfigAsksFor() throws Exception {
        install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PendingHelper.handleEvent(new EventMessage(3, "s"), PendingManagerTest.ad("s", 1), activity);
        assertEquals(GAME, Shadows.shadowOf(app).getNextStartedActivity().getPackage());

        PendingHelper.handleEvent(new EventMessage(3, "s"), PendingManagerTest.ad("s", 2), activity);
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(GAME, Shadows.shadowOf(app).getNextStartedActivity().getPackage());

        PendingHelper.handleEvent(new EventMessage(3, "s"), PendingManagerTest.ad("s", 3), activity);
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip != info && tip.isShowing());
        tip.dismiss();

        // a message for another ad, one before the install, or an ad that asks for nothing: no follow-up
        PendingHelper.handleEvent(new EventMessage(3, "other"), PendingManagerTest.ad("s", 1), activity);
        PendingHelper.handleEvent(new EventMessage(2, "s"), PendingManagerTest.ad("s", 1), activity);
        PendingHelper.handleEvent(new EventMessage(3, "s"), PendingManagerTest.ad("s", 0), activity);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
