package com.vivo.unionsdk.cmd;

import static com.vivo.unionsdk.UnionTestSupport.app;
import static com.vivo.unionsdk.UnionTestSupport.installServiceApp;
import static com.vivo.unionsdk.UnionTestSupport.loadAndInit;
import static com.vivo.unionsdk.UnionTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;

import com.vivo.plugin.ExecuteService;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.remote.FullUpdateTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandClientTest {

    @Test
    public void commandsTravelAsTheirTypeAndJsonParamsWithoutNulls() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("amount", "100");
        params.put("missing", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JumpCommand jump = new JumpCommand(activity, CommandParams.FAKE_PAYMENT_SELECT, params);
        assertEquals(CommandParams.COMMAND_JUMP_TO_ACTIVITY, jump.getCommandType());
        JSONObject json = new JSONObject(jump.encodeParams());
        assertEquals("3", json.getString("jumpType"));
        assertEquals("100", json.getString("amount"));
        assertFalse(json.has("missing"));

        JumpIndirectCommand indirect = new JumpIndirectCommand();
        indirect.setParams(VivoConstants.JumpType.FORUM);
        assertEquals("{\"jumpType\":\"FORUM\"}", indirect.encodeParams());
    }

    @Test
    public void receivedParamsAreReadAsStringsAndBadDataIsRefused() {
        CommonCallback callback = new CommonCallback();
        assertTrue(callback.decodeParams("{\"commandId\":\"c-1\",\"count\":3}"));
        assertEquals("c-1", callback.getParam(CommonCallback.KEY_COMMAND_ID));
        assertEquals("3", callback.getParam("count"));
        assertTrue(new CommonCallback().decodeParams(null));
        assertFalse(new CommonCallback().decodeParams("[1]"));
        assertEquals(-1, CommandClient.toInt("x", -1));
    }

    @Test
    public void withoutAServiceAppCommandsAndAbilitiesEndQuietly() {
        CommandClient client = CommandClient.getInstance();
        client.init(app());
        client.onInvokerChanged(new FullUpdateTask(app(), "app-1", 1, null));
        client.sendCommandToServer(app().getPackageName(), new QueryOrderCommand());
        assertFalse(client.checkApkAbility("vibrate"));
        // unknown and malformed commands from the service app are dropped
        client.onReceiveServerCommand(99999, "{}", true);
        client.onReceiveServerCommand(CommandParams.COMMAND_COMMON_CALLBACK, "not json", true);
        settle();
    }

    @Test
    public void aCommandHeldWhileTheServiceAppWasAwayIsSentOnceAfterItComesBack() {
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        installServiceApp(6000);
        ISdkClient client = loadAndInit();
        try {
            java.util.List<ServiceConnection> bound = shadowOf(app()).getBoundServiceConnections();
            ServiceConnection connection = bound.get(bound.size() - 1);
            ComponentName service = new ComponentName("", "");
            connection.onServiceDisconnected(service);
            CommandClient.getInstance().sendCommandToServer(app().getPackageName(), new QueryOrderCommand());
            settle();
            // a later drop and reconnect sends no held command again
            connection.onServiceDisconnected(service);
            connection.onServiceConnected(service, Robolectric.setupService(ExecuteService.class).onBind(null));
            settle();
            assertEquals(1, ExecuteService.received().stream().filter(c -> c.startsWith("30004:")).count());
        } finally {
            UnionTestSupport.release(client, crashHandler);
        }
    }
}
