package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.ConnectivityManager;
import android.content.Context;
import android.webkit.WebSettings;

import com.vivo.mobilead.manager.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device facts the SDK's requests carry. The permission, settings and service names it asks with are hidden
 * strings, so what needs one of them stays empty; what the SDK keeps itself or asks by a framework constant comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    @Test
    public void theCollectorGivesTheSdksIdTheNetworkAndTheUserAgentAndNothingBehindAHiddenName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().initialize(app);
        DeviceInfoCollector collector = DeviceInfoCollector.getInstance();
        collector.setContext(app);

        String id = collector.getDeviceId();
        assertFalse(id.isEmpty());
        assertEquals(id, collector.getDeviceId());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(connectivity.getActiveNetworkInfo().getType(), collector.getNetworkType());

        // read once in the background, under the name getOaid
        collector.getOaid();
        for (int i = 0; i < 100 && collector.getOaid().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(WebSettings.getDefaultUserAgent(app), collector.getOaid());

        // no IMEI from Android 10 on; location, operator and Android id need a hidden permission, service or key
        assertEquals("", collector.getImei());
        assertEquals("", collector.getLocation());
        assertEquals("", collector.getOperator());
        assertEquals("", collector.getAndroidId());
        assertEquals("", collector.getThirdId());
    }
}
