package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ad mark: the ad source's logo, the ad word and the source's name in a small rounded tag; also the row of the
 * feedback list (its label and an optional indicator text).
 */
public class RatingView extends LinearLayout {
    private final ImageView logoView;
    private final TextView textView;
    private final TextView sourceView;
    private final TextView indicatorView;
    private final GradientDrawable background = new GradientDrawable();

    public RatingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        logoView.setVisibility(GONE);
        textView = new TextView(context);
        sourceView = new TextView(context);
        sourceView.setVisibility(GONE);
        indicatorView = new TextView(context);
        indicatorView.setVisibility(GONE);
        addView(logoView);
        addView(textView);
        addView(sourceView);
        addView(indicatorView);
        setBackground(background);
    }

    /** Shows the logo (if any), the ad word and the source's name (if any). */
    public void setContent(Bitmap logo, String adWord, String source) {
        logoView.setImageBitmap(logo);
        logoView.setVisibility(logo == null ? GONE : VISIBLE);
        textView.setText(adWord);
        sourceView.setText(source);
        sourceView.setVisibility(TextUtils.isEmpty(source) ? GONE : VISIBLE);
    }

    public void bindData(Bitmap logo, String text, String source, boolean showIndicator) {
        setContent(logo, text, source);
        indicatorView.setVisibility(showIndicator && !TextUtils.isEmpty(indicatorView.getText()) ? VISIBLE : GONE);
    }

    public void setData(Bitmap logo, String text, String source, boolean showIndicator) {
        bindData(logo, text, source, showIndicator);
    }

    public void setFeedbackIndicator(String indicator) {
        indicatorView.setText(indicator);
        indicatorView.setVisibility(TextUtils.isEmpty(indicator) ? GONE : VISIBLE);
    }

    public void clear() {
        setContent(null, null, null);
        setFeedbackIndicator(null);
    }

    /** Text size in dp and colour of all texts. */
    public void setTextSizeAndColor(int sizeDp, int color) {
        for (TextView view : new TextView[]{textView, sourceView, indicatorView}) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
            view.setTextColor(color);
        }
    }

    public void setTextStyle(int sizeDp, int color) {
        setTextSizeAndColor(sizeDp, color);
    }

    /** Fill colour and corner radii (8 values, as GradientDrawable takes them). */
    public void setBackgroundShape(int color, float[] radii) {
        background.setColor(color);
        background.setCornerRadii(radii);
        invalidate();
    }

    public void setBackgroundStyle(int color, float[] radii) {
        setBackgroundShape(color, radii);
    }

    public void setLineStyle(int width, int color) {
        background.setStroke(width, color);
        invalidate();
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        for (View child : new View[]{logoView, textView, sourceView, indicatorView}) {
            child.setClickable(clickable);
        }
    }
}
