/*
 * A modal two-button confirmation dialog built in code: a rounded panel with a title, a message of
 * up to five lines and a row of two equal buttons. The constructor sets up a borderless,
 * translucent, full-screen window and builds the layout, so messageView exists before setMessage
 * is called. setMessage stores the text and the callback. The left button only dismisses; the
 * right one, a ClickReportView, dismisses and then passes its click info to that callback. show
 * refuses to display unless the context is an Activity that is not finishing.
 */
package com.vivo.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.x.ClickReportView;
import com.vivo.mobilead.util.DensityUtils;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class ConfirmDialog extends Dialog {
    private float cornerRadius;
    private float[] cornerRadii;
    private Context context;
    /**
     * Set by setMessage and read through getClickCallback when the confirm button is clicked; when
     * it is null, confirm only dismisses.
     */
    private AdWidgetClickListener clickCallback;
    private TextView messageView;

    public ConfirmDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.cornerRadius = 20.0F;
        this.context = context;
        // The 20 dp default is converted to pixels once. cornerRadii repeats it eight times
        // because GradientDrawable takes an x and a y radius for each of the four corners.
        this.cornerRadius = DensityUtils.dp2px(getContext(), this.cornerRadius);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView
        // below.
        this.requestWindowFeature(1);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setFitsSystemWindows(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.cornerRadii = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius};
        // A transparent background lets the rounded corners of the panel show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(this.buildLayout());
        window.setAttributes(lp);
        // Tapping outside or pressing back dismisses the dialog without calling the click
        // callback.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    private LinearLayout buildLayout() {
        LinearLayout mainLinear = new LinearLayout(this.getContext());
        // Orientation 1 is vertical and -1 is MATCH_PARENT. Below, -2 is WRAP_CONTENT and text
        // size unit 1 is dp.
        mainLinear.setOrientation(1);
        mainLinear.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        mainLinear.setBackgroundDrawable(this.createBackground(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 112)), this.cornerRadii));

        TextView titleText = new TextView(this.getContext());
        titleText.setTextSize(1, 16.0F);
        titleText.setText(StringDecoderAlt.decode(new byte[]{}, 252));
        titleText.setGravity(1);
        int titleColor = -15264234;
        titleText.setTextColor(titleColor);
        // One 28 dp margin is used for the sides of the title, the message and the button row, and
        // also for the space above the message.
        int margin = DensityUtils.dip2px(this.getContext(), 28.0F);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(-1, -2);
        titleLp.gravity = Gravity.CENTER_HORIZONTAL;
        titleLp.topMargin = DensityUtils.dip2px(this.getContext(), 40.0F);
        titleLp.leftMargin = margin;
        titleLp.rightMargin = margin;
        mainLinear.addView(titleText, titleLp);

        this.messageView = new TextView(this.getContext());
        this.messageView.setTextColor(Color.BLACK);
        this.messageView.setTextSize(1, 14.0F);
        this.messageView.setMaxLines(5);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(-1, -2);
        textLp.gravity = Gravity.CENTER_HORIZONTAL;
        textLp.leftMargin = margin;
        textLp.rightMargin = margin;
        textLp.topMargin = margin;
        mainLinear.addView(this.messageView, textLp);

        LinearLayout buttonContainer = new LinearLayout(this.getContext());
        // Horizontal row that holds cancel on the left and confirm on the right.
        buttonContainer.setOrientation(0);
        TextView cancelButton = new TextView(this.getContext());
        cancelButton.setTextColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 70)));
        cancelButton.setTextSize(1, 16.0F);
        cancelButton.setText(ByteStringDecryptor.decrypt(new byte[]{}, 191));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setIncludeFontPadding(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.this.dismiss();
            }
        });

        ClickReportView maxLimitCancel = new ClickReportView(this.getContext());
        maxLimitCancel.setTextColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 83)));
        maxLimitCancel.setTextSize(1, 16.0F);
        maxLimitCancel.setText(ByteStringDecryptor.decrypt(new byte[]{}, 107));
        maxLimitCancel.setGravity(Gravity.CENTER);
        maxLimitCancel.setIncludeFontPadding(false);
        maxLimitCancel.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                // Dismisses before forwarding, so the callback runs with the dialog already
                // closed. Without a callback the click only closes the dialog.
                ConfirmDialog.this.dismiss();
                if (getClickCallback(ConfirmDialog.this) != null) {
                    view.setTag(538120240, 538120240);
                    getClickCallback(ConfirmDialog.this).onClick(view, adClickInfo);
                }

            }
        });

        // Both buttons have weight 0.5 so they split the row evenly. The 10 dp margins on their
        // facing sides leave a 20 dp gap between them.
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(-1, -1);
        cancelLp.weight = 0.5F;
        float gap = DensityUtils.dip2px(this.getContext(), 10.0F);
        cancelLp.rightMargin = (int) gap;
        LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(-1, -1);
        confirmLp.weight = 0.5F;
        confirmLp.leftMargin = (int) gap;
        buttonContainer.addView(cancelButton, cancelLp);
        buttonContainer.addView(maxLimitCancel, confirmLp);
        // The row is a fixed 46 dp tall, with 32 dp above it and 16 dp below it.
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.getContext(), 46.0F));
        containerLp.weight = 1.0F;
        containerLp.topMargin = DensityUtils.dip2px(this.getContext(), 32.0F);
        containerLp.bottomMargin = DensityUtils.dip2px(this.getContext(), 16.0F);
        containerLp.leftMargin = margin;
        containerLp.rightMargin = margin;
        mainLinear.addView(buttonContainer, containerLp);
        return mainLinear;
    }

    private Drawable createBackground(int color, float[] cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(cornerRadius);
        return drawable;
    }

    public void setMessage(String message, AdWidgetClickListener callback) {
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
        this.clickCallback = callback;

    }

    @Override
    public void show() {
        // A dialog that is already showing is ignored, and a context that is not an Activity never
        // shows the dialog at all.
        if (!this.isShowing() && this.context != null) {
            // 仅在未结束的 Activity 上显示
            if (this.context instanceof Activity) {
                if (((Activity) this.context).isFinishing()) {
                    return;
                }

                super.show();
            }
        }
    }

    /**
     * Static accessor that the confirm handler uses to read the current callback of the dialog,
     * which may be null.
     */
    public static AdWidgetClickListener getClickCallback(ConfirmDialog dialog) {
        return dialog.clickCallback;
    }
}
