package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.sf.qmmfw.vivo.R;
import com.vivo.mobilead.util.AdClickHandler;

/**
 * Shown when an ad's app has been installed: its title and description, with a button that opens the app. It closes
 * by itself after the given number of seconds.
 */
public class AppInfoDialog {
    private final AlertDialog dialog;
    private final int seconds;

    public AppInfoDialog(Activity activity, String description, String title, final String packageName, int seconds) {
        this.seconds = seconds;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.vivo_ad_app_installed, title))
                .setMessage(description)
                .setPositiveButton(R.string.vivo_ad_open_app, (d, which) -> AdClickHandler.launchAppByPackage(packageName))
                .setNegativeButton(R.string.vivo_ad_close, null)
                .create();
    }

    public void show() {
        dialog.show();
        if (seconds > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, seconds * 1000L);
        }
    }
}
