/*
 * Shows a confirm dialog with cancel and sure buttons and a countdown that ticks once a second on
 * the main thread. The constructor builds the view and the dialog and schedules the first tick at
 * once, so the countdown runs from construction, not from show(). Every way out (the cancel
 * button, the sure button, a cancel by touching outside or pressing back, or the countdown
 * reaching zero) notifies the listener, if one is set, and then calls dismiss(). dismiss() removes
 * any pending tick, so no countdown callback follows a button press.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带倒计时的确认弹窗
 */
public class CountdownDialog {

    private Context context;
    private Dialog dialog;
    private ConfirmDialogView dialogView;
    private ConfirmListener listener;
    // 倒计时
    private AtomicInteger countdown = new AtomicInteger(3);

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace: 3 becomes 2 (label updated, next tick posted), 2 becomes 1 (same), 1 becomes
            // 0, which calls onCountdownEnd() and dismisses.
            int count = countdown.decrementAndGet();
            if (count > 0) {
                if (dialogView != null) {
                    dialogView.setTvSure(countdown.get());
                }
                // The task reposts itself, so ticks chain one second apart; dismiss() cancels this
                // same Runnable instance, which breaks the chain.
                TaskExecutor.postMainDelayed(countdownTask, 1000);
            } else {
                if (listener != null) {
                    listener.onCountdownEnd();
                }
                dismiss();
            }

        }
    };

    public CountdownDialog(Context context) {
        this.context = context;

        dialogView = new ConfirmDialogView(context);
        // Both button handlers notify first and then dismiss, which also stops the countdown so
        // onCountdownEnd() cannot follow.
        dialogView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            }
        });
        dialogView.setSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure();
                }
                dismiss();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            Drawable shape = ViewIdUtils.createRoundedBackground(context);
            dialog.getWindow().setBackgroundDrawable(shape);
        }
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(DensityUtils.dip2px(context, 304), ViewGroup.LayoutParams.WRAP_CONTENT));
        // A touch outside, or back, cancels the dialog; the cancel listener below maps that to the
        // same cancel() callback as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            }
        });

        // The countdown starts here, before show(); if show() is called late or never, the ticks
        // still run and onCountdownEnd() can still fire.
        TaskExecutor.postMainDelayed(countdownTask, 1000);
    }

    /**
     * 设置图标
     *
     * @param iconUrl 图标url
     */
    public void setIcon(String iconUrl) {
        if (dialogView != null) {
            dialogView.setIcon(iconUrl);
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 弹窗显示
     */
    public void show() {
        // Shows only for an Activity context that is not finishing; with any other Context the
        // dialog is never shown. The isShowing() check keeps a second call from showing it again.
        if (dialog != null && !dialog.isShowing() && context != null && context instanceof Activity
                && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 设置按钮点击结果监听
     *
     * @param listener 结果回调
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 主动关闭
     */
    public void dismiss() {
        // The tick is cancelled first and unconditionally, so callbacks stop even when the window
        // dismiss below is skipped.
        TaskExecutor.cancelMainRunnable(countdownTask);

        // The dialog is dismissed only while its Activity is alive; once it is finishing this call
        // does nothing more than stop the tick.
        if (dialog != null && context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * cancel() serves both the cancel button and a dialog cancel (outside touch or back), so the
     * two cannot be told apart here.
     */
    public interface ConfirmListener {
        // 点击取消
        void cancel();

        // 点击确定
        void onSure();

        // 倒计时结束
        void onCountdownEnd();
    }
}
