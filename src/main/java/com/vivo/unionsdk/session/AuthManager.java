package com.vivo.unionsdk.session;

import android.app.Activity;

import com.vivo.sdkplugin.PluginSession;
import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.sdkplugin.config.ConfigManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.HashMap;

/** The app's authentication: started by doAuthentication, ended by the auth pages with a result code. */
public class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();
    private String appId;
    private AuthenticCallback callback;
    private boolean authenticated;

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void authenticate(AuthenticCallback callback, Activity activity, String appId) {
        this.callback = callback;
        this.appId = appId;
        // the handler chain checks the parameters, jumps to the auth dialog while not authenticated, then asks
        // the service app about the real name
        AppConfig account = activity == null ? null : ConfigManager.getInstance().getAppConfig(activity.getPackageName());
        new PluginSession(activity, appId, account == null ? null : account.getOpenId(),
                account == null ? null : account.getToken(), account == null ? null : account.getUserId(), callback).run();
    }

    /** Whether the app passed the authentication. */
    public boolean check(String appId) {
        return authenticated;
    }

    public HashMap<String, String> getPayParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", appId);
        return params;
    }

    public void notifySuccess() {
        authenticated = true;
        callback = null;
    }

    public void notifyFailure(int code) {
        authenticated = false;
        if (callback != null) {
            callback.verifyFailed(code);
            callback = null;
        }
    }

    /** 0 is success, any other code a failure. */
    public void notifyResult(int code) {
        if (code == 0) {
            notifySuccess();
        } else {
            notifyFailure(code);
        }
    }

    public void sendCommand(String packageName, BaseCommand command) {
        CommandClient.getInstance().sendCommandToServer(packageName, command);
    }
}
