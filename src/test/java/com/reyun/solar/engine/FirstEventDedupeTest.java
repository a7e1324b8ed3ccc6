package com.reyun.solar.engine;

import static com.reyun.solar.engine.SolarEngineTestSupport.await;
import static com.reyun.solar.engine.SolarEngineTestSupport.rowsNamed;
import static org.junit.Assert.assertEquals;

import com.reyun.solar.engine.infos.SEAppLoginFirstEventModel;
import com.reyun.solar.engine.infos.SECustomFirstEventModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** First events: one check id is tracked once, a new check id again, reserved names never. */
@RunWith(RobolectricTestRunner.class)
public class FirstEventDedupeTest {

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

    private static SECustomFirstEventModel custom(String name, String checkId) {
        SECustomFirstEventModel model = new SECustomFirstEventModel();
        model.setEventName(name);
        model.setCheckId(checkId);
        return model;
    }

    @Test
    public void aCheckIdIsTrackedOnce() throws Exception {
        manager.trackFirstEvent(custom("first_pay", "c1"));
        manager.trackFirstEvent(custom("first_pay", "c1"));
        manager.trackFirstEvent(custom("first_pay", "c2"));
        manager.trackFirstEvent(custom("_appStart", "c1"));
        SEAppLoginFirstEventModel login = new SEAppLoginFirstEventModel();
        login.setCheckId("c1");
        login.setLoginType("phone");
        manager.trackFirstEvent(login);
        manager.trackFirstEvent(login);
        manager.track("marker", null);

        await("the marker after the first events", () -> rowsNamed("marker").size() == 1 && rowsNamed("_appLogin").size() == 1);
        assertEquals(2, rowsNamed("first_pay").size());
        assertEquals(0, rowsNamed("_appStart").size());
        assertEquals("phone", rowsNamed("_appLogin").get(0).data.getJSONObject("properties").getString("_login_type"));
    }
}
