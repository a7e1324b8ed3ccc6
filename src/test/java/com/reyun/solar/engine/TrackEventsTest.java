package com.reyun.solar.engine;

import static com.reyun.solar.engine.SolarEngineTestSupport.await;
import static com.reyun.solar.engine.SolarEngineTestSupport.rowsNamed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.reyun.solar.engine.infos.SEAppUpdateLevelModel;
import com.reyun.solar.engine.infos.SECustomFirstEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tracked events land in se_track_event with the JSON their trackers compose. Uploads go
 * to an address where nothing listens, so the rows stay.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackEventsTest {

    private final SolarEngineManager manager = SolarEngineManager.getInstance();

    @Before
    public void setUp() throws Exception {
        SolarEngineTestSupport.resetProcessState();
        manager.initialize(SolarEngineTestSupport.app(), "app-key", SolarEngineTestSupport.configFor(SolarEngineTestSupport.DEAD_URL).build());
    }

    @After
    public void tearDown() throws Exception {
        SolarEngineTestSupport.quiet();
    }

    @Test
    public void customTimerTypedAndFirstEventsAreStoredAsComposed() throws Exception {
        manager.track("level_done", new JSONObject().put("level", 4).put("_reserved", 1));
        manager.eventStart("loading");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        manager.eventFinish("loading", null);
        SEPurchaseEventModel purchase = new SEPurchaseEventModel("o-1", 6.5, "CNY", "wx", "p-1", "gem", 2, 1, "", null);
        manager.trackPurchase(purchase);
        manager.trackAppUpdateLevel(new SEAppUpdateLevelModel.Builder().withBeforeUpgrade(1).withAfterUpgrade(2).build());
        SECustomFirstEventModel first = new SECustomFirstEventModel();
        first.setEventName("first_pay");
        first.setCheckId("check-1");
        manager.trackFirstEvent(first);

        await("the five rows", () -> rowsNamed("level_done").size() == 1 && rowsNamed("loading").size() == 1
                && rowsNamed("_appPur").size() == 1 && rowsNamed("_appUpdateLevel").size() == 1 && rowsNamed("first_pay").size() == 1);

        JSONObject custom = rowsNamed("level_done").get(0).data;
        assertEquals(4, custom.getInt("_event_type"));
        assertEquals("app-key", custom.getString("_appkey"));
        assertEquals(4, custom.getJSONObject("custom_properties").getInt("level"));
        assertTrue(!custom.getJSONObject("custom_properties").has("_reserved"));

        assertEquals(2000, rowsNamed("loading").get(0).data.getJSONObject("properties").getLong("_duration"));

        JSONObject pur = rowsNamed("_appPur").get(0).data;
        assertEquals(3, pur.getInt("_event_type"));
        assertEquals(6.5, pur.getJSONObject("properties").getDouble("_pay_amount"), 0);
        assertEquals("o-1", pur.getJSONObject("properties").getString("_order_id"));

        assertEquals(2, rowsNamed("_appUpdateLevel").get(0).data.getJSONObject("properties").getInt("_after_upgrade"));
        assertEquals("check-1", rowsNamed("first_pay").get(0).data.getString("_first_event_check_id"));
    }
}
