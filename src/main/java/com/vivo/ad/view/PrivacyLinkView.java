/*
 * Shows a centered horizontal row of three tappable text links that open a privacy or permission
 * detail view for one ad. Each link's click handler stores its position (0, 1 or 2) in
 * clickedIndex, reports the tap with the bound ad and source, and then calls showPrivacyDialog,
 * which passes that index on to an activity or a dialog. bindData must run before taps have any
 * effect, because showPrivacyDialog returns early while no ad is bound. The remaining public
 * methods restyle all three links together, and setLinkStyle also inserts separator views between
 * them.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.qmmfw.vivo.R;
import com.vivo.ad.model.AdInfo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.dialogactivity.PrivacyPermissionActivity;

import app.codec2.AltStringDecoder;
import app.codec2.StringDecoder;

public class PrivacyLinkView extends LinearLayout {
    /**
     * Ad set by bindData; while it is null, taps are still reported but nothing opens.
     */
    private AdInfo adModel;
    /**
     * Replaced by a new dialog on each tap that reaches the dialog branch.
     */
    private PrivacyDialog dialog;
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    /**
     * Only applied to dialogs created after it is set, so set it before the user can tap.
     */
    private PrivacyDialog.DialogListener dialogListener;
    /**
     * Position of the most recently tapped link, written by each click handler just before
     * showPrivacyDialog reads it.
     */
    private int clickedIndex;
    private String source = "";

    /**
     * Only this constructor is public, so the view is built in code; the chain ends in initViews.
     */
    public PrivacyLinkView(@NonNull Context context) {
        this(context, null);
    }

    private PrivacyLinkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PrivacyLinkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        firstText = new TextView(getContext());
        secondText = new TextView(getContext());
        thirdText = new TextView(getContext());

        firstText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 220)));
        firstText.setText(StringDecoder.decode(new byte[]{}, 65));
        firstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        secondText.setTextColor(Color.parseColor(AltStringDecoder.decode(new byte[]{}, 48)));
        secondText.setText(StringDecoder.decode(new byte[]{}, 0));
        secondText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        thirdText.setTextColor(Color.parseColor(AltStringDecoder.decode(new byte[]{}, 109)));
        thirdText.setText(AltStringDecoder.decode(new byte[]{}, 29));
        thirdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        // Each neighbouring pair gets 3.5dp from each side, for example first's right margin plus
        // second's left margin, which makes a 7dp gap between the links.
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_VERTICAL;
        lp1.rightMargin = DensityUtils.dp2px(getContext(), 3.5f);

        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        lp2.leftMargin = DensityUtils.dp2px(getContext(), 3.5f);
        lp2.rightMargin = DensityUtils.dp2px(getContext(), 3.5f);

        LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        lp3.leftMargin = DensityUtils.dp2px(getContext(), 3.5f);

        addView(firstText, lp1);
        addView(secondText, lp2);
        addView(thirdText, lp3);

        // All three handlers follow the same order: record the index, report, then open the view,
        // so the opened view receives the link that was tapped.
        firstText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedIndex = 0;
                AdReportUtil.reportAdDetailInfo(adModel, source);
                showPrivacyDialog();
            }
        });

        secondText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedIndex = 1;
                AdReportUtil.reportAdDetailInfo(adModel, source);
                showPrivacyDialog();
            }
        });

        thirdText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedIndex = 2;
                AdReportUtil.reportAdDetailInfo(adModel, source);
                showPrivacyDialog();
            }
        });
        // Left padding only, so the row's first link is inset 7dp and the other edges stay flush.
        setPadding(DensityUtils.dp2px(getContext(), 7), 0, 0, 0);
    }

    /**
     * Neither value is checked here; a null ad makes later taps open nothing.
     */
    public void bindData(AdInfo adModel, String source) {
        this.adModel = adModel;
        this.source = source;
    }

    // Opens either the full-screen activity or an in-place dialog, depending on the ad.
    private void showPrivacyDialog() {
        // Guards against taps that arrive before bindData.
        if (adModel == null) {
            return;
        }
        // While the ad reports loading, a separate activity is started with the tapped index
        // instead of an in-place dialog, and no listener is attached on this path.
        if (adModel.isLoading()) {
            PrivacyPermissionActivity.start(getContext(), adModel, source, clickedIndex);
            return;
        }
        dialog = new PrivacyDialog(getContext(),
                adModel, source);
        // The listener is optional; without one the dialog is shown with its own defaults.
        if (dialogListener != null) {
            dialog.setDialogListener(dialogListener);
        }
        if (!dialog.isShowing()) {
            dialog.show(clickedIndex);
        }
    }

    /**
     * Sets color and size (in dip) on each link and underlines it through its paint. It also
     * clears each link's 3.5dp margins, because the separator views added here carry their own 4dp
     * margins.
     */
    public void setLinkStyle(int color, int size) {
        if (firstText != null) {
            firstText.setTextColor(color);
            firstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            TextPaint paint = firstText.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setUnderlineText(true);
            // setFlags replaces the paint's whole flag set with the underline flag rather than
            // adding to it.
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;

            params.leftMargin = 0;
            params.rightMargin = 0;
            firstText.setLayoutParams(params);

        }

        // Vertical separator lines between the three links
        View divider = new View(getContext());
        // Each separator is 1dp wide and 8dp tall, centered vertically between 4dp side margins.
        LayoutParams lp21 = new LayoutParams(DensityUtils.dip2px(getContext(), 1.0f), DensityUtils.dip2px(getContext(), 8.0f));
        lp21.leftMargin = DensityUtils.dip2px(getContext(), 4.0f);
        lp21.rightMargin = DensityUtils.dip2px(getContext(), 4.0f);
        lp21.gravity = Gravity.CENTER_VERTICAL;
        divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 112)));
        // Inserted at child index 1, between the first and second links, giving [first, divider,
        // second, third].
        addView(divider, 1, lp21);

        if (secondText != null) {
            secondText.setTextColor(color);
            secondText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            TextPaint paint = secondText.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;

            params.leftMargin = 0;
            params.rightMargin = 0;
            secondText.setLayoutParams(params);
        }

        View divider1 = new View(getContext());
        LayoutParams lp22 = new LayoutParams(DensityUtils.dip2px(getContext(), 1.0f), DensityUtils.dip2px(getContext(), 8.0f));
        lp22.leftMargin = DensityUtils.dip2px(getContext(), 4.0f);
        lp22.rightMargin = DensityUtils.dip2px(getContext(), 4.0f);
        lp22.gravity = Gravity.CENTER_VERTICAL;
        divider1.setBackgroundColor(Color.parseColor(AltStringDecoder.decode(new byte[]{}, 127)));
        // Index 3 is counted after the first insert, so this lands between second and third:
        // [first, divider, second, divider1, third].
        addView(divider1, 3, lp22);

        if (thirdText != null) {
            thirdText.setTextColor(color);
            thirdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            TextPaint paint = thirdText.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;

            params.leftMargin = 0;
            params.rightMargin = 0;
            thirdText.setLayoutParams(params);
        }
    }

    /**
     * Uses LinearLayout's own divider drawing, which is separate from the views added by
     * setLinkStyle; SHOW_DIVIDER_MIDDLE draws only between children, not at the ends.
     */
    public void setDividerVisible(boolean visible) {
        setDividerDrawable(visible ? getContext().getDrawable(R.drawable.uac) : null);
        setShowDividers(visible ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }

    /**
     * Dip units do not follow the user's font-scale setting, unlike sp.
     */
    public void setTextSize(float size) {
        if (firstText != null) {
            firstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        if (secondText != null) {
            secondText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        if (thirdText != null) {
            thirdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    /**
     * Changes only the text color; unlike setLinkStyle, it leaves underline and paint flags
     * untouched.
     */
    public void setTextColor(int color) {
        if (firstText != null) {
            firstText.setTextColor(color);
        }

        if (secondText != null) {
            secondText.setTextColor(color);
        }

        if (thirdText != null) {
            thirdText.setTextColor(color);
        }
    }

    public void setDialogListener(PrivacyDialog.DialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Applies the same dip size to all three links, exactly as setTextSize does.
     */
    public void setPrivacyAndPermissionFontSize(float size) {
        if (firstText != null) {
            firstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        if (secondText != null) {
            secondText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        if (thirdText != null) {
            thirdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    /**
     * Passes the same shadow to every link; following Android's TextView behavior, a radius of 0
     * removes the shadow.
     */
    public void setTextShadow(float radius, float dx, float dy, int shadowColor) {
        if (firstText != null) {
            firstText.setShadowLayer(radius, dx, dy, shadowColor);
        }

        if (secondText != null) {
            secondText.setShadowLayer(radius, dx, dy, shadowColor);
        }

        if (thirdText != null) {
            thirdText.setShadowLayer(radius, dx, dy, shadowColor);
        }
    }
}
