package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.AuthChecker;
import com.vivo.sdkplugin.handler.Handler2;
import com.vivo.sdkplugin.handler.ParamValidator;
import com.vivo.sdkplugin.handler.RealNameHandler;

/**
 * One pass of a request through the handler chain: each handler either calls run() to hand on to the next
 * one, or stops the request. When all have passed, the verify callback hears of it.
 */
public class PluginSession implements Handler2.Callback2 {

    public interface VerifyCallback {
        void verifySuccess();

        void verifyFailed(int code);
    }

    private final Handler2[] handlers = {new ParamValidator(), new AuthChecker(), new RealNameHandler()};
    private int next;
    private final Activity activity;
    private final String appId;
    private final String openId;
    private final String token;
    private final String userId;
    private final VerifyCallback verifyCallback;

    public PluginSession(Activity activity, String appId, String openId, String token, String userId,
                         VerifyCallback verifyCallback) {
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
        } else if (verifyCallback != null) {
            verifyCallback.verifySuccess();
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

    public VerifyCallback getVerifyCallback() {
        return verifyCallback;
    }
}
