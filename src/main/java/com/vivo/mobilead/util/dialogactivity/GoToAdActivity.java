/*
 * Shows a confirmation dialog inside an activity launched through the static start method. start
 * stores the click listener in a static field, outside the intent, and puts the ad and hint text
 * into the intent as extras. onCreate reads those extras back and gives the text and the static
 * listener to the dialog. Dismissing the dialog finishes the activity. onDestroy dismisses a
 * dialog that is still showing and clears the static listener.
 */
package com.vivo.mobilead.util.dialogactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.ConfirmDialog;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdLogger;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 *
 * 展示确认弹窗
 *
 */
public class GoToAdActivity extends Activity {

    private AdInfo adInfo;
    private String extraString;
    private ConfirmDialog dialog;
    /**
     * This field is shared by all instances. Each call to start overwrites it, and onDestroy
     * clears it.
     */
    private static AdWidgetClickListener callback;

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        adInfo = (AdInfo) intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, 28));
        extraString = intent.getStringExtra(StringDecoderAlt.decode(new byte[]{}, 20));
    }

    // 展示确认弹窗
    private void showDialog() {
        // Without an ad, the activity finishes at once, so no screen without a dialog stays open.
        if (adInfo == null) {
            finish();
            return;
        }
        dialog = new ConfirmDialog(GoToAdActivity.this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // This passes the listener that start stored before launching this activity.
        dialog.setMessage(extraString, callback);
        try {
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 104),
                    StringDecoder.decode(new byte[]{}, 106) + e.getMessage());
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
        // A dialog that is still showing is dismissed before its window goes away; a failure there
        // is only logged, and the reference is cleared either way.
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception exception) {
                AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 1),
                        StringDecoder.decode(new byte[]{}, 194) + exception.getMessage());
            }
            dialog = null;

        }
        // Clearing the static reference lets the listener go once this activity ends.
        callback = null;
    }

    public static void start(Context context, AdInfo adInfo, String hintStr, AdWidgetClickListener listener) {
        // Nothing is launched when the hint or the ad is null, and in that case the stored
        // listener is left unchanged.
        if (hintStr == null || adInfo == null) {
            return;
        }
        callback = listener;
        Intent intent = new Intent(context, GoToAdActivity.class);
        // NEW_TASK lets a context that is not an activity start this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 197), adInfo);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 248), hintStr);
        context.startActivity(intent);
    }
}
