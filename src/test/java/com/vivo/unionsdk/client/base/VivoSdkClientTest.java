package com.vivo.unionsdk.client.base;

import static com.vivo.unionsdk.UnionTestSupport.activity;
import static com.vivo.unionsdk.UnionTestSupport.installServiceApp;
import static com.vivo.unionsdk.UnionTestSupport.loadAndInit;
import static com.vivo.unionsdk.UnionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.plugin.ExecuteService;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.session.AppVersionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoSdkClientTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private ISdkClient client;

    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void release() {
        UnionTestSupport.release(client, crashHandler);
    }

    @Test
    public void loginReturnsTheServiceAppsAccountToTheAccountCallback() {
        installServiceApp(6000);
        ExecuteService.signInWith(UnionTestSupport.ACCOUNT);
        client = loadAndInit();
        Activity activity = activity();
        client.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String authToken, String openId, String userName) {
                events.add("login " + openId + " " + userName);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout " + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        client.login(activity);
        waitFor(() -> !events.isEmpty());
        System.out.println("received: " + ExecuteService.received());
        assertEquals(Collections.singletonList("login open-1 player"), events);

        // an init result that comes after the client is reset is dropped
        client.reset();
        AppVersionUtil.getInstance().onInitResult(0);
    }

    private final VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int code, OrderResultInfo info) {
            events.add("pay " + code + " " + info.getTransNo() + " " + info.getCpOrderNumber());
        }
    };

    @Test
    public void payPayWithModeAndRechargeEndUnpaidWithTheServiceAppsCode() {
        installServiceApp(6000);
        client = loadAndInit();
        Activity activity = activity();
        client.payV2(activity, new VivoPayInfo.Builder().setAppId("app-1").setCpOrderNo("cp-1").setOrderAmount("100")
                .build(), payCallback);
        waitFor(() -> events.size() == 1);
        client.payNowV2(activity, new VivoPayInfo.Builder().setAppId("app-1").setCpOrderNo("cp-2").setOrderAmount("100")
                .build(), payCallback, 2);
        waitFor(() -> events.size() == 2);
        client.recharge(activity, new VivoRechargeInfo("app-1", "u-1"), payCallback);
        waitFor(() -> events.size() == 3);
        System.out.println("received: " + ExecuteService.received());
        assertEquals(List.of("pay -1  cp-1", "pay -1  cp-2"), events.subList(0, 2));
        // a recharge is numbered by the SDK's sequence
        assertTrue(events.get(2), events.get(2).matches("pay -1 \\d+ "));
    }

    @Test
    public void exitRealNameAndCommunityAnswerTheirCallbacks() {
        installServiceApp(6000);
        client = loadAndInit();
        Activity activity = activity();
        client.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("exit confirm");
            }

            @Override
            public void onExitCancel() {
                events.add("exit cancel");
            }
        });
        client.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                events.add("real name " + isRealName + " " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("real name failed");
            }
        });
        client.requestCommunityInfo(new VivoCommunityCallback() {
            @Override
            public void onCommunityResult(boolean success, String url, String data) {
                events.add("community " + success);
            }
        });
        client.sendCommand(activity, "cmd-1", "{}", (id, message, data) -> events.add("command " + id + " " + message));
        waitFor(() -> events.size() == 4);
        System.out.println("received: " + ExecuteService.received());
        assertEquals(List.of("exit confirm", "real name false 0", "community false", "command cmd-1 received"), events);
    }

    @Test
    public void withholdPayEndsUnpaidAndSignPayIsCheckedThenSent() {
        installServiceApp(6000);
        client = loadAndInit();
        Activity activity = activity();
        client.payWithhold(activity, new VivoPayInfo.Builder().setAppId("app-1").setCpOrderNo("cp-3")
                .setCpAgreementNo("agr-1").setExtUid("u-1").build(), payCallback);
        client.paySign(activity, new SignPayInfo("app-1", "", null), (code, data) -> events.add("sign " + code));
        client.paySign(activity, new SignPayInfo("app-1", "agr-2", null), (code, data) -> events.add("sign " + code));
        waitFor(() -> events.size() == 2 && ExecuteService.received().toString().contains("\"jumpType\":\"49\""));
        assertEquals(List.of("sign -3", "pay -1  cp-3"), events);
        String received = ExecuteService.received().toString();
        // the withhold pay goes as page 45 with the account's uid; the sign pay's answer has hidden keys: none comes back
        assertTrue(received, received.contains("\"jumpType\":\"45\"") && received.contains("\"cpAgreementNo\":\"agr-2\""));
    }

    @Test
    public void roleInfoVibrationCoolLightSecretaryAndJumpGoAsCommands() {
        installServiceApp(6000);
        // the abilities' names are hidden strings (empty): the service app claims that one
        client = loadAndInit();
        ExecuteService.addAbility("");
        client.reportRoleInfo(new VivoRoleInfo("r-1", "10", "hero", "s-1", "north"));
        client.gameVibrate(3);
        client.cancelVibrate();
        client.showCoolLight(1);
        client.registerSecretaryHandler(activity(), new SecretaryHandler() {
            @Override
            public void onSecretaryEnable(boolean enable, int reason) {
                events.add("secretary " + enable);
            }

            @Override
            public void onMessageCountChanged(int count) {
            }
        });
        client.jumpTo(VivoConstants.JumpType.SECRETARY);
        waitFor(() -> ExecuteService.received().stream().anyMatch(c -> c.startsWith("50004:")));
        List<String> types = new ArrayList<>();
        for (String command : ExecuteService.received()) {
            // 9 restores an account that an earlier test in this JVM signed in
            if (!command.startsWith("9:")) {
                types.add(command.substring(0, command.indexOf(':')));
            }
        }
        assertEquals(List.of("2", "11", "8", "50104", "50105", "50101", "50001", "50004"), types);
        assertEquals(List.of("secretary true"), events);
        assertTrue(ExecuteService.received().toString(), ExecuteService.received().stream()
                .anyMatch(c -> c.startsWith("8:") && c.contains("\"roleName\":\"hero\"")));
    }
}
