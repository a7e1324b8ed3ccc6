/*
 * Hosts the ad feedback dialog in an activity of its own. onCreate reads an ad and a string from
 * the launching intent and builds the feedback dialog with them, setting the string as the ad id.
 * It then shows the dialog, and dismissing the dialog finishes the activity. When the intent
 * carries no ad, no dialog is built or shown.
 */
package com.vivo.mobilead.util.dialogactivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.dialog.FeedbackDialog;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.AdLogger;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 *
 * 展示广告反馈弹窗
 *
 */
public class FeedBackActivity extends Activity {

    /**
     * The builder both configures and shows the dialog; it is set in showDialog and cleared in
     * onDestroy.
     */
    private FeedbackDialog.Builder dialog;
    private String extraString;
    private AdInfo adInfo;

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Both fields stay null when the intent lacks these extras; showDialog checks only the ad,
        // so a null string still reaches setAdId.
        adInfo = (AdInfo) intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, 113));
        extraString = intent.getStringExtra(StringDecoderAlt.decode(new byte[]{}, 21));

    }

    // 展示广告反馈弹窗
    private void showDialog() {
        if (adInfo == null) {
            return;
        }
        dialog = new FeedbackDialog.Builder(FeedBackActivity.this)
                .setAdId(extraString)
                .setAdData(adInfo)
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Finishing on dismiss ties the activity's lifetime to the dialog's.
                        finish();
                    }
                });

        try {
            // A dialog needs a live window, so showing is skipped once the activity is finishing;
            // any exception from showing is logged instead of crashing the activity.
            if (!isFinishing()) {
                dialog.showDialog();
            }
        } catch (Exception e) {
            AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 78),
                    StringDecoderAlt.decode(new byte[]{}, 217) + e.getMessage());
        }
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
        if (dialog != null) {
            dialog = null;
        }
    }

}
