/*
 * Builds a compact horizontal strip: a name label, a divider, a description label that stretches
 * and ellipsizes, another divider, and a PrivacyLinkView at the end. Construction goes through the
 * three-argument constructor. It sets wrap-content size, 6 dip top padding and vertical centring,
 * then calls initLayout to add the children in order. Colours are parsed from decoder calls, and
 * this class sets no text.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ShortPrivacyLayout extends LinearLayout {
    /**
     * Public handle to the link view. setBottomPrivacy replaces the instance made in initLayout,
     * and only that second instance is added as a child.
     */
    public PrivacyLinkView logoView;

    private TextView nameText;
    private TextView descText;

    public ShortPrivacyLayout(Context context) {
        this(context, null);
    }

    public ShortPrivacyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortPrivacyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DensityUtils.dp2px(context, 147.0F);

        // -2 is LayoutParams.WRAP_CONTENT, so the strip sizes to its children unless a parent
        // gives other params.
        this.setLayoutParams(new LayoutParams(-2, -2));
        // Padding is added at the top only, and left, right and bottom stay 0.
        this.setPadding(0, DensityUtils.dip2px(this.getContext(), 6.0F), 0, 0);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.initLayout();
    }

    private void initLayout() {
        this.setOrientation(HORIZONTAL);
        this.logoView = new PrivacyLinkView(this.getContext());
        this.setBottomPrivacy(this.getContext());
    }

    private void setBottomPrivacy(Context context) {
        // The name label has no ems cap and no ellipsis, so it keeps its full text width and
        // leaves less room for the description.
        this.nameText = new TextView(context);
        this.nameText.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 237)));
        this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        this.addView(this.nameText);
        // One variable serves both dividers. It gets a new LayoutParams before the second divider,
        // so each addView receives its own object.
        LayoutParams dividerParams = null;
        View divider = new View(context);
        // Each divider is 1 dip wide and 8 dip tall with 4 dip margins on each side: 9 dip of row
        // width per divider, 18 dip for the two.
        dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        divider.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 59)));
        this.addView(divider, dividerParams);

        // Weight 1 gives the description the width left after the other children. On its single
        // line, any overflow is cut with an ellipsis at the end.
        LayoutParams descTextParams = new LayoutParams(-2, -2, 1.0F);
        this.descText = new TextView(this.getContext());
        this.descText.setTextColor(ColorUtils.parseColor(StringDecoderAlt.decode(new byte[]{}, 110)));
        this.descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        this.descText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setSingleLine();
        this.descText.setLayoutParams(descTextParams);
        this.addView(this.descText);

        View divider2 = new View(context);
        dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        divider2.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 5)));
        this.addView(divider2, dividerParams);

        // The link view sits last in the row and gets a new id from ViewIdUtils.
        this.logoView = new PrivacyLinkView(this.getContext());
        // The link colour comes from a decoder call, and the 9 matches the 9 used for the labels'
        // text size.
        this.logoView.setLinkStyle(Color.parseColor(StringDecoder.decode(new byte[]{}, 75)), (int)9);
        this.logoView.setId(ViewIdUtils.generateId());
        this.addView(this.logoView);
    }

    /**
     * Defers entirely to LinearLayout measuring.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
