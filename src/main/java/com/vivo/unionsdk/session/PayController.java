/*
 * Runs login and payment requests through an installed client app, choosing from that client's
 * version code whether to fail over to a client page, let the caller handle the request, or send a
 * jump command. startPay, startPayOrder and jumpToClientPay first clear and then store the pending
 * request in shared fields: payType, activity, payInfo, payCallback and payMode. Later,
 * handlePayResult, onPageStateChanged and resumePendingPay either cancel that request through
 * notifyPayCancelled or replay it through dispatchPay. Both of those hand the request to
 * AppVersionUtil and then clear the fields again. The flags payLaunched and payInProgress stop a
 * second start while one is still open.
 */
package com.vivo.unionsdk.session;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ReportStore;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.remote.IncrementalUpdateTask;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 付款状态机
 */
public class PayController {

    /**
     * Only the application context is kept, so the controller does not hold on to any activity
     * through this field.
     */
    private final Context appContext;
    /**
     * Kind of the stored request: 0 for login from startPay, 1 for order pay from startPayOrder, 2
     * for pay with a mode from jumpToClientPay, and -1 for none, which matches no case in
     * dispatchPay or notifyPayCancelled.
     */
    private int payType = -1;
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Set by startPayOrder and cleared only by resetFlags or by cancelling a type 1 request, so
     * later startPayOrder calls return true early.
     */
    private boolean payInProgress = false;
    private int payMode = -1;
    /**
     * The login counterpart of payInProgress, set by startPay and cleared by resetFlags or by
     * cancelling a type 0 request.
     */
    private boolean payLaunched = false;
    /**
     * Set when the page becomes visible, so that the next resumePendingPay replays the stored
     * request once.
     */
    private boolean pendingResume = false;

    public PayController(Context ctx) {
        this.appContext = ctx.getApplicationContext();
    }

    /**
     * The flags are cleared here only when the looked-up version code is 0 or lower; otherwise
     * they survive and keep blocking repeat starts.
     */
    private void resetPayState() {
        this.payType = -1;
        this.payInfo = null;
        this.payCallback = null;
        this.payMode = -1;
        this.activity = null;
        if (Helpers.getAppVersionCode(appContext, StringDecoderAlt.decode(new byte[0], 195)) <= 0) {
            resetFlags();
        }
    }

    /**
     * Returns false when the version lookup gives a negative code. Otherwise it returns true only
     * for a vivo phone whose code is below 600, for example 450.
     */
    private boolean isLegacyVivoDevice() {
        int versionCode = Helpers.getAppVersionCode(appContext,
                StringDecoder.decode(new byte[0], 58));
        if (versionCode < 0) {
            return false;
        }
        return (versionCode < 600) && Helpers.isVivoMobile();
    }

    public void resetFlags() {
        this.payLaunched = false;
        this.payInProgress = false;
    }

    /**
     * Returns true when the caller should carry on by itself, and false when this controller has
     * already redirected or failed the request.
     */
    public boolean startPay(Activity act, int payMode) {
        String msg = StringDecoderAlt.decode(new byte[0], 123) + payMode + StringDecoderAlt.decode(new byte[0], 152) + act;
        LOG.i(StringDecoder.decode(new byte[0], 119), msg);
        // Clears any earlier request before this one is stored, so a later dispatch or cancel only
        // ever sees the newest one.
        resetPayState();
        this.pendingResume = false;
        // An open login or an old client on a vivo phone hands the request back to the caller
        // without storing it.
        if (payLaunched || isLegacyVivoDevice()) {
            return true;
        }
        this.payLaunched = true;
        this.payType = 0;
        this.activity = act;
        int clientVersion = Helpers.getAppVersionCode(appContext,
                StringDecoder.decode(new byte[0], 96));
        String cancelVersionStr = ConfigManager.getInstance().getConfig(
                StringDecoderAlt.decode(new byte[0], 210), "");
        String jumpHintStr = ConfigManager.getInstance().getConfig(
                StringDecoder.decode(new byte[0], 138), "");
        boolean showJumpHint = Boolean.parseBoolean(jumpHintStr);
        // A missing or unparsable config value leaves -1. At that point clientVersion is 0 or
        // more, so the last clause below can never be true.
        int minVersionThreshold = -1;
        if (!TextUtils.isEmpty(cancelVersionStr)) {
            try {
                minVersionThreshold = Integer.parseInt(cancelVersionStr);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[0], 174), StringDecoder.decode(new byte[0], 42), e);
            }
        }
        // Example: on a phone that is not a vivo phone, with version 700, a threshold of 800 and
        // the hint flag true, the last clause holds and the request fails over to the client page.
        if (clientVersion < 0 ||
                (payMode == 0 && clientVersion < 9) ||
                (payMode == 2 && clientVersion < 600) ||
                (!Helpers.isVivoMobile() && clientVersion < 600) ||
                (!Helpers.isVivoMobile() && clientVersion < minVersionThreshold && showJumpHint)) {
            // With the stored activity, handlePayResult(0, true) opens the client page unless that
            // activity is finishing, in which case it cancels the login.
            handlePayResult(0, true);
            LOG.i(StringDecoder.decode(new byte[0], 178), StringDecoder.decode(new byte[0], 220));
            return false;
        } else if (clientVersion < 600) {
            LOG.i(StringDecoder.decode(new byte[0], 195), StringDecoderAlt.decode(new byte[0], 150));
            return true;
        } else if (clientVersion >= 600) {
            LOG.i(StringDecoder.decode(new byte[0], 225),
                    StringDecoderAlt.decode(new byte[0], 135));
            sendJumpCommand(act);
        }
        // Reached after the jump command is sent; the stored request stays pending until a
        // page-state callback arrives.
        return false;
    }

    public boolean checkVersionAndRedirect(Activity act) {
        this.activity = act;
        int codeLogin = Helpers.getAppVersionCode(act, StringDecoderAlt.decode(new byte[0], 44));
        // Example: a code of 3300 is too old, so the request is routed through handlePayResult and
        // false is returned; 3370 or higher returns true.
        if (codeLogin < 3370) {
            handlePayResult(0, true);
            return false;
        }
        return true;
    }

    /**
     * Asks CommandClient whether the installed client reports a given ability; the two methods
     * below work the same way with other ability keys.
     */
    public boolean supportsJumpPay() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[0], 110))) {
            return true;
        }
        return false;
    }

    public boolean supportsPayAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoderAlt.decode(new byte[0], 253))) {
            return true;
        }
        return false;
    }

    public boolean supportsAgreementPay() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[0], 52))) {
            return true;
        }
        return false;
    }

    public void resumePendingPay() {
        String msg = StringDecoderAlt.decode(new byte[0], 102) + payType + StringDecoderAlt.decode(new byte[0], 127) + pendingResume;
        LOG.i(StringDecoder.decode(new byte[0], 28), msg);
        // The flag is cleared whether or not a replay happened, so each visible-page event leads
        // to at most one dispatch.
        if (pendingResume) {
            dispatchPay();
        }
        pendingResume = false;
    }

    /**
     * Sends command 25 to the server, tagged with the caller's package name.
     */
    private void sendJumpCommand(Activity act) {
        JumpCommand cmd = new JumpCommand(act, 25, null);
        CommandClient.getInstance().sendCommandToServer(act.getPackageName(), cmd);
    }

    /**
     * Hands the stored request to the AppVersionUtil method that matches payType, then clears it.
     */
    private void dispatchPay() {
        String msg = StringDecoderAlt.decode(new byte[0], 217) + payType;
        LOG.i(StringDecoderAlt.decode(new byte[0], 11), msg);
        // Returns without clearing the fields, so the stored request stays in place when there is
        // no activity.
        if (activity == null) {
            LOG.e(StringDecoderAlt.decode(new byte[0], 210), StringDecoder.decode(new byte[0], 216));
            return;
        }

        switch (payType) {
            case 0:
                AppVersionUtil.getInstance().startLogin(this.activity);
                break;
            case 1:
                AppVersionUtil.getInstance().pay(this.activity, payInfo, payCallback);
                break;
            case 2:
                AppVersionUtil.getInstance().payWithMode(this.activity, payInfo, payCallback, payMode);
                break;
        }
        // Clearing after the hand-off makes a second dispatch for the same event fall through the
        // switch with payType -1.
        resetPayState();
    }

    /**
     * Uses the same fail-over, caller or jump outcomes as startPay, with order-specific version
     * checks placed in front of them.
     */
    public boolean startPayOrder(Activity act, VivoPayInfo pinfo, VivoPayCallback cb, int payMode) {
        resetPayState();
        this.pendingResume = false;
        // isPayAllowed is true only for mode 0 on a vivo phone whose version is from 9 to 599;
        // that case returns to the caller.
        if (payInProgress || isPayAllowed(payMode)) {
            return true;
        }
        this.payInProgress = true;
        this.payType = 1;
        this.activity = act;
        this.payInfo = pinfo;
        this.payCallback = cb;

        int clientVersion = Helpers.getAppVersionCode(appContext,
                StringDecoder.decode(new byte[0], 4));
        String cancelVersionStr = ConfigManager.getInstance().getConfig(
                StringDecoder.decode(new byte[0], 102), "");
        String jumpHintStr = ConfigManager.getInstance().getConfig(
                StringDecoder.decode(new byte[0], 212), "");
        boolean showJumpHint = Boolean.parseBoolean(jumpHintStr);
        int minVersionThreshold = -1;
        if (!TextUtils.isEmpty(cancelVersionStr)) {
            try {
                minVersionThreshold = Integer.parseInt(cancelVersionStr);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[0], 118), StringDecoder.decode(new byte[0], 49), e);
            }
        }
        // Example: an order with a non-empty CP order number and client version 1500 fails over,
        // and so does a withhold pay with version 2000.
        if (pinfo != null && ((!TextUtils.isEmpty(pinfo.getCpOrderNo()) && clientVersion < 1800)
                || (pinfo.isWithHoldPay() && clientVersion < 2110))) {
            handlePayResult(0, true);
        } else if (clientVersion < 0 ||
                (payMode == 0 && clientVersion < 9) ||
                (payMode == 2 && clientVersion < 600) ||
                (!Helpers.isVivoMobile() && clientVersion < 600) ||
                (!Helpers.isVivoMobile() && clientVersion < minVersionThreshold && showJumpHint)) {
            handlePayResult(0, true);
            LOG.i(StringDecoder.decode(new byte[0], 239), StringDecoderAlt.decode(new byte[0], 7));
        } else if (clientVersion < 600) {
            LOG.i(StringDecoderAlt.decode(new byte[0], 102), StringDecoder.decode(new byte[0], 182));
            return true;
        } else if (clientVersion >= 600) {
            LOG.i(StringDecoder.decode(new byte[0], 56),
                    StringDecoderAlt.decode(new byte[0], 149));
            sendJumpCommand(act);
        }
        return false;
    }

    public boolean checkPayVersion(Activity act) {
        this.activity = act;
        int v = Helpers.getAppVersionCode(act, StringDecoder.decode(new byte[0], 250));
        if (v < 4200) {
            handlePayResult(0, true);
            return false;
        }
        return true;
    }

    /**
     * Only checks the version (5320 or higher) and stores nothing.
     */
    public boolean supportsCpOrderPay(Context ctx) {
        int version = Helpers.getAppVersionCode(ctx, StringDecoderAlt.decode(new byte[0], 42));
        return version >= 5320;
    }

    public boolean jumpToClientPay(Activity act, VivoPayInfo payInfo, VivoPayCallback callback,
                                   int payMode, int agreementMode, boolean withHold) {
        resetPayState();
        this.pendingResume = false;
        int clientVersion = Helpers.getAppVersionCode(appContext, StringDecoderAlt.decode(new byte[0], 123));
        String msg = StringDecoderAlt.decode(new byte[0], 206) + clientVersion;
        LOG.i(StringDecoderAlt.decode(new byte[0], 86), msg);
        // Any one of the four rules below is enough. For example, a withhold pay with version 1200
        // needs a jump even on a vivo phone.
        boolean needJump = false;
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && clientVersion < 1800) {
            needJump = true;
        }
        if (clientVersion < 21) {
            needJump = true;
        }
        if (clientVersion < 600 && !Helpers.isVivoMobile()) {
            needJump = true;
        }
        if (withHold && clientVersion < 1500) {
            needJump = true;
        }
        // The jump is opened on the activity that AppVersionUtil reports, which may differ from
        // act. act is only stored for the later dispatch.
        Activity topAct = AppVersionUtil.getInstance().getActivity();
        if (needJump && topAct != null) {
            this.payType = 2;
            this.activity = act;
            this.payInfo = payInfo;
            this.payCallback = callback;
            this.payMode = payMode;

            HashMap<String, String> params = new HashMap<String, String>();
            String jumpType = String.valueOf(26);
            params.put(StringDecoder.decode(new byte[0], 101), jumpType);
            String jumpFlag = String.valueOf(true);
            params.put(StringDecoderAlt.decode(new byte[0], 154), jumpFlag);

            String url = UrlHelpers.appendParams(StringDecoder.decode(new byte[0], 218), params);
            JumpUtils.jumpToClientActivity(topAct, url, appContext.getPackageName(), null);
            // False tells the caller that the client page now owns the request; payType 2 stays
            // stored until the page reports back.
            return false;
        }
        String traceMsg = StringDecoderAlt.decode(new byte[0], 65) + needJump + StringDecoder.decode(new byte[0], 21) + topAct;
        LOG.w(StringDecoder.decode(new byte[0], 21), traceMsg);
        // When no jump is needed or no activity is available, nothing is stored (the fields were
        // just cleared) and the caller goes on by itself.
        return true;
    }

    /**
     * With no activity the call is only logged, because every branch below needs the stored
     * request or its activity.
     */
    public void handlePayResult(int errType, boolean handled) {
        if (activity == null) {
            LOG.e(StringDecoderAlt.decode(new byte[0], 23), StringDecoderAlt.decode(new byte[0], 214));
            return;
        }
        boolean finishing = activity.isFinishing();
        String logMsg = StringDecoder.decode(new byte[0], 70) + errType + StringDecoder.decode(new byte[0], 107) + handled + StringDecoder.decode(new byte[0], 102) + payType + StringDecoderAlt.decode(new byte[0], 214) + finishing;
        LOG.i(StringDecoder.decode(new byte[0], 209),
                logMsg);
        // Error types 0 and 101 open the client page with type 26 and the handled flag, unless the
        // activity is already finishing.
        if (!finishing && (errType == 0 || errType == 101)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(StringDecoder.decode(new byte[0], 28),
                    String.valueOf(26));
            map.put(StringDecoder.decode(new byte[0], 189),
                    String.valueOf(handled));
            String url = UrlHelpers.appendParams(StringDecoderAlt.decode(new byte[0], 134), map);
            JumpUtils.jumpToClientActivity(activity, url, appContext.getPackageName(), null);
        } else if (handled) {
            notifyPayCancelled();
        } else {
            dispatchPay();
        }
    }

    /**
     * 页面可见时标记 pendingResume，由 resumePendingPay 继续处理。
     */
    public void onPageStateChanged(boolean visible, boolean isFinishing, int stateCode) {
        String msg = StringDecoder.decode(new byte[0], 208) + visible
                + StringDecoder.decode(new byte[0], 117) + isFinishing + StringDecoder.decode(new byte[0], 38) + stateCode;
        LOG.i(StringDecoder.decode(new byte[0], 242),
                msg);
        // A hidden page that is finishing cancels the request; a hidden page that is not finishing
        // replays it at once.
        if (!visible && isFinishing) {
            notifyPayCancelled();
        } else if (!visible) {
            dispatchPay();
        }
        // Only the hidden page that is not finishing records the current time in ReportStore.
        if (!visible && !isFinishing) {
            ReportStore.getInstance(appContext).setTimestamp(System.currentTimeMillis());
        }
        if (visible) {
            Object currentState = AppVersionUtil.getInstance().getCurrentState();
            // A current state of type IncrementalUpdateTask dispatches right away. pendingResume
            // is still set, but because dispatchPay has cleared payType, a later replay does
            // nothing.
            if (currentState instanceof IncrementalUpdateTask) {
                dispatchPay();
            }
            this.pendingResume = true;
        }
    }

    /**
     * Reports the cancel to AppVersionUtil with result -1 for pay types, or as a login cancel for
     * type 0, and shows a short toast (duration 0 is Toast.LENGTH_SHORT).
     */
    private void notifyPayCancelled() {
        switch (payType) {
            case 0:
                AppVersionUtil.getInstance().onLoginCancelled(StringDecoder.decode(new byte[0], 231));
                // Re-enables startPay after a cancelled login; the type 1 branch does the same for
                // payInProgress.
                payLaunched = false;
                Toast.makeText(appContext,
                        StringDecoder.decode(new byte[0], 23), 0).show();
                break;
            case 1:
                AppVersionUtil.getInstance().notifyPayResult(-1,
                        OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext,
                        StringDecoderAlt.decode(new byte[0], 167), 0).show();
                break;
            case 2:
                AppVersionUtil.getInstance().notifyPayResult(-1,
                        OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext,
                        StringDecoderAlt.decode(new byte[0], 227), 0).show();
                break;
        }
        // Runs after the notice so that the switch can still read payType, payInfo and
        // payCallback.
        resetPayState();
    }

    private boolean isPayAllowed(int payMode) {
        int version = Helpers.getAppVersionCode(appContext,
                StringDecoder.decode(new byte[0], 202));
        if (version < 0) {
            return false;
        }
        // Example: mode 0 with version 300 on a vivo phone is true; version 5 or version 600 is
        // false.
        if (payMode == 0 && version < 600 && version >= 9 && Helpers.isVivoMobile()) {
            return true;
        }
        return false;
    }
}
