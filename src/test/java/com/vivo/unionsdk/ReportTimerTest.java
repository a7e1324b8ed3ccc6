package com.vivo.unionsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.vivo.unionsdk.stats.IdentityProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The play-time heartbeat: once started the game is in front, and while it is, the time played is banked every five
 * minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTimerTest {

    @Before
    public void emptyTheHiddenStore() {
        // the stores' names and keys are hidden strings (empty): the timer's Long values would share their one key with
        // the reporter's id, a String, so the id is given beforehand and the store starts empty on this test's app
        UnionTestSupport.clearHiddenStore();
        UnionTestSupport.setField(ReportStore.class, null, "instance", null);
        UnionTestSupport.setField(SharedPrefsManager.class, null, "instance", null);
        Context context = RuntimeEnvironment.getApplication();
        UnionTestSupport.setField(IdentityProvider.class, IdentityProvider.getInstance(context), "uuid", "id-1");
    }

    @Test
    public void playTimeIsBankedEveryFiveMinutes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReportTimer timer = new ReportTimer(context, 0);
        timer.init();
        timer.startTiming();
        Thread.sleep(30);
        shadowOf(IdentityProvider.getInstance(context).getHandler().getLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(ReportStore.getInstance(context).getTimestamp(0) >= 30);
    }

    @Test
    public void aStartedTimerKnowsTheGameIsInFront() {
        ReportTimer timer = new ReportTimer(RuntimeEnvironment.getApplication(), 0);
        timer.init();
        assertTrue(timer.getForeground());
    }
}
