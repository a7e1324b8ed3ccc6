package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.sf.qmmfw.vivo.R;
import com.vivo.mobilead.util.AdClickHandler;

/** A short tip that an ad's app has been installed, with a button that opens it. */
public class AppTipDialog {
    private final AlertDialog dialog;

    public AppTipDialog(Activity activity, String title, final String packageName) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.vivo_ad_app_installed, title))
                .setPositiveButton(R.string.vivo_ad_open_app, (d, which) -> AdClickHandler.launchAppByPackage(packageName))
                .setNegativeButton(R.string.vivo_ad_close, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
