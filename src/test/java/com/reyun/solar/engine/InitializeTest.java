package com.reyun.solar.engine;

import static com.reyun.solar.engine.SolarEngineTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import analytics.receiver.ReceiverServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Initialize with its callback, and the guard that refuses a second initialize. */
@RunWith(RobolectricTestRunner.class)
public class InitializeTest {

    private ReceiverServer server;

    @Before
    public void setUp() throws Exception {
        SolarEngineTestSupport.resetProcessState();
        server = new ReceiverServer().start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        SolarEngineTestSupport.quiet();
    }

    @Test
    public void initializeReportsSuccessFetchesSettingsAndRefusesASecondCall() throws Exception {
        server.setSettings(new JSONObject().put("flushBulkSize", 7));
        List<Integer> codes = new ArrayList<>();
        SolarEngineManager manager = SolarEngineManager.getInstance();
        assertNull(manager.getDistinctId());

        manager.initialize(SolarEngineTestSupport.app(), "app-key-1", SolarEngineTestSupport.configFor(server.getBaseUrl()).build(), codes::add);

        assertEquals(List.of(0), codes);
        assertTrue(manager.isInitParamInvalid);
        assertFalse(manager.getDistinctId().isEmpty());
        await("settings from the receiver", () -> Global.getInstance().getSettingInfo().flushBulkSize == 7);
        assertTrue(server.getRequests("rule/config/global/info").get(0).body.contains("\"_appkey\":\"app-key-1\""));

        manager.initialize(SolarEngineTestSupport.app(), "app-key-2", SolarEngineTestSupport.configFor(server.getBaseUrl()).build(), codes::add);
        assertEquals(List.of(0), codes);
        assertEquals("app-key-1", Global.getInstance().getAppKey());
    }
}
