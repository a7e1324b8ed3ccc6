/*
 * Vivo union SDK payment agent: it extends PayAgent and overrides its init, pay, lifecycle and
 * result hooks, all as native methods bound when the class loads. Those methods share state
 * through public fields: the current order in payInfo, the payEnabled, paying and initDone flags,
 * the payState int and a one-thread scheduled executor. SDK events arrive through anonymous
 * callbacks held in fields, and their bodies are native as well. PayDialogHelper is an inner class
 * that reads payInfo, so payInfo must be set before a helper is made.
 */
package com.talletra.vivo.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.util.dXEk7eyMH;

import com.pay.agent.PayAgent;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.login.task.LoginTask;
import app.login.task.LoginTipDialog;
import app.order.model.ContactInfo;
import app.order.model.OrderDetail;
import app.dialog.ui.AppConfig;
import app.dialog.ui.PayManager2;
import app.dialog.callback.ActionCallback;
import app.order.callback.OrderCallback;
import app.core.common.util.code.CodeChecker.CodeListener;
import app.codec2.ByteStringDecryptor;

public class VivoPaySdk extends PayAgent {
    public final int requestCode = 107;
    public final String lookupKeyA = ByteStringDecryptor.decrypt(new byte[]{}, 78);
    public final String lookupKeyB = ByteStringDecryptor.decrypt(new byte[]{}, 186);
    public final int retryLimit = 3;

    {
        // decrypted value is not kept
        ByteStringDecryptor.decrypt(new byte[]{}, 24);
    }

    public Boolean payEnabled = false;
    /**
     * Null until an order is assigned; the PayDialogHelper constructor calls getAmount and
     * getDetails on it, so a helper may only be built after this is set.
     */
    public AppConfig payInfo = null;
    public LoginTipDialog orderListener;
    public int payState = 0;
    public LoginTask payHelper = new LoginTask();
    /**
     * Single-thread scheduled pool created for each instance, so tasks submitted to it never run
     * at the same time as each other.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Anonymous CodeListener created in a field initializer, so it captures the enclosing
     * VivoPaySdk; its onResult(int) is native.
     */
    public CodeListener innerCallback = new CodeListener() {
        static {
            // binds the native methods of this class
            dXEk7eyMH.classes2Init0(485);
        }

        @Override
        public native void onResult(int code);
    };
    public ActionCallback exitListener = new ActionCallback() {
        static {
            // binds the native methods of this class
            dXEk7eyMH.classes2Init0(166);
        }

        @Override
        public native void Oo0oOO();

        @Override
        public native void o0O0O0oo();
    };
    /**
     * Receives vivo pay outcomes as a result code plus an OrderResultInfo; the handler body is
     * native.
     */
    public VivoPayCallback vivoPayCallback = new VivoPayCallback() {
        static {
            // binds the native methods of this class
            dXEk7eyMH.classes2Init0(1055);
        }

        @Override
        public native void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
    };
    public OrderCallback resultListener = new OrderCallback() {
        static {
            // binds the native methods of this class
            dXEk7eyMH.classes2Init0(904);
        }

        @Override
        public native void Oo0oOO(OrderDetail order, ContactInfo contact);
    };
    /**
     * Both flags start false, as uninitialized boolean fields do.
     */
    public boolean paying;
    public boolean initDone;

    public native void O0ooooO0(String message, int state);

    static {
        // binds the native methods of this class
        dXEk7eyMH.classes2Init0(97);
    }

    /**
     * Native; its result becomes PayDialogHelper's accessToken and has length() called on it at
     * once, so a null return makes that constructor fail.
     */
    public final native String OOOO0oo();

    public final native void O0OooO();

    public final native void O0oO0();

    public final native String oooO0OO(Context context);

    public final native void OOO0oO();

    public final native void OOo0O0oo();

    public final native void o0O0ooo();

    public final native void oo0o(boolean success, int code);

    public final native boolean Oo0oO0(Context context);

    public final native void o0OOO0();

    public final native void o0o0ooOO();

    public final native void ooO0();

    public final native void OOO0OOo(String message);

    public final native String ooO0O0oo();

    public final native void ooOO0o();

    @Override
    public native void onNewIntent(Intent intent);

    @Override
    public native int getPayAttribute();

    @Override
    public native void reportUserGameInfo(String userId, String userName, int level, String serverId, String serverName, String guildName, int vipLevel, int power, String extra);

    @Override
    public native String getFeeInfoFileName();


    @Override
    public native boolean init(Context context);

    @Override
    public native void pay(Activity activity, AppConfig config);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void onPayFinish(AppConfig config);

    @Override
    public native void onActivityResult(Activity activity, int reqCode, int resultCode, Intent data);

    @Override
    public native int getPayType();

    /**
     * Inner class, not static: each helper is bound to a VivoPaySdk and reads that agent's payInfo
     * and OOOO0oo() while it is being built.
     */
    public class PayDialogHelper {
        /**
         * The constructor never sets progressDialog, so it starts null.
         */
        public ProgressDialog progressDialog;
        public String noticeKey;
        public String labelKey;
        public String accessToken;
        public String errorMessage;

        public native void o0OOooo0();

        /**
         * Turns an int amount into text; the constructor parses that text with Double.parseDouble,
         * so the text has to be numeric.
         */
        public final native String o0O0O0oo(int amount);

        static {
            // binds the native methods of this class
            dXEk7eyMH.classes2Init0(781);
        }

        public PayDialogHelper() {
            this.labelKey = PayManager2.getInstance().getValue(ByteStringDecryptor.decrypt(new byte[]{}, 58));
            PayManager2.getInstance().getValue(ByteStringDecryptor.decrypt(new byte[]{}, 196));
            this.noticeKey = PayManager2.getInstance().getValue(ByteStringDecryptor.decrypt(new byte[]{}, 17));
            this.accessToken = VivoPaySdk.this.OOOO0oo();
            // Tokens of 64 characters or more are cut to their first 60: a 70-character token
            // becomes 60 characters, while a 63-character one stays whole.
            if(this.accessToken.length() >= 64) {
                this.accessToken = this.accessToken.substring(0, 60);
            }

            // Double.parseDouble throws NullPointerException on null and NumberFormatException on
            // non-numeric text, so a bad formatted amount stops construction here.
            Double.parseDouble(this.o0O0O0oo(VivoPaySdk.this.payInfo.getAmount()));
            String text = VivoPaySdk.this.payInfo.getAmount() + "";
            VivoPaySdk.this.payInfo.getDetails();
            VivoPaySdk.this.payInfo.getDetails();
            this.errorMessage = null;
        }
    }
}
