package com.reyun.solar.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;

import com.reyun.solar.engine.db.ContentProviderUtils;
import com.reyun.solar.engine.db.SolarEngineContentProvider;
import com.reyun.solar.engine.utils.FastKV;
import com.reyun.solar.engine.utils.store.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With multi-process support on, the SDK store goes through SolarEngineContentProvider;
 * its FastKV store keeps values in its file.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {

    @Before
    public void setUp() throws Exception {
        SolarEngineTestSupport.resetProcessState();
        Robolectric.setupContentProvider(SolarEngineContentProvider.class, "com.sf.qmmfw.vivo.solar.engine.provider");
        SolarEngineManager.getInstance().initialize(SolarEngineTestSupport.app(), "app-key",
                SolarEngineTestSupport.configFor(SolarEngineTestSupport.DEAD_URL).supportMultiProcess(true).build());
    }

    @After
    public void tearDown() throws Exception {
        SolarEngineTestSupport.quiet();
    }

    @Test
    public void valuesTravelThroughTheProvider() throws Exception {
        assertNotNull(SPUtils.contentResolver);
        SPUtils.putString("shared_key", "shared-value");
        SPUtils.putLong("shared_long", 42L);
        SPUtils.putBoolean("shared_flag", true);
        assertEquals("shared-value", SPUtils.getString("shared_key"));
        assertEquals(42L, SPUtils.getLong("shared_long"));
        assertTrue(SPUtils.getBoolean("shared_flag"));
        assertTrue(SPUtils.contains("shared_flag"));
        assertEquals("shared-value", SolarEngineTestSupport.app().getSharedPreferences("solar_engine_sp", 0).getString("shared_key", null));
        SPUtils.remove("shared_key");
        assertEquals("", SPUtils.getString("shared_key"));

        ContentResolver resolver = SolarEngineTestSupport.app().getContentResolver();
        ContentProviderUtils.putInt(resolver, "kv_int", 7, SolarEngineContentProvider.AUTHORITY_UPDATE_FAST_KV_INT);
        ContentProviderUtils.putString(resolver, "kv_text", "fast", SolarEngineContentProvider.AUTHORITY_UPDATE_FAST_KV_STRING);
        assertEquals(7, ContentProviderUtils.getInt(resolver, "kv_int", -1, SolarEngineContentProvider.AUTHORITY_GET_FAST_KV_INT));
        assertTrue(ContentProviderUtils.contains(resolver, "kv_text", SolarEngineContentProvider.AUTHORITY_FAST_KV_CONTAINS));
        assertFalse(ContentProviderUtils.contains(resolver, "missing", SolarEngineContentProvider.AUTHORITY_FAST_KV_CONTAINS));

        String dir = SolarEngineTestSupport.app().getFilesDir().getAbsolutePath() + "/solar_engine_cache";
        FastKV reopened = new FastKV.Builder(dir, "se_fk_sp").build();
        assertEquals("fast", reopened.getString("kv_text", null));
        assertEquals(7, reopened.getInt("kv_int", -1));
    }
}
