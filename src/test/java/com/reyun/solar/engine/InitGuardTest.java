package com.reyun.solar.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The init guard: only the first initialize runs, even when it failed, and the gated calls stay
 * closed until an initialize succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class InitGuardTest {

    @Before
    public void setUp() throws Exception {
        SolarEngineTestSupport.resetProcessState();
    }

    @After
    public void tearDown() throws Exception {
        SolarEngineTestSupport.quiet();
    }

    @Test
    public void aFailedFirstInitializeKeepsTheGateClosedAndBlocksLaterOnes() {
        List<Integer> codes = new ArrayList<>();
        SolarEngineManager manager = SolarEngineManager.getInstance();
        manager.initialize(SolarEngineTestSupport.app(), "", SolarEngineTestSupport.configFor(SolarEngineTestSupport.DEAD_URL).build(), codes::add);
        assertEquals(List.of(102), codes);
        assertFalse(manager.isInitParamInvalid);
        assertNull(manager.getDistinctId());
        manager.track("ignored", null);

        manager.initialize(SolarEngineTestSupport.app(), "app-key", SolarEngineTestSupport.configFor(SolarEngineTestSupport.DEAD_URL).build(), codes::add);
        assertEquals(List.of(102), codes);
        assertFalse(manager.isInitParamInvalid);
        assertNull(manager.getAttribution());
    }
}
