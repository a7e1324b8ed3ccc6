package com.vivo.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plain stand-in for the game-service app's command service (another program, not part of this project), for a run
 * or test to bind through Robolectric. It keeps each package's client, records every command, and answers: sign-in
 * with the account the run handed it (cancelled when none), pay and recharge unpaid unless a test's own call set
 * paid, the app check passed, exit confirmed, real name not verified, missed orders as the run handed them. Services before 600 answer
 * sign-in and pay through the old per-callback binders.
 */
public class ExecuteService extends Service {
    private static String account;
    private static boolean paid;
    private static String missedOrders = "[]";
    private static final Set<String> ABILITIES = new HashSet<>();
    private static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    private IClient client;
    private IAccountCallBack accountCallBack;
    private IPayAndRechargeCallBack payCallBack;

    /** The account (AppConfig fields as JSON) that sign-in answers with; null answers cancelled. */
    public static void signInWith(String accountJson) {
        account = accountJson;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void setMissedOrders(String ordersJson) {
        missedOrders = ordersJson;
    }

    public static void addAbility(String ability) {
        ABILITIES.add(ability);
    }

    /** Each command received, as "type:params". */
    public static List<String> received() {
        return RECEIVED;
    }

    public static void reset() {
        account = null;
        paid = false;
        missedOrders = "[]";
        ABILITIES.clear();
        RECEIVED.clear();
    }

    private final ExecuteServiceAIDL.Stub binder = new ExecuteServiceAIDL.Stub() {
        @Override
        public void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay,
                                     int orientation, ISinglePayCallBack singlePay) {
            accountCallBack = account;
            payCallBack = pay;
        }

        @Override
        public void registerClient(IClient c, String packageName, String appKey, int type, int sdkVersion) {
            client = c;
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) {
        }

        @Override
        public void doCommand(String packageName, int commandType, String params) throws RemoteException {
            RECEIVED.add(commandType + ":" + params);
            try {
                answer(commandType, new JSONObject(params == null || params.isEmpty() ? "{}" : params));
            } catch (JSONException e) {
                throw new RemoteException("bad params: " + params);
            }
        }

        @Override
        public boolean hasAbility(String ability) {
            return ABILITIES.contains(ability);
        }
    };

    private void answer(int commandType, JSONObject params) throws RemoteException, JSONException {
        switch (commandType) {
            case 10:
                answerJump(params.optInt("jumpType", -1), params);
                break;
            case 13:
                send(20006, new JSONObject().put("success", false));
                break;
            case 14:
                send(20007, new JSONObject().put("realName", false).put("age", 0));
                break;
            case 15:
                send(40001, new JSONObject().put("commandId", params.optString("commandId"))
                        .put("message", "received").put("data", params.optString("params")));
                break;
            case 30004:
                send(30005, new JSONObject().put("orders", missedOrders));
                break;
            default:
                break;
        }
    }

    private void answerJump(int jumpType, JSONObject params) throws RemoteException, JSONException {
        switch (jumpType) {
            case 2:
                if (account == null) {
                    send(20003, new JSONObject());
                } else if (client != null) {
                    send(20001, new JSONObject(account));
                } else if (accountCallBack != null) {
                    JSONObject a = new JSONObject(account);
                    accountCallBack.loginResult(a.optString("ssoid"), a.optString("openId"), a.optString("authToken"));
                }
                break;
            case 3:
            case 13:
            case 27:
            case 39:
            case 40:
            case 45:
                String transNo = params.optString("transNo");
                if (client != null) {
                    send(paid ? 30001 : 30003, new JSONObject().put("transNo", transNo)
                            .put("cpOrderNumber", params.optString("cpOrderNumber"))
                            .put("withCall", params.optString("pushBySdk")).put("code", paid ? "0" : "-1"));
                } else if (payCallBack != null) {
                    payCallBack.payResult(transNo, paid, "unpaid", getPackageName(), "");
                }
                break;
            case 25:
                send(4, new JSONObject().put("visible", true).put("finishing", false));
                break;
            case 31:
                send(20005, new JSONObject().put("confirm", true));
                break;
            default:
                break;
        }
    }

    private void send(int commandType, JSONObject params) throws RemoteException {
        if (client != null) {
            client.doCommandCallback(commandType, params.toString());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
