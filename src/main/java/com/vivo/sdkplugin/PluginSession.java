package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.AuthChecker;
import com.vivo.sdkplugin.handler.Handler2;
import com.vivo.sdkplugin.handler.ParamValidator;
import com.vivo.sdkplugin.handler.RealNameHandler;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.session.AuthManager;

/**
 * One pass of the app's authentication through the handler chain: each handler either calls run() to hand on to
 * the next one, or stops it. When all have passed, AuthManager marks the app authenticated.
 */
public class PluginSession implements Handler2.Callback2 {
    private final Handler2[] handlers = {new ParamValidator(), new AuthChecker(), new RealNameHandler()};
    private int next;
    private final Activity activity;
    private final String appId;
    private final String openId;
    private final String token;
    private final String userId;
    private final AuthenticCallback verifyCallback;

    public PluginSession(Activity activity, String appId, String openId, String token, String userId,
                         AuthenticCallback verifyCallback) {
        this.activity = activity;
        this.appId = appId;
        this.openId = openId;
        this.token = token;
        this.userId = userId;
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void run() {
        if (next < handlers.length) {
            handlers[next++].handle(this);
        } else {
            AuthManager.getInstance().notifySuccess();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public AuthenticCallback getVerifyCallback() {
        return verifyCallback;
    }
}
