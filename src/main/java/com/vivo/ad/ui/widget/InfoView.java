package com.vivo.ad.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.endingcard.RatingStarView;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;
import java.util.Locale;

/**
 * The app block of an end card: its icon beside its title and description, and below them a row with the star rating,
 * the score, the download count and the package size.
 */
public class InfoView extends LinearLayout {
    private final AdImageView iconView;
    private final TextView titleView;
    private final TextView descView;
    private final LinearLayout scoreLayout;
    private final RatingStarView ratingView;
    private final TextView scoreView;
    private final TextView downloadView;
    private final TextView sizeView;

    public InfoView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = DensityUtils.dip2px(context, 56);
        iconView = new AdImageView(context, DensityUtils.dip2px(context, 12));
        addView(iconView, new LayoutParams(iconSize, iconSize));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        LayoutParams columnParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        columnParams.leftMargin = DensityUtils.dip2px(context, 10);
        addView(column, columnParams);

        titleView = text(context, 16, Color.BLACK);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        descView = text(context, 12, Color.GRAY);
        descView.setMaxLines(2);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        column.addView(titleView);
        column.addView(descView);

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        ratingView = new RatingStarView(context);
        scoreView = text(context, 12, Color.GRAY);
        downloadView = text(context, 12, Color.GRAY);
        sizeView = text(context, 12, Color.GRAY);
        scoreLayout.addView(ratingView);
        scoreLayout.addView(scoreView);
        scoreLayout.addView(downloadView);
        scoreLayout.addView(sizeView);
        column.addView(scoreLayout);
    }

    private static TextView text(Context context, int sizeDp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        view.setPadding(0, 0, DensityUtils.dip2px(context, 6), 0);
        return view;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public TextView getDescView() {
        return descView;
    }

    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    public void setGifIcon(byte[] data, File file) {
        iconView.setImageData(data, file);
    }

    public void setIconClick(AdWidgetClickListener listener) {
        iconView.setOnADWidgetClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    /** A description with coloured parts, in place of the plain one. */
    public void setHighlightText(SpannableStringBuilder text) {
        descView.setText(text);
    }

    /** Shows or hides the rating row. */
    public void setLlScoreState(boolean visible) {
        scoreLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setScore(float score) {
        ratingView.setRating(score);
        scoreView.setText(String.format(Locale.ROOT, "%.1f", score));
    }

    public void setDownloadCount(String count) {
        downloadView.setText(count);
        downloadView.setVisibility(TextUtils.isEmpty(count) ? GONE : VISIBLE);
    }

    /** The package size in bytes, shown short (e.g. 12 MB). */
    public void setAppSize(long size) {
        sizeView.setText(size > 0 ? Formatter.formatShortFileSize(getContext(), size) : "");
        sizeView.setVisibility(size > 0 ? VISIBLE : GONE);
    }

    public void hideAppInfo() {
        scoreLayout.setVisibility(GONE);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
