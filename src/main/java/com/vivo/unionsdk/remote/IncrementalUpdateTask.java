/*
 * Connects the app to a remote plugin service over an AIDL binding and hands the service's
 * account, payment and command callbacks to AppVersionUtil and CommandClient. start() may first
 * launch an account activity, then binds after 100 ms; failed binds go through connectWithRetry,
 * which makes up to three attempts per cycle before reporting result code 3 to the listener. Once
 * connected, onServiceConnected registers either the separate callback stubs or one IClient,
 * chosen by versionCode. It then reports 0 to the listener, or, after a disconnect, resends the
 * saved login state and any pending command. Most callback stubs post their work to mainHandler so
 * the handlers run on the main looper.
 */
package com.vivo.unionsdk.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.sdkplugin.config.ConfigManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.session.AppVersionUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.codec2.AltStringDecoder;
import app.codec2.StringDecoder;

/**
 * Binds to the remote plugin service and relays its account, payment and command callbacks.
 */
public class IncrementalUpdateTask extends BaseTask {
    /**
     * Set only after launchAccountActivity starts the activity; connectWithRetry checks it so the
     * activity is launched at most once per retry cycle, and clears it when the cycle succeeds or
     * gives up.
     */
    private boolean activityStarted = false;
    /**
     * Registered only with services whose versionCode is below 600; each callback logs and then
     * posts its handling to the main looper.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {

        @Override
        public void loginResult(final String ssoid, final String openId, final String authToken) {
            LOG.i(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 168));
            // The three values are captured in an AppConfig before posting, so the runnable does
            // not depend on the binder call's arguments.
            final AppConfig cfg = new AppConfig();
            cfg.setSsoid(ssoid);
            cfg.setOpenId(openId);
            cfg.setAuthToken(authToken);
            IncrementalUpdateTask.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Saved under the package name, the same key onServiceConnected reads with
                    // getLoginConfig to restore the login after a reconnect; the save comes before
                    // AppVersionUtil.login.
                    ConfigManager.getInstance().saveLoginConfig(IncrementalUpdateTask.this.appContext.getPackageName(), cfg, (AppConfig) null);
                    AppVersionUtil.getInstance().login(cfg);
                }
            });
        }

        @Override
        public void loginCancel() {
            LOG.i(AltStringDecoder.decode(new byte[]{}, 121), AltStringDecoder.decode(new byte[]{}, 179));
            IncrementalUpdateTask.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    AppVersionUtil.getInstance().onLoginCancelled(AltStringDecoder.decode(new byte[]{}, 92));
                }
            });
        }

        @Override
        public void updateCancel() {
            LOG.i(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 244));
            IncrementalUpdateTask.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    AppVersionUtil.getInstance().onLoginCancelled(StringDecoder.decode(new byte[]{}, 168));
                }
            });
        }
    };
    /**
     * Bound to the context's main looper in the constructor; the delayed first bind and all posted
     * callback handling run through it.
     */
    private Handler mainHandler;
    /**
     * Set by sendCommand and sent only from the reconnect branch of onServiceConnected, which
     * clears it first; on a first connect it stays stored.
     */
    private BaseCommand pendingCommand = null;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; registerClient uses it
     * directly and relies on its catch block when it is null.
     */
    private ExecuteServiceAIDL remoteService;
    /**
     * Set on disconnect; onServiceConnected uses it to choose between notifying the listener and
     * restoring state, then always resets it to false.
     */
    private boolean reconnecting = false;
    /**
     * Counts bind attempts within one connectWithRetry cycle; reset to 0 on a successful bind or
     * when the cycle gives up at 3.
     */
    private int retryCount;
    /**
     * Single callback used for services at version 600 and above; unlike the other stubs it calls
     * CommandClient directly instead of posting to mainHandler.
     */
    private IClient clientStub = new IClient.Stub() {

        @Override
        public void doCommandCallback(int cmdType, String data) {
            CommandClient.getInstance().onReceiveServerCommand(cmdType, data, true);
        }
    };
    /**
     * Registered only below version 600, alongside accountCallBack and singlePayCallBack.
     */
    private IPayAndRechargeCallBack payAndRechargeCallBack = new IPayAndRechargeCallBack.Stub() {

        @Override
        public void payResult(final String transNo, final boolean stat, final String source, String packageName, String appPlatform) {
            StringBuilder builder = new StringBuilder();
            builder.append(AltStringDecoder.decode(new byte[]{}, 210));
            builder.append(transNo);
            builder.append(AltStringDecoder.decode(new byte[]{}, 237));
            builder.append(source);
            LOG.i(StringDecoder.decode(new byte[]{}, 132), builder.toString());
            IncrementalUpdateTask.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Three outcomes: stat true goes to onRealNameResult; otherwise a source equal
                    // to one fixed value goes to onPayCancelled; any other source is passed on as
                    // the code to onPayResultWithCode.
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (stat) {
                        AppVersionUtil.getInstance().onRealNameResult(resultInfo, false);
                    } else if (StringDecoder.decode(new byte[]{}, 132).equals(source)) {
                        AppVersionUtil.getInstance().onPayCancelled(resultInfo, false, false);
                    } else {
                        AppVersionUtil.getInstance().onPayResultWithCode(resultInfo, source, false);
                    }
                }
            });
        }

        @Override
        public void rechargeResult(final String transNo, final boolean stat, final String source, String packageName, String appPlatform) {
            StringBuilder builder = new StringBuilder();
            builder.append(AltStringDecoder.decode(new byte[]{}, 131));
            builder.append(source);
            LOG.i(StringDecoder.decode(new byte[]{}, 129), builder.toString());
            IncrementalUpdateTask.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Same three-way split as payResult, but recharge results carry no order, so
                    // every branch passes a null OrderResultInfo.
                    if (stat) {
                        AppVersionUtil.getInstance().onRealNameResult((OrderResultInfo) null, false);
                    } else if (StringDecoder.decode(new byte[]{}, 87).equals(source)) {
                        AppVersionUtil.getInstance().onPayCancelled((OrderResultInfo) null, false, false);
                    } else {
                        AppVersionUtil.getInstance().onPayResultWithCode((OrderResultInfo) null, source, false);
                    }
                }
            });
        }
    };
    /**
     * Service version given at construction; 600 picks the registration path in
     * onServiceConnected, and the two isVersionBelow methods expose the 600 and 620 thresholds.
     */
    private int versionCode = 0;

    /**
     * Same decision as the pay-and-recharge payResult, but compares source against a different
     * fixed value.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {

        @Override
        public void payResult(final String transNo, final boolean stat, final String source, String packageName, String appPlatform) {
            StringBuilder builder = new StringBuilder();
            builder.append(AltStringDecoder.decode(new byte[]{}, 51));
            builder.append(transNo);
            builder.append(StringDecoder.decode(new byte[]{}, 242));
            builder.append(source);
            LOG.i(AltStringDecoder.decode(new byte[]{}, 145), builder.toString());
            IncrementalUpdateTask.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (stat) {
                        AppVersionUtil.getInstance().onRealNameResult(resultInfo, false);
                    } else if (AltStringDecoder.decode(new byte[]{}, 13).equals(source)) {
                        AppVersionUtil.getInstance().onPayCancelled(resultInfo, false, false);
                    } else {
                        AppVersionUtil.getInstance().onPayResultWithCode(resultInfo, source, false);
                    }
                }
            });
        }
    };
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            IncrementalUpdateTask.this.remoteService = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // Services older than 600 take the separate callbacks; newer ones take a single client.
                if (IncrementalUpdateTask.this.versionCode < 600) {
                    IncrementalUpdateTask.this.remoteService.registerCallBack(IncrementalUpdateTask.this.appContext.getPackageName(), IncrementalUpdateTask.this.accountCallBack, IncrementalUpdateTask.this.payAndRechargeCallBack, IncrementalUpdateTask.this.appContext.getResources().getConfiguration().orientation, IncrementalUpdateTask.this.singlePayCallBack);
                } else {
                    // The same call is repeated by registerClient, which reads type from the same
                    // field, so a later type change is re-registered there.
                    IncrementalUpdateTask.this.remoteService.registerClient(IncrementalUpdateTask.this.clientStub, IncrementalUpdateTask.this.appContext.getPackageName(), IncrementalUpdateTask.this.appKey, IncrementalUpdateTask.this.type, 4771);
                    IncrementalUpdateTask.this.remoteService.registerProcessDeath(new Binder(), IncrementalUpdateTask.this.appContext.getPackageName());
                }
            } catch (RemoteException e) {
                // A failed registration is treated like a failed bind: the state is logged, a
                // retry cycle runs, and the early return skips both the listener and the restore
                // path, leaving reconnecting unchanged.
                StringBuilder builder = new StringBuilder();
                builder.append(AltStringDecoder.decode(new byte[]{}, 175));
                builder.append(IncrementalUpdateTask.this.activityStarted);
                builder.append(AltStringDecoder.decode(new byte[]{}, 78));
                builder.append(IncrementalUpdateTask.this.retryCount);
                LOG.e(AltStringDecoder.decode(new byte[]{}, 113), builder.toString());
                IncrementalUpdateTask.this.connectWithRetry();
                e.printStackTrace();
                return;
            }
            StringBuilder builder2 = new StringBuilder();
            builder2.append(StringDecoder.decode(new byte[]{}, 40));
            builder2.append(IncrementalUpdateTask.this.reconnecting);
            LOG.i(AltStringDecoder.decode(new byte[]{}, 182), builder2.toString());
            // First connection: result 0 tells the listener the service is ready.
            if (!IncrementalUpdateTask.this.reconnecting) {
                IncrementalUpdateTask.this.listener.onResult(0);
            } else {
                // Reconnected after a drop: tell the server and restore the login state and pending command.
                CommandClient.getInstance().sendCommandToServer(IncrementalUpdateTask.this.appContext.getPackageName(), new ClientReconnectRemoteCommand());
                // Looked up by package name; with no saved login, no restore command is sent and
                // only a pending command, if any, follows.
                AppConfig loginAppConfig = ConfigManager.getInstance().getLoginConfig(IncrementalUpdateTask.this.appContext.getPackageName());
                if (loginAppConfig != null) {
                    StringBuilder builder3 = new StringBuilder();
                    builder3.append(AltStringDecoder.decode(new byte[]{}, 131));
                    builder3.append(loginAppConfig.getName());
                    LOG.d(StringDecoder.decode(new byte[]{}, 132), builder3.toString());
                    RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                    command.setCommandPrams(loginAppConfig);
                    // For a child account the parent config is attached when found; a missing
                    // parent still sends the restore command without it.
                    if (loginAppConfig.isChildAccount()) {
                        AppConfig parentAppConfig = ConfigManager.getInstance().getParentConfig(loginAppConfig.getParentKey());
                        if (parentAppConfig != null) {
                            StringBuilder builder4 = new StringBuilder();
                            builder4.append(StringDecoder.decode(new byte[]{}, 26));
                            builder4.append(parentAppConfig.getName());
                            LOG.d(StringDecoder.decode(new byte[]{}, 8), builder4.toString());
                            command.addParentParam(parentAppConfig);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(IncrementalUpdateTask.this.appContext.getPackageName(), command);
                }
                if (IncrementalUpdateTask.this.pendingCommand != null) {
                    // Copied and cleared before sending so a later reconnect does not send the
                    // same command again.
                    BaseCommand command = IncrementalUpdateTask.this.pendingCommand;
                    IncrementalUpdateTask.this.pendingCommand = null;
                    CommandClient.getInstance().sendCommandToServer(IncrementalUpdateTask.this.appContext.getPackageName(), command);
                }
            }
            // Runs after both branches, so every successful connection ends with reconnecting
            // false.
            IncrementalUpdateTask.this.reconnecting = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(new byte[]{}, 50));
            builder.append(name);
            LOG.i(AltStringDecoder.decode(new byte[]{}, 200), builder.toString());
            // Clearing the reference and setting reconnecting makes the next onServiceConnected
            // take the restore path instead of calling the listener again.
            IncrementalUpdateTask.this.remoteService = null;
            IncrementalUpdateTask.this.reconnecting = true;
            AppVersionUtil.getInstance().notifyUnknownError();
        }
    };

    /**
     * versionCode must be set before binding because onServiceConnected reads it to choose the
     * registration call.
     */
    public IncrementalUpdateTask(Context context, String appKey, int type, int version, BaseTask.ResultListener listener) {
        super(context, appKey, type, listener);
        this.versionCode = version;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Binds with an explicit action, package and component; flag 1 is Context.BIND_AUTO_CREATE. A
     * true result only means the bind was requested, and the connection arrives later through
     * serviceConnection.
     */
    private boolean bindRemoteService() {
        Intent intent = new Intent(AltStringDecoder.decode(new byte[]{}, 109));
        intent.setPackage(AltStringDecoder.decode(new byte[]{}, 35));
        intent.setComponent(new ComponentName(AltStringDecoder.decode(new byte[]{}, 27), AltStringDecoder.decode(new byte[]{}, 113)));
        return this.appContext.bindService(intent, this.serviceConnection, 1);
    }

    private void launchAccountActivity() {
        try {
            Intent intent = new Intent();
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs to
            // start an activity.
            intent.setComponent(new ComponentName(AltStringDecoder.decode(new byte[]{}, 163), AltStringDecoder.decode(new byte[]{}, 220))).addFlags(268435456);
            this.appContext.startActivity(intent);
            // Reached only if startActivity returns; on an exception the flag stays false, so the
            // next connectWithRetry tries the launch again.
            this.activityStarted = true;
        } catch (Exception e) {
            LOG.e(AltStringDecoder.decode(new byte[]{}, 209), AltStringDecoder.decode(new byte[]{}, 238));
        }
    }

    /**
     * Retries by immediate recursion, with no delay between attempts. Starting from retryCount 0
     * with every bind failing: it becomes 1, recurse; 2, recurse; 3, and 3 is not below 3, so the
     * state is reset and the listener gets 3 after three binds.
     */
    private void connectWithRetry() {
        if (!this.activityStarted) {
            launchAccountActivity();
        }
        this.retryCount++;
        if (bindRemoteService()) {
            this.activityStarted = false;
            this.retryCount = 0;
            return;
        }
        if (this.retryCount < 3) {
            connectWithRetry();
        } else {
            this.activityStarted = false;
            this.retryCount = 0;
            BaseTask.ResultListener resultListener = this.listener;
            if (resultListener != null) {
                resultListener.onResult(3);
            }
        }
    }

    @Override
    public void start() {
        // Off devices where Helpers.isVivoMobile() is true, the account activity is launched
        // before binding.
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        if (!Helpers.isVivoMobile()) {
            launchAccountActivity();
        }
        // The first bind waits 100 ms on the main looper.
        this.mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean flag = IncrementalUpdateTask.this.bindRemoteService();
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode(new byte[]{}, 171));
                builder.append(IncrementalUpdateTask.this.versionCode);
                builder.append(StringDecoder.decode(new byte[]{}, 252));
                builder.append(flag);
                LOG.i(AltStringDecoder.decode(new byte[]{}, 197), builder.toString());
                // This bind does not count toward retryCount, so from 0 a failed bind here leads
                // to up to three more inside connectWithRetry, four in all.
                if (!flag && IncrementalUpdateTask.this.retryCount < 3) {
                    IncrementalUpdateTask.this.connectWithRetry();
                }
            }
        }, 100L);
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public ExecuteServiceAIDL getRemoteService() {
        return this.remoteService;
    }

    /**
     * Versions 600 to 619 fall between the two checks: below 620 but not below 600.
     */
    public boolean isVersionBelow620() {
        return this.versionCode < 620;
    }

    public boolean isVersionBelow600() {
        return this.versionCode < 600;
    }

    /**
     * Stores the command and starts a bind cycle; the command is only sent when a connection then
     * arrives with reconnecting true, otherwise it stays in pendingCommand.
     */
    public void sendCommand(BaseCommand command) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, 24));
        builder.append(command);
        LOG.i(AltStringDecoder.decode(new byte[]{}, 161), builder.toString());
        this.pendingCommand = command;
        connectWithRetry();
    }

    /**
     * Stores the new type, which onServiceConnected also uses, then registers again; any
     * exception, including one from a null remoteService, is logged and nothing is retried.
     */
    public void registerClient(int type) {
        try {
            this.type = type;
            this.remoteService.registerClient(this.clientStub, this.appContext.getPackageName(), this.appKey, this.type, 4771);
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append(AltStringDecoder.decode(new byte[]{}, 166));
            builder.append(e);
            LOG.e(AltStringDecoder.decode(new byte[]{}, 147), builder.toString());
        }
    }
}
