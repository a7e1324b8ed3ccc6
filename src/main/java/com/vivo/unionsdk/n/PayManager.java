/*
 * Runs one payment at a time through a web page. pay or payWithType resets the per-payment state,
 * keeps the caller's info and callback, builds query parameters from the pay info, the stored
 * session and fixed values, and opens the resulting URL through AccountManager. setPayResult only
 * records an outcome; notifyPayResult delivers it, or a result with code -1 when none was
 * recorded, to the callback, reports it and resets. onResume reopens the same URL and counts each
 * reopening, so that many later notifyPayResult calls are skipped. All of this state lives in one
 * lazily created shared instance.
 */
package com.vivo.unionsdk.n;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.stats.StatsReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.webcookie.CookieHelper;

import java.util.Map;

import app.codec2.AltStringDecoder;
import app.codec2.StringDecoder;

public class PayManager {
    /**
     * Created on first getInstance call and shared by every caller afterwards.
     */
    private static PayManager instance;
    /**
     * Filled by setPayResult. While it is null, notifyPayResult builds a result with code -1 from
     * payInfo.
     */
    private OrderResultInfo orderResult;
    /**
     * Becomes true only after a pay URL has been built and is cleared only by reset.
     */
    private boolean paying;
    private String payUrl;
    /**
     * Counts the times onResume reopened the page. Example: after two resumes, the first two
     * notifyPayResult calls only lower this to 1 and then 0, and the third delivers the result.
     */
    private int resumeDepth;
    /**
     * reset does not clear this, so it keeps the last callback until the next pay call replaces
     * it.
     */
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    /**
     * Survives reset. Only clearSession, setSession or setSessionInfo replace it.
     */
    private PaySession session;
    private boolean testMode;

    /**
     * The lock makes concurrent first calls share one instance. No other method here is
     * synchronized.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only per-payment state. Session, callback and testMode are kept.
     */
    private void reset() {
        this.paying = false;
        this.orderResult = null;
        this.payUrl = null;
        this.payInfo = null;
        this.resumeDepth = 0;
    }

    public boolean isPaying() {
        return this.paying;
    }

    public void clearSession() {
        // Unlike a plain reset, this also drops the session, so later pay URLs get no session
        // parameters.
        reset();
        this.session = null;
    }

    private void reportPayStarted(Context context) {
        StatsReporter.reportEvent(context, AltStringDecoder.decode(new byte[0], 195), new String[0]);
    }

    public void setSession(String cookie) {
        // The session becomes whatever the helper parses, which may replace an existing one.
        this.session = CookieHelper.parseOrderFromCookie(cookie);
    }

    public void setSessionInfo(AppConfig sessionInfo) {
        // A null config is ignored, and the current session stays.
        if (sessionInfo == null) {
            return;
        }
        this.session = new PaySession(sessionInfo.getOpenId(), sessionInfo.getOpenId(), sessionInfo.getSignature());
        AccountManager.getInstance().setAccountInfo(sessionInfo);
    }

    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        // Resetting first keeps an earlier payment's URL, result or resume count from carrying
        // into this one. payInfo must not be null, because its methods are called directly.
        reset();
        this.payCallback = payCallback;
        this.payInfo = payInfo;
        StatsReporter.reportPayInfo(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[0], 25), AltStringDecoder.decode(new byte[0], 33));
        String orderAmount = payInfo.getOrderAmount();
        params.put(StringDecoder.decode(new byte[0], 96), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(AltStringDecoder.decode(new byte[0], 126), productDesc);
        params.put(AltStringDecoder.decode(new byte[0], 161), AltStringDecoder.decode(new byte[0], 93));
        // Empty and null trans numbers both take the first branch, and each branch adds a
        // different parameter.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringDecoder.decode(new byte[0], 202), StringDecoder.decode(new byte[0], 19));
        } else {
            params.put(StringDecoder.decode(new byte[0], 26), AltStringDecoder.decode(new byte[0], 179));
        }
        // The session values are added only when a session was set beforehand.
        putSessionParams(params);
        String appVersionName = Helpers.formatPackageVersion(activity);
        params.put(AltStringDecoder.decode(new byte[0], 168), appVersionName);
        params.put(StringDecoder.decode(new byte[0], 12), StringDecoder.decode(new byte[0], 29));
        // testMode picks one of two fixed values for this parameter.
        params.put(AltStringDecoder.decode(new byte[0], 113), this.testMode ? AltStringDecoder.decode(new byte[0], 208) : StringDecoder.decode(new byte[0], 150));
        Map<String, String> extras = payInfo.getExtraMap();
        // Extras are optional. This parameter is added only when the map exists and contains the
        // checked key.
        if (extras != null && extras.containsKey(AltStringDecoder.decode(new byte[0], 79))) {
            String extraValue = extras.get(AltStringDecoder.decode(new byte[0], 252));
            params.put(StringDecoder.decode(new byte[0], 67), extraValue);
        }
        // The URL is kept so that onResume can reopen exactly this page.
        this.payUrl = UrlHelpers.appendParams(AltStringDecoder.decode(new byte[0], 22), params);
        // This is set only after the URL is built, so an exception thrown earlier leaves paying
        // false.
        this.paying = true;
        AccountManager.getInstance().openWebUrl(activity, this.payUrl, 1);
        reportPayStarted(activity.getApplicationContext());
    }

    private void putSessionParams(Map<String, String> params) {
        if (params != null && this.session != null) {
            String openId = this.session.getOpenId();
            params.put(AltStringDecoder.decode(new byte[0], 154), openId);
            String accessToken = this.session.getAccessToken();
            params.put(AltStringDecoder.decode(new byte[0], 9), accessToken);
            String signature = this.session.getSignature();
            params.put(AltStringDecoder.decode(new byte[0], 14), signature);
        }
    }

    /**
     * Follows the same steps as pay and also adds payType as a decimal string. It has no extras
     * step.
     */
    public void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType) {
        reset();
        this.payCallback = payCallback;
        this.payInfo = payInfo;
        StatsReporter.reportPayInfo(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[0], 138), AltStringDecoder.decode(new byte[0], 101));
        String payTypeStr = String.valueOf(payType);
        params.put(AltStringDecoder.decode(new byte[0], 116), payTypeStr);
        String orderAmount = payInfo.getOrderAmount();
        params.put(AltStringDecoder.decode(new byte[0], 197), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(AltStringDecoder.decode(new byte[0], 26), productDesc);
        params.put(StringDecoder.decode(new byte[0], 240), AltStringDecoder.decode(new byte[0], 168));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringDecoder.decode(new byte[0], 192), StringDecoder.decode(new byte[0], 109));
        } else {
            params.put(StringDecoder.decode(new byte[0], 84), AltStringDecoder.decode(new byte[0], 0));
        }
        putSessionParams(params);
        String appVersionName = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte[0], 167), appVersionName);
        params.put(StringDecoder.decode(new byte[0], 244), AltStringDecoder.decode(new byte[0], 134));
        params.put(StringDecoder.decode(new byte[0], 96), this.testMode ? AltStringDecoder.decode(new byte[0], 57) : AltStringDecoder.decode(new byte[0], 119));
        this.payUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[0], 137), params);
        this.paying = true;
        AccountManager.getInstance().openWebUrl(activity, this.payUrl, 1);
        reportPayStarted(activity.getApplicationContext());
    }

    public void onResume(Activity activity) {
        // The page is reopened only between a pay call and the reset at the end of
        // notifyPayResult.
        if (!TextUtils.isEmpty(this.payUrl) && this.payInfo != null) {
            this.resumeDepth++;
            AccountManager.getInstance().openWebUrl(activity, this.payUrl, 1);
        }
    }

    public void setPayResult(int payState, String cpOrderNumber, String vivoOrderNo) {
        // The result is only recorded here and not delivered. Nothing happens without an active
        // payment and callback, and a later call overwrites an earlier one.
        if (this.payInfo != null && this.payCallback != null) {
            String logMsg = AltStringDecoder.decode(new byte[0], 191) + payState + StringDecoder.decode(new byte[0], 126) + cpOrderNumber + StringDecoder.decode(new byte[0], 206) + vivoOrderNo;
            LOG.d(AltStringDecoder.decode(new byte[0], 115), logMsg);
            this.orderResult = new OrderResultInfo.Builder().transNo(vivoOrderNo).cpOrderNumber(cpOrderNumber).productPrice(this.payInfo.getOrderAmount()).resultCode(payState).build();
        }
    }

    public void notifyPayResult(Context context) {
        // One close is swallowed for each time the pay page was reopened on resume
        if (this.resumeDepth > 0) {
            this.resumeDepth--;
            return;
        }
        // payInfo and payCallback are read without null checks, so this needs a payment started by
        // pay or payWithType that has not yet finished.
        if (this.orderResult == null) {
            this.orderResult = new OrderResultInfo.Builder().transNo(this.payInfo.getTransNo()).cpOrderNumber(this.payInfo.getCpOrderNo()).productPrice(this.payInfo.getOrderAmount()).resultCode(-1).build();
        }
        // The callback gets the code both on its own and inside the result object.
        this.payCallback.onVivoPayResult(this.orderResult.getResultCode(), this.orderResult);
        reportResult(context, this.orderResult.getResultCode(), this.payInfo.getTransNo());
        String logMsg = StringDecoder.decode(new byte[0], 85) + this.orderResult.getResultCode() + StringDecoder.decode(new byte[0], 211) + this.orderResult.getTransNo();
        LOG.d(StringDecoder.decode(new byte[0], 168), logMsg);
        // Ending the payment here also stops onResume from reopening the page.
        reset();
    }

    private void reportResult(Context context, int payState, String vivoOrderNo) {
        // The event carries a fixed first field, then the result code as text, then the trans
        // number.
        String[] arr = {StringDecoder.decode(new byte[0], 189), String.valueOf(payState), vivoOrderNo};
        StatsReporter.reportEvent(context, StringDecoder.decode(new byte[0], 176), arr);
    }

    /**
     * Only URLs built by later pay calls are affected.
     */
    public void setTestMode(boolean testing) {
        this.testMode = testing;
    }
}
