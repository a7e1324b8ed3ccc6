package com.reyun.solar.engine;

import static com.reyun.solar.engine.SolarEngineTestSupport.await;
import static com.reyun.solar.engine.SolarEngineTestSupport.rowsNamed;
import static org.junit.Assert.assertEquals;

import com.reyun.solar.engine.utils.store.SPUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Super properties, user properties, login/logout, visitor id and distinct id are kept
 * and carried by the next events.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPropertiesTest {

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
    public void identityAndPropertiesRideOnTheNextEvents() throws Exception {
        manager.setSuperProperties(SolarEngineTestSupport.app(), "vip", 3);
        manager.login("acc-9");
        manager.setVisitorID("visitor-1");
        manager.userInit(new JSONObject().put("age", 30));
        manager.track("after_login", null);
        await("the login-time event", () -> rowsNamed("after_login").size() == 1);
        manager.logout();
        manager.track("after_logout", null);
        await("the rows", () -> rowsNamed("after_logout").size() == 1 && rowsNamed("userInit").size() == 1);

        JSONObject loggedIn = rowsNamed("after_login").get(0).data;
        assertEquals("acc-9", loggedIn.getString("_account_id"));
        assertEquals("visitor-1", loggedIn.getString("_visitor_id"));
        assertEquals(manager.getDistinctId(), loggedIn.getString("_distinct_id"));
        assertEquals(SPUtils.getString("distinct_id", ""), manager.getDistinctId());
        assertEquals(3, loggedIn.getJSONObject("custom_properties").getInt("vip"));

        JSONObject userSet = rowsNamed("userInit").get(0).data;
        assertEquals("userset", userSet.getString("_type"));
        assertEquals(30, userSet.getJSONObject("custom_properties").getInt("age"));

        assertEquals("", rowsNamed("after_logout").get(0).data.getString("_account_id"));
        assertEquals(3, rowsNamed("after_logout").get(0).data.getJSONObject("custom_properties").getInt("vip"));
    }
}
