package com.vivo.mobilead.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's OAID. The makers' names that choose between the maker's id provider and the OAID SDK are hidden
 * strings (empty text, which every maker's name contains), so the provider is asked; its URIs are hidden too, so no
 * id comes back and the support state reads as unknown (2).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoProviderTest {

    @Test
    public void asksTheMakersIdProviderWhichGivesNoIdHere() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfoProvider provider = DeviceInfoProvider.getInstance();
        provider.setContext(context);

        assertNull(provider.getOaid());
        assertNull(provider.getVaid());
        assertEquals(2, provider.getSupportType());
    }
}
