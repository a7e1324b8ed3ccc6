package com.vivo.unionsdk.clientloader;

import static com.vivo.unionsdk.UnionTestSupport.activity;
import static com.vivo.unionsdk.UnionTestSupport.app;
import static com.vivo.unionsdk.UnionTestSupport.installServiceApp;
import static com.vivo.unionsdk.UnionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.plugin.ExecuteService;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.client.base.VivoSdkClient;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.sdkqueue.MethodInvoker;
import com.vivo.unionsdk.sdkqueue.SdkInitQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkClientLoaderTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private ISdkClient client;

    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void release() {
        UnionTestSupport.release(client, crashHandler);
    }

    @Test
    public void withoutPluginTheBuiltInClientInitsAndReplaysTheCallsQueuedBeforeIt() throws Exception {
        installServiceApp(6000);
        ExecuteService.signInWith(UnionTestSupport.ACCOUNT);
        AtomicReference<ISdkClient> ready = new AtomicReference<>();
        List<Integer> sources = new ArrayList<>();
        new SdkClientLoader().load(app(), (c, sourceType) -> {
            sources.add(sourceType);
            ready.set(c);
        }, 0);
        waitFor(() -> ready.get() != null);
        client = ready.get();
        assertTrue(client instanceof VivoSdkClient);
        assertEquals(Collections.singletonList(1), sources);

        // the game's calls come before the client is ready: the queue keeps them
        Activity activity = activity();
        SdkInitQueue queue = new SdkInitQueue();
        queue.enqueue(new MethodInvoker(ISdkClient.class.getMethod("registerAccountCallback", Activity.class,
                VivoAccountCallback.class), new Object[]{activity, new VivoAccountCallback() {
                    @Override
                    public void onVivoAccountLogin(String authToken, String openId, String userName) {
                        events.add("login " + openId);
                    }

                    @Override
                    public void onVivoAccountLogout(int code) {
                    }

                    @Override
                    public void onVivoAccountLoginCancel() {
                    }
                }}));
        queue.enqueue(new MethodInvoker(ISdkClient.class.getMethod("login", Activity.class), new Object[]{activity}));
        Map<String, String> config = new HashMap<>();
        config.put("passPrivacy", "true");
        config.put("appType", "2");
        queue.init(client, app(), "app-1", config, () -> events.add("init finished"), null);
        shadowOf(Looper.getMainLooper()).idle();
        UnionTestSupport.settleInit();
        waitFor(() -> events.contains("login open-1"));

        // init bound the game-service app and launched the client there; the queued login then signed in
        assertTrue(ExecuteService.received().get(0), ExecuteService.received().get(0).startsWith("2:"));
        assertEquals(Collections.singletonList("login open-1"), events);
    }
}
