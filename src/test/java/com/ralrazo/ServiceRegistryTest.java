package com.ralrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.SparseArray;

import com.razerdp.annotations.modules.ServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

import ad.callback.AdMediaControl;
import ad.callback.AdTagMarkerG;
import app.login.service.LoginDialogService;
import app.vivo.agent.VivoIconAgent;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    /** Its class setup lists one instance of each service-marked class under the interface it serves; the lookup itself is native. */
    @Test
    public void listsEachMarkedServiceUnderItsInterface() throws Exception {
        Field table = ServiceRegistry.class.getDeclaredField("serviceMap");
        table.setAccessible(true);
        HashMap<Class, SparseArray<Object>> services = (HashMap<Class, SparseArray<Object>>) table.get(null);
        Class<?>[][] expected = {{AdTagMarkerG.class, VivoIconAgent.class}, {AdMediaControl.class, LoginDialogService.class}};
        assertEquals(expected.length, services.size());
        for (Class<?>[] pair : expected) {
            assertTrue(pair[1].isAnnotationPresent(ServiceImpl.class));
            SparseArray<Object> found = services.get(pair[0]);
            assertEquals(1, found.size());
            assertEquals(pair[1], found.get(0).getClass());
        }
        try {
            new ServiceRegistry().Oo0oOO();
            fail();
        } catch (UnsatisfiedLinkError nativeLookup) {
            assertTrue(nativeLookup.getMessage().contains("Oo0oOO"));
        }
    }
}
