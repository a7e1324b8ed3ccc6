/*
 * Builds a two-row, centered detail strip for an ad. The first row shows the developer, the app
 * name and a prefixed version, separated by thin dividers; the second row shows three underlined
 * links. The constructors create every child view through initViews. A caller then passes an ad to
 * bind, which stores it with its source string, picks one of two color sets and fills the texts
 * from the ad's end-card details. Each link click opens a new PrivacyDialog built from the stored
 * ad and source, on a tab chosen per link, with the listener from setDialogListener, so bind and
 * setDialogListener should run before the user can tap.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.PrivacyDialog;
import androidx.annotation.Nullable;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AppDetailBar extends LinearLayout {
    /**
     * titleView, subtitleView and versionView hold the developer, app name and version text of the
     * first row; bindData fills them.
     */
    private TextView titleView;
    private TextView subtitleView;
    private TextView versionView;
    /**
     * On screen the second row shows the links in the order second, first, third, and their click
     * tab indices follow that order: 0, 1, 2.
     */
    private TextView firstLinkView;
    private TextView secondLinkView;
    private TextView thirdLinkView;
    /**
     * The first and second dividers sit in the top row and the third and fourth in the link row;
     * only the two apply methods set their colors.
     */
    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;
    private View fourthDivider;

    /**
     * Set on every bind call, even when the ad fails validation, and read when a link is clicked
     * to build the dialog.
     */
    private AdInfo adData;
    private String source;
    /**
     * Null until setDialogListener is called; each new dialog gets the value it holds at click
     * time.
     */
    private PrivacyDialog.DialogListener dialogListener;

    public AppDetailBar(Context context) {
        this(context, null);
    }

    /**
     * Default palette: each text and divider color is a decoded string parsed by Color.parseColor,
     * which throws IllegalArgumentException for a string it cannot parse. Colors are applied
     * before bindData, so they hold even when bindData returns early.
     */
    private void applyColorsNormal(AdInfo adInfo, String source) {
        titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 216)));
        subtitleView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 191)));
        versionView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 150)));
        firstLinkView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 99)));
        secondLinkView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 181)));
        thirdLinkView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 197)));
        firstDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 135)));
        secondDivider.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 107)));
        thirdDivider.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 247)));
        fourthDivider.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 14)));
        bindData(adInfo, source);
    }

    /**
     * Alternate palette that bind picks when compact is true. It colors the same views as
     * applyColorsNormal from different decoded strings, and it also ends by binding the text.
     */
    private void applyColorsCompact(AdInfo adInfo, String source) {
        titleView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 68)));
        subtitleView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 1)));
        versionView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 97)));
        firstLinkView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 114)));
        secondLinkView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 77)));
        thirdLinkView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 180)));
        firstDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 236)));
        secondDivider.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 213)));
        thirdDivider.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 135)));
        fourthDivider.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 84)));
        bindData(adInfo, source);
    }

    public void setDialogListener(PrivacyDialog.DialogListener listener) {
        this.dialogListener = listener;
    }

    public AppDetailBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every other method uses the views created here; the constructor chain runs this once before
     * any bind can happen.
     */
    private void initViews(Context context) {
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        versionView = new TextView(context);
        firstLinkView = new TextView(context);
        secondLinkView = new TextView(context);
        thirdLinkView = new TextView(context);

        titleView.setIncludeFontPadding(false);
        subtitleView.setIncludeFontPadding(false);
        versionView.setIncludeFontPadding(false);
        // Version, title and subtitle are capped at 64, 64 and 136 dp, each kept to one line and
        // cut with a trailing ellipsis, so long names cannot push the row wider.
        versionView.setMaxWidth(DensityUtils.dip2px(context, 64));
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setSingleLine();
        firstLinkView.setIncludeFontPadding(false);
        secondLinkView.setIncludeFontPadding(false);
        thirdLinkView.setIncludeFontPadding(false);

        titleView.setMaxLines(1);
        titleView.setMaxWidth(DensityUtils.dip2px(context, 64));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setMaxLines(1);
        subtitleView.setMaxWidth(DensityUtils.dip2px(context, 136));
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so all six texts are 9 dp.
        titleView.setTextSize(1, 9);
        subtitleView.setTextSize(1, 9);
        versionView.setTextSize(1, 9);
        firstLinkView.setTextSize(1, 9);
        secondLinkView.setTextSize(1, 9);
        thirdLinkView.setTextSize(1, 9);

        // OR-ing in the underline flag keeps the paint flags the TextView already has.
        firstLinkView.setPaintFlags(firstLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        secondLinkView.setPaintFlags(secondLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdLinkView.setPaintFlags(thirdLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Link labels are fixed here; bind changes only their colors.
        firstLinkView.setText(StringDecoderAlt.decode(new byte[]{}, 76));
        secondLinkView.setText(StringDecoderAlt.decode(new byte[]{}, 200));
        thirdLinkView.setText(StringDecoderAlt.decode(new byte[]{}, 28));

        firstDivider = new View(context);
        secondDivider = new View(context);
        thirdDivider = new View(context);
        fourthDivider = new View(context);

        // One params object, 1 dp wide by 10 dp tall with 5 dp on each side and vertically
        // centered, is used for all four dividers.
        LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        LinearLayout row1 = new LinearLayout(context);
        row1.setGravity(Gravity.CENTER);
        row1.setOrientation(HORIZONTAL);
        row1.addView(titleView);
        row1.addView(firstDivider, dividerParams);
        row1.addView(subtitleView);
        row1.addView(secondDivider, dividerParams);
        row1.addView(versionView);
        // Rows are added in order, so row1 sits above row2 in this vertical layout; row2 gets a 5
        // dp top gap.
        addView(row1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row2 = new LinearLayout(context);
        row2.setGravity(Gravity.CENTER);
        row2.setOrientation(HORIZONTAL);
        row2.addView(secondLinkView);
        row2.addView(thirdDivider, dividerParams);
        row2.addView(firstLinkView);
        row2.addView(fourthDivider, dividerParams);
        row2.addView(thirdLinkView);

        LayoutParams row2Params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row2Params.topMargin = DensityUtils.dip2px(context, 5);
        addView(row2, row2Params);

        // Tab index per link: first 1, second 0, third 2; each click goes through
        // showPermissionDialog.
        firstLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPermissionDialog(1);
            }
        });
        secondLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPermissionDialog(0);
            }
        });
        thirdLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPermissionDialog(2);
            }
        });
    }

    /**
     * All constructors end here. Vertical orientation is set before initViews adds the two rows,
     * so the rows stack.
     */
    public AppDetailBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    /**
     * Ads rejected by AdValidator.isAdValid make the bar INVISIBLE, which keeps its layout space.
     * For a valid ad, compact true picks applyColorsCompact and false picks applyColorsNormal;
     * either one then fills the text.
     */
    public void bind(AdInfo adInfo, boolean compact, String source) {
        this.adData = adInfo;
        this.source = source;
        if (AdValidator.isAdValid(adInfo)) {
            if (compact) {
                applyColorsCompact(adInfo, source);
            } else {
                applyColorsNormal(adInfo, source);
            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    private void bindData(AdInfo adInfo, String source) {
        // With no ad or no end-card info, the texts keep whatever they showed before; colors have
        // already been applied by this point.
        if (adInfo == null || adInfo.getEndCardInfo() == null) {
            return;
        }
        AdDetailInfo detailInfo = adInfo.getEndCardInfo();
        titleView.setText(detailInfo.getDeveloper());
        subtitleView.setText(detailInfo.getAppName());
        // String concatenation turns a null version name into the text "null" after the prefix.
        versionView.setText(StringDecoder.decode(new byte[]{}, 48) + detailInfo.getVersionName());
    }

    private void showPermissionDialog(int tabIndex) {
        // A fresh dialog is built on each click from the ad and source of the latest bind; both
        // are null if bind was never called.
        PrivacyDialog dialog = new PrivacyDialog(getContext(), adData, source);
        dialog.setListener(dialogListener);
        if (!dialog.isShowing()) {
            dialog.showAt(tabIndex);
        }
    }

}
