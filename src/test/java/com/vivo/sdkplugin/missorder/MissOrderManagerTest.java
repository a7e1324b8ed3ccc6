package com.vivo.sdkplugin.missorder;

import static com.vivo.unionsdk.UnionTestSupport.installServiceApp;
import static com.vivo.unionsdk.UnionTestSupport.loadAndInit;
import static com.vivo.unionsdk.UnionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.plugin.ExecuteService;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MissOrderManagerTest {
    private final List<String> orders = Collections.synchronizedList(new ArrayList<String>());
    private ISdkClient client;

    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void release() {
        UnionTestSupport.release(client, crashHandler);
    }

    @Test
    public void missedOrdersReachTheHandlerAndTheirCompletionGoesBack() {
        installServiceApp(5320);
        // the order fields' names are hidden strings (empty): one value stands for both order numbers
        ExecuteService.setMissedOrders("[{\"\":\"T-1\"}]");
        client = loadAndInit();
        client.registerOrderResultEventHandler(UnionTestSupport.app(), list -> {
            for (Object order : list) {
                orders.add(((OrderResultInfo) order).getTransNo() + "/" + ((OrderResultInfo) order).getCpOrderNumber());
            }
        });
        client.queryOrderResult("");
        waitFor(() -> !orders.isEmpty());
        assertEquals(Collections.singletonList("T-1/T-1"), orders);

        client.reportOrderComplete(Collections.singletonList("T-1"), false);
        waitFor(() -> ExecuteService.received().contains("30007:{\"\":\"T-1\"}"));
        assertTrue(ExecuteService.received().toString(), ExecuteService.received().contains("30007:{\"\":\"T-1\"}"));
    }
}
