/*
 * Wraps a plain Dialog whose content is an ActionDialogView and turns that view's positive and
 * negative button presses into ClickCallback events with codes 502 and 501. After either press the
 * dialog dismisses itself. show and dismiss only act when the context is an Activity that is not
 * finishing. setCallback can be called at any time, because the button listener reads the callback
 * field on each click.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.callback.ActionClickCallback;
import com.vivo.mobilead.unified.base.view.dialog.AdDialogView;
import com.vivo.mobilead.unified.base.view.dialog.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.dialog.info.ClickInfo;
import com.vivo.mobilead.util.ViewIdUtils;

public class ActionDialog implements AdDialogView<AdInfo> {

    /**
     * Created in the constructor and never replaced, so the null checks below only guard against a
     * failed construction.
     */
    private Dialog dialog;
    private Context context;
    private ClickCallback callback;


    @Override
    public void dismiss() {
        // A non-Activity context never dismisses here or shows in show, so such a dialog never
        // appears.
        if (dialog != null && context != null && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void refresh() {

    }

    public ActionDialog(Context context) {
        this.context = context;
        ActionDialogView actionView = new ActionDialogView(context);
        // The listener reads the callback field on each click, so a callback set after
        // construction still takes effect.
        actionView.setActionClickListener(new ActionClickCallback() {

            @Override
            public void onPositiveClick(ClickInfo clickInfo, ClickConstants.ActionType actionType) {
                if (callback != null) {
                    // Without a callback the press is not reported, but the dialog still closes.
                    callback.onCallback(502, clickInfo, actionType);
                }
                dismiss();
            }

            @Override
            public void onNegativeClick(ClickInfo clickInfo, ClickConstants.ActionType actionType) {
                if (callback != null) {
                    // The negative press reports 501, while the positive press reports 502. Both
                    // forward the view's ClickInfo and ActionType unchanged.
                    callback.onCallback(501, clickInfo, actionType);
                }
                dismiss();
            }
        });
        dialog = new Dialog(context);
        // This must come before setContentView, since Android rejects window features requested
        // after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(ViewIdUtils.createRoundedBackground(context));
        }
        dialog.setContentView(actionView);
        // Taps outside the window leave it open, so the buttons are the main way to close it.
        dialog.setCanceledOnTouchOutside(false);
    }



    @Override
    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing; this dialog never reads the ad model.
     */
    @Override
    public void bindData(AdInfo adModel) {

    }

    @Override
    public void show() {
        // The isShowing check keeps a second show call from reshowing an open dialog.
        if (dialog != null && !dialog.isShowing()) {
            if (context != null && context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        if (dialog != null) {
            dialog.setOnShowListener(listener);
        }
    }

    @Override
    public void setScene(int scene) {

    }

    @Override
    public void setTitle(String title) {

    }

}
