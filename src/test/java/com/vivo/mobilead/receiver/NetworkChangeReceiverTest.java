package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.mobilead.storage")
public class NetworkChangeReceiverTest {

    private List<BroadcastReceiver> networkReceivers(Application app) {
        return shadowOf(app).getRegisteredReceivers().stream().map(ShadowApplication.Wrapper::getBroadcastReceiver)
                .filter(r -> r instanceof NetworkChangeReceiver).collect(Collectors.toList());
    }

    @Test
    public void withoutNetworkTheFlushWaitsForTheReceiverThatSeesTheNetworkReturn() {
        AdManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        Application app = (Application) AdManager.getInstance().getContext();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AdReporter.getInstance().reportPending();
        List<BroadcastReceiver> receivers = networkReceivers(app);
        assertEquals(1, receivers.size());
        NetworkChangeReceiver receiver = (NetworkChangeReceiver) receivers.get(0);

        // a change that brings no network leaves it waiting
        receiver.onReceive(app, new Intent());
        assertEquals(1, networkReceivers(app).size());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, new Intent());
        // it unregisters itself and starts the flush of the stored rows
        assertTrue(networkReceivers(app).isEmpty());
    }
}
