package com.vivo.mobilead.web;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.qmmfw.vivo.R;

/** The in-app browser's SSL warning: a popup that asks to close the page or continue to it. */
public class WarningDialog {
    private final Activity activity;
    private final PopupWindow popup;
    private final Button closeButton;
    private final Button continueButton;

    public WarningDialog(Activity activity) {
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(activity.getResources().getColor(R.color.vivo_ad_dialog_bg));
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setText(R.string.vivo_ad_ssl_warning);
        message.setTextColor(activity.getResources().getColor(R.color.vivo_ad_dialog_text));
        root.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        closeButton = button(R.string.vivo_ad_ssl_close);
        continueButton = button(R.string.vivo_ad_ssl_continue);
        buttons.addView(closeButton);
        buttons.addView(continueButton);
        root.addView(buttons);
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private Button button(int text) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(activity.getResources().getColor(R.color.vivo_ad_button_text));
        return button;
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setContinueClickListener(View.OnClickListener listener) {
        continueButton.setOnClickListener(listener);
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        popup.setOnDismissListener(listener);
    }

    public void show() {
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
