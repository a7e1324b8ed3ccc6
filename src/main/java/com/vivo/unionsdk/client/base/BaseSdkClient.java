/*
 * Sets up the SDK during initSdk and leaves most feature methods as no-ops for a subclass to fill
 * in. initSdk first loads the config map into configInfo and enables StartupManager, then checks
 * the process. In any process other than the configured one it stops there, with otherProcess set.
 * In the configured process it starts the shared singletons and fetches the platform config. It
 * then records the app id and sets StateManager to 1, and later to 2 once the async plugin load
 * and module load finish and the init callback runs. registerLoginInfo then moves the state on to
 * 4.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.CrashHandler;
import com.vivo.unionsdk.SharedPrefsManager;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.sdkcall.dispatch.CallDispatcher;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.ClientContext;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.plugin.ModuleLoader;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.session.AuthManager;
import com.vivo.unionsdk.session.StartupManager;
import com.vivo.unionsdk.account.listener.StateManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import app.codec2.Oo0oOO;
import app.codec2.o0O0O0oo_2;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Set to true only by checkProcess when the current process name differs from the expected
     * one; nothing in this file resets it, so it stays set for the life of the instance.
     */
    public boolean otherProcess = false;

    /**
     * Filled from the config map before the process check, so it is populated even when initSdk
     * stops early; subclasses read it after super.initSdk returns.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();

    // Marks the client as running outside the configured process; returns false in that case.
    private boolean checkProcess(Context context, String appId, VivoConfigInfo configInfo) {
        // Must run on the main thread, otherwise it throws. By then initSdk has already loaded the
        // config and called StartupManager.setEnabled, so those steps still happen if this throws.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(o0O0O0oo_2.Oo0oOO(new byte[]{}, 240));
        }
        // A null or empty app id is rejected here, before any process comparison.
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(Oo0oOO.Oo0oOO(new byte[]{}, 48));
        }
        String processName = configInfo.getProcessName();
        // With no configured process name, the main process (the package name) is expected. For
        // example, package "com.example.game" with current process "com.example.game:remote" gives
        // a mismatch, so otherProcess becomes true.
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        // -1 counts as unset and is replaced by 1 on this.configInfo. StartupManager.setEnabled in
        // initSdk has already read the app type before this default is applied.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }
        String currentProcessNameNew = Helpers.getCurrentProcessNameNew(context);
        StringBuilder sb = new StringBuilder(o0O0O0oo_2.Oo0oOO(new byte[]{}, 132));
        sb.append(processName);
        sb.append(o0O0O0oo_2.Oo0oOO(new byte[]{}, 63));
        sb.append(currentProcessNameNew);
        LOG.d(o0O0O0oo_2.Oo0oOO(new byte[]{}, 125), sb.toString());
        if (!processName.equals(currentProcessNameNew)) {
            this.otherProcess = true;
            return false;
        }
        return true;
    }

    @Override
    public void initSdk(Context context, final String appId, final Map<String, String> config, final SdkInitCallback callback, InitCallback initCallback) {
        this.configInfo.fromMap(config);
        this.configInfo.setInitCallback(initCallback);
        StartupManager.getInstance().setEnabled(this.configInfo.isPassPrivacy(), this.configInfo.getAppType());
        // The return value is ignored; the otherProcess field decides whether init continues.
        checkProcess(context, appId, this.configInfo);
        if (this.otherProcess) {
            return;
        }
        // ConfigManager must be initialised before initPlatform calls fetchConfig on it.
        Wave.init();
        CrashHandler.init(context);
        ChannelInfoManager.getInstance().init(context);
        ConfigManager.getInstance().init(context);
        initPlatform(context);
        AuthManager.getInstance().setAppId(appId);
        // State 1 marks the end of the synchronous setup; state 2 is set only inside the async
        // task below.
        StateManager.getInstance().setState(1);
        // initSdk returns before this task runs, so onInitFinished arrives later, after the
        // modules are loaded and the state is 2. config.get throws if config is null.
        HookInstaller.loadPluginAsync(context, config.get(o0O0O0oo_2.Oo0oOO(new byte[]{}, 56)), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(Oo0oOO.Oo0oOO(new byte[]{}, 163), Oo0oOO.Oo0oOO(new byte[]{}, 37));
                ModuleLoader.loadModules(ClientContext.getAppContext(), config);
                StateManager.getInstance().setState(2);
                callback.onInitFinished();
            }
        });
    }

    /**
     * The config key depends on whether the device is a vivo phone. When the fetched config
     * updates, the same key is written to shared prefs as a boolean: true if the value is
     * non-empty and contains a fixed token or this device's product name.
     */
    private void initPlatform(Context context) {
        final String key = Helpers.isVivoMobile() ? Oo0oOO.Oo0oOO(new byte[]{}, 180) : o0O0O0oo_2.Oo0oOO(new byte[]{}, 71);
        ConfigManager.getInstance().fetchConfig(context.getPackageName(), new ConfigManager.Callback2() {
            @Override
            public void onUpdate() {
                String config = ConfigManager.getInstance().getConfig(key, "");
                boolean z = false;
                if (!TextUtils.isEmpty(config) && (config.contains(Oo0oOO.Oo0oOO(new byte[]{}, 220)) || config.contains(Device.getProductName()))) {
                    z = true;
                }
                // A missing or empty value stores false, so an update can clear an earlier true.
                SharedPrefsManager.getInstance(context).setBoolean(key, z);
            }
        });
    }

    @Override
    public void doCall(SdkCall sdkCall) {
        // A handler is picked for each call and is given this client so it can call client
        // methods.
        CallDispatcher.createHandler(sdkCall).handle(this, sdkCall);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // The activity's package name is stored under two separate keys, next to the fixed
        // entries.
        Map<String, String> params = new HashMap<>();
        params.put(o0O0O0oo_2.Oo0oOO(new byte[]{}, 106), Oo0oOO.Oo0oOO(new byte[]{}, 103));
        String pkn = activity.getPackageName();
        params.put(Oo0oOO.Oo0oOO(new byte[]{}, 68), pkn);
        params.put(o0O0O0oo_2.Oo0oOO(new byte[]{}, 248), activity.getPackageName());
        params.put(Oo0oOO.Oo0oOO(new byte[]{}, 58), Oo0oOO.Oo0oOO(new byte[]{}, 229));
        params.put(Oo0oOO.Oo0oOO(new byte[]{}, 38), o0O0O0oo_2.Oo0oOO(new byte[]{}, 54));
        JumpUtils.jumpToGameCenter(activity, Oo0oOO.Oo0oOO(new byte[]{}, 58), activity.getPackageName(), params);
    }

    @Override
    public void onCrash(Throwable t) {
        CrashReporter.getInstance().report(t, true);
    }

    @Override
    public void cancelVibrate() {
    }

    @Override
    public void gameVibrate(int duration) {
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        // Starts the StartupManager that initSdk enabled using the privacy flag from configInfo.
        StartupManager.getInstance().start(context);
    }

    @Override
    public String getVersion() {
        return Oo0oOO.Oo0oOO(new byte[]{}, 80);
    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String appId) {
        AuthManager.getInstance().authenticate(callback, activity, appId);
    }

    @Override
    public void registerLoginInfo(Activity activity, String openid, String name, String token, String jsonStr) {
        // Changes state only from 2 or below, going 3 then 4 in one call. For example, from state
        // 2 it ends at 4, and a repeat call at state 4 changes nothing.
        if (StateManager.getInstance().getState() <= 2) {
            StateManager.getInstance().setState(3);
            StateManager.getInstance().setState(4);
        }
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
    }

    @Override
    public void showCoolLight(int onOff) {
    }

    @Override
    public void sendCommand(Context context, String data, String cmd, VivoCallback callback) {
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // The callback is handed straight to ChannelInfoManager, which initSdk initialised in the
        // configured process.
        ChannelInfoManager.getInstance().requestChannel(callback);
    }

    @Override
    public void reset() {
    }
}
