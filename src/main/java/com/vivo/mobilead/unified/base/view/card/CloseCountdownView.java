/*
 * Draws a horizontal bar of a countdown text, a thin divider and a close text, and lets the owning
 * page show the countdown, the close button, or both. initView builds the three children once,
 * from the constructor. The other methods only change their visibility, text and colors and the
 * bar's own position, so they rely on those children already existing. The countdown shows total
 * minus elapsed seconds; once that drops below zero, hideCountdown leaves only the close text.
 * Clicks on the close text go to whatever listener setCloseListener last stored.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 倒计时控件和关闭按钮控件
 */
public class CloseCountdownView extends LinearLayout {
    /**
     * Shows the remaining seconds; setCountdownText makes it visible whenever text is set.
     */
    private TextView countdownView;

    /**
     * A 1×12 dp bar with 8 dp side margins that separates the two texts; it starts GONE and is
     * shown only alongside a visible close text or countdown.
     */
    private View divider;

    /**
     * Starts GONE; startCountdown, showCloseButton, showAll, hideCountdown or setClose make it
     * visible.
     */
    private TextView closeView;

    /**
     * Read on every click, so a replacement applies from the next click on; when it is null the
     * close text ignores clicks.
     */
    private OnClickListener closeListener;

    public CloseCountdownView(Context context) {
        this(context, null);
    }

    public CloseCountdownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 44)));
        setGravity(Gravity.CENTER_VERTICAL);

        countdownView = new TextView(context);
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setIncludeFontPadding(false);

        divider = new View(context);
        // These are LinearLayout params, so the margins take effect inside this horizontal bar.
        LayoutParams params = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 12));
        params.leftMargin = DensityUtils.dip2px(context, 8);
        params.rightMargin = DensityUtils.dip2px(context, 8);
        divider.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 126)));
        divider.setVisibility(GONE);

        closeView = new TextView(context);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeView.setTextColor(Color.WHITE);
        // This inner listener never changes; it hands each click to whatever closeListener holds
        // at that moment.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        closeView.setId(ViewIdUtils.generateId());
        closeView.setText(StringDecoderAlt.decode(new byte[]{}, 21));
        closeView.setIncludeFontPadding(false);
        closeView.setVisibility(GONE);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.rightMargin = DensityUtils.dip2px(context, 23);
        closeParams.topMargin = DensityUtils.dip2px(context, 27);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Children are added in the order countdown, divider, close, which is their left-to-right
        // order in the bar.
        addView(countdownView);
        addView(divider, params);
        addView(closeView);
    }

    private boolean muteUi;

    /** Whether the card's video plays without sound; the bar has no sound control of its own, so it only keeps this. */
    public void setMuteUi(boolean muteUi) {
        this.muteUi = muteUi;
    }

    public boolean isCloseVisible() {
        // Returns false when closeView is missing, and also when it is INVISIBLE or GONE.
        return closeView != null && closeView.getVisibility() == View.VISIBLE;
    }

    public void setClose(int visibility) {
        // Acts only when the visibility really changes; making the close text visible also
        // re-enables it, undoing an earlier setCloseEnable(false).
        if (closeView != null && closeView.getVisibility() != visibility) {
            closeView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                closeView.setClickable(true);
                closeView.setEnabled(true);
            }
        }
    }

    public void setCloseEnable(boolean enable) {
        // Changes only whether the close text is clickable, not whether it is enabled.
        closeView.setClickable(enable);
    }

    public void startCountdown(int total, int current) {
        // Negative inputs are ignored. Example: total 30 and current 5 show "25"; unlike
        // updateCountdownText, a current larger than total shows a negative number here.
        if (total < 0 || current < 0) {
            return;
        }
        setCountdownText(String.valueOf(total - current));
        closeView.setVisibility(View.VISIBLE);
        // closeView was made visible on the line above, so this always ends with the divider
        // shown.
        if (closeView.getVisibility() == VISIBLE && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
    }

    public void updateCountdown(int total, int current) {
        // Calls updateCountdownText with a fixed format, which String.format fills with one
        // integer.
        updateCountdownText(total, current, StringDecoderAlt.decode(new byte[]{}, 28));
    }

    public void showCloseButton() {
        if (closeView != null && closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
        // Shows the divider only when the countdown is already visible, so a bar with just the
        // close text gets no separator.
        if (countdownView != null && countdownView.getVisibility() == VISIBLE
                && divider != null && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
    }

    public void showAll() {
        if (countdownView != null && countdownView.getVisibility() != VISIBLE) {
            countdownView.setVisibility(VISIBLE);
        }
        if (divider != null && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
        if (closeView != null && closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    public void hideCountdown() {
        // Used when the time has run out: only the close text remains, and the countdown and
        // divider are hidden.
        if (countdownView != null && countdownView.getVisibility() != GONE) {
            countdownView.setVisibility(GONE);
        }

        if (divider != null && divider.getVisibility() != GONE) {
            divider.setVisibility(GONE);
        }

        if (closeView != null && closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    /** Puts the bar at the given distance from the bottom of the page, over the card's top edge. */
    public void setOffset(Context context, int offset) {
        // Does nothing unless the bar already has RelativeLayout params; the bottom rule and
        // margin are added to the existing params object.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = offset;
            setLayoutParams(params);
        }
    }

    public void setRewardCloseBg(Drawable background) {
        // Passing null removes the background set in initView, leaving the bar transparent.
        setBackground(background);
    }

    public void setColors(String colorHex, String dividerHex, String closeColorHex) {
        // All three strings are parsed before any view changes; what a string that can't be parsed
        // turns into is up to ColorUtils.
        int color = ColorUtils.parseColor(colorHex);
        int dividerColor = ColorUtils.parseColor(dividerHex);
        int closeColor = ColorUtils.parseColor(closeColorHex);

        countdownView.setTextColor(color);
        divider.setBackgroundColor(dividerColor);
        closeView.setTextColor(closeColor);
    }

    public void setTextColor(String colorHex) {
        // Both texts and the divider get the same color.
        int color = ColorUtils.parseColor(colorHex);
        countdownView.setTextColor(color);
        closeView.setTextColor(color);
        divider.setBackgroundColor(color);
    }

    public void updateCountdownText(int total, int elapsed, String format) {
        // If total or elapsed is negative, the bar is left unchanged.
        if (total >= 0 && elapsed >= 0) {
            int remainingSeconds = total - elapsed;
            // Example: total 30 and elapsed 32 give -2, so only the close text remains; elapsed 30
            // gives 0, which is still shown.
            if (remainingSeconds < 0) {
                hideCountdown();
                return;
            }
            setCountdownText(String.format(format, remainingSeconds));
            // The divider follows only when the close text is visible, so a countdown on its own
            // shows no separator.
            if (closeView.getVisibility() == VISIBLE && divider.getVisibility() != VISIBLE) {
                divider.setVisibility(VISIBLE);
            }
        }
    }

    public void setCountdownText(String text) {
        // Null text is ignored; any other text makes the countdown and the whole bar visible, even
        // if the bar had been hidden.
        if (text == null) return;
        if (countdownView != null) {
            if (countdownView.getVisibility() != VISIBLE) {
                countdownView.setVisibility(VISIBLE);
            }
            countdownView.setText(text);
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public void setCloseListener(OnClickListener listener) {
        this.closeListener = listener;
    }
}
