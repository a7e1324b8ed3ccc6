/*
 * Builds one horizontal, vertically centred strip of small 9 dip text labels, with thin vertical
 * dividers between them and a PrivacyLinkView at the end. The constructors chain down to the
 * three-argument one. That constructor sets wrap-content sizing and centring, then calls
 * initLayout, which sets the orientation and lets setBottomPrivacy add every child from left to
 * right. Colours are parsed from the strings returned by StringDecoder or StringDecoderAlt. This
 * class assigns no text, and the private label fields only hold the views created here.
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

public class BottomPrivacyLayout extends LinearLayout {

    /**
     * Public so an owner can reach the link view. setBottomPrivacy replaces the instance made in
     * initLayout, so the view that ends up as a child is the second one.
     */
    public PrivacyLinkView logoView;
    private TextView permissionText;
    private TextView titleText;
    private TextView subtitleText;
    private TextView developerText;
    public BottomPrivacyLayout(Context context) {
        this(context, null);
    }

    public BottomPrivacyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomPrivacyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // -2 is LayoutParams.WRAP_CONTENT for both width and height, so the strip sizes to its
        // children unless a parent sets other params.
        this.setLayoutParams(new LayoutParams(-2, -2));
        this.setGravity(Gravity.CENTER_VERTICAL);
        // Runs after super, so getContext() is ready for building the children.
        this.initLayout();
    }

    private void initLayout() {
        // Orientation is set before any child is added, so the weighted permission label below
        // stretches along the width.
        this.setOrientation(HORIZONTAL);
        this.logoView = new PrivacyLinkView(this.getContext());
        this.setBottomPrivacy(this.getContext());
    }

    private void setBottomPrivacy(Context context) {
        this.titleText = new TextView(context);
        // The title is capped at 2 ems on one line, and any overflow is cut and ended with an
        // ellipsis.
        this.titleText.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 204)));
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        this.titleText.setMaxEms(2);
        this.titleText.setSingleLine();
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(this.titleText);
        View divider = new View(context);
        // Each divider is 1 dip wide and 8 dip tall with 4 dip on each side, so it takes 1 + 4 + 4
        // = 9 dip of row width between its neighbours.
        LayoutParams dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        divider.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 6)));
        this.addView(divider, dividerParams);


        this.subtitleText = new TextView(context);
        // The subtitle is limited to 2 ems on one line but sets no ellipsize, so longer text is
        // clipped without a marker.
        this.subtitleText.setTextColor(ColorUtils.parseColor(StringDecoderAlt.decode(new byte[]{}, 194)));
        this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        this.subtitleText.setMaxEms(2);
        this.subtitleText.setSingleLine();
        this.addView(this.subtitleText);
        View divider2 = new View(context);
        LayoutParams dividerParams2 = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        dividerParams2.leftMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams2.rightMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams2.gravity = Gravity.CENTER_VERTICAL;
        divider2.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 83)));
        this.addView(divider2, dividerParams2);

        developerText = new TextView(context);
        // The developer label allows up to 5 ems, the widest cap among these labels.
        developerText.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 239)));
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        developerText.setMaxEms(5);
        developerText.setSingleLine();
        this.addView(developerText);
        View devider3 = new View(context);
        LayoutParams dividerParams3 = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        dividerParams3.leftMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams3.rightMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams3.gravity = Gravity.CENTER_VERTICAL;
        devider3.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 247)));
        this.addView(devider3, dividerParams3);

        // Weight 1 with wrap-content width lets the permission label take whatever width the other
        // children leave, capped at 3 ems and ellipsized at the end.
        LayoutParams descTextParams = new LayoutParams(-2, -2, 1.0F);
        this.permissionText = new TextView(this.getContext());
        this.permissionText.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 161)));
        this.permissionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        this.permissionText.setEllipsize(TextUtils.TruncateAt.END);
        this.permissionText.setSingleLine();
        this.permissionText.setMaxEms(3);
        this.permissionText.setSingleLine();
        this.permissionText.setEllipsize(TextUtils.TruncateAt.END);
        this.permissionText.setLayoutParams(descTextParams);
        this.addView(this.permissionText);


        View divider4 = new View(context);
        LayoutParams dividerParams4 = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        dividerParams4.leftMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams4.rightMargin = DensityUtils.dip2px(context, 4.0F);
        dividerParams4.gravity = Gravity.CENTER_VERTICAL;
        divider4.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 139)));
        this.addView(divider4, dividerParams4);


        // The link view comes last in the row and gets a new id from ViewIdUtils. Its link colour
        // is parsed from a decoder call, and it gets the same 9 that the labels use as their text
        // size.
        this.logoView = new PrivacyLinkView(this.getContext());
        this.logoView.setLinkStyle(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 118)), (int)9);
        this.logoView.setId(ViewIdUtils.generateId());
        this.addView(this.logoView);


    }

    /**
     * Defers entirely to LinearLayout measuring and adds no sizing of its own.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
