/*
 * Builds a single centered row with the app name and three underlined links, separated by thin
 * dividers. The constructors create the views and click handlers. bind then stores the ad and its
 * source, applies one fixed color set, narrows the title when compact is false and writes the app
 * name from the ad's end-card details. Tapping a link opens a new PrivacyDialog on a tab chosen
 * per link, using the stored ad, source and the listener from setPermissionDialogListener.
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

public class PermissionLinkBar extends LinearLayout {
    /**
     * Holds the app name; it is capped at 20 ems until a non-compact bind lowers the cap to 12.
     */
    private TextView titleView;
    /**
     * Links appear in the order second, first, third, and they open dialog tabs 0, 1 and 2 in that
     * order.
     */
    private TextView firstLinkView;
    private TextView secondLinkView;
    private TextView thirdLinkView;
    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;

    /**
     * Stored by each bind, valid ad or not, and read at click time to build the dialog.
     */
    private AdInfo adData;
    private String source;
    /**
     * Null unless setPermissionDialogListener was called; each dialog gets the value current at
     * click time.
     */
    private PrivacyDialog.DialogListener dialogListener;

    public PermissionLinkBar(Context context) {
        this(context, null);
    }

    public void setPermissionDialogListener(PrivacyDialog.DialogListener listener) {
        this.dialogListener = listener;
    }

    public PermissionLinkBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called once from the constructor chain; all later methods rely on the views made here.
     */
    private void initViews(Context context) {
        titleView = new TextView(context);
        firstLinkView = new TextView(context);
        secondLinkView = new TextView(context);
        thirdLinkView = new TextView(context);

        titleView.setIncludeFontPadding(false);
        firstLinkView.setIncludeFontPadding(false);
        secondLinkView.setIncludeFontPadding(false);
        thirdLinkView.setIncludeFontPadding(false);

        titleView.setMaxLines(1);
        // The title stays on one line and is cut with a trailing ellipsis at 20 ems, which keeps a
        // long name from crowding out the links.
        titleView.setMaxEms(20);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so every text is 9 dp.
        titleView.setTextSize(1, 9);
        firstLinkView.setTextSize(1, 9);
        secondLinkView.setTextSize(1, 9);
        thirdLinkView.setTextSize(1, 9);

        // OR-ing in the underline flag keeps the existing paint flags.
        firstLinkView.setPaintFlags(firstLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        secondLinkView.setPaintFlags(secondLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdLinkView.setPaintFlags(thirdLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Fixed link labels; bind changes only their colors.
        firstLinkView.setText(StringDecoderAlt.decode(new byte[]{}, 186));
        secondLinkView.setText(StringDecoder.decode(new byte[]{}, 17));
        thirdLinkView.setText(StringDecoderAlt.decode(new byte[]{}, 132));

        firstDivider = new View(context);
        secondDivider = new View(context);
        thirdDivider = new View(context);

        // Dividers are 1 dp by 10 dp with 5 dp margins. Having no gravity of their own, they take
        // the row's vertical centering.
        LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        // Children are added left to right: the title, then the links in the order second, first,
        // third, with a divider between each pair.
        addView(titleView);
        addView(firstDivider, dividerParams);
        addView(secondLinkView);
        addView(secondDivider, dividerParams);
        addView(firstLinkView);
        addView(thirdDivider, dividerParams);
        addView(thirdLinkView);

        bindClickListeners();
    }

    /**
     * Horizontal orientation is set before initViews, so the children line up in one row.
     */
    public PermissionLinkBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    private void bindClickListeners() {
        // Each link maps to a fixed dialog tab: first 1, second 0, third 2.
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
     * Ads rejected by AdValidator.isAdValid hide the bar with GONE, so it takes no space. For a
     * valid ad the compact flag only affects title width: false lowers the cap from 20 to 12 ems,
     * and the colors are the same either way.
     */
    public void bind(AdInfo adInfo, boolean compact, String source) {
        this.adData = adInfo;
        this.source = source;
        if (AdValidator.isAdValid(adInfo)) {
            // Each color is a decoded string parsed by Color.parseColor, which throws
            // IllegalArgumentException for a string it does not accept as a color.
            titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 132)));
            firstLinkView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 41)));
            secondLinkView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 173)));
            thirdLinkView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 1)));
            firstDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 220)));
            secondDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 224)));
            thirdDivider.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 197)));

            if (!compact) {
                titleView.setMaxEms(12);
            }
            bindTitle(adInfo, source);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void bindTitle(AdInfo adInfo, String source) {
        // With no ad or no end-card info, the title text stays unchanged.
        if (adInfo == null || adInfo.getEndCardInfo() == null) {
            return;
        }
        // Any exception while reading the name is swallowed, so the title keeps its previous text.
        try {
            AdDetailInfo detailInfo = adInfo.getEndCardInfo();
            titleView.setText(detailInfo.getAppName());
        } catch (Exception e) {
        }
    }

    private void showPermissionDialog(int tabIndex) {
        // A new dialog is built on each click from the last bound ad and source; both are null if
        // bind has not run.
        PrivacyDialog dialog = new PrivacyDialog(getContext(), adData, source);
        dialog.setListener(dialogListener);
        if (!dialog.isShowing()) {
            dialog.showAt(tabIndex);
        }
    }

}
