package com.vivo.unionsdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.vivo.unionsdk.SharedPrefsManager;
import com.vivo.unionsdk.network.DataResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The remote feature switches: fetched, cached in the preferences, defaults while there is nothing. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void failedFetchStillCallsBackAndLeavesTheDefaults() throws Exception {
        ConfigManager manager = ConfigManager.getInstance();
        manager.init(context);
        // the store's keys are hidden strings, all "" here, so an earlier test's value of another type sits there
        SharedPrefsManager.getInstance(context).removeEntry("");
        final boolean[] updated = {false};
        manager.fetchConfig("pay_switch", () -> updated[0] = true);
        long end = System.currentTimeMillis() + 10_000;
        while (!updated[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(updated[0]);
        assertEquals("off", manager.getConfig("pay_switch", "off"));
    }

    @Test
    public void parsedValuesAreKeptInThePreferences() throws Exception {
        // the server's envelope keys are hidden strings, which decode to "" here
        JSONObject json = new JSONObject().put("", new JSONObject().put("", "{\"pay_switch\":\"on\"}"));
        DataResponse response = new ConfigParser(context).parseData(json);
        new ConfigCache(context).saveAll((Map<String, String>) response.getData());
        ConfigCache fresh = new ConfigCache(context);
        assertEquals("on", fresh.get("pay_switch", "off"));
        assertEquals("off", fresh.get("other", "off"));
        assertEquals("", fresh.get("", "off"));
    }
}
