package com.vivo.unionsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.vivo.unionsdk.stats.IdentityProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The play-time heartbeat: while the game is in front, the time played is banked every five minutes. */
@RunWith(RobolectricTestRunner.class)
public class ReportTimerTest {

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
}
