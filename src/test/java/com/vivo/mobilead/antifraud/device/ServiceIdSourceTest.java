package com.vivo.mobilead.antifraud.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class ServiceIdSourceTest {

    @Test
    public void theIdServiceIsUnboundOnceItHasAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);
        shadow.setComponentNameAndServiceForBindService(new ComponentName("com.example.ids", "IdService"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("id-" + code);
                return true;
            }
        });
        // the fetch waits for the binder, which comes on the main thread
        FutureTask<String> fetch = new FutureTask<>(new ServiceIdSource(app)::fetchId);
        new Thread(fetch).start();
        while (!fetch.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("id-3", fetch.get());
        assertTrue(shadow.getBoundServiceConnections().isEmpty());
    }
}
