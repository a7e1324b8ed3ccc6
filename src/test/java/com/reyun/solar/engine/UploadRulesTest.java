package com.reyun.solar.engine;

import static com.reyun.solar.engine.SolarEngineTestSupport.await;
import static com.reyun.solar.engine.SolarEngineTestSupport.rows;
import static com.reyun.solar.engine.SolarEngineTestSupport.rowsNamed;
import static com.reyun.solar.engine.UploadTest.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import analytics.receiver.ReceiverServer;

import com.reyun.solar.engine.db.EventInfo;
import com.reyun.solar.engine.db.SeDbManager;
import com.reyun.solar.engine.net.api.ReportService;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules uploads rest on: row states, the bulk flush, and the signature. */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {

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

    @Test
    public void aRejectedUploadLeavesRowsFailedAndTheNextAcceptedOneDeletesThem() throws Exception {
        server.setUploadHttpStatus(500);
        manager.initialize(SolarEngineTestSupport.app(), "app-key", SolarEngineTestSupport.configFor(server.getBaseUrl()).build());
        manager.track("kept", null);
        await("the stored row", () -> rowsNamed("kept").size() == 1);
        manager.reportEventImmediately();
        await("the rows marked failed", () -> rowsNamed("kept").size() == 1 && rowsNamed("kept").get(0).state == EventInfo.REPORT_FAILED
                && rowsNamed("_appInstall").size() == 1 && rowsNamed("_appInstall").get(0).state == EventInfo.REPORT_FAILED);

        server.setUploadHttpStatus(200);
        manager.reportEventImmediately();
        await("the accepted upload", () -> received(server, "kept") && received(server, "_appInstall") && rows().isEmpty());
    }

    @Test
    public void rowsAlreadySentAreClearedAtTheNextReport() throws Exception {
        manager.initialize(SolarEngineTestSupport.app(), "app-key", SolarEngineTestSupport.configFor(server.getBaseUrl()).build());
        await("the install upload", () -> received(server, "_appInstall") && rows().isEmpty());
        manager.track("sent", null);
        await("the stored row", () -> rowsNamed("sent").size() == 1);
        synchronized (SeDbManager.lockTrackTable) {
            SeDbManager.getInstance().seDbHelper.getWritableDatabase()
                    .execSQL("UPDATE se_track_event SET state = ?", new Object[]{EventInfo.REPORT_SUCCESS});
        }
        manager.reportEventImmediately();
        await("the sent row deleted", () -> rows().isEmpty());
        assertFalse(received(server, "sent"));
    }

    @Test
    public void storedRowsAreSentOnceTheirCountReachesTheFlushBulkSize() throws Exception {
        SolarEngineTestSupport.app().getSharedPreferences("solar_engine_sp", 0).edit()
                .putString("setting_data", new JSONObject().put("flushBulkSize", 3).toString()).commit();
        manager.initialize(SolarEngineTestSupport.app(), "app-key", SolarEngineTestSupport.configFor(server.getBaseUrl()).build());
        await("the install upload", () -> received(server, "_appInstall") && rows().isEmpty());

        manager.track("e1", null);
        manager.track("e2", null);
        await("two stored rows", () -> rows().size() == 2);
        Thread.sleep(300);
        assertFalse(received(server, "e1"));
        manager.track("e3", null);
        await("the flushed batch", () -> received(server, "e1") && received(server, "e2") && received(server, "e3") && rows().isEmpty());
    }

    @Test
    public void theSignatureIsTheHmacMd5OfTheOrderedIdentityFields() throws Exception {
        JSONObject event = new JSONObject()
                .put("_visitor_id", "v").put("_ts", 5L).put("_session_id", "s").put("_event_name", "n")
                .put("_event_id", "e").put("_distinct_id", "d").put("_appkey", "k").put("_account_id", "a");
        String text = "_account_id=a&_appkey=k&_distinct_id=d&_event_id=e&_event_name=n&_session_id=s&_ts=5&_visitor_id=v";
        assertEquals(hmacMd5(text, "HMAC_KEY_PLACEHOLDER"), ReportService.getSignText(event));

        JSONObject bare = new JSONObject().put("_event_name", "n").put("_ts", 7L);
        assertEquals(hmacMd5("_event_name=n&_ts=7&", "HMAC_KEY_PLACEHOLDER"), ReportService.getSignText(bare));
    }

    private static String hmacMd5(String text, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.US_ASCII))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
