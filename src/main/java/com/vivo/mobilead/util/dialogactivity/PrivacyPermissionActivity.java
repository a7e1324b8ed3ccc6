/*
 * Shows a privacy dialog for an ad from an activity of its own. start puts the ad, a string and an
 * int into the intent. onCreate reads them back and builds the dialog from the ad and the string.
 * It then shows the dialog through showAt with the int. The dialog's listener finishes the
 * activity when the dialog is dismissed. onDestroy dismisses a dialog that is still showing.
 */
package com.vivo.mobilead.util.dialogactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.mobilead.util.AdLogger;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 *
 * 展示隐私权限弹窗
 *
 */
public class PrivacyPermissionActivity extends Activity {

    private AdInfo adInfo;
    private String extraString;
    private PrivacyDialog permissionDialog;
    /**
     * This int is read from the intent, is 0 when absent, and is passed to showAt.
     */
    private int extraInt;

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // If there is no intent, all fields keep their defaults; adInfo is then null and
        // showDialog returns without building a dialog.
        adInfo = (AdInfo) intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, 136));
        extraString = intent.getStringExtra(StringDecoderAlt.decode(new byte[]{}, 201));
        extraInt = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 39), 0);
    }

    // 展示隐私权限弹窗
    private void showDialog() {

        if (adInfo == null) {
            return;
        }
        // The string may be null here, because readIntent puts no check on it.
        permissionDialog = new PrivacyDialog(this, adInfo, extraString);
        // The dialog is shown only while the activity is not finishing; exceptions from showAt are
        // logged.
        if (!isFinishing()) {
            try {
                permissionDialog.showAt(extraInt);
            } catch (Exception e) {
                AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 108) + e.getMessage());
            }
        }
        permissionDialog.setListener(new PrivacyDialog.DialogListener() {
            @Override
            public void onShow(){
            }
            @Override
            public void dismiss() {
                // Dismissal of the dialog is what finishes the activity.
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure while dismissing is logged at info level, and the reference is cleared either
        // way.
        if (permissionDialog != null) {
            try {
                if (permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
            } catch (Exception exception) {
                AdLogger.logInfo(StringDecoderAlt.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 229) + exception.getMessage());
            }
            permissionDialog = null;

        }
    }
    public static void start(Context context, AdInfo adInfo, String extraString, int at) {
        // Nothing is launched when the context or the ad is null; extraString is put into the
        // intent as given, even when null.
        if (context == null || adInfo == null) {
            return;
        }
        Intent intent = new Intent(context, PrivacyPermissionActivity.class);
        // NEW_TASK lets callers that are not activities launch this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 189), adInfo);
        intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 139), extraString);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 7), at);
        context.startActivity(intent);
    }
}
