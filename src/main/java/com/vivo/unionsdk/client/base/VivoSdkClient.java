/*
 * Makes the base client concrete by sending almost every SDK feature to the AppVersionUtil
 * singleton, while account info comes from AccountManager. initSdk runs the base setup first and
 * then, only in the configured process, hands the app id and configInfo to AppVersionUtil.
 * registerOrderResultEventHandler checks otherProcess too. Every other forwarding method runs
 * whatever the process. registerLoginInfo replaces the base version without calling super, so the
 * base StateManager changes do not happen for this client.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.session.AppVersionUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import app.codec2.Oo0oOO;
import app.codec2.o0O0O0oo_2;

public class VivoSdkClient extends BaseSdkClient {
    @Override
    public void initSdk(Context context, String appId, Map<String, String> config, SdkInitCallback callback, InitCallback initCallback) {
        // Must come first, because it sets otherProcess and configInfo, which the branch below
        // reads. It throws off the main thread or on an empty app id.
        super.initSdk(context, appId, config, callback, initCallback);
        if (this.otherProcess) {
            LOG.d(o0O0O0oo_2.Oo0oOO(new byte[]{}, 244), Oo0oOO.Oo0oOO(new byte[]{}, 213));
        } else {
            AppVersionUtil.getInstance().setAppId(context, appId, false, this.configInfo);
        }
    }

    @Override
    public void registerLoginInfo(Activity activity, String openId, String appName, String accessToken, String more) {
        // Does not call super, so the base move of StateManager to states 3 and 4 is skipped here.
        AppVersionUtil.getInstance().registerLogin(activity, openId, appName, accessToken, more);
    }

    @Override
    public void login(Activity activity) {
        AppVersionUtil.getInstance().startLogin(activity);
    }

    @Override
    public AppConfig getUserInfo(String appId) {
        // The appId argument is not used; the current account from AccountManager is returned
        // whatever id is passed.
        return AccountManager.getInstance().getAccountInfo();
    }

    @Override
    public void queryOrderResult(String orderId) {
        AppVersionUtil.getInstance().reportMissOrder(orderId);
    }

    @Override
    public void reportOrderComplete(List<String> orderIdList, boolean isDebug) {
        // isDebug is not used; only the id list is forwarded.
        AppVersionUtil.getInstance().submitMissOrders(orderIdList);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        AppVersionUtil.getInstance().startPay(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        // payType is passed through unchanged to choose the payment mode.
        AppVersionUtil.getInstance().payWithMode(activity, payInfo, callback, payType);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        AppVersionUtil.getInstance().requestExit(activity, callback);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        AppVersionUtil.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        AppVersionUtil.getInstance().recharge(activity, rechargeInfo, callback);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        AppVersionUtil.getInstance().requestCommunity(callback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        AppVersionUtil.getInstance().jumpTo(type);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // The only forwarding method here that checks the process, so in another process the
        // handler is never registered.
        if (this.otherProcess) {
            return;
        }
        AppVersionUtil.getInstance().registerMissOrderHandler(context, handler);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        AppVersionUtil.getInstance().registerSecretaryHandler(context, handler);
    }

    @Override
    public void showCoolLight(int onOff) {
        AppVersionUtil.getInstance().showCoolLight(onOff);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AppVersionUtil.getInstance().addAccountCallback(activity, callback);
    }

    /**
     * Parameters are forwarded by position; the base declares them as (data, cmd) while this
     * version names them (commandId, params).
     */
    @Override
    public void sendCommand(Context context, String commandId, String params, VivoCallback callback) {
        AppVersionUtil.getInstance().callQuaviTor(context, commandId, params, callback);
    }

    @Override
    public void reset() {
        // Resets by releasing the context held by AppVersionUtil; the base reset does nothing.
        AppVersionUtil.getInstance().releaseContext();
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        AppVersionUtil.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void gameVibrate(int duration) {
        AppVersionUtil.getInstance().vibrateGame(duration);
    }

    @Override
    public void cancelVibrate() {
        AppVersionUtil.getInstance().cancelVibrate();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        AppVersionUtil.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        AppVersionUtil.getInstance().queryRealNameInfo(activity, callback);
    }

    /**
     * Left as a no-op, so callbacks passed here are never invoked.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Withhold payments go to their own AppVersionUtil entry point, separate from payForGame
        // and payV2.
        AppVersionUtil.getInstance().startWithholdPay(activity, payInfo, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        AppVersionUtil.getInstance().startSignPay(activity, signPayInfo, callback);
    }
}
