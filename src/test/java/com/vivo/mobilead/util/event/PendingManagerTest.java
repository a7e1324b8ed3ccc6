package com.vivo.mobilead.util.event;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

/**
 * What follows an app ad's install: the app store's broadcast reaches {@link EventDispatcher}, which hands its message
 * to the listener that {@link PendingManager} put there. Own sandbox (the package is only its key): the SDK's
 * context is the first test's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.mobilead.util.event.PendingManagerTest")
public class PendingManagerTest {
    static final String GAME = "com.example.followup";
    private Application app;

    static class Ad extends AdInfo {
        AdDetailInfo card;
        AdConfig config;
        @Override public int getInteractionType() { return 2; }
        @Override public AdDetailInfo getEndCardInfo() { return card; }
        @Override public AdConfig getMediaInfo() { return config; }
    }

    /** The config's keys are hidden strings: its follow-up kind is given by overriding its getters. */
    static Ad ad(String session, int followUp) throws Exception {
        Ad ad = new Ad();
        ad.setSessionId(session);
        ad.card = new AdDetailInfo(new JSONObject().put("packageName", GAME).put("appName", "Game"), 0);
        ad.config = new AdConfig(new JSONObject(), 0, false) {
            @Override public int getPlayMode() { return followUp; }
            @Override public int getLinkType() { return followUp; }
        };
        return ad;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().initialize(app);
    }

    @Test
    public void thePendingFollowUpWaitsForTheStoresBroadcastWhoseKeyAndTypeShareOneHiddenExtra() throws Exception {
        PendingManager.getInstance().schedulePending(ad("session-1", 1));
        assertTrue(PendingManager.getPendingEntries().containsKey("session-1"));
        Intent installed = new Intent(StringDecoderAlt.decode(new byte[]{}, 129));
        assertTrue(Shadows.shadowOf(app).hasReceiverForIntent(installed));

        // the store puts the message's type and key; both are read under the same (empty) name, so the last one wins
        installed.putExtra(ByteStringDecryptor.decode(new byte[]{}, 139), 3);
        installed.putExtra(ByteStringDecryptor.decode(new byte[]{}, 222), "session-1");
        app.sendBroadcast(installed);
        ShadowLooper.idleMainLooper();
        assertTrue(PendingManager.getPendingEntries().containsKey("session-1"));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
