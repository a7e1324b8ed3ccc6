/*
 * Acts as the single shared entry point through which the host app drives login, payment,
 * recharge, sign-pay, exit, community, real-name, vibration and missed-order requests. Each
 * request becomes a command sent through CommandClient, and each reply is routed back to the
 * caller's callback. setAppId must run first: it stores the application context, creates the
 * main-looper Handler that every posted request needs, and builds the UpgradeManager state
 * machine, which it starts when StartupManager is enabled. A request made while that machine is
 * not in state 0 shows a progress dialog and stores a numbered code in lastAction, and
 * onInitResult replays that call once the connection succeeds. Pay and sign-pay callbacks wait in
 * maps keyed by order or agreement numbers until a result method removes them.
 */
package com.vivo.unionsdk.session;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.sdkplugin.config.AccountTypeHelper;
import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.sdkplugin.config.ConfigManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.ReportStore;
import com.vivo.unionsdk.ReportTimer;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.SharedPrefsManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.QuaviTorCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.n.PayManager;
import com.vivo.unionsdk.remote.BaseTask;
import com.vivo.unionsdk.remote.IncrementalUpdateTask;
import com.vivo.unionsdk.remote.UpgradeManager;
import com.vivo.unionsdk.account.listener.LoginStateListener;
import com.vivo.unionsdk.account.listener.StateManager;
import com.vivo.unionsdk.stats.StatsReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AppVersionUtil {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppVersionUtil instance;
    /**
     * Shared counter that nextSequence hands out as recharge transaction numbers.
     */
    private static int sequence;
    private FillRealNameCallback infilCallback;
    private Context mContext;
    private Handler handler;
    private UpgradeManager mStateMachine;
    private String packageName;
    /**
     * Account callbacks that notifyAccountLogin notifies; null until the first addAccountCallback
     * runs on the main thread.
     */
    private HashSet<VivoAccountCallback> gAccountCallSet;
    /**
     * App type read from the config info in setAppId; the values 0, 1 and 2 change logout
     * handling, pay parameters and which cm calls run.
     */
    private int appType;
    private VivoExitCallback mExitCallback;
    private VivoCommunityCallback mAppCommunityCallback;
    private VivoRealNameInfoCallback mAppRealNameInfoCallback;
    /**
     * Capability and flow gate that most requests consult before sending a command; created in
     * setAppId, so requests that reach it before then fail.
     */
    private PayController assistViewManager;
    /**
     * Assist view x at index 0 and y at index 1, loaded lazily from ReportStore or set by
     * updateAssistViewPosition.
     */
    private int[] assistViewSize;
    private ReportTimer cm;
    private VivoPayInfo mAppPayInfo;
    private ProgressDialog dlg;
    /**
     * Counts assist-view reshows triggered by checkPendingOrders, which stops reshowing after
     * five.
     */
    private int loginTimes;
    /**
     * Together with the pay, recharge, sign-pay, mode and login fields below, holds the arguments
     * of a deferred call until onInitResult replays it.
     */
    private Activity mActivity;
    private VivoRechargeInfo mAppRechargeInfo;
    private VivoPayCallback mPayResultCallback;
    private SignPayInfo mSignPayInfo;
    private int mPayMode;
    private SignPayResultCallback mSignPayResultCallback;
    private String mAppOpenId;
    private String mAppOpenKey;
    /**
     * Single listener slot for sendCommandWithCallback; a later send replaces an earlier listener.
     */
    private BaseTask.ResultListener resultListener;
    private boolean missOrderInitialized;
    private String mLoginAccount;
    private String mLoginPassword;
    private MissOrderManager missSession;
    private MissOrderEventHandler missOrderEventHandler;
    private VibrateStatusCallback mvibrateStatusCallback;
    private SecretaryHandler secHand;
    private PayInfoListener payInfoListener;
    /**
     * Read by showAssistView; it starts true and setAppId sets it true again.
     */
    private boolean initialized = true;
    private boolean sdkSelfCheckEnabled = true;
    private Thread shutdownHook = null;
    /**
     * Pay callbacks waiting for a result, keyed by callback key or transaction number; an entry
     * leaves when a result or cancel arrives, or when checkPendingOrders flushes them all.
     */
    private HashMap<String, VivoPayCallback> payInfoCallbacksByNumber = new HashMap<>();
    /**
     * Sign-pay callbacks keyed by agreement number until handleSignPayResult removes them.
     */
    private HashMap<String, SignPayResultCallback> payInfoCallbacksPayInfoNumber = new HashMap<>();
    /**
     * Callbacks for callQuaviTor keyed by command id until onCallbackResult removes them; a
     * repeated id replaces the earlier callback.
     */
    private Map<String, VivoCallback> mCallbacks = new HashMap<>();
    // call that was deferred while the service was not connected, -1 for none
    private int lastAction = -1;
    private boolean secretarySupported = false;
    /**
     * Watches package broadcasts for one fixed package name and restarts the connection state
     * machine after that package changes; broadcasts for any other package are ignored at the
     * first check.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context _context, Intent intent) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            // A null data URI leaves packageName null, which fails the equals test below, so the
            // broadcast is ignored.
            String packageName = uri != null ? uri.getSchemeSpecificPart() : null;
            LOG.i(StringDecoderAlt.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 152) + action + StringDecoderAlt.decode(new byte[]{}, 36) + packageName);
            if (!StringDecoderAlt.decode(new byte[]{}, 194).equals(packageName)) {
                return;
            }
            // Both recognised actions do the same thing: cancel any queued refreshTask and queue a
            // new one 500 ms out. Three broadcasts arriving within 200 ms therefore give one
            // refresh, 500 ms after the last of them.
            if (StringDecoderAlt.decode(new byte[]{}, 23).equals(action)) {
                AppVersionUtil.this.handler.removeCallbacks(AppVersionUtil.this.refreshTask);
                AppVersionUtil.this.handler.postDelayed(AppVersionUtil.this.refreshTask, 500L);
            } else if (StringDecoder.decode(new byte[]{}, 73).equals(action)) {
                AppVersionUtil.this.handler.removeCallbacks(AppVersionUtil.this.refreshTask);
                AppVersionUtil.this.handler.postDelayed(AppVersionUtil.this.refreshTask, 500L);
            }
        }
    };
    /**
     * Runs on handler after the broadcast delay; it restarts the state machine and clears the
     * assist-view manager's flags when that manager exists.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            AppVersionUtil.this.mStateMachine.start();
            if (AppVersionUtil.this.assistViewManager != null) {
                AppVersionUtil.this.assistViewManager.resetFlags();
            }
        }
    };

    /**
     * Private so that instances come only from getInstance.
     */
    private AppVersionUtil() {
    }

    /**
     * Called once from setAppId on the application context; the receiver queues refreshTask on
     * handler, which setAppId creates before making this call.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addAction("");
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, 159));
        this.mContext.registerReceiver(this.packageReceiver, filter);
    }

    /**
     * Records a startup stats event; pay and doPayWithMode call it each time the manager accepts
     * an order.
     */
    private void reportStartup() {
        StatsReporter.reportEvent(this.mContext, StringDecoderAlt.decode(new byte[]{}, 89), new String[0]);
    }

    /**
     * Tells the service to set up missed-order handling, then builds the MissOrderManager around
     * the stored event handler. It also sets missOrderInitialized, which reportMissOrder and
     * submitMissOrders check before they do anything.
     */
    private void initMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.mContext.getPackageName(), command);
        this.missSession = new MissOrderManager(this.mContext, this.missOrderEventHandler);
        this.missOrderInitialized = true;
    }

    /**
     * Sends the secretary registration command and sets secretarySupported, the flag
     * onSecretaryMessageCount checks before forwarding counts.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.mContext.getPackageName(), command);
        this.secretarySupported = true;
    }

    /**
     * Hooks two event sources into this object: login state changes from StateManager and
     * configuration changes on the application context. It is called at the end of setAppId, so
     * appType, cm, handler and the state machine already exist when either callback fires.
     */
    private void registerCallbacks() {
        StateManager.getInstance().addListener(new LoginStateListener() {
            @Override
            public void onStateChanged(int state) {
                // State 4 is the state that showAssistView and hideAssistView test against. Here
                // the assist view is shown; the cm foreground call is limited to app types 0 and
                // 1, and startTiming to type 0 alone.
                if (state == 4) {
                    if ((AppVersionUtil.this.appType == 0 || AppVersionUtil.this.appType == 1) && !AppVersionUtil.this.cm.getForeground()) {
                        AppVersionUtil.this.cm.onForeground();
                    }
                    AppVersionUtil.this.showAssistView(StringDecoder.decode(new byte[]{}, 113));
                    if (AppVersionUtil.this.appType == 0) {
                        AppVersionUtil.this.cm.startTiming();
                    }
                } else if (state == 5) {
                    AppVersionUtil.this.hideAssistView(200L, StringDecoder.decode(new byte[]{}, 12));
                    if (AppVersionUtil.this.appType == 0) {
                        AppVersionUtil.this.cm.stopTiming();
                    }
                } else if (state == 6) {
                    // State 6 is acted on only if it still holds 200 ms later, so a brief pass
                    // through state 6 into another state sends no logout. When it holds, logout
                    // code 20001 is requested.
                    AppVersionUtil.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (StateManager.getInstance().getState() == 6) {
                                AppVersionUtil.this.requestLogout(20001);
                                if ((AppVersionUtil.this.appType == 0 || AppVersionUtil.this.appType == 1) && AppVersionUtil.this.cm.getForeground()) {
                                    AppVersionUtil.this.cm.onBackground();
                                }
                            }
                        }
                    }, 200L);
                } else if (state == 7) {
                    AppVersionUtil.this.hideAssistView(0L, StringDecoderAlt.decode(new byte[]{}, 42));
                    if (AppVersionUtil.this.appType == 0) {
                        AppVersionUtil.this.cm.stopTiming();
                    }
                }
            }
        });
        // Forwards configuration changes only when ensureReady(false) reports state 0, so no toast
        // appears; onLowMemory does nothing.
        this.mContext.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (AppVersionUtil.this.ensureReady(false)) {
                    CommandClient.getInstance().sendCommandToServer(AppVersionUtil.this.mContext.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Settles pending pay callbacks that will get no real result. Every waiting callback receives
     * code -100, with its map key as the transaction number, and the map is then emptied.
     */
    public void checkPendingOrders() {
        boolean paused = StateManager.getInstance().getCurrentActivity() != null;
        LOG.i(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 166) + paused);
        try {
            // The loop iterates and then clears, rather than removing entries inside the loop,
            // which avoids a ConcurrentModificationException from the HashMap iterator.
            for (Map.Entry<String, VivoPayCallback> entry : this.payInfoCallbacksByNumber.entrySet()) {
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(entry.getKey()).build(), entry.getValue());
            }
            this.payInfoCallbacksByNumber.clear();
            BaseTask task = this.mStateMachine.getCurrentTask();
            // The assist view is reshown only when a current activity exists and the current task
            // is an IncrementalUpdateTask not below version 620. loginTimes is only ever
            // incremented, so this happens at most five times in the life of the instance.
            if (task instanceof IncrementalUpdateTask && paused && !((IncrementalUpdateTask) task).isVersionBelow620()) {
                if (this.loginTimes < 5) {
                    this.loginTimes++;
                    LOG.d(StringDecoderAlt.decode(new byte[]{}, 89), StringDecoderAlt.decode(new byte[]{}, 32));
                    showAssistView(StringDecoderAlt.decode(new byte[]{}, 157));
                }
            }
        } catch (Exception e) {
            // Any exception from the callbacks or task checks is logged and swallowed; if one is
            // thrown mid-loop, clear() is skipped and the remaining entries stay in the map.
            LOG.e(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 124) + e);
        }
    }

    /**
     * Drops the context reference, after which setAppId can store a new one. Methods that go
     * through ensureReady throw IllegalArgumentException until then, and most others return early.
     */
    public void releaseContext() {
        this.mContext = null;
    }

    /**
     * Synchronized so that two first calls on different threads cannot each build an instance.
     */
    public static synchronized AppVersionUtil getInstance() {
        if (instance == null) {
            instance = new AppVersionUtil();
        }
        return instance;
    }

    /**
     * Removes a pay callback after its result has been delivered; removing a missing key changes
     * nothing.
     */
    private void removePayCallback(String key) {
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 238) + key);
        this.payInfoCallbacksByNumber.remove(key);
    }

    /**
     * Chooses one of three ways to open the forum from the client's version code and whether a
     * config is saved for this package. With a config and version 1600, the indirect jump command
     * is sent. With a config and version 800, the string in url is opened; it is a stored template
     * with one part replaced by the package name. With no config and version 1500 or more, a
     * type-2 jump is used. Every other case, such as no config and version 900 or a config below
     * 600, opens the client activity with fixed parameters.
     */
    private void jumpToForum() {
        int appVersionCode = Helpers.getAppVersionCode(this.mContext, StringDecoder.decode(new byte[]{}, 93));
        boolean hasConfig = ConfigManager.getInstance().getAppConfig(this.packageName) != null;
        if (hasConfig && appVersionCode >= 600) {
            if (appVersionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.packageName, command);
            } else {
                HashMap<String, String> param = new HashMap<>();
                param.put(StringDecoderAlt.decode(new byte[]{}, 73), StringDecoderAlt.decode(new byte[]{}, 127));
                param.put(StringDecoderAlt.decode(new byte[]{}, 218), StringDecoderAlt.decode(new byte[]{}, 163));
                String url = StringDecoder.decode(new byte[]{}, 151).replace(StringDecoder.decode(new byte[]{}, 29), this.packageName);
                JumpUtils.jumpTo(getActivity(), url, this.packageName, param);
            }
        } else if (!hasConfig && appVersionCode >= 1500) {
            HashMap<String, String> param = new HashMap<>();
            param.put(StringDecoderAlt.decode(new byte[]{}, 113), String.valueOf(true));
            JumpUtils.jumpTo(getActivity(), 2, this.packageName, param);
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put(StringDecoderAlt.decode(new byte[]{}, 255), String.valueOf(26));
            param.put(StringDecoder.decode(new byte[]{}, 84), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getActivity(), StringDecoder.decode(new byte[]{}, 204), this.mContext.getPackageName(), param);
        }
    }

    /**
     * A withhold payment needs an agreement number. With one, the info is marked as withhold and
     * passed to startPay, which also requires an order number, and pay later picks jump type 45
     * for it. A null info or an empty agreement number is reported at once with -1.
     */
    public void startWithholdPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback vivoPayCallback) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            payInfo.setWithHoldPay(true);
            startPay(activity, payInfo, vivoPayCallback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), vivoPayCallback);
        }
    }

    /**
     * Receives the connection outcome. It stops early when there is no context, when
     * StartupManager is disabled (the result is kept as the fallback type), or when result is not
     * 0. On success it sets up ConfigManager and CommandClient, sends the launch and reconnect
     * commands, restores any saved login and resumes a pending pay. It then sets up stats,
     * registers a shutdown hook and shows the assist view, and it replays the call recorded in
     * lastAction last.
     */
    public void onInitResult(int result) {
        Context context = this.mContext;
        if (context == null) {
            return;
        }
        String message = StringDecoder.decode(new byte[]{}, 194) + result + StringDecoderAlt.decode(new byte[]{}, 103)
                + String.valueOf(this.mStateMachine.getCurrentTask()) + StringDecoderAlt.decode(new byte[]{}, 160)
                + getAppTypeOf(context, context.getPackageName()) + StringDecoder.decode(new byte[]{}, 120) + "4771"
                + StringDecoderAlt.decode(new byte[]{}, 148) + StringDecoder.decode(new byte[]{}, 85)
                + StringDecoderAlt.decode(new byte[]{}, 180) + this.mContext.getPackageName();
        LOG.i(StringDecoderAlt.decode(new byte[]{}, 204), message);
        if (!StartupManager.getInstance().isEnabled()) {
            LOG.i(StringDecoder.decode(new byte[]{}, 91), StringDecoderAlt.decode(new byte[]{}, 58));
            StartupManager.getInstance().setFallbackType(result);
            return;
        }
        if (result != 0) {
            return;
        }
        ConfigManager.getInstance().init(this.mContext);
        CommandClient.getInstance().init(this.mContext);
        CommandClient.getInstance().onInvokerChanged(this.mStateMachine.getCurrentTask());
        ClientLaunchCommand command = new ClientLaunchCommand();
        command.setParams(ChannelInfoManager.getInstance().getChannel(), Helpers.formatPackageVersion(this.mContext));
        CommandClient.getInstance().sendCommandToServer(this.mContext.getPackageName(), command);
        CommandClient.getInstance().sendCommandToServer(this.mContext.getPackageName(), new ClientReconnectRemoteCommand());
        // A config saved for this package is replayed to the service as a restore command. For a
        // child account, the parent's config is attached when one is stored under its parent id.
        AppConfig config = ConfigManager.getInstance().getAppConfig(this.mContext.getPackageName());
        if (config != null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 81) + config.getOpenId());
            RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
            restoreCommand.setCommandPrams(config);
            if (config.isChildAccount()) {
                AppConfig parentConfig = ConfigManager.getInstance().getParentConfig(config.getParentId());
                if (parentConfig != null) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 95) + parentConfig.getOpenId());
                    restoreCommand.addParentParam(parentConfig);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.mContext.getPackageName(), restoreCommand);
        }
        // Lets the manager resume any pay it held back; this runs on every successful init.
        this.assistViewManager.resumePendingPay();
        StatsReporter.init(this.mContext);
        // The cm init call is limited to app types 0 and 1, matching the other cm calls in this
        // class.
        if (this.appType == 0 || this.appType == 1) {
            this.cm.init();
        }
        // The hook thread is built once and then reused; on VM shutdown it hides the assist view
        // for this package with no delay.
        if (this.shutdownHook == null) {
            this.shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder.decode(new byte[]{}, 244), StringDecoderAlt.decode(new byte[]{}, 108));
                    AppVersionUtil.this.hideAssistView2(AppVersionUtil.this.packageName, 0L, StringDecoder.decode(new byte[]{}, 174));
                }
            });
        }
        // A second successful onInitResult passes the same thread again, and
        // Runtime.addShutdownHook rejects an already registered hook with
        // IllegalArgumentException, which this catch logs.
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 191), StringDecoderAlt.decode(new byte[]{}, 223), e);
        }
        showAssistView(StringDecoder.decode(new byte[]{}, 186));
        // replay the call that was made before the service was connected
        int action = this.lastAction;
        // Codes 0 to 6 stand for startLogin, pay, doPayWithMode, recharge, registerLogin,
        // startSignPay and registerMissOrderHandler. Each replay first dismisses the dialog shown
        // when the call was deferred, then calls again with the stashed arguments. The replayed
        // public methods reset lastAction to -1 once they find the service ready; code 6 instead
        // goes straight to initMissOrderHandler.
        if (action == 0) {
            dismissProgressDialog(this.mActivity);
            if (this.mActivity != null) {
                startLogin(this.mActivity);
            }
        } else if (action == 1) {
            dismissProgressDialog(this.mActivity);
            // The pay and sign-pay replays clear their stashed fields after handing them on, so a
            // second replay finds them null and does nothing; the login, pay-with-mode, recharge
            // and register-login replays keep theirs.
            if (this.mActivity != null && this.mAppPayInfo != null && this.mPayResultCallback != null) {
                pay(this.mActivity, this.mAppPayInfo, this.mPayResultCallback);
                this.mActivity = null;
                this.mAppPayInfo = null;
                this.mPayResultCallback = null;
            }
        } else if (action == 2) {
            dismissProgressDialog(this.mActivity);
            if (this.mActivity != null && this.mAppPayInfo != null && this.mPayResultCallback != null) {
                doPayWithMode(this.mActivity, this.mAppPayInfo, this.mPayResultCallback, this.mPayMode);
            }
        } else if (action == 3) {
            dismissProgressDialog(this.mActivity);
            if (this.mActivity != null && this.mAppRechargeInfo != null && this.mPayResultCallback != null) {
                recharge(this.mActivity, this.mAppRechargeInfo, this.mPayResultCallback);
            }
        } else if (action == 4) {
            dismissProgressDialog(this.mActivity);
            if (this.mActivity != null && this.mAppOpenId != null) {
                registerLogin(this.mActivity, this.mAppOpenId, this.mAppOpenKey, this.mLoginAccount, this.mLoginPassword);
            }
        } else if (action == 5) {
            dismissProgressDialog(this.mActivity);
            if (this.mActivity != null && this.mSignPayInfo != null && this.mSignPayResultCallback != null) {
                startSignPay(this.mActivity, this.mSignPayInfo, this.mSignPayResultCallback);
                this.mActivity = null;
                this.mSignPayInfo = null;
                this.mSignPayResultCallback = null;
            }
        } else if (action == 6) {
            initMissOrderHandler();
        }
    }

    /**
     * Asks the manager on the main thread to query missed orders, then records a stats event. It
     * requires missOrderInitialized, which initMissOrderHandler sets; a true flag with no manager
     * throws RuntimeException.
     */
    public void reportMissOrder(String orders) {
        if (!this.missOrderInitialized) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 233), StringDecoderAlt.decode(new byte[]{}, 52));
            return;
        }
        if (this.missSession == null) {
            throw new RuntimeException(StringDecoderAlt.decode(new byte[]{}, 96));
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                AppVersionUtil.this.missSession.queryMissOrders();
            }
        });
        StatsReporter.reportEvent(this.mContext, StringDecoder.decode(new byte[]{}, 66), StringDecoderAlt.decode(new byte[]{}, 202));
    }

    /**
     * The logout codes used in this class are 20000 on exit confirm, 20001 when login state 6
     * persists and 20002 on an unknown error. App types 0 and 2 send nothing and only reset the
     * assist-view manager's flags. Other types need a context and either a saved config or a
     * client version of at least 1500, so version 1400 with no config returns silently.
     */
    public void requestLogout(int _action) {
        if (this.appType != 0 && this.appType != 2) {
            if (this.mContext == null) {
                return;
            }
            boolean inDir = ConfigManager.getInstance().getAppConfig(this.mContext.getPackageName()) != null;
            LOG.i(StringDecoder.decode(new byte[]{}, 197), StringDecoderAlt.decode(new byte[]{}, 161) + _action + StringDecoderAlt.decode(new byte[]{}, 25) + inDir);
            if (1500 > Helpers.getAppVersionCode(this.mContext, StringDecoderAlt.decode(new byte[]{}, 34)) && !inDir) {
                return;
            }
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(_action);
            CommandClient.getInstance().sendCommandToServer(this.mContext.getPackageName(), command);
            return;
        }
        if (this.assistViewManager != null) {
            this.assistViewManager.resetFlags();
        }
    }

    /**
     * Null before setAppId creates the state machine.
     */
    public BaseTask getCurrentState() {
        if (this.mStateMachine == null) {
            return null;
        }
        return this.mStateMachine.getCurrentTask();
    }

    /**
     * Delegates to StateManager, so the result is null when no activity is tracked; jumpToForum
     * passes it on unchanged.
     */
    public Activity getActivity() {
        return StateManager.getInstance().getCurrentActivity();
    }

    /**
     * State 0 is the ready state, so a resume leaves a ready machine alone and restarts it from
     * any other state; before setAppId nothing happens.
     */
    public void onResume() {
        if (this.mStateMachine != null) {
            if (this.mStateMachine.getState() == 0) {
                LOG.d(StringDecoderAlt.decode(new byte[]{}, 85), StringDecoderAlt.decode(new byte[]{}, 68));
                return;
            }
            this.mStateMachine.start();
        }
    }

    public boolean isSdkSelfCheckEnabled() {
        return this.sdkSelfCheckEnabled;
    }

    /**
     * Runs on the main thread and shows the secretary only when ensureReady(false) finds state 0
     * and the manager supports agreement pay; otherwise it does nothing, without a toast or
     * callback.
     */
    public void showSecretary() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.ensureReady(false)) {
                    if (!AppVersionUtil.this.assistViewManager.supportsAgreementPay()) {
                        return;
                    }
                    CommandClient.getInstance().sendCommandToServer(AppVersionUtil.this.packageName, new ShowSecretaryCommand());
                }
            }
        });
    }

    public void notifyUnknownError() {
        requestLogout(20002);
    }

    /**
     * This and reshowAssistView differ only in the reason string; showAssistView still applies its
     * config, version and login-state checks.
     */
    public void requestShowAssistView() {
        showAssistView(StringDecoder.decode(new byte[]{}, 150));
    }

    public void reshowAssistView() {
        showAssistView(StringDecoder.decode(new byte[]{}, 130));
    }

    private int getAppType() {
        return this.appType;
    }

    /**
     * Rejects a null info, or one without an order number, with -1 before anything is queued.
     * Otherwise the info is marked as pushed by the SDK and handed to pay. requestPay simply calls
     * this method.
     */
    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback vivoPayCallback) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            pay(activity, payInfo, vivoPayCallback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), vivoPayCallback);
        }
    }

    /**
     * Runs on the main thread. When the service is not ready, checkReady may show a toast and the
     * request is dropped rather than deferred. The color value becomes the command's level.
     */
    public void showCoolLight(final int color) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    if (!AppVersionUtil.this.assistViewManager.supportsJumpPay()) {
                        LOG.w(StringDecoderAlt.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 2));
                        return;
                    }
                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(color);
                    CommandClient.getInstance().sendCommandToServer(AppVersionUtil.this.mContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * A null activity is ignored. When ready, channel info is read again and lastAction cleared,
     * and a type-2 jump is sent only if the manager's startPay accepts this activity and app type.
     * Its parameters carry the open id from ReportStore, plus one extra true entry when the
     * per-package flag in SharedPrefsManager is set. When not ready, the call is deferred as code
     * 0 with a progress dialog.
     */
    public void startLogin(final Activity activity) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    ChannelInfoManager.getInstance().readChannelInfo();
                    AppVersionUtil.this.lastAction = -1;
                    if (AppVersionUtil.this.assistViewManager.startPay(activity, AppVersionUtil.this.appType)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StringDecoder.decode(new byte[]{}, 234), String.valueOf(false));
                        params.put(StringDecoder.decode(new byte[]{}, 72), ReportStore.getInstance(AppVersionUtil.this.mContext).getOpenId());
                        if (SharedPrefsManager.getInstance(activity).getFlag(activity.getPackageName(), false)) {
                            LOG.i(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 246));
                            params.put(StringDecoder.decode(new byte[]{}, 84), String.valueOf(true));
                        }
                        StatsReporter.reportEvent(AppVersionUtil.this.mContext, StringDecoderAlt.decode(new byte[]{}, 155), new String[0]);
                        JumpCommand command = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    AppVersionUtil.this.lastAction = 0;
                    AppVersionUtil.this.mActivity = activity;
                    AppVersionUtil.this.showProgressDialog(activity);
                    LOG.i(StringDecoderAlt.decode(new byte[]{}, 69), StringDecoderAlt.decode(new byte[]{}, 187));
                }
            }
        });
    }

    /**
     * Counts are forwarded only after registerSecretary has run; otherwise an error is logged and
     * the count is dropped.
     */
    public void onSecretaryMessageCount(int count) {
        if (!this.secretarySupported) {
            LOG.e(StringDecoder.decode(new byte[]{}, 214), StringDecoderAlt.decode(new byte[]{}, 130));
            return;
        }
        this.secHand.onMessageCountChanged(count);
    }

    public void requestPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback vivoPayCallback) {
        startPay(activity, payInfo, vivoPayCallback);
    }

    /**
     * The exit callback fires once: logout code 20000 is requested before onExitConfirm runs, and
     * the field is cleared afterwards, so a repeated confirmation only resets flags. The flag
     * reset runs even when no exit was pending.
     */
    public void onExitConfirmed(String _packageName) {
        LOG.d(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 68) + _packageName);
        if (this.mExitCallback != null) {
            requestLogout(20000);
            this.mExitCallback.onExitConfirm();
            this.mExitCallback = null;
        }
        if (this.assistViewManager != null) {
            this.assistViewManager.resetFlags();
        }
    }

    /**
     * Applies the same order-number check as startPay, then forwards to doPayWithMode with the
     * given mode.
     */
    public void payWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback vivoPayCallback, int payMode) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            doPayWithMode(activity, payInfo, vivoPayCallback, payMode);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), vivoPayCallback);
        }
    }

    /**
     * Builds the parameter map for pay commands and fills in account fields according to app type.
     * Type 1 copies uid, ext uid and token from the saved config and uses its open id; type 2
     * copies ext uid into uid; any other type only logs an error. The open-id entry is null unless
     * type 1 has a saved config, and it is put into the map in every case.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String openId;
        if (this.appType == 1) {
            AppConfig config = ConfigManager.getInstance().getAppConfig(this.packageName);
            if (config != null) {
                openId = config.getOpenId();
                payInfo.setUid(config.getUid());
                payInfo.setExtUid(config.getOpenId());
                payInfo.setToken(config.getToken());
            } else {
                openId = null;
            }
        } else {
            if (this.appType == 2) {
                payInfo.setUid(payInfo.getExtUid());
            } else {
                LOG.e(StringDecoderAlt.decode(new byte[]{}, 74), StringDecoderAlt.decode(new byte[]{}, 169));
            }
            openId = null;
        }
        Map<String, String> paymap = payInfo.toMapParams();
        paymap.put(StringDecoder.decode(new byte[]{}, 61), openId);
        return paymap;
    }

    private String getPackageName() {
        return this.packageName;
    }

    /**
     * Codes 0 and 1 are reported to every account callback as a logout, with the code as the
     * action; any other code only resets the manager's flags. In every case the assist view is
     * then told to hide with no delay.
     */
    public void onSignPayStatus(int code) {
        LOG.i(StringDecoderAlt.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 199) + code);
        if (code != 0 && code != 1) {
            if (this.assistViewManager != null) {
                this.assistViewManager.resetFlags();
            }
        } else {
            notifyAccountLogin(2, null, code);
        }
        hideAssistView2(this.mContext.getPackageName(), 0L, StringDecoderAlt.decode(new byte[]{}, 42));
    }

    /**
     * Post-increment on a static int, so the first call returns 0, the next 1, and so on; past
     * Integer.MAX_VALUE it wraps to negative numbers. There is no locking, and recharge calls it
     * only inside a runnable posted to the main-thread handler.
     */
    public static int nextSequence() {
        return sequence++;
    }

    /**
     * Delivers a sign-pay result to the callback that startSignPay stored under the agreement
     * number and removes it, so it fires once. An empty actId is ignored, and an unknown one finds
     * no callback. The code text is parsed as an int, with -100 when it is empty or not numeric:
     * "3" gives 3, while "x" is logged and gives -100.
     */
    public void handleSignPayResult(String code, String data, String actId) {
        LOG.d(StringDecoder.decode(new byte[]{}, 39), StringDecoderAlt.decode(new byte[]{}, 9) + code + StringDecoder.decode(new byte[]{}, 115) + data + StringDecoderAlt.decode(new byte[]{}, 214) + actId);
        if (!TextUtils.isEmpty(actId)) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    resultCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 189), e.toString());
            }
            SignPayResultCallback callback = this.payInfoCallbacksPayInfoNumber.remove(actId);
            if (callback != null) {
                callback.onSignPayResult(resultCode, data);
            }
        }
    }

    /**
     * Reads the refresh token stored by SharedPrefsManager for the current context.
     */
    public String getAccountId() {
        return SharedPrefsManager.getInstance(this.mContext).getRefreshToken();
    }

    /**
     * Fires once: the stored vibrate callback is called and cleared, so a status arriving with no
     * pending query is dropped.
     */
    public void onVibrateStatus(int status) {
        if (this.mvibrateStatusCallback != null) {
            this.mvibrateStatusCallback.onReceivedVibrateStatus(status);
            this.mvibrateStatusCallback = null;
        }
    }

    /**
     * After this, notifyCommandResult does nothing until a new listener is set.
     */
    public void clearCommandCallback() {
        this.resultListener = null;
    }

    /**
     * Readiness check for user-facing requests; it behaves like ensureReady with the toast
     * enabled.
     */
    private boolean checkReady() {
        return ensureReady(true);
    }

    /**
     * Hands the orders text to the manager's processOrdersJson; it is ignored until
     * initMissOrderHandler has created the manager.
     */
    public void notifyMissOrder(String orders) {
        if (this.missSession != null) {
            this.missSession.processOrdersJson(orders);
        }
    }

    /**
     * Initialises the singleton; only the first call, made while no context is stored, takes
     * effect, and later calls log a warning and return. The application context is kept rather
     * than the one passed in. The config info must not be null, because its self-check flag and
     * app type are read directly. handler is created before anything is posted, and the
     * PayController exists before the state machine starts, which happens only when StartupManager
     * is enabled.
     */
    public void setAppId(Context context, String appId, boolean z, VivoConfigInfo _vivoConfigInfo) {
        if (this.mContext != null) {
            LOG.w(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 54));
            return;
        }
        this.mContext = context.getApplicationContext();
        this.initialized = true;
        TaskManager.getInstance().init(context, appId, _vivoConfigInfo);
        this.sdkSelfCheckEnabled = _vivoConfigInfo.isSelfCheck();
        this.appType = _vivoConfigInfo.getAppType();
        this.packageName = this.mContext.getPackageName();
        LOG.i(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 188) + this.packageName);
        this.handler = new Handler(this.mContext.getMainLooper());
        this.cm = new ReportTimer(this.mContext, this.appType);
        registerPackageReceiver();
        this.assistViewManager = new PayController(this.mContext);
        this.mStateMachine = new UpgradeManager(this.mContext, appId, this.appType);
        if (StartupManager.getInstance().isEnabled()) {
            this.mStateMachine.start();
        }
        registerCallbacks();
    }

    /**
     * Clears the exit callback after onExitCancel, so the exit that requestExit left pending
     * resolves only once.
     */
    public void onExitCancelled(String packageName2) {
        LOG.d(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 72) + packageName2);
        if (this.mExitCallback != null) {
            this.mExitCallback.onExitCancel();
            this.mExitCallback = null;
        }
    }

    private void logPayInfo(VivoPayInfo pay) {
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 100) + pay);
    }

    /**
     * Forwarded only when a secretary handler has been registered.
     */
    public void notifySecretaryEnable(boolean en, int reason) {
        if (this.secHand != null) {
            this.secHand.onSecretaryEnable(en, reason);
        }
    }

    /**
     * Shows a new non-cancellable dialog on the given activity, replacing the reference to any
     * earlier one, and schedules its dismissal after 3 seconds. If the state machine is still not
     * in state 0 at that point, a toast follows. A null or finishing activity gets no dialog.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            this.dlg = new ProgressDialog(activity);
            this.dlg.setCanceledOnTouchOutside(false);
            this.dlg.setCancelable(false);
            this.dlg.setMessage(ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 223)));
            if (!this.dlg.isShowing()) {
                this.dlg.show();
            }
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppVersionUtil.this.dismissProgressDialog(activity);
                    if (AppVersionUtil.this.mStateMachine != null && AppVersionUtil.this.mStateMachine.getState() != 0) {
                        Toast.makeText(AppVersionUtil.this.mContext, ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 230)), 0).show();
                    }
                }
            }, 3000L);
        }
    }

    /**
     * When the service is not ready, the request is dropped after checkReady's toast; when the
     * manager reports no support, it is dropped with a warning.
     */
    public void vibrateGame(final int effectId) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    if (!AppVersionUtil.this.assistViewManager.supportsPayAbility()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 250));
                        return;
                    }
                    GameVibrateCommand cgvc = new GameVibrateCommand();
                    cgvc.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(AppVersionUtil.this.mContext.getPackageName(), cgvc);
                }
            }
        });
    }

    /**
     * Uses the same gating as vibrateGame: readiness first, then capability, then the cancel
     * command.
     */
    public void cancelVibrate() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    if (!AppVersionUtil.this.assistViewManager.supportsPayAbility()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 226), StringDecoderAlt.decode(new byte[]{}, 132));
                        return;
                    }
                    CancelVibrateCommand ccvc = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(AppVersionUtil.this.mContext.getPackageName(), ccvc);
                }
            }
        });
    }

    /**
     * Calls the stored listener without clearing it, so repeated results reach the same listener
     * until clearCommandCallback or a new send replaces it.
     */
    public void notifyCommandResult(int code) {
        if (this.resultListener != null) {
            this.resultListener.onResult(code);
        }
    }

    /**
     * An unsupported client records a stats event, clears missOrderInitialized and returns without
     * throwing. Past that check, a null context or null handler throws RuntimeException. When
     * ready, the handler is stored only if none is set yet, and the manager is built at once. When
     * not ready, the handler is stored, overwriting any earlier one, and code 6 defers setup to
     * onInitResult.
     */
    public void registerMissOrderHandler(Context _mContext, MissOrderEventHandler mhd) {
        if (!this.assistViewManager.supportsCpOrderPay(_mContext)) {
            StatsReporter.reportEvent(this.mContext, StringDecoder.decode(new byte[]{}, 31), new String[0]);
            this.missOrderInitialized = false;
            LOG.e(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 75));
            return;
        }
        if (this.mContext == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 181));
        }
        if (mhd == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 224));
        }
        if (checkReady()) {
            this.lastAction = -1;
            if (this.missOrderEventHandler == null) {
                this.missOrderEventHandler = mhd;
            }
            initMissOrderHandler();
        } else {
            this.lastAction = 6;
            this.missOrderEventHandler = mhd;
            LOG.i(StringDecoderAlt.decode(new byte[]{}, 73), StringDecoderAlt.decode(new byte[]{}, 254));
        }
    }

    /**
     * Queues sendCompleteOrders for the list on the main thread, then records the orders joined by
     * a separator string, so [a, b] becomes a, separator, b. A null or empty list only logs an
     * error.
     */
    public void submitMissOrders(final List<String> _orders) {
        if (_orders != null && !_orders.isEmpty()) {
            if (!this.missOrderInitialized) {
                LOG.e(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 65));
                return;
            }
            if (this.missSession == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 203));
            }
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    AppVersionUtil.this.missSession.sendCompleteOrders(_orders);
                }
            });
            StringBuilder combinedMessage = new StringBuilder();
            for (int index = 0; index < _orders.size(); index++) {
                combinedMessage.append(_orders.get(index));
                if (index < _orders.size() - 1) {
                    combinedMessage.append(StringDecoderAlt.decode(new byte[]{}, 145));
                }
            }
            // The send is only queued, so when this method runs on the main thread,
            // hasProcessedOrder is asked before sendCompleteOrders has run; its answer selects
            // which of two stats labels is recorded.
            boolean isSubmited = this.missSession.hasProcessedOrder(_orders);
            if (!TextUtils.isEmpty(combinedMessage.toString())) {
                StatsReporter.reportEvent(this.mContext, StringDecoderAlt.decode(new byte[]{}, 25), isSubmited ? StringDecoderAlt.decode(new byte[]{}, 101) : StringDecoderAlt.decode(new byte[]{}, 229), combinedMessage.toString());
            }
            return;
        }
        LOG.e(StringDecoderAlt.decode(new byte[]{}, 4), StringDecoderAlt.decode(new byte[]{}, 10));
    }

    /**
     * Code 1 falls into the cancel branch of notifyAccountLogin, which also stores a false login
     * flag before each account callback hears the cancel.
     */
    public void onLoginCancelled(String _packageName) {
        LOG.i(StringDecoder.decode(new byte[]{}, 105), StringDecoderAlt.decode(new byte[]{}, 43));
        notifyAccountLogin(1, null, -1);
        StatsReporter.reportEvent(this.mContext, StringDecoderAlt.decode(new byte[]{}, 108), new String[0]);
    }

    /**
     * After this, notifyPayInfo does nothing until sendCommandWithPayCallback sets a new listener.
     */
    public void clearPayCallbackHandler() {
        this.payInfoListener = null;
    }

    /**
     * Resolves the exit at once with onExitConfirm unless the current task is an
     * IncrementalUpdateTask at version 600 or above. In that case a type-31 jump is sent, and the
     * callback waits for onExitConfirmed or onExitCancelled. A null activity is ignored, and
     * mStateMachine is read directly, so setAppId must have run.
     */
    public void requestExit(final Activity activity, final VivoExitCallback exitCallback) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                AppVersionUtil.this.mExitCallback = exitCallback;
                BaseTask currentTask = AppVersionUtil.this.mStateMachine.getCurrentTask();
                if (currentTask instanceof IncrementalUpdateTask) {
                    if (((IncrementalUpdateTask) currentTask).isVersionBelow600()) {
                        AppVersionUtil.this.mExitCallback.onExitConfirm();
                        AppVersionUtil.this.mExitCallback = null;
                        return;
                    }
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 31, null));
                    return;
                }
                AppVersionUtil.this.mExitCallback.onExitConfirm();
                AppVersionUtil.this.mExitCallback = null;
            }
        });
    }

    /**
     * Fires once: the stored real-name callback is recorded in stats, called and cleared, so
     * callers must make sure one is set.
     */
    private void notifyRealNameStatus(int status) {
        StatsReporter.reportEvent(this.mContext, StringDecoderAlt.decode(new byte[]{}, 167), String.valueOf(status));
        this.infilCallback.onRealNameStatus(status);
        this.infilCallback = null;
    }

    /**
     * Adds the callback on the main thread, creating the set on first use; adding the same
     * callback object again has no effect, so it is notified once per event.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback avb) {
        if (avb == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.gAccountCallSet == null) {
                    AppVersionUtil.this.gAccountCallSet = new HashSet<>();
                }
                AppVersionUtil.this.gAccountCallSet.add(avb);
            }
        });
    }

    /**
     * The callback is stored before the version check so both paths use it. Below version 620 it
     * is answered at once with failure and nulls; otherwise the community command is sent and
     * onCommunityResult2 answers later. When the service is not ready, the request is dropped
     * after checkReady's toast.
     */
    public void requestCommunity(final VivoCommunityCallback communityCallback) {
        if (this.mContext == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    AppVersionUtil.this.mAppCommunityCallback = communityCallback;
                    BaseTask task = AppVersionUtil.this.mStateMachine.getCurrentTask();
                    if (task instanceof IncrementalUpdateTask && ((IncrementalUpdateTask) task).isVersionBelow620()) {
                        AppVersionUtil.this.mAppCommunityCallback.onCommunityResult(false, null, null);
                        AppVersionUtil.this.mAppCommunityCallback = null;
                        return;
                    }
                    RequestCommunityCommand command = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(AppVersionUtil.this.mContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Delivers the community reply once; a reply with no pending request is dropped.
     */
    public void onCommunityResult2(boolean success, String forumUrl, String data) {
        if (this.mAppCommunityCallback != null) {
            this.mAppCommunityCallback.onCommunityResult(success, forumUrl, data);
            this.mAppCommunityCallback = null;
        }
    }

    /**
     * Not deferred: when the service is not ready, the role info is dropped after checkReady's
     * toast.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (this.mContext == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    RoleInfoReportCommand command = new RoleInfoReportCommand();
                    command.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(AppVersionUtil.this.mContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * A null info or activity returns silently, and for app type 2 the saved config for the ext
     * uid is removed before queuing. On the main thread, when ready: an order with a second number
     * must pass the manager's version check, and the manager's startPayOrder must accept the
     * order. The callback is then stored under the order's callback key and a jump type is chosen.
     * When not ready, the call is deferred as code 1.
     */
    public void pay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback vivoPayCallback) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (this.appType == 2) {
            ConfigManager.getInstance().removeConfig(payInfo.getExtUid());
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    AppVersionUtil.this.lastAction = -1;
                    if (payInfo.hasSecondNum() && !AppVersionUtil.this.assistViewManager.checkPayVersion(activity)) {
                        return;
                    }
                    if (AppVersionUtil.this.assistViewManager.startPayOrder(activity, payInfo, vivoPayCallback, AppVersionUtil.this.appType)) {
                        AppVersionUtil.this.reportStartup();
                        AppVersionUtil.this.payInfoCallbacksByNumber.put(payInfo.getCallbackKey(), vivoPayCallback);
                        JumpCommand cmd = null;
                        // vc holds the client's version code; 1500 separates the older and newer
                        // command forms below.
                        int vc = Helpers.getAppVersionCode(AppVersionUtil.this.mContext, StringDecoder.decode(new byte[]{}, 101));
                        // Jump type 45 is used for withhold. With neither ext uid nor access open
                        // id, type 27 is used below version 1500, with units converted and client
                        // 0 registered, but only when the current task is an
                        // IncrementalUpdateTask; otherwise 39. With either id set, type 3 uses
                        // buildPayParams. For example, app type 2 at version 1400 with an ext uid
                        // gives registerClient(2), then type 3.
                        if (payInfo.isWithHoldPay()) {
                            cmd = new JumpCommand(activity, 45, AppVersionUtil.this.buildPayParams(payInfo));
                        } else if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            if (vc < 1500) {
                                payInfo.unitConvert();
                                BaseTask currentState = AppVersionUtil.this.mStateMachine.getCurrentTask();
                                if (currentState instanceof IncrementalUpdateTask) {
                                    ((IncrementalUpdateTask) currentState).registerClient(0);
                                    cmd = new JumpCommand(activity, 27, payInfo.toMapParams());
                                }
                            } else {
                                cmd = new JumpCommand(activity, 39, payInfo.toMapParams());
                            }
                        } else {
                            if (vc < 1500) {
                                // carrierId is the app type, except that -1 maps to 1.
                                int carrierId = -1 != AppVersionUtil.this.appType ? AppVersionUtil.this.appType : 1;
                                BaseTask currentState = AppVersionUtil.this.mStateMachine.getCurrentTask();
                                if (currentState instanceof IncrementalUpdateTask) {
                                    ((IncrementalUpdateTask) currentState).registerClient(carrierId);
                                }
                            }
                            Map<String, String> payParams = AppVersionUtil.this.buildPayParams(payInfo);
                            cmd = new JumpCommand(activity, 3, payParams);
                        }
                        AppVersionUtil.this.logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                        StatsReporter.reportPayInfo(activity, payInfo);
                    }
                } else {
                    AppVersionUtil.this.lastAction = 1;
                    AppVersionUtil.this.mActivity = activity;
                    AppVersionUtil.this.mAppPayInfo = payInfo;
                    AppVersionUtil.this.mPayResultCallback = vivoPayCallback;
                    AppVersionUtil.this.showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Works like pay, but payMode is added to the command map and the manager's jumpToClientPay is
     * the gate, told whether an ext uid is present. When both ids are empty, type 27 is used below
     * version 1500 and type 39 otherwise; when either id is set, type 40 is used if the current
     * task is an IncrementalUpdateTask. There is no withhold branch or config removal here, and a
     * deferral stores code 2 along with the mode.
     */
    public void doPayWithMode(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback vivoPayCallback, final int payMode) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    AppVersionUtil.this.lastAction = -1;
                    boolean hasUid = !TextUtils.isEmpty(payInfo.getExtUid());
                    if (payInfo.hasSecondNum() && !AppVersionUtil.this.assistViewManager.checkPayVersion(activity)) {
                        return;
                    }
                    if (AppVersionUtil.this.assistViewManager.jumpToClientPay(activity, payInfo, vivoPayCallback, payMode, AppVersionUtil.this.appType, hasUid)) {
                        AppVersionUtil.this.reportStartup();
                        AppVersionUtil.this.payInfoCallbacksByNumber.put(payInfo.getCallbackKey(), vivoPayCallback);
                        JumpCommand cmd = null;
                        if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            if (Helpers.getAppVersionCode(AppVersionUtil.this.mContext, StringDecoderAlt.decode(new byte[]{}, 30)) < 1500) {
                                payInfo.unitConvert();
                                Map<String, String> dataMap = payInfo.toMapParams();
                                dataMap.put(StringDecoderAlt.decode(new byte[]{}, 149), String.valueOf(payMode));
                                BaseTask currentState = AppVersionUtil.this.mStateMachine.getCurrentTask();
                                if (currentState instanceof IncrementalUpdateTask) {
                                    ((IncrementalUpdateTask) currentState).registerClient(0);
                                    cmd = new JumpCommand(activity, 27, dataMap);
                                }
                            } else {
                                Map<String, String> dataMap = payInfo.toMapParams();
                                dataMap.put(StringDecoderAlt.decode(new byte[]{}, 180), String.valueOf(payMode));
                                cmd = new JumpCommand(activity, 39, dataMap);
                            }
                        } else {
                            BaseTask currentState = AppVersionUtil.this.mStateMachine.getCurrentTask();
                            Map<String, String> dataMap = AppVersionUtil.this.buildPayParams(payInfo);
                            dataMap.put(StringDecoder.decode(new byte[]{}, 105), String.valueOf(payMode));
                            if (currentState instanceof IncrementalUpdateTask) {
                                cmd = new JumpCommand(activity, 40, dataMap);
                            }
                        }
                        AppVersionUtil.this.logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                        StatsReporter.reportPayInfo(activity, payInfo);
                    }
                } else {
                    AppVersionUtil.this.lastAction = 2;
                    AppVersionUtil.this.mActivity = activity;
                    AppVersionUtil.this.mAppPayInfo = payInfo;
                    AppVersionUtil.this.mPayResultCallback = vivoPayCallback;
                    AppVersionUtil.this.mPayMode = payMode;
                    AppVersionUtil.this.showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * A null callback returns without notice, null sign info reports -3, and a null activity
     * returns silently. When ready, a failed check reports -3 and a failed version check -1.
     * Otherwise the callback is stored by agreement number for handleSignPayResult, an empty uid
     * is filled from the saved config when one exists, and a type-49 jump is sent. When not ready,
     * the call is deferred as code 5.
     */
    public void startSignPay(final Activity activity, final SignPayInfo paysingn, final SignPayResultCallback backcall) {
        if (backcall == null) {
            return;
        }
        if (paysingn == null) {
            backcall.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    AppVersionUtil.this.lastAction = -1;
                    if (!paysingn.check()) {
                        LOG.d(StringDecoderAlt.decode(new byte[]{}, 30), paysingn.toString());
                        backcall.onSignPayResult(-3, null);
                        return;
                    }
                    if (!AppVersionUtil.this.assistViewManager.checkVersionAndRedirect(activity)) {
                        backcall.onSignPayResult(-1, null);
                        return;
                    }
                    AppVersionUtil.this.payInfoCallbacksPayInfoNumber.put(paysingn.getCpAgreementNo(), backcall);
                    if (TextUtils.isEmpty(paysingn.getUid())) {
                        AppConfig config = ConfigManager.getInstance().getAppConfig(AppVersionUtil.this.packageName);
                        if (config != null) {
                            paysingn.setUid(config.getUid());
                        }
                    }
                    JumpCommand cmd = new JumpCommand(activity, 49, paysingn.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                } else {
                    AppVersionUtil.this.lastAction = 5;
                    AppVersionUtil.this.mActivity = activity;
                    AppVersionUtil.this.mSignPayInfo = paysingn;
                    AppVersionUtil.this.mSignPayResultCallback = backcall;
                    AppVersionUtil.this.showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Each recharge gets a new transaction number from nextSequence, and its callback is stored
     * under that number. Clients below version 622 get -1 at once, and the stored callback is
     * removed again; newer clients receive a type-13 jump. rechargeInfo is used without a null
     * check. When not ready, the call is deferred as code 3.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback vivoPayCallback) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    AppVersionUtil.this.lastAction = -1;
                    rechargeInfo.setTransNo(String.valueOf(AppVersionUtil.nextSequence()));
                    Map<String, String> params = rechargeInfo.toMapParams();
                    AppVersionUtil.this.payInfoCallbacksByNumber.put(rechargeInfo.getTransNo(), vivoPayCallback);
                    params.put(StringDecoderAlt.decode(new byte[]{}, 226), String.valueOf(true));
                    if (Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 31)) < 622) {
                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                        AppVersionUtil.this.notifyPayResult(-1, info, AppVersionUtil.this.payInfoCallbacksByNumber.get(transNo));
                        AppVersionUtil.this.payInfoCallbacksByNumber.remove(transNo);
                        return;
                    }
                    JumpCommand cmd = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                } else {
                    AppVersionUtil.this.lastAction = 3;
                    AppVersionUtil.this.mActivity = activity;
                    AppVersionUtil.this.mAppRechargeInfo = rechargeInfo;
                    AppVersionUtil.this.mPayResultCallback = vivoPayCallback;
                    AppVersionUtil.this.showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Sends the position, full-screen flag and reason only when ensureReady(false) finds state 0.
     */
    private void showAssistViewAt(String _packageName, int x, int y, boolean background, String cmdName) {
        if (ensureReady(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(x, y, background, cmdName);
            CommandClient.getInstance().sendCommandToServer(_packageName, command);
        }
    }

    /**
     * Sends the delay and reason only when ensureReady(false) finds state 0; the VM shutdown hook
     * and onSignPayStatus call this directly, bypassing the login-state check in hideAssistView.
     */
    private void hideAssistView2(String _packageName, long delayTime, String reason) {
        if (ensureReady(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delayTime, reason);
            CommandClient.getInstance().sendCommandToServer(_packageName, command);
        }
    }

    /**
     * Shows the assist view at its saved position. It returns when no config is saved and either
     * the client is older than 1500 or initialized is false, and it does nothing unless the login
     * state is 4. The position is read once from ReportStore and cached, and the view is treated
     * as full screen when there is no current activity.
     */
    private void showAssistView(String reason) {
        LOG.d(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 37));
        boolean inDir = ConfigManager.getInstance().getAppConfig(this.mContext.getPackageName()) != null;
        boolean oldClient = Helpers.getAppVersionCode(this.mContext, StringDecoderAlt.decode(new byte[]{}, 133)) < 1500;
        if (!inDir && (oldClient || !this.initialized)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 201), StringDecoderAlt.decode(new byte[]{}, 142) + inDir + StringDecoder.decode(new byte[]{}, 237) + oldClient + StringDecoderAlt.decode(new byte[]{}, 42) + this.initialized);
            return;
        }
        if (StateManager.getInstance().getState() == 4) {
            if (this.assistViewSize == null) {
                this.assistViewSize = ReportStore.getInstance(this.mContext).getPendingCodes();
            }
            Activity activity = getActivity();
            boolean fullScreen = activity != null ? Helpers.isFullScreen(activity) : true;
            showAssistViewAt(this.mContext.getPackageName(), this.assistViewSize[0], this.assistViewSize[1], fullScreen, reason);
        }
    }

    /**
     * Sends the hide only while the login state is not 4, so a hide requested while logged in is
     * skipped; the state listener passes delays of 200 ms or 0 ms.
     */
    private void hideAssistView(long delayTime, String reason) {
        LOG.d(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 250) + reason);
        if (StateManager.getInstance().getState() != 4) {
            hideAssistView2(this.mContext.getPackageName(), delayTime, reason);
        }
    }

    /**
     * Central readiness test that returns true only for state 0. A null context throws
     * IllegalArgumentException, as does a stored package that differs from the context's package.
     * States 1 and 3 or higher log a warning with a stack trace and show a toast when asked;
     * states other than 0, 1 and 2 also post a restart of the state machine. For example, state 3
     * with the toast flag gives a toast, a warning, a queued start() and false; state 2 gives
     * false without a warning.
     */
    private boolean ensureReady(boolean _showToast) {
        if (this.mContext == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 202));
        }
        final int state = this.mStateMachine.getState();
        if (state != 2 && state != 0) {
            if (_showToast) {
                Toast.makeText(this.mContext, ResourceHelper.getString(StringDecoderAlt.decode(new byte[]{}, 234)), 0).show();
            }
            LOG.w(StringDecoder.decode(new byte[]{}, 242), StringDecoderAlt.decode(new byte[]{}, 203) + state, new Throwable());
        }
        if (!isCurrentPackage(this.mContext)) {
            throw new IllegalArgumentException(StringDecoderAlt.decode(new byte[]{}, 218));
        }
        if (state != 0 && state != 2 && state != 1) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 51) + state);
                    AppVersionUtil.this.mStateMachine.start();
                }
            });
        }
        return state == 0;
    }

    /**
     * Requests made before setAppId creates handler are dropped silently instead of queued.
     */
    private void postToHandler(Runnable runnable) {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.post(runnable);
        }
    }

    /**
     * Logs in with flag false, so the account callbacks hear of the login.
     */
    public void login(AppConfig cfg) {
        loginWith(cfg, false, StringDecoder.decode(new byte[]{}, 228));
    }

    /**
     * Shows the assist view and sends the login command with the stored access token and the flag.
     * When flag is false, it also reports a successful login with cfg to every account callback
     * and records a stats event. Without a context it returns early.
     */
    public void loginWith(AppConfig cfg, boolean flag, String s) {
        LOG.i(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 22) + flag);
        if (this.mContext == null) {
            return;
        }
        showAssistView(StringDecoderAlt.decode(new byte[]{}, 7));
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(ReportStore.getInstance(this.mContext).getAccessToken(), flag);
        CommandClient.getInstance().sendCommandToServer(this.mContext.getPackageName(), command);
        if (!flag) {
            notifyAccountLogin(0, cfg, -1);
            StatsReporter.reportEvent(this.mContext, StringDecoderAlt.decode(new byte[]{}, 135), new String[0]);
        }
    }

    /**
     * Reports code 0 to the pay callback stored under the cp order number when withCall is true,
     * or under the transaction number otherwise, then drops it; notifyPayResult skips a missing
     * callback.
     */
    public void onRealNameResult(OrderResultInfo orderResultInfo, boolean withCall) {
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 229), StringDecoderAlt.decode(new byte[]{}, 184) + orderResultInfo.toString());
        String callbackKey = withCall ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        notifyPayResult(0, orderResultInfo, this.payInfoCallbacksByNumber.get(callbackKey));
        removePayCallback(callbackKey);
    }

    /**
     * Parses codeInFo as handleSignPayResult does, with -100 for empty or non-numeric text, and
     * delivers it to the callback chosen by withCall. The entry is removed even when no callback
     * was found.
     */
    public void onPayResultWithCode(OrderResultInfo orderResultInfo, String codeInFo, boolean withCall) {
        LOG.d(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 159) + orderResultInfo.toString() + StringDecoderAlt.decode(new byte[]{}, 251) + codeInFo);
        String callbackKey = withCall ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        VivoPayCallback callback = this.payInfoCallbacksByNumber.get(callbackKey);
        if (callback != null) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(codeInFo)) {
                    resultCode = Integer.valueOf(codeInFo);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 215), e.toString());
            }
            notifyPayResult(resultCode, orderResultInfo, callback);
        }
        removePayCallback(callbackKey);
    }

    /**
     * The key is chosen by isPhonePay, while withCall is only logged; the callback receives -1 and
     * is then removed.
     */
    public void onPayCancelled(OrderResultInfo orderResultInfo, boolean withCall, boolean isPhonePay) {
        LOG.d(StringDecoder.decode(new byte[]{}, 213), StringDecoderAlt.decode(new byte[]{}, 247) + orderResultInfo.toString() + StringDecoderAlt.decode(new byte[]{}, 92) + withCall);
        String callbackKey = isPhonePay ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        notifyPayResult(-1, orderResultInfo, this.payInfoCallbacksByNumber.get(callbackKey));
        removePayCallback(callbackKey);
    }

    /**
     * Keeps the new position in memory and saves it through ReportStore, from which showAssistView
     * reads it the first time the array is null.
     */
    public void updateAssistViewPosition(int x, int y) {
        if (this.assistViewSize == null) {
            this.assistViewSize = new int[2];
        }
        this.assistViewSize[0] = x;
        this.assistViewSize[1] = y;
        ReportStore.getInstance(this.mContext).saveCodes(x, y);
    }

    /**
     * Passes the result straight to the PayController.
     */
    public void updateAssistView(int ini, boolean success) {
        this.assistViewManager.handlePayResult(ini, success);
    }

    public void updateAssistViewState(boolean showSec, boolean showAcc, int yy) {
        this.assistViewManager.onPageStateChanged(showSec, showAcc, yy);
    }

    /**
     * Maps the verified text to a status for the stored real-name callback: text that
     * Boolean.parseBoolean reads as true, ignoring case, gives 1, and any other text or null gives
     * 2. For example, "TRUE" gives 1 and "yes" gives 2. The code argument is only logged, and
     * nothing happens without a pending callback.
     */
    public void onFillRealNameResult(String code, String verified) {
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 238), StringDecoderAlt.decode(new byte[]{}, 7) + code + StringDecoder.decode(new byte[]{}, 208) + verified);
        if (this.infilCallback != null) {
            if (verified != null) {
                if (Boolean.parseBoolean(verified)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * Both the result and the callback must be non-null, otherwise the result is dropped without a
     * stats event; each delivery records the code and the transaction number.
     */
    public void notifyPayResult(int code, OrderResultInfo resultInfo, VivoPayCallback vivoPayCallback) {
        if (resultInfo != null && vivoPayCallback != null) {
            vivoPayCallback.onVivoPayResult(code, resultInfo);
            StatsReporter.reportEvent(this.mContext, StringDecoderAlt.decode(new byte[]{}, 3), (String) null, String.valueOf(code), resultInfo.getTransNo());
        }
    }

    /**
     * When a context exists, it stores whether the login succeeded (true only for code 0 with a
     * config) and saves the config's uid. Every registered account callback then hears one of
     * three things. Code 0 gives a login with login type, open id and user name, using the account
     * name when the user name is empty. Code 2 gives a logout carrying action, and any other code
     * gives a cancel. Code 0 needs a non-null cfg, and session info is set once per callback.
     */
    private void notifyAccountLogin(int code, AppConfig cfg, int action) {
        Context context = this.mContext;
        boolean isSuccess = true;
        if (context != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            if (code != 0 || cfg == null) {
                isSuccess = false;
            }
            pref.edit().putBoolean(StringDecoder.decode(new byte[]{}, 177), isSuccess).commit();
            if (cfg != null) {
                ReportStore.getInstance(this.mContext).saveAccount(cfg.getUid());
            }
        }
        if (this.gAccountCallSet != null) {
            for (VivoAccountCallback callback : this.gAccountCallSet) {
                if (callback != null) {
                    LOG.d(StringDecoderAlt.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 37) + callback.toString());
                    if (code == 0) {
                        String userName = cfg.getUserName();
                        if (TextUtils.isEmpty(userName)) {
                            LOG.i(StringDecoderAlt.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 122));
                            userName = cfg.getAccountName();
                        }
                        callback.onVivoAccountLogin(AccountTypeHelper.fromLoginType(cfg.getLoginType()), cfg.getOpenId(), userName);
                        PayManager.getInstance().setSessionInfo(cfg);
                    } else if (code == 2) {
                        callback.onVivoAccountLogout(action);
                    } else {
                        callback.onVivoAccountLoginCancel();
                    }
                }
            }
        }
    }

    /**
     * For this app's own package the local app type is returned; for any other package the answer
     * comes from CommandServer.
     */
    public static int getAppTypeOf(Context context, String _packageName) {
        if (isCurrentPackage(context)) {
            return getInstance().getAppType();
        }
        return CommandServer.getInstance(context).getAppType(_packageName);
    }

    /**
     * False before setAppId stores a package name, and also when the context belongs to another
     * package.
     */
    private static boolean isCurrentPackage(Context context) {
        String myPackage = getInstance().getPackageName();
        return !TextUtils.isEmpty(myPackage) && myPackage.equals(context.getPackageName());
    }

    /**
     * Clients at versions 1 to 639 fail at once; version 0 or below, and 640 or above, send the
     * info command, which onRealNameInfo answers later.
     */
    public void queryRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    AppVersionUtil.this.mAppRealNameInfoCallback = callback;
                    int version = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 209));
                    if (version > 0 && version < 640) {
                        if (AppVersionUtil.this.mAppRealNameInfoCallback != null) {
                            AppVersionUtil.this.mAppRealNameInfoCallback.onGetRealNameInfoFailed();
                            AppVersionUtil.this.mAppRealNameInfoCallback = null;
                        }
                    } else {
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new GetRealNameInfoCommand());
                    }
                }
            }
        });
    }

    /**
     * An age of -1 means failure; any other age, including other negative values, is passed
     * through with the success flag. The callback is cleared after one delivery.
     */
    public void onRealNameInfo(boolean success, int age) {
        if (this.mAppRealNameInfoCallback != null) {
            if (age == -1) {
                this.mAppRealNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                this.mAppRealNameInfoCallback.onGetRealNameInfoSucc(success, age);
            }
            this.mAppRealNameInfoCallback = null;
        }
    }

    /**
     * Clients at version 640 or below get an immediate callback with a fixed message and empty
     * data. Newer clients have the callback stored under commandId, replacing any earlier one with
     * the same id, before the command is sent. When the service is not ready, the call is dropped
     * after checkReady's toast.
     */
    public void callQuaviTor(final Context context, final String commandId, final String params, final VivoCallback callback) {
        LOG.d(StringDecoder.decode(new byte[]{}, 139), StringDecoderAlt.decode(new byte[]{}, 157) + commandId);
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.this.checkReady()) {
                    if (Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 234)) <= 640) {
                        callback.onCallbackResult(commandId, StringDecoder.decode(new byte[]{}, 86), "");
                        return;
                    }
                    AppVersionUtil.this.mCallbacks.put(commandId, callback);
                    QuaviTorCommand command = new QuaviTorCommand();
                    command.setCommandParams(commandId, params);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Removes the entry even when no callback was registered under the id.
     */
    public void onCallbackResult(String commandId, String msg, String data) {
        VivoCallback callback = this.mCallbacks.get(commandId);
        if (callback != null) {
            callback.onCallbackResult(commandId, msg, data);
        }
        this.mCallbacks.remove(commandId);
    }

    /**
     * Dismisses only for a live activity; for a null or finishing activity the dialog reference is
     * left as it is.
     */
    private void dismissProgressDialog(Activity noActivity) {
        if (noActivity != null && !noActivity.isFinishing() && this.dlg != null) {
            this.dlg.dismiss();
        }
    }

    /**
     * Unlike the other requests, readiness is checked on the caller's thread, and only the config
     * save and the command are posted. When ready, a new config built from the four values is
     * saved for this package before the register command is sent. When not ready, code 4 is stored
     * with the values and a dialog is shown; onInitResult replays it only if openId is non-null.
     */
    public void registerLogin(Activity activity, final String openId, final String openKey, final String account, final String password) {
        if (this.mContext == null) {
            return;
        }
        if (checkReady()) {
            this.lastAction = -1;
            final AppConfig config = new AppConfig();
            config.setOpenId(openId);
            config.setOpenKey(openKey);
            config.setLoginAccount(account);
            config.setLoginPassword(password);
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    ConfigManager.getInstance().saveAppConfig(AppVersionUtil.this.mContext.getPackageName(), config, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(openId, openKey, account, password);
                    CommandClient.getInstance().sendCommandToServer(AppVersionUtil.this.mContext.getPackageName(), command);
                }
            });
        } else {
            this.lastAction = 4;
            showProgressDialog(activity);
            this.mAppOpenId = openId;
            this.mActivity = activity;
            this.mAppOpenKey = openKey;
            this.mLoginAccount = account;
            this.mLoginPassword = password;
        }
    }

    /**
     * A null type or missing context logs and returns; FORUM and SECRETARY are handled, and every
     * other type is ignored.
     */
    public void jumpTo(VivoConstants.JumpType localJumpType) {
        if (localJumpType == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 148));
            return;
        }
        if (this.mContext == null) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 42));
            return;
        }
        switch (localJumpType) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * A null handler throws. Otherwise the handler is stored and told the outcome: not ready gives
     * onSecretaryEnable(false, 1), ready without agreement-pay support gives (false, 2), and ready
     * with support registers the secretary, after which status arrives through
     * notifySecretaryEnable.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoderAlt.decode(new byte[]{}, 235));
        }
        this.secHand = handler;
        if (ensureReady(false)) {
            if (!this.assistViewManager.supportsAgreementPay()) {
                this.secHand.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            this.secHand.onSecretaryEnable(false, 1);
        }
    }

    /**
     * The callback is stored first so that onVibrateStatus can answer it: with 1 when the service
     * is not ready, with 2 when the feature is unsupported, and otherwise with the later reply to
     * the query command.
     */
    public void queryVibrateStatus(final VibrateStatusCallback vsc) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                AppVersionUtil.this.mvibrateStatusCallback = vsc;
                if (!AppVersionUtil.this.checkReady()) {
                    AppVersionUtil.this.onVibrateStatus(1);
                    return;
                }
                if (!AppVersionUtil.this.assistViewManager.supportsPayAbility()) {
                    AppVersionUtil.this.onVibrateStatus(2);
                    return;
                }
                CommandClient.getInstance().sendCommandToServer(AppVersionUtil.this.mContext.getPackageName(), new QueryVibrateEnableStatusCommand());
            }
        });
    }

    /**
     * Only one command listener is held, so a second send replaces the first before its result
     * arrives; this command goes through AuthManager rather than CommandClient.
     */
    public void sendCommandWithCallback(BaseCommand command, BaseTask.ResultListener listener, String _pkgName) {
        this.resultListener = listener;
        AuthManager.getInstance().sendCommand(_pkgName, command);
    }

    /**
     * The pay-info listener follows the same single-slot rule and is read by notifyPayInfo.
     */
    public void sendCommandWithPayCallback(BaseCommand command, PayInfoListener listener, String _pkgName) {
        this.payInfoListener = listener;
        AuthManager.getInstance().sendCommand(_pkgName, command);
    }

    public void notifyPayInfo(VivoPayInfo info) {
        if (this.payInfoListener != null) {
            this.payInfoListener.onPayInfo(info);
        }
    }

    /**
     * Received events are discarded; the body is empty.
     */
    public void handleEvent(String event) {
    }
}
