package com.pay.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.util.dXEk7eyMH;

import app.dialog.ui.AppConfig;
import app.dialog.ui.OrderStore;
import app.dialog.ui.SettingsStore;
import app.order.callback.OrderCallback;
import app.order.model.ContactInfo;
import app.order.model.OrderDetail;

public abstract class PayAgent {
    public OrderStore mFeeInfo = null;
    public boolean mIsInited = false;
    private boolean mInitFinished = false;
    private PayFinishCallback onBasePayFinish;
    public SettingsStore mPayAgentRecord = null;
    private volatile OrderCallback mLaunchConsumeListener = new OrderCallback() {
        static {
            dXEk7eyMH.classes2Init0(924);
        }

        @Override
        public native void Oo0oOO(OrderDetail orderDetail, ContactInfo contactInfo);
    };

    static {
        dXEk7eyMH.classes2Init0(174);
    }

    public interface PayFinishCallback {
        void onPayFinished(AppConfig appConfig);
    }

    private native void processPaySuccess(String orderId, int payType);

    public native void reportUserGameInfo(String roleId, String roleName, int level, String serverName, String serverId, String power, int vip, int gold, String town);

    public native OrderStore getFeeInfo();

    public native String getFeeInfoString();

    public abstract String getFeeInfoFileName();

    public native String getMarketPackage();

    public native PayFinishCallback getOnBasePayFinish();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    public native boolean haveFeeItem(String pricePointId);

    public native boolean haveFeeItem(String pricePointId, int quantity);

    public abstract boolean init(Context context);

    public native boolean initFeeInfo(Context context);

    public native boolean initFeeInfo(Context context, String feeInfoUri);

    public native boolean isInitFinished();

    public native boolean isInited();

    public native boolean isSupportLogin();

    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public native void onCreate(Activity activity);

    public native void onDestroy(Activity activity);

    public native void onInitFinish();

    public native void onNewIntent(Activity activity, Intent intent);

    public native void onNewIntent(Intent intent);

    public native void onPause(Activity activity);

    public native void onPayFinish(AppConfig appConfig);

    public native void onRestart(Activity activity);

    public native void onResume(Activity activity);

    public native void onStart(Activity activity);

    public native void onStop(Activity activity);

    public abstract void pay(Activity activity, AppConfig appConfig);

    public native void setOnBasePayFinish(PayFinishCallback onBasePayFinish);

    public native void showText(String text);
}
