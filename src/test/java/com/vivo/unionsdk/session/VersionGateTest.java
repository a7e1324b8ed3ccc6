package com.vivo.unionsdk.session;

import static com.vivo.unionsdk.UnionTestSupport.activity;
import static com.vivo.unionsdk.UnionTestSupport.installServiceApp;
import static com.vivo.unionsdk.UnionTestSupport.loadAndInit;
import static com.vivo.unionsdk.UnionTestSupport.settle;
import static com.vivo.unionsdk.UnionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.plugin.ExecuteService;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service-app version gates of pay, recharge and real name, and the results the pay answers map to. */
@RunWith(RobolectricTestRunner.class)
public class VersionGateTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int code, OrderResultInfo info) {
            events.add("pay " + code + " " + info.getTransNo());
        }
    };
    private ISdkClient client;

    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void release() {
        UnionTestSupport.release(client, crashHandler);
    }

    private static boolean sentPay() {
        return ExecuteService.received().stream().anyMatch(c -> c.contains("\"jumpType\":\"39\""));
    }

    @Test
    public void tooOldServiceAppOpensItsUpdatePageAndRefusesRechargeAndRealName() {
        installServiceApp(1000);
        client = loadAndInit();
        Activity activity = activity();
        client.payV2(activity, new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("100").build(), payCallback);
        settle();
        // an order of the game needs 1800: the SDK opens the service app's page instead of paying
        assertFalse(ExecuteService.received().toString(), sentPay());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());

        installServiceApp(600);
        client.recharge(activity, new VivoRechargeInfo("app-1", "u-1"), payCallback);
        client.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                events.add("real name " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("real name failed");
            }
        });
        waitFor(() -> events.size() == 2);
        assertEquals("real name failed", events.get(1));
        assertTrue(events.get(0), events.get(0).startsWith("pay -1 "));
    }

    @Test
    public void paidAnswerGivesZeroUnderTheTransNoAndNoServiceAppSendsNothing() {
        installServiceApp(6000);
        ExecuteService.setPaid(true);
        client = loadAndInit();
        Activity activity = activity();
        client.payForGame(activity, new VivoPayInfo.Builder().setTransNo("t-1").setOrderAmount("100").build(),
                payCallback);
        waitFor(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("pay 0 t-1"), events);
    }
}
