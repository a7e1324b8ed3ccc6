package com.vivo.ad.nativead;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.PrivacyDialog;

/**
 * 原生广告的隐私协议入口：点击后打开隐私弹窗
 */
public class ComplianceAgreementView extends ComplianceElementView {
    private final String source;
    private PrivacyDialog.DialogListener dialogListener;

    public ComplianceAgreementView(Context context, AdInfo adInfo, String source) {
        super(context, adInfo);
        this.source = source;
        setOnClickListener(v -> {
            PrivacyDialog dialog = new PrivacyDialog(this.context, this.adInfo, this.source);
            dialog.setDialogListener(dialogListener);
            dialog.showAt(0);
        });
    }

    public void setDialogListener(PrivacyDialog.DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }
}
