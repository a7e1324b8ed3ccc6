package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.util.AdSwitchManager;
import com.vivo.mobilead.util.AesDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The config store. Every config key is a hidden string (""), so a config the run hands in keeps all its data under
 * that one key, and each section of the parser reads the same value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.mobilead.storage")
public class AdConfigManager2Test {

    @Before
    public void startTheSdk() {
        AdManager.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aHandedConfigIsParsedCachedAndAskedByPosition() throws Exception {
        String secret = AesDecryptor.getInstance().encrypt("label", "0");
        JSONObject bids = new JSONObject().put("pos1", new JSONArray()
                .put(new JSONObject().put("", 3))
                .put(new JSONObject().put("", secret)));
        JSONObject data = new JSONObject().put("", bids);
        AdConfigManager2 store = AdConfigManager2.getInstance();

        AdConfig config = store.updateConfig(data);

        assertSame(config, store.getConfigOrEmpty());
        assertEquals(data.toString(), SpConfig.getInstance().getStringValue());
        List<AdBidInfo> infos = config.secondaryBids.get("pos1");
        assertEquals(2, infos.size());
        AdBidInfo first = infos.get(0);
        assertEquals(3, first.type);
        assertEquals(3f, first.weight, 0f);
        assertEquals("3", first.label);
        assertEquals(3.0, first.score, 0);
        assertEquals(3, first.count);
        // the label is decrypted with the config's seed (0 here); absent numbers take their defaults
        AdBidInfo second = infos.get(1);
        assertEquals("label", second.label);
        assertEquals(0, second.type);
        assertEquals(-1.0, second.score, 0);
        assertEquals(-1f, second.rate, 0f);
        assertEquals(-1, second.count);
        assertEquals(Long.valueOf(-1), config.keyValues.get("pos1"));
        // getAdsByKey answers from the primary bids only: a bid is primary when a primary rule names its type, and
        // rules (an array) can't stand under the same key as the bids (an object)
        assertNull(store.getAdsByKey("pos1"));
        assertEquals(1, config.adSwitch);
    }

    @Test
    public void rulesSplitByCategoryAndTheUrlsOfPrimaryTypesAreFound() throws Exception {
        JSONObject data = new JSONObject().put("", new JSONArray()
                .put(new JSONObject().put("", 1))
                .put(new JSONObject().put("", 2)));
        AdConfigManager2 store = AdConfigManager2.getInstance();
        AdConfig config = store.updateConfig(data);

        assertEquals(1, config.primaryItems.size());
        assertEquals(1, config.primaryItems.get(0).type);
        assertEquals(1, config.secondaryItems.size());
        assertEquals(2, config.secondaryItems.get(0).type);
        // type 1 (failure) is the B url; no primary rule of type 0 or 3
        assertEquals("1", store.getUrlOfTypeB());
        assertEquals("", store.getUrlOfTypeC());
        assertEquals("", store.getUrlOfTypeD());
        assertEquals("1", config.getToken("1"));
        assertEquals(2, config.groups.size());
        assertTrue(config.secondaryBids.isEmpty());

        assertNull(store.updateConfig(null));
        assertTrue(store.parseConfig(null).primaryItems.isEmpty());
    }

    @Test
    public void settingsKeepTheirRangesAndDefaults() {
        SpConfig sp = SpConfig.getInstance();
        sp.setUrl("http://127.0.0.1/config");
        sp.setUrl("");
        assertEquals("http://127.0.0.1/config", sp.getUrl());
        // the lowest bit of the number decides the flag
        sp.setEvenFlag(6);
        assertTrue(sp.isSwitchOn());
        sp.setEvenFlag(7);
        assertFalse(sp.isSwitchOn());
        // a value of another type under the shared key reads as the getter's zero
        assertEquals(0, sp.getInt("", 5));
        assertTrue(sp.isExpired());
        sp.markNow();
        assertFalse(sp.isExpired());

        AdSwitchManager switches = AdSwitchManager.getInstance();
        switches.setTimeoutType3(-1);
        switches.setTimeoutType4(40);
        assertEquals(50, switches.getTimeout(3));
        assertEquals(40, switches.getTimeout(4));
        assertEquals(10, switches.getTimeout(7));
        // the provider's URI is a hidden string: the lookup answers empty within its wait
        assertEquals("", switches.getValueWithTimeout(4));
    }
}
