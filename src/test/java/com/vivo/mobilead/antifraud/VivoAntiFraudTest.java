package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.vivo.mobilead.antifraud.touch.DeviceIdProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

/**
 * The anti-fraud fingerprint, started through its entry as SecondaryCacheManager starts it. Its upload stops at the
 * hidden charset name of {@code payload.getBytes(…)} (empty text), so the run checks the fingerprint that the upload
 * would carry and the one the local device id carries.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoAntiFraudTest {

    @Test
    public void createCollectsTheFingerprintLeavingOutTheNotCollectItems() throws Exception {
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        option.setAppId("test-app");
        option.setOrganization("org");
        option.setUrl("http://127.0.0.1:9/fp");
        HashSet<String> notCollect = new HashSet<>();
        notCollect.add("battery");
        option.setNotCollect(notCollect);

        assertTrue(VivoAntiFraud.create((Application) RuntimeEnvironment.getApplication(), option));

        // what the upload would send: the collectors' readings, less the not-collect items
        JSONObject payload = new JSONObject(DeviceIdProvider.getInstance().getPolicyFlags());
        assertTrue(payload.has("cell"));
        assertTrue(payload.has("sensors"));
        assertFalse(payload.has("battery"));
        // with no id from the server, the device id carries the id-only fingerprint, gzipped in Base64
        String deviceId = DeviceIdProvider.getInstance().getDeviceId();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GZIPInputStream(new ByteArrayInputStream(Base64.decode(deviceId, Base64.NO_WRAP))).transferTo(out);
        assertFalse(new JSONObject(out.toString("UTF-8")).has("cell"));
    }
}
