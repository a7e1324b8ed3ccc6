package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plugin dialogs' view: a title, a content text and a row of one or two buttons.
 */
public class DialogLayout extends LinearLayout {

    public enum Style {
        TWO_BUTTONS, SINGLE_BUTTON
    }

    private final TextView titleTextView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, Style.TWO_BUTTONS);
    }

    public DialogLayout(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        setBackground(bg);

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setGravity(Gravity.CENTER);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setPadding(0, pad, 0, pad);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        leftButton = button(context, Color.LTGRAY, Color.BLACK);
        rightButton = button(context, Color.rgb(0x41, 0x5F, 0xFF), Color.WHITE);
        LayoutParams lp = new LayoutParams(0, dp(40), 1);
        if (style != Style.SINGLE_BUTTON) {
            buttons.addView(leftButton, lp);
            lp = new LayoutParams(0, dp(40), 1);
            lp.leftMargin = pad;
        }
        buttons.addView(rightButton, lp);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView button(Context context, int background, int textColor) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(background);
        button.setTextColor(textColor);
        button.setClickable(true);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
