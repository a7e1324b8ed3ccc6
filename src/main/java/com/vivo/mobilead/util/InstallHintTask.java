/*
 * Decides, once on the main thread, whether to ask the user before a download or to enqueue it at
 * once. With the dialog flag, it starts InstallHintActivity when the ad is loading, or shows a
 * CountdownDialog. The dialog's listener enqueues with interrupt flag 1 on confirm or countdown
 * end, reporting status 2 or 1, and only reports status 3 on cancel. Without the flag, it enqueues
 * with interrupt flag 0 and counts the ad.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.CountdownDialog;
import com.vivo.mobilead.util.dialogactivity.InstallHintActivity;
import com.vivo.mobilead.util.thread.SafeRunnable;

public final class InstallHintTask
        extends SafeRunnable {
    public final boolean shouldShowDialog;
    public final AdInfo adInfo;
    public final Context context;
    public final int actionCode;
    public final AdDetailInfo detailInfo;

    public InstallHintTask(boolean shouldShowDialog, AdInfo adInfo, Context context,
                           int actionCode, AdDetailInfo detailInfo) {
        super();
        this.shouldShowDialog = shouldShowDialog;
        this.adInfo = adInfo;
        this.context = context;
        this.actionCode = actionCode;
        this.detailInfo = detailInfo;
    }

    @Override
    public void safelyRun() {
        if (shouldShowDialog) {
            // The activity path gets no listener here, so only the dialog path enqueues from this
            // class.
            if (adInfo.isLoading()) {
                InstallHintActivity.start(context, adInfo, actionCode);
            } else {
                CountdownDialog dialog = new CountdownDialog(context);
                dialog.setIcon(detailInfo.getIconUrl());
                dialog.show();
                dialog.setListener(new InstallDialogListener(this));
            }
            // Reported as soon as either prompt starts, before the user answers.
            AdReportUtil.reportAdInfo(adInfo, 3);
        } else {
            // No prompt: interrupt flag 0 here, versus 1 from the dialog listener.
            DownloadManagerUtil.reportDownloadState(adInfo, detailInfo, 0, actionCode);
            AdReportUtil.reportAdCount(adInfo, 0, "");
        }
    }

    public static class InstallDialogListener
            implements CountdownDialog.ConfirmListener {
        public final InstallHintTask owner;

        public InstallDialogListener(InstallHintTask owner) {
            this.owner = owner;
        }

        @Override
        public void onSure() {
            DownloadManagerUtil.reportDownloadState(owner.adInfo, owner.detailInfo, 1, owner.actionCode);
            AdReportUtil.reportAdCount(owner.adInfo, 0, "");
            AdReportUtil.reportAdStatus(owner.adInfo, 3, 2);
        }

        @Override
        public void onCountdownEnd() {
            DownloadManagerUtil.reportDownloadState(owner.adInfo, owner.detailInfo, 1, owner.actionCode);
            AdReportUtil.reportAdCount(owner.adInfo, 0, "");
            AdReportUtil.reportAdStatus(owner.adInfo, 3, 1);
        }

        @Override
        public void cancel() {
            // Nothing is enqueued on cancel; only the status is reported.
            AdReportUtil.reportAdStatus(owner.adInfo, 3, 3);
        }
    }
}
