package com.vivo.hybrid.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.hybrid.main.HybridMainService;
import com.vivo.hybrid.main.aidl.IHybridClient;
import com.vivo.hybrid.main.aidl.IHybridServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class HybridTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());
    private final List<String> executed = Collections.synchronizedList(new ArrayList<>());

    @After
    public void disconnect() {
        HybridServiceManager.getInstance().disconnect(app);
        settle();
    }

    @Test
    public void requestReachesTheBoundPlatformAndTheCallbackEndsWithTheTimeout() {
        installPlatform();
        bindPlatform();
        assertTrue(Hybrid.isHybridPlatformInstalled(app));

        Request request = new Request("launch");
        request.addParam("path", "/page");
        request.setTimeout(500);
        Hybrid.execute(app, request, callback());
        settle();

        assertEquals(1, executed.size());
        assertTrue(executed.get(0), executed.get(0).contains("/page"));
        // the platform's answer echoes the request JSON, whose keys are hidden strings: it matches no request
        assertEquals(Collections.emptyList(), results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        assertEquals(Collections.singletonList("-1:null"), results);
    }

    @Test
    public void unboundPlatformEndsInNotInstalledOrNotConnected() {
        // the bind intent's action is a hidden string, empty here
        shadowOf(app).declareActionUnbindable("");
        assertFalse(Hybrid.isHybridPlatformInstalled(app));
        Hybrid.execute(app, new Request("launch"), callback());
        settle();
        installPlatform();
        Hybrid.execute(app, new Request("launch"), callback());
        settle();
        // a request without a key (the ad SDK's keys are hidden strings) is refused before binding
        Hybrid.execute(app, new Request(""), callback());
        settle();
        assertEquals(List.of("-2:null", "-3:null", "-4:null"), results);
    }

    @Test
    public void bindingThatNeverConnectsTimesOut() {
        installPlatform();
        // the main looper, where Robolectric would connect the binding, is not run until the timeout has passed
        Hybrid.execute(app, new Request("launch"), callback());
        idle(false);
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        settle();
        assertEquals(Collections.singletonList("-3:null"), results);
    }

    private Hybrid.Callback callback() {
        return (code, message) -> results.add(code + ":" + message);
    }

    private void installPlatform() {
        PackageInfo info = new PackageInfo();
        info.packageName = HybridServiceManager.getHybridPackage();
        info.versionCode = 1;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void bindPlatform() {
        IHybridServer platform = IHybridServer.Stub.asInterface(
                Robolectric.setupService(HybridMainService.class).onBind(null));
        IHybridServer.Stub recording = new IHybridServer.Stub() {
            @Override
            public int registerClient(String clientId, IHybridClient client, int sdkVersion) throws RemoteException {
                return platform.registerClient(clientId, client, sdkVersion);
            }

            @Override
            public int execute(String clientId, String requestJson) throws RemoteException {
                executed.add(requestJson);
                return platform.execute(clientId, requestJson);
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(HybridServiceManager.getHybridPackage(), HybridMainService.class.getName()), recording);
    }

    /** Runs what the main and worker loopers hold, as they post to each other, until all are idle. */
    private static void settle() {
        for (int i = 0; i < 4; i++) {
            idle(true);
        }
    }

    private static void idle(boolean withMain) {
        for (Looper looper : ShadowPausedLooper.getAllLoopers()) {
            if (withMain || looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
    }
}
