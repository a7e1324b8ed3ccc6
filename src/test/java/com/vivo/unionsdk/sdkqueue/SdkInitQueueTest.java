package com.vivo.unionsdk.sdkqueue;

import static com.vivo.unionsdk.UnionTestSupport.app;
import static com.vivo.unionsdk.UnionTestSupport.settle;
import static org.junit.Assert.assertEquals;

import com.vivo.unionsdk.clientloader.ActivityInfoProvider;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkInitQueueTest {
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** A client that records each call by name; the named method throws. */
    private ISdkClient recorder(String prefix, String failing) {
        return (ISdkClient) Proxy.newProxyInstance(ISdkClient.class.getClassLoader(), new Class<?>[]{ISdkClient.class},
                (proxy, method, args) -> {
                    calls.add(prefix + method.getName());
                    if (method.getName().equals(failing)) {
                        throw new IllegalStateException(failing);
                    }
                    return null;
                });
    }

    @Test
    public void callsQueuedBeforeTheClientRunAfterItsInitInOrderAndAFailureGoesToTheDegradeClient() throws Exception {
        ActivityInfoProvider.getInstance().setCrashHandler(recorder("degrade ", null));
        SdkInitQueue queue = new SdkInitQueue();
        queue.enqueue(new MethodInvoker(ISdkClient.class.getMethod("cancelVibrate"), new Object[0]));
        queue.enqueue(new MethodInvoker(ISdkClient.class.getMethod("gameVibrate", int.class), new Object[]{1}));
        queue.enqueue(new MethodInvoker(ISdkClient.class.getMethod("reset"), new Object[0]));
        settle();
        assertEquals(Collections.emptyList(), calls);

        queue.init(recorder("", "gameVibrate"), app(), "app-1", null, null, null);
        settle();
        assertEquals(List.of("initSdk", "cancelVibrate", "gameVibrate", "degrade onCrash", "reset"), calls);
    }
}
