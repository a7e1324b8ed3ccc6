/*
 * Builds a two-line ad information block. The top row shows the end-card title, subtitle and
 * summary, and the bottom row shows three underlined action labels, with thin separator views
 * between the items. The constructor creates every child view, so all view fields are set before
 * bindData runs. bindData stores the model and tag, then either hides the block or applies one of
 * two color palettes, and each palette ends by calling fillText. Tapping a label passes an action
 * code through dispatchClick to showDialog, which opens a PrivacyDialog built from the stored
 * model and tag.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.PrivacyDialog;
import androidx.annotation.Nullable;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class AdInfoColumn extends LinearLayout {
    private TextView titleText;
    private TextView subText;
    private TextView summaryText;
    private TextView firstActionText;
    private TextView secondActionText;
    private TextView thirdActionText;
    private View firstSeparator;
    private View secondSeparator;
    private View thirdSeparator;
    private View fourthSeparator;
    private AdInfo adModel;
    private String sourceTag;
    /**
     * Static entry point used by the three click listeners; it only forwards the action code to
     * the private showDialog of the given instance.
     */
    public static void dispatchClick(AdInfoColumn adInfoColumn, int i) {
        adInfoColumn.showDialog(i);
    }

    public AdInfoColumn(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdInfoColumn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Palette used when bindData gets true. Each decoded color string goes through
     * Color.parseColor, which throws IllegalArgumentException for text it cannot parse, so a bad
     * string stops binding before fillText is reached. Separators are colored through their
     * background because they have no content of their own.
     */
    private void applyColorsTertiary(AdInfo adModel, String sourceTag) {
        titleText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 21)));
        subText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 131)));
        summaryText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 187)));
        firstActionText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 91)));
        secondActionText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 69)));
        thirdActionText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 29)));
        firstSeparator.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 10)));
        secondSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 89)));
        thirdSeparator.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 242)));
        fourthSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 244)));
        fillText(adModel, sourceTag);
    }

    /**
     * Palette used when bindData gets false. It sets the same ten views in the same order as
     * applyColorsTertiary and also ends with fillText; only the decoded color strings differ.
     */
    private void applyColorsSecondary(AdInfo adModel, String sourceTag) {
        titleText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 230)));
        subText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 207)));
        summaryText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 173)));
        firstActionText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 1)));
        secondActionText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 235)));
        thirdActionText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 73)));
        firstSeparator.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 59)));
        secondSeparator.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 134)));
        thirdSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 90)));
        fourthSeparator.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 154)));
        fillText(adModel, sourceTag);
    }

    public AdInfoColumn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation stacks the info row above the action row that initViews adds.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    private void initViews(Context context) {
        titleText = new TextView(context);
        subText = new TextView(context);
        summaryText = new TextView(context);
        firstActionText = new TextView(context);
        secondActionText = new TextView(context);
        thirdActionText = new TextView(context);

        // Dropping font padding removes the extra space above and below each 9 dp line, which
        // keeps both rows compact.
        titleText.setIncludeFontPadding(false);
        subText.setIncludeFontPadding(false);
        summaryText.setIncludeFontPadding(false);
        firstActionText.setIncludeFontPadding(false);
        secondActionText.setIncludeFontPadding(false);
        thirdActionText.setIncludeFontPadding(false);

        // Title and subtitle are held to one ellipsized line of at most 5 and 10 ems. The summary
        // has no such limit and may wrap.
        titleText.setMaxLines(1);
        titleText.setMaxEms(5);
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        subText.setMaxLines(1);
        subText.setMaxEms(10);
        subText.setEllipsize(TextUtils.TruncateAt.END);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        summaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        firstActionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        secondActionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        thirdActionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);

        // OR-ing the underline flag into the current paint flags keeps the flags already set while
        // underlining the three labels.
        firstActionText.setPaintFlags(firstActionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        secondActionText.setPaintFlags(secondActionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdActionText.setPaintFlags(thirdActionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        firstActionText.setText(ByteStringDecryptor.decode(new byte[]{}, 139));
        secondActionText.setText(ByteStringDecryptor.decode(new byte[]{}, 245));
        thirdActionText.setText(StringDecoderAlt.decode(new byte[]{}, 249));

        firstSeparator = new View(context);
        secondSeparator = new View(context);
        thirdSeparator = new View(context);
        fourthSeparator = new View(context);
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        separatorParams.height = DensityUtils.dip2px(context, 10f);
        separatorParams.width = DensityUtils.dip2px(context, 1f);
        separatorParams.leftMargin = DensityUtils.dip2px(context, 5f);
        separatorParams.rightMargin = DensityUtils.dip2px(context, 5f);

        LinearLayout infoRow = new LinearLayout(context);
        infoRow.setGravity(Gravity.CENTER);
        infoRow.setOrientation(HORIZONTAL);

        infoRow.addView(titleText);
        infoRow.addView(firstSeparator, separatorParams);
        infoRow.addView(subText);
        infoRow.addView(secondSeparator, separatorParams);
        infoRow.addView(summaryText);

        addView(infoRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout actionRow = new LinearLayout(context);
        actionRow.setGravity(Gravity.CENTER);
        actionRow.setOrientation(HORIZONTAL);

        // The action row is ordered second, first, third, so from left to right the labels send
        // action codes 0, 1 and 2 to showDialog.
        actionRow.addView(secondActionText);
        actionRow.addView(thirdSeparator, separatorParams);
        actionRow.addView(firstActionText);
        actionRow.addView(fourthSeparator, separatorParams);
        actionRow.addView(thirdActionText);

        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 5 dp gap between the info row and the action row.
        actionParams.topMargin = DensityUtils.dip2px(context, 5f);

        addView(actionRow, actionParams);

        firstActionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(AdInfoColumn.this, 1);
            }
        });

        secondActionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(AdInfoColumn.this, 0);
            }
        });

        thirdActionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(AdInfoColumn.this, 2);
            }
        });
    }

    /**
     * Saves the model and tag before validating, because showDialog reads these fields later. A
     * valid ad gets the tertiary palette when z is true and the secondary one otherwise. An
     * invalid ad is set to GONE, and nothing here sets it back to VISIBLE, so a later valid bind
     * leaves the block hidden unless the caller restores visibility.
     */
    public void bindData(AdInfo adModel, boolean z, String sourceTag) {
        this.adModel = adModel;
        this.sourceTag = sourceTag;
        if (AdValidator.isAdValid(adModel)) {
            if (z) {
                applyColorsTertiary(adModel, sourceTag);
            } else {
                applyColorsSecondary(adModel, sourceTag);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Leaves all three texts unchanged when there is no model or no end-card info. The summary is
     * a decoded prefix followed by getSummary(), and under Java string concatenation a null
     * summary shows as the text null.
     */
    private void fillText(AdInfo adModel, String sourceTag) {
        if (adModel == null || adModel.getEndCardInfo() == null) return;
        AdDetailInfo endCardInfo = adModel.getEndCardInfo();
        titleText.setText(endCardInfo.getTitle());
        subText.setText(endCardInfo.getSubtitle());
        summaryText.setText(ByteStringDecryptor.decode(new byte[]{}, 125) + endCardInfo.getSummary());
    }

    /**
     * Creates a new PrivacyDialog on every tap from the fields saved by bindData; if bindData
     * never ran, both are still null. actionType is 0, 1 or 2, as sent by the label listeners.
     */
    private void showDialog(int actionType) {
        PrivacyDialog privacyDialog = new PrivacyDialog(getContext(), adModel, sourceTag);
        if (!privacyDialog.isShowing()) {
            privacyDialog.showForAction(actionType);
        }
    }
}
