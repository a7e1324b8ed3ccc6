package com.reyun.solar.engine;

import static com.reyun.solar.engine.SolarEngineTestSupport.await;
import static com.reyun.solar.engine.SolarEngineTestSupport.rowsNamed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import analytics.receiver.ReceiverServer;

import com.reyun.solar.engine.net.api.ReportService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * reportEventImmediately sends the stored rows, signed, to the receiver of the custom
 * domain and deletes them on its answer; the sent install brings the attribution.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private ReceiverServer server;
    private final SolarEngineManager manager = SolarEngineManager.getInstance();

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

    static boolean received(ReceiverServer server, String eventName) {
        for (JSONObject event : server.getEvents()) {
            if (event.optString("_event_name").equals(eventName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reportEventImmediatelySendsSignedRowsDeletesThemAndFetchesAttribution() throws Exception {
        server.setAttribution(new JSONObject().put("channel", "store-a"));
        List<JSONObject> attribution = new CopyOnWriteArrayList<>();
        SolarEngineConfig config = SolarEngineTestSupport.configFor(server.getBaseUrl()).build();
        config.setOnAttributionListener(new OnAttributionListener() {
            @Override
            public void onAttributionSuccess(JSONObject data) {
                attribution.add(data);
            }

            @Override
            public void onAttributionFail(int errorCode) {
            }
        });
        manager.initialize(SolarEngineTestSupport.app(), "app-key", config);
        await("the install upload", () -> received(server, "_appInstall"));

        manager.track("buy", new JSONObject().put("sku", "a1"));
        await("the stored row", () -> rowsNamed("buy").size() == 1);
        manager.reportEventImmediately();
        await("the upload and the deleted row", () -> received(server, "buy") && rowsNamed("buy").isEmpty());

        for (JSONObject event : server.getEvents()) {
            String sign = event.getJSONObject("properties").getString("_si");
            assertEquals(ReportService.getSignText(event), sign);
        }
        ReceiverServer.Request upload = server.getRequests("datareceiver/receive/v1/api").get(0);
        assertEquals("app-key", upload.header("_appkey"));
        await("the attribution", () -> attribution.size() == 1);
        assertEquals("store-a", attribution.get(0).getString("channel"));
        assertEquals("store-a", manager.getAttribution().getString("channel"));
    }

    @Test
    public void thePollingTaskSendsStoredRows() throws Exception {
        SolarEngineTestSupport.app().getSharedPreferences("solar_engine_sp", 0).edit()
                .putString("setting_data", new JSONObject().put("eventPollingInterval", 1).toString()).commit();
        manager.initialize(SolarEngineTestSupport.app(), "app-key", SolarEngineTestSupport.configFor(server.getBaseUrl()).build());
        await("the install upload", () -> received(server, "_appInstall"));

        manager.track("idle_event", null);
        assertFalse(received(server, "idle_event"));
        await("the polled upload", () -> received(server, "idle_event") && rowsNamed("idle_event").isEmpty());
    }
}
