package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.activity.SdkIdProvider;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's start. Its own sandbox (the instrumented package is only its key): AdManager and SpConfig are singletons. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.mobilead.activity")
public class AdManagerTest {
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private VInitCallback callback(String name) {
        return new VInitCallback() {
            @Override
            public void suceess() {
                calls.add(name + " ok");
            }

            @Override
            public void failed(VivoAdError error) {
                calls.add(name + " failed " + error.getCode());
            }
        };
    }

    @Test
    public void initStartsTheSdkOnceAndALaterInitIsToldItIsReady() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(500, -1);
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // the config URL's preference key is a hidden string (""): the run stores its server's URL there
        app.getSharedPreferences("", 0).edit()
                .putString("", "http://127.0.0.1:" + server.getAddress().getPort() + "/config").commit();
        AdManager manager = AdManager.getInstance();
        manager.init(app, "media1", callback("first"));
        for (int i = 0; i < 40 && calls.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("first ok"), calls);
        assertSame(app, manager.getContext());
        assertEquals("media1", manager.getMediaId());
        assertTrue(manager.isInitialized());
        // the lifecycle tracker follows the media app's activities
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, SdkIdProvider.getInstance().getCurrentActivity());
        assertTrue(AdConfigManager2.getInstance().isForeground());

        // the config request is built but stops in ParamsBuilder (hidden separator and pattern): nothing is sent
        Thread.sleep(1000);
        assertEquals(List.of(), requests);
        // the module start's dependency check looks up classes by hidden names
        assertFalse(manager.isDependencyPresent());
        assertEquals(0, manager.getLoadState());
        server.stop(0);

        // a second init is told at once that the SDK is ready; one without an application only arms the 2 s timeout
        manager.init(app, "media2", callback("second"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        manager.init(null, "media3", callback("third"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("first ok", "second ok", "third failed 402133"), calls);
        assertEquals("media1", manager.getMediaId());
    }
}
