package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/** The SDK client that the loader hands out: the built-in one or a plugin's. */
public interface ISdkClient {
    void initSdk(Context context, String appId, Map<String, String> config, SdkInitCallback callback, InitCallback initCallback);

    void onPrivacyAgreed(Context context);

    String getVersion();

    void reset();

    void onCrash(Throwable t);

    void doCall(SdkCall sdkCall);

    void doAuthentication(AuthenticCallback callback, Activity activity, String appId);

    void sendCommand(Context context, String commandId, String params, VivoCallback callback);

    void getChannelInfo(ChannelInfoCallback callback);

    void login(Activity activity);

    AppConfig getUserInfo(String appId);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String openId, String name, String token, String more);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void queryOrderResult(String orderId);

    void reportOrderComplete(List<String> orderIdList, boolean isDebug);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void exit(Activity activity, VivoExitCallback callback);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void jumpTo(VivoConstants.JumpType type);

    void jumpGameCenter(Activity activity);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void gameVibrate(int duration);

    void cancelVibrate();

    void showCoolLight(int onOff);

    void reportRoleInfo(VivoRoleInfo roleInfo);
}
