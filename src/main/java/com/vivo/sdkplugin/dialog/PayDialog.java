/*
 * Screen handler that shows one of two payment dialogs chosen by a pay-type param and reports each
 * outcome to AuthManager as success or a numeric failure code. onCreate picks WebPayDialog, which
 * sends the user to a browser, or PayConfirmDialog, which requests pay info and starts payV2; any
 * other type finishes at once with failure 107. Both dialogs get a cancel listener that finishes
 * the handler, so every path that calls cancel(), including Dialog's default back handling, also
 * closes the screen. onResume clears the dialog's clicked flag each time the screen returns and
 * ends the flow with failure 102 when a mode param matches.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.manager.bridge.SdkBridge;
import com.vivo.unionsdk.session.AppVersionUtil;
import com.vivo.unionsdk.session.AuthManager;
import com.vivo.unionsdk.stats.StatsReporter;
import com.vivo.unionsdk.ui.UiHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.TextDecoder;

public class PayDialog extends UiHandler {

    private CommonDialog dialog;

    public PayDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Wraps the single value in a one-element array for StatsReporter.
     */
    public static void reportEvent(Context context, String evt, String vt) {
        StatsReporter.reportEvent(context, evt, new String[]{vt});
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(TextDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 202));
        // Clears the one-tap guard set by WebPayDialog's browser button, so the button can be
        // tapped again once this screen resumes, e.g. after returning from the browser.
        if (dialog != null) {
            dialog.resetClicked();
        }

        // Checked on every resume, not only the first; on a match the screen is finished before
        // failure 102 is reported.
        String mode = params.get(TextDecoder.decode(new byte[]{}, 207));
        if (TextUtils.equals(mode, TextDecoder.decode(new byte[]{}, 120))) {
            finish();
            AuthManager.getInstance().notifyFailure(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String payType = params.get(StringDecoder.decode(new byte[]{}, 142));
        LOG.d(TextDecoder.decode(new byte[]{}, 167), TextDecoder.decode(new byte[]{}, 241) + payType);

        // String.valueOf turns a missing (null) param into the text "null", so the equals calls
        // below cannot throw on an absent param.
        String typeKey = String.valueOf(payType);
        if (typeKey.equals(TextDecoder.decode(new byte[]{}, 68))) {
            StatsReporter.reportEvent(activity, TextDecoder.decode(new byte[]{}, 223), new String[0]);
            dialog = new WebPayDialog(activity);
        } else if (typeKey.equals(StringDecoder.decode(new byte[]{}, 152))) {
            StatsReporter.reportEvent(activity, TextDecoder.decode(new byte[]{}, 80), new String[0]);
            dialog = new PayConfirmDialog(activity);
        } else {
            // dialog stays null on this branch, so the block below shows nothing.
            finish();
            AuthManager.getInstance().notifyFailure(107);
        }

        if (dialog != null) {
            // cancel(), unlike dismiss(), fires this listener, which is how the buttons choose
            // between closing the screen and keeping it open.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(TextDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 240));
        return super.onBackPressed();
    }

    @Override
    public int getOrientation() {
        return 1;
    }


    public static class WebPayDialog extends CommonDialog {

        public WebPayDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleHtml(StringDecoder.decode(new byte[]{}, 188));
            setContentHtml(TextDecoder.decode(new byte[]{}, 192));
            setRightText(TextDecoder.decode(new byte[]{}, 100)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores repeat taps until PayDialog.onResume calls resetClicked, so at most
                    // one browser launch happens per resume.
                    if (clicked) {
                        return;
                    }
                    clicked = true;
                    reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 152));
                    // The cast holds because PayDialog builds this dialog with its activity as the
                    // context.
                    Helpers.openByBrowser((Activity) getHostContext(), StringDecoder.decode(new byte[]{}, 104));
                }
            });

            setLeftText(TextDecoder.decode(new byte[]{}, 152)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), TextDecoder.decode(new byte[]{}, 98), TextDecoder.decode(new byte[]{}, 49));
                    AuthManager.getInstance().notifyFailure(101);
                    // cancel() also finishes PayDialog through the cancel listener set in
                    // onCreate.
                    cancel();
                }
            });

            LOG.d(TextDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 227));
        }

        @Override
        public void onBackPressed() {
            // super.onBackPressed cancels the dialog, since it stays cancelable by default, which
            // finishes PayDialog via the listener before the event and failure 101 are sent.
            super.onBackPressed();
            reportEvent(getContext(), TextDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 165));
            AuthManager.getInstance().notifyFailure(101);
        }
    }

    public static class PayConfirmDialog extends CommonDialog {

        public PayConfirmDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleHtml(StringDecoder.decode(new byte[]{}, 18));
            setContentHtml(TextDecoder.decode(new byte[]{}, 120));
            setRightText(StringDecoder.decode(new byte[]{}, 178)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 219), TextDecoder.decode(new byte[]{}, 145));
                    // dismiss() hides the dialog without firing the cancel listener, so PayDialog
                    // stays alive while the pay info request and the payment run.
                    dismiss();
                    PayRequest payRequest = new PayRequest();
                    // Reuses pay params stored earlier in AuthManager; this callback and the pay
                    // callback below both end in cancel(), which then finishes PayDialog.
                    payRequest.setPayParams(AuthManager.getInstance().getPayParams());
                    AppVersionUtil.getInstance().sendCommandWithPayCallback(payRequest, new PayInfoListener() {
                        @Override
                        public void onPayInfo(final VivoPayInfo payInfo) {
                            // No pay info means failure 105 and closing; cancel() on an already
                            // dismissed dialog still fires the cancel listener once.
                            if (payInfo == null) {
                                AuthManager.getInstance().notifyFailure(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                            LOG.d(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 27));
                            SdkBridge.getInstance().getUnionApi().payV2(activity, payInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int code, OrderResultInfo msg) {
                                    // Result code 0 counts as success; any other code is passed
                                    // through unchanged as the failure code.
                                    if (code == 0) {
                                        AuthManager.getInstance().notifySuccess();
                                    } else {
                                        AuthManager.getInstance().notifyFailure(code);
                                    }
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, getContext().getPackageName());
                }
            });

            setLeftText(TextDecoder.decode(new byte[]{}, 217)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 228));
                    // Declining closes the dialog and, through the cancel listener, PayDialog,
                    // then reports failure 106.
                    cancel();
                    AuthManager.getInstance().notifyFailure(106);
                }
            });

            LOG.d(TextDecoder.decode(new byte[]{}, 35), TextDecoder.decode(new byte[]{}, 235));
        }

        @Override
        public void onBackPressed() {
            // Back press follows the same path as the decline button: cancel through super, then
            // the event and failure 106.
            super.onBackPressed();
            reportEvent(getContext(), TextDecoder.decode(new byte[]{}, 253), TextDecoder.decode(new byte[]{}, 66));
            AuthManager.getInstance().notifyFailure(106);
        }
    }
}
