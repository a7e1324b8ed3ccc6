/*
 * Lays out a single horizontal line of ad information: the end-card title, subtitle and summary,
 * then three underlined action labels, each item divided by one of five separator views. The
 * constructors build every child through initViews, and the boolean constructor also sets compact,
 * which only changes the summary prefix chosen in fillText. Callers can narrow the texts with one
 * of the four layout methods and then call bindData. bindData stores the model and tag and either
 * hides the row or applies a palette that ends in fillText. The public applyColorsDefault is a
 * further palette that also tightens separator spacing. Label taps pass an action code through
 * dispatchClick to showDialog.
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

public class AdInfoRow extends LinearLayout {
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
    private View fifthSeparator;
    /**
     * Kept as a field so that applyColorsDefault can change the margins of the single params
     * object shared by all five separators.
     */
    private LinearLayout.LayoutParams separatorParams;
    private AdInfo adModel;
    private String sourceTag;
    /**
     * Set only by the boolean constructor and read only in fillText to choose the summary prefix.
     */
    private boolean compact;
    /**
     * Static entry point used by the click listeners; it only forwards the action code to this
     * instance's showDialog.
     */
    public static void dispatchClick(AdInfoRow adInfoRow, int i) {
        adInfoRow.showDialog(i);
    }

    /**
     * 控制布局配置
     */
    public void layoutSmall() {
        // Replaces the initViews limits of 5 and 10 ems with the tightest title and subtitle
        // widths, 4 and 6 ems.
        subText.setMaxEms(6);
        titleText.setMaxEms(4);
        summaryText.setMaxWidth(DensityUtils.dip2px(getContext(), 27f));
        // On a TextView, a max-width limit and a max-ems limit replace each other, so this 9-em
        // call, made after the 27 dp width, is the summary limit that holds.
        summaryText.setMaxEms(9);
        summaryText.setEllipsize(TextUtils.TruncateAt.END);
        summaryText.setSingleLine();
    }

    /**
     * 控制布局配置
     */
    public void layoutMedium() {
        // Gives the title and subtitle more room than layoutSmall (15 and 12 ems) and keeps the
        // same summary settings, so 9 ems, not 27 dp, again caps the summary.
        subText.setMaxEms(12);
        titleText.setMaxEms(15);
        summaryText.setMaxWidth(DensityUtils.dip2px(getContext(), 27f));
        summaryText.setMaxEms(9);
        summaryText.setEllipsize(TextUtils.TruncateAt.END);
        summaryText.setSingleLine();
    }

    /**
     * 控制布局配置
     */
    public void layoutWide() {
        // No ems call follows setMaxWidth here, so the summary really is capped at 52 dp on one
        // ellipsized line. The title keeps 4 ems and the subtitle gets 8.
        subText.setMaxEms(8);
        titleText.setMaxEms(4);
        summaryText.setMaxWidth(DensityUtils.dip2px(getContext(), 52f));
        summaryText.setEllipsize(TextUtils.TruncateAt.END);
        summaryText.setSingleLine();
    }

    /**
     * 控制布局配置
     */
    public void layoutWideAlt() {
        // Uses the same 52 dp summary cap as layoutWide, with a wider 12-em title and a 6-em
        // subtitle.
        subText.setMaxEms(6);
        titleText.setMaxEms(12);
        summaryText.setMaxWidth(DensityUtils.dip2px(getContext(), 52f));
        summaryText.setEllipsize(TextUtils.TruncateAt.END);
        summaryText.setSingleLine();
    }


    public AdInfoRow(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdInfoRow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        titleText = new TextView(context);
        subText = new TextView(context);
        summaryText = new TextView(context);
        firstActionText = new TextView(context);
        secondActionText = new TextView(context);
        thirdActionText = new TextView(context);

        titleText.setIncludeFontPadding(false);
        subText.setIncludeFontPadding(false);
        summaryText.setIncludeFontPadding(false);
        firstActionText.setIncludeFontPadding(false);
        secondActionText.setIncludeFontPadding(false);
        thirdActionText.setIncludeFontPadding(false);

        // Default limits: title and subtitle each stay on one ellipsized line of at most 5 and 10
        // ems until a layout method changes them.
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

        // OR-ing in the underline flag keeps the existing paint flags while underlining the three
        // labels.
        firstActionText.setPaintFlags(firstActionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        secondActionText.setPaintFlags(secondActionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdActionText.setPaintFlags(thirdActionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        firstActionText.setText(ByteStringDecryptor.decode(new byte[]{}, 168));
        secondActionText.setText(ByteStringDecryptor.decode(new byte[]{}, 231));
        thirdActionText.setText(ByteStringDecryptor.decode(new byte[]{}, 190));

        firstSeparator = new View(context);
        secondSeparator = new View(context);
        thirdSeparator = new View(context);
        fourthSeparator = new View(context);
        fifthSeparator = new View(context);
        // A separator is 10 dp tall and 1 dp wide with 5 dp on each side, so it takes 11 dp of row
        // width. All five separators attach this same object.
        separatorParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        separatorParams.height = DensityUtils.dip2px(context, 10f);
        separatorParams.width = DensityUtils.dip2px(context, 1f);
        separatorParams.leftMargin = DensityUtils.dip2px(context, 5f);
        separatorParams.rightMargin = DensityUtils.dip2px(context, 5f);

        // Every child goes straight into this one horizontal row. After the three info texts, the
        // labels are ordered second, first, third, so from left to right they send action codes 0,
        // 1 and 2.
        addView(titleText);
        addView(firstSeparator, separatorParams);
        addView(subText);
        addView(secondSeparator, separatorParams);
        addView(summaryText);

        addView(thirdSeparator, separatorParams);
        addView(secondActionText);
        addView(fourthSeparator, separatorParams);
        addView(firstActionText);
        addView(fifthSeparator, separatorParams);
        addView(thirdActionText);
        // Listeners are attached only after the labels exist.
        bindClickListeners();
    }

    public AdInfoRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    /**
     * Public palette that bindData never picks. It first shrinks the shared separator margins from
     * 5 dp to 4 dp, so each of the five separators narrows from 11 dp to 9 dp. The params are
     * already attached, so the change shows once the row is laid out again. It then colors eleven
     * views and fills the texts.
     */
    public void applyColorsDefault(AdInfo adModel, String sourceTag) {
        separatorParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);
        separatorParams.rightMargin = DensityUtils.dip2px(getContext(), 4f);

        titleText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 125)));
        subText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 227)));
        summaryText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 95)));
        firstActionText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 200)));
        secondActionText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 24)));
        thirdActionText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 217)));
        firstSeparator.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 25)));
        secondSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 106)));
        thirdSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 7)));
        fourthSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 194)));
        fifthSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 101)));

        fillText(adModel, sourceTag);
    }

    /**
     * Runs the whole one-argument constructor chain first, so every child exists before compact is
     * set. This works because compact is read only when fillText runs at bind time.
     */
    public AdInfoRow(Context context, boolean compactAction) {
        this(context);
        this.compact = compactAction;
    }

    private void applyColorsSecondary(AdInfo adModel, String sourceTag) {
        // Returns before touching any color when there is no model or no end-card info, so the row
        // keeps its earlier colors and texts in that case.
        if (adModel == null || adModel.getEndCardInfo() == null) return;
        titleText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 87)));
        subText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 123)));
        summaryText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 17)));
        firstActionText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 81)));
        secondActionText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 147)));
        thirdActionText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 62)));
        firstSeparator.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 155)));
        secondSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 199)));
        thirdSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 123)));
        fourthSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 16)));
        fifthSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 132)));

        fillText(adModel, sourceTag);
    }

    /**
     * Has no early return like applyColorsSecondary: the colors are always applied, and only
     * fillText checks the model.
     */
    private void applyColorsTertiary(AdInfo adModel, String sourceTag) {
        titleText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 153)));
        subText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 200)));
        summaryText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 244)));
        firstActionText.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 152)));
        secondActionText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 179)));
        thirdActionText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 84)));
        firstSeparator.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 11)));
        secondSeparator.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 144)));
        thirdSeparator.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{}, 43)));
        fourthSeparator.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 173)));
        fifthSeparator.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 153)));

        fillText(adModel, sourceTag);
    }

    private void bindClickListeners() {
        firstActionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(AdInfoRow.this, 1);
            }
        });

        secondActionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(AdInfoRow.this, 0);
            }
        });

        thirdActionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(AdInfoRow.this, 2);
            }
        });
    }

    /**
     * Saves the model and tag first for showDialog. A valid ad gets the tertiary palette when z is
     * true and the secondary one otherwise. An invalid ad is set to GONE, and nothing here sets
     * the row visible again.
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

    private void fillText(AdInfo adModel, String sourceTag) {
        // Leaves all texts unchanged when there is no model or no end-card info.
        if (adModel == null || adModel.getEndCardInfo() == null) return;
        // Any exception from the getters or the decoders is caught, so texts set before the
        // failure stay and the later ones keep their earlier values.
        try {
            AdDetailInfo endCardInfo = adModel.getEndCardInfo();
            titleText.setText(endCardInfo.getTitle());
            subText.setText(endCardInfo.getSubtitle());
            // Rows built with compact true use one decoded prefix and all others use another. A
            // null summary shows as the text null after the prefix.
            summaryText.setText((compact ? ByteStringDecryptor.decode(new byte[]{}, 214) : StringDecoderAlt.decode(new byte[]{}, 117)) + endCardInfo.getSummary());
        } catch (Exception e) {
            // 忽略文本填充异常
        }
    }

    /**
     * Creates a new PrivacyDialog on every tap from the fields saved by bindData; before bindData
     * runs, both are null. actionType is 0, 1 or 2, as sent by the label listeners.
     */
    private void showDialog(int actionType) {
        PrivacyDialog privacyDialog = new PrivacyDialog(getContext(), adModel, sourceTag);
        if (!privacyDialog.isShowing()) {
            privacyDialog.showForAction(actionType);
        }
    }
}
