/*
 * Abstract base for a login, share and invite provider. Lifecycle forwarding and shared
 * operations, such as init, the share dialog, invites, customer service and mini-program launch,
 * are declared native here. Each subclass supplies support and init checks, login state, logout,
 * user info, sharing, its type id and request sending through the abstract methods.
 */
package com.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.dXEk7eyMH;

import java.util.HashMap;

import app.core.auth.AuthCallback;
import app.core.auth.AuthResult;

public abstract class AuthShareApi {

    static {
        // Runs classes2Init0 with a fixed number once, when the class is first initialized, before
        // any native method can be called.
        dXEk7eyMH.classes2Init0(416);
    }

    /**
     * The caller passes a Runnable as the init listener.
     */
    public native void init(Context context, Runnable onInitListener);
    public native String getAppid();


    public native void onCreate(Activity activity);

    public native void onStart(Activity activity);

    public native void onResume(Activity activity);

    public native void openApplication();

    public native void showText(String msg);

    public native void setUserInfo(HashMap<String, String> map);

    public native HashMap<String, String> getBaseInfo();

    //分享界面
    public native void shareWithDialog(HashMap<String, String> params, AuthCallback authCallback);

    //邀请
    public native Boolean inviteEnable();
    public native void invite(HashMap<String, String> params);
    public native void invite(final HashMap<String, String> params, final AuthCallback callBack);
    /**
     * This overload takes an int tag and is native. The one-argument login further down is
     * abstract, so each subclass must define it separately.
     */
    public native void login(int tag, AuthCallback authCallback);

    public native void onConfigurationChanged(Activity activity, Configuration newConfig);

    public native void onNewIntent(Activity activity, Intent intent);

    public native void onStop(Activity activity);

    public native void onPause(Activity activity);

    public native void onSaveInstanceState(Activity activity, Bundle outState);

    public native void onRestart(Activity activity);

    public native void onDestroy(Activity activity);

    /**
     * Reports whether the provider can be used. Callers likely check this before calling login or
     * share.
     */
    public abstract boolean isSupport();

    public abstract boolean isInited();

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract int getType();

    public abstract void login(AuthCallback authCallback);

    public abstract boolean isLogined();

    public abstract void logout();

    public abstract AuthResult getLoginResult();

    /**
     * There are two overloads, one of which takes an extra int id. Both are abstract, so each
     * subclass must implement both.
     */
    public abstract void updateUserInfo(AuthCallback authCallback, int id);

    public abstract void updateUserInfo(AuthCallback authCallback);

    public abstract AuthResult getUserInfo();

    public abstract void share(HashMap<String, String> params, AuthCallback authCallback);


    /**
     * Takes a tag, an array of message strings, an id string and a description, and reports its
     * outcome through the callback.
     */
    public abstract void askPeopleForSomething(int tag, String[] msgStrArray, String strFid, String description, AuthCallback authCallback);


    public native void openWxCustomer(String wxAppUrl, String serviceId, AuthCallback callBack);

    public native void launchMiniProgram(String userName, String path);
}
