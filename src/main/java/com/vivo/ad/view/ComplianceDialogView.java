package com.vivo.ad.view;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.dialog.FeedbackLayout;
import com.vivo.ad.model.AdInfo;

/** A native ad's feedback entry in its container's corner: a tap opens the feedback dialog. */
public class ComplianceDialogView extends FeedbackLayout {

    public ComplianceDialogView(Context context) {
        super(context);
    }

    public void bind(AdInfo adInfo, String sourceAppend, DialogInterface.OnShowListener showListener,
                     DialogInterface.OnDismissListener dismissListener) {
        applyConfig(new FeedbackConfig(getContext(), adInfo, sourceAppend)
                .setShowListener(showListener).setDismissListener(dismissListener));
    }
}
