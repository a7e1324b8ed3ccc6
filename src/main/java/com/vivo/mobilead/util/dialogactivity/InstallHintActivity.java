/*
 * Shows a countdown install-hint dialog for an ad in an activity of its own. start puts the ad and
 * an int source into the intent, and onCreate reads them back. It then shows the dialog, with the
 * end-card icon when the ad has end-card info. Each of the three dialog outcomes reports through
 * AdReportUtil and finishes the activity. Confirming and letting the countdown run out also report
 * a download state with the source, plus an ad count. Cancelling reports status alone. onDestroy
 * dismisses the dialog and detaches its listener.
 */
package com.vivo.mobilead.util.dialogactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.CountdownDialog;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DownloadManagerUtil;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class InstallHintActivity extends Activity {
    private CountdownDialog hintView;
    private AdInfo adInfo;
    /**
     * This int comes from the intent, is 0 when absent, and is passed unchanged to
     * reportDownloadState.
     */
    private int source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (hintView != null) {
                if (hintView.isShowing()) {
                    hintView.dismiss();
                }
                // Detaching the listener means the dialog no longer holds callbacks that refer to
                // this activity.
                hintView.setListener(null);
                hintView = null;
            }

        } catch (Exception e) {
            AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 172),
                    StringDecoderAlt.decode(new byte[]{}, 56) + e.getMessage());
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        adInfo = (AdInfo) intent.getSerializableExtra(StringDecoderAlt.decode(new byte[]{}, 193));
        source = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 5), 0);
    }

    private void showDialog() {
        if (adInfo == null) {
            return;
        }
        hintView = new CountdownDialog(this);
        // The end-card info may be null. It is captured final for the callbacks and still passed
        // to reportDownloadState when null, while the icon is set only when it is present.
        final AdDetailInfo detailInfo = adInfo.getEndCardInfo();
        if (detailInfo!=null) {
            hintView.setIcon(detailInfo.getIconUrl());
        }
        hintView.setListener(new CountdownDialog.ConfirmListener() {
            @Override
            public void onSure() {
                DownloadManagerUtil.reportDownloadState(adInfo, detailInfo, 1, source);
                AdReportUtil.reportAdCount(adInfo, 0, "");
                // Confirming and countdown end make the same reports. Only the last reportAdStatus
                // argument differs: 2 here, 1 on countdown end.
                AdReportUtil.reportAdStatus(adInfo, 3, 2);
                finish();
            }
            @Override
            public void onCountdownEnd() {
                DownloadManagerUtil.reportDownloadState(adInfo, detailInfo, 1, source);
                AdReportUtil.reportAdCount(adInfo, 0, "");
                AdReportUtil.reportAdStatus(adInfo, 3, 1);
                finish();
            }

            @Override
            public void cancel() {
                // Cancel skips the download-state and count reports and uses 3 as the last status
                // argument.
                AdReportUtil.reportAdStatus(adInfo, 3, 3);
                finish();
            }
        });
        try{
            if(!isFinishing()){
                hintView.show();
            }
        }catch(Exception e){
            AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 157),
                    StringDecoderAlt.decode(new byte[]{}, 119) + e.getMessage());
        }
    }

    public static void start (Context context, AdInfo adInfo, int source) {
        // The launch is skipped for a null context or ad; source is sent as given, including 0.
        if (context == null || adInfo == null) {
            return;
        }
        Intent intent = new Intent(context, InstallHintActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 138), source);
        intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 189), adInfo);
        context.startActivity(intent);
    }
}
