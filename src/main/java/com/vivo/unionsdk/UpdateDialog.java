/*
 * Drives an in-app update prompt for a host activity. setupWindow reads the force-update flag from
 * the launch parameters, records the current version code of a package and shows a two-button
 * alert. The positive button tries to open the app store, while the negative button reports
 * failure. handleActivityResult later compares a freshly read version code with the recorded one.
 * Each reported outcome goes through reportAndFinish, which updates AppVersionUtil, sends a stats
 * event when needed and closes the delegate.
 */
package com.vivo.unionsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.stats.StatsReporter;
import com.vivo.unionsdk.ui.UnionActivityDelegate;
import com.vivo.unionsdk.session.AppVersionUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class UpdateDialog extends UnionActivityDelegate implements DialogInterface.OnCancelListener {
    private AlertDialog updateDialog = null;
    private boolean isForceUpdate;
    /**
     * Stays -1 until setupWindow records the version, so before that any real version code
     * compares greater.
     */
    private int localVersionCode = -1;

    public UpdateDialog(Activity activity, Map<String,String> params) {
        super(activity, params);
    }

    /**
     * This and the other static accessors give the anonymous click listeners a way to reach this
     * instance's state.
     */
    public static void reportResult(UpdateDialog dialog, boolean success, int code) {

        dialog.reportAndFinish(success, code);
    }

    public static Activity getHostActivity(UpdateDialog dialog) {
        return dialog.activity;
    }

    private void showUpdateDialog() {
        // Returning here leaves no dialog shown and no result reported when the activity is gone
        // or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = (new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)).setOnCancelListener(this);
        builder.setTitle(StringDecoder.decode(new byte[]{}, 104));
        builder.setMessage(StringDecoderAlt.decode(new byte[]{}, 209));
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the store jump succeeds, close2 runs without any report. Only a failed jump
                // reports code -2.
                if (JumpUtils.jumpToAppStore(UpdateDialog.getHostActivity(UpdateDialog.this))) {
                    UpdateDialog.this.close2();
                } else {
                    UpdateDialog.reportResult(UpdateDialog.this, false, -2);
                }
                // Dismisses the dialog on both outcomes, after the delegate has already been
                // closed or the result reported.
                UpdateDialog.getUpdateDialog(UpdateDialog.this).dismiss();
            }
        };
        AlertDialog.Builder positiveBuilder = builder.setPositiveButton(StringDecoderAlt.decode(new byte[]{}, 123), positiveListener);
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                UpdateDialog.reportResult(UpdateDialog.this, false, -2);
                UpdateDialog.getUpdateDialog(UpdateDialog.this).dismiss();
            }
        };
        updateDialog = positiveBuilder.setNegativeButton(StringDecoder.decode(new byte[]{}, 115), negativeListener).create();
        // The back key and outside touches cannot dismiss the dialog, so the user has to pick one
        // of the two buttons.
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    @Override // com.vivo.unionsdk.ui.UnionActivityDelegate
    public void setupWindow() {
        super.setupWindow();
        // parseBoolean yields true only for "true" in any letter case, so a missing parameter
        // means false.
        isForceUpdate = Boolean.parseBoolean(params.get(StringDecoderAlt.decode(new byte[]{}, 253)));
        localVersionCode = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 125));
        String message = StringDecoder.decode(new byte[]{}, 244) + isForceUpdate + StringDecoder.decode(new byte[]{}, 229) + localVersionCode;
        LOG.i(StringDecoderAlt.decode(new byte[]{}, 78), message);
        showUpdateDialog();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        reportAndFinish(false, -3);
    }

    public static AlertDialog getUpdateDialog(UpdateDialog dialog) {
        return dialog.updateDialog;
    }

    @Override // com.vivo.unionsdk.ui.UnionActivityDelegate
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the version code again after returning. For example, a recorded 10 and a new 12
        // reports success with code 0, while 10 and 10 reports -5.
        int installedVersionCode = Helpers.getAppVersionCode(activity, StringDecoderAlt.decode(new byte[]{}, 116));
        String message = StringDecoderAlt.decode(new byte[]{}, 81) + installedVersionCode + StringDecoder.decode(new byte[]{}, 84) + localVersionCode + StringDecoderAlt.decode(new byte[]{}, 202) + resultCode;
        LOG.i(StringDecoderAlt.decode(new byte[]{}, 107), message);
        // A higher installed version code means the update went through
        if (installedVersionCode > localVersionCode) {
            reportAndFinish(true, 0);
            return;
        }
        reportAndFinish(false, -5);
        // This extra stats event is sent only for result codes 0 and 1. reportAndFinish has
        // already skipped its own failure event for -5, so any other result code sends no event at
        // all.
        if (resultCode == 0 || resultCode == 1) {
            HashMap<String, String> stats = new HashMap<>();
            stats.put(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 106));
            stats.put(StringDecoder.decode(new byte[]{}, 82), StringDecoderAlt.decode(new byte[]{}, 119));
            stats.put(StringDecoder.decode(new byte[]{}, 0), String.valueOf(resultCode));
            StatsReporter.reportWithCode(stats, this.activity, this.ready, this.key, null);
        }
    }

    private void reportAndFinish(boolean success, int code) {
        AppVersionUtil.getInstance().updateAssistViewState(success, isForceUpdate, code);
        if (success) {
            HashMap<String, String> stats = new HashMap<>();
            stats.put(StringDecoderAlt.decode(new byte[]{}, 229), StringDecoderAlt.decode(new byte[]{}, 144));
            stats.put(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 200));
            StatsReporter.reportWithCode(stats, this.activity, this.ready, this.key, null);
        } else if (code != -5) {
            HashMap<String, String> stats = new HashMap<>();
            stats.put(StringDecoderAlt.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 124));
            stats.put(StringDecoderAlt.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 152));
            StatsReporter.reportWithCode(stats, this.activity, this.ready, this.key, null);
        }
        close2();
    }

    @Override // com.vivo.unionsdk.ui.UnionActivityDelegate
    public int getThemeId() {
        return 1;
    }
}
