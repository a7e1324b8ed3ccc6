package com.reyun.solar.engine;

import static com.reyun.solar.engine.SolarEngineTestSupport.await;
import static com.reyun.solar.engine.SolarEngineTestSupport.rowsNamed;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An uncaught exception is recorded as _appCrash and handed on to the previous handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {

    @Before
    public void setUp() throws Exception {
        SolarEngineTestSupport.resetProcessState();
        SolarEngineManager.getInstance().initialize(SolarEngineTestSupport.app(), "app-key",
                SolarEngineTestSupport.configFor(SolarEngineTestSupport.DEAD_URL).build());
    }

    @After
    public void tearDown() throws Exception {
        SolarEngineTestSupport.quiet();
    }

    @Test
    public void anUncaughtExceptionIsRecordedAndHandedOn() throws Exception {
        IllegalStateException crash = new IllegalStateException("boom");
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        thread.join();

        assertTrue(SolarEngineTestSupport.PREVIOUS_HANDLER_GOT.contains(crash));
        await("the crash row", () -> rowsNamed("_appCrash").size() == 1);
        String message = rowsNamed("_appCrash").get(0).data.getJSONObject("custom_properties").getString("sesdk_crash_msg");
        assertTrue(message.startsWith("java.lang.IllegalStateException: boom"));
    }
}
