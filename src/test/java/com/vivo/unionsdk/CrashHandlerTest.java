package com.vivo.unionsdk;

import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CrashHandler sits in front of the app's handler and hands on what it does not take itself. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void uncaughtExceptionReachesThePreviousHandler() {
        final Throwable[] seen = {null};
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);
        CrashHandler.init(RuntimeEnvironment.getApplication());
        IllegalStateException crash = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("game"), crash);
        assertSame(crash, seen[0]);
    }
}
