package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.remote.BaseTask;
import com.vivo.unionsdk.remote.IncrementalUpdateTask;
import com.vivo.unionsdk.utils.LOG;

/**
 * The SDK's end of the command link to the game-service app: sends each command as its type and JSON params over
 * the service bound by the current task, and runs the commands the service sends back as their Callback.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static final CommandClient INSTANCE = new CommandClient();
    private final SparseArray<Class<? extends Callback>> callbacks = new SparseArray<>();
    private Context context;
    private Handler mainHandler;
    private BaseTask invoker;

    private CommandClient() {
        callbacks.put(CommandParams.COMMAND_APP_CHECKED_CALLBACK, AppCheckedCallback.class);
        callbacks.put(CommandParams.COMMAND_TRACK_CONFIG_CHANGED, TrackConfigChangedCallback.class);
        callbacks.put(CommandParams.COMMAND_ACCOUNT_LOGIN_CALLBACK, AccountLoginCallback.class);
        callbacks.put(CommandParams.COMMAND_ACCOUNT_LOGOUT_CALLBACK, AccountLogoutCallback.class);
        callbacks.put(CommandParams.COMMAND_ACCOUNT_LOGIN_CANCEL_CALLBACK, LoginCancelCallback.class);
        callbacks.put(CommandParams.COMMAND_UNION_EXIT_CALLBACK, ExitResultCallback.class);
        callbacks.put(CommandParams.COMMAND_REQUEST_COMMUNITY_INFO_CALLBACK, CommunityInfoCallback.class);
        callbacks.put(CommandParams.COMMAND_REQUEST_REAL_NAME_INFO_CALLBACK, RealNameInfoCallback.class);
        callbacks.put(CommandParams.COMMAND_FILL_REAL_NAME_CALLBACK, FillRealNameResultCallback.class);
        callbacks.put(CommandParams.COMMAND_QUERY_ORDER_CALLBACK, QueryOrderResultCallback.class);
        callbacks.put(CommandParams.COMMAND_SIGN_PAY_CALLBACK, SignPayCallback.class);
        callbacks.put(CommandParams.COMMAND_COMMON_CALLBACK, CommonCallback.class);
        callbacks.put(CommandParams.COMMAND_VIBRATE_ENABLE_STATUS_CALLBACK, VibrateEnableStatusCallbackCommand.class);
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /** The task whose bound service now carries the commands. */
    public void onInvokerChanged(BaseTask task) {
        this.invoker = task;
    }

    private ExecuteServiceAIDL remote() {
        return invoker instanceof IncrementalUpdateTask ? ((IncrementalUpdateTask) invoker).getRemoteService() : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL remote = remote();
        if (remote != null) {
            try {
                remote.doCommand(packageName, command.getCommandType(), command.encodeParams());
                return;
            } catch (RemoteException e) {
                LOG.e(TAG, "send failed: " + command, e);
            }
        }
        if (invoker instanceof IncrementalUpdateTask) {
            // not connected: the task binds again and sends it once connected
            ((IncrementalUpdateTask) invoker).sendCommand(command);
        } else {
            LOG.w(TAG, "no game-service app to send " + command);
        }
    }

    /** Whether the bound game-service app can do the named thing. */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL remote = remote();
        if (remote == null) {
            return false;
        }
        try {
            return remote.hasAbility(ability);
        } catch (RemoteException e) {
            return false;
        }
    }

    /** Runs a command the game-service app sent back, on the main thread. */
    public void onReceiveServerCommand(int commandType, String data, final boolean result) {
        final Callback callback = newCallback(commandType);
        if (callback == null || !callback.decodeParams(data) || context == null) {
            LOG.w(TAG, "dropped command " + commandType + ": " + data);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.doExec(context, result);
            }
        });
    }

    private Callback newCallback(int commandType) {
        switch (commandType) {
            case CommandParams.COMMAND_PAY_SUCCESS_CALLBACK:
            case CommandParams.COMMAND_PAY_CANCEL_CALLBACK:
            case CommandParams.COMMAND_PAY_FAILED_CALLBACK:
                return new PayResultCallback(commandType);
            case CommandParams.COMMAND_REQUEST_SECRETARY_INFO_CALLBACK:
            case CommandParams.COMMAND_SECRETARY_UNREAD_CALLBACK:
                return new SecretaryCallback(commandType);
            default:
                Class<? extends Callback> type = callbacks.get(commandType);
                try {
                    return type == null ? null : type.newInstance();
                } catch (Exception e) {
                    return null;
                }
        }
    }

    static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
