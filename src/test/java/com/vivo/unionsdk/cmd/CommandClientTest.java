package com.vivo.unionsdk.cmd;

import static com.vivo.unionsdk.UnionTestSupport.app;
import static com.vivo.unionsdk.UnionTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoConstants;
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
}
