/*
 * Builds a two-row strip of small gray text: a top row with three details from an ad's end-card
 * info, and a row of three underlined buttons. bindData stores the ad and source and fills both
 * rows. It must run before a button press can open anything, because showDialog returns early
 * while the stored ad is null. Each button press records which of the three was pressed, reports
 * the detail view for the stored ad and source, then opens a PrivacyDialog at that index. Clicks
 * on the layout itself become an AdClickInfo that goes to the inherited widget click listener.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.ClickTrackingLayout;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class EndingCardFiveElementView extends ClickTrackingLayout implements S15View {
    private LinearLayout topRow;
    private TextView firstInfoView;
    private TextView secondInfoView;
    private TextView thirdInfoView;
    private LinearLayout buttonRow;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;
    private String labelTextC = StringDecoderAlt.decode(new byte[]{}, 212);
    private String labelTextE = StringDecoderAlt.decode(new byte[]{}, 26);
    private String labelTextA = ByteStringDecryptor.decrypt(new byte[]{}, 21);
    private PrivacyDialog dialog;
    /**
     * Index of the last pressed button, 0 to 2, passed to the dialog. It starts at 0 and keeps its
     * previous value if a click comes from a view whose id matches none of the buttons.
     */
    private int selectedIndex;
    private AdInfo adModel;
    private String source;

    public EndingCardFiveElementView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(topRow, layoutParams);

        firstInfoView = new TextView(context);
        // The info views are capped at 90, 180 and 90 dp. The first two are followed by a divider
        // and the last is not, so dividers only sit between items.
        initTextView(context, firstInfoView, 90, topRow, true, false);

        secondInfoView = new TextView(context);
        initTextView(context, secondInfoView, 180, topRow, true, false);

        thirdInfoView = new TextView(context);
        initTextView(context, thirdInfoView, 90, topRow, false, false);

        buttonRow = new LinearLayout(context);
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(buttonRow, rowLayoutParams);

        firstButton = new TextView(context);
        // A generated id lets the shared listener tell the three buttons apart by comparing ids.
        firstButton.setId(ViewIdUtils.generateId());
        // buttonClickListener is a field initializer, so it already exists when the constructor
        // body runs after super(). It is not null here.
        firstButton.setOnClickListener(buttonClickListener);
        // Width 0 leaves the button without a max-width cap, and the underline flag is added to
        // its paint.
        initTextView(context, firstButton, 0, buttonRow, true, true);

        secondButton = new TextView(context);
        secondButton.setId(ViewIdUtils.generateId());
        secondButton.setOnClickListener(buttonClickListener);
        initTextView(context, secondButton, 0, buttonRow, true, true);

        thirdButton = new TextView(context);
        thirdButton.setId(ViewIdUtils.generateId());
        thirdButton.setOnClickListener(buttonClickListener);
        initTextView(context, thirdButton, 0, buttonRow, false, true);
    }

    public void bindData(AdInfo adInfo, String src) {
        adModel = adInfo;
        source = src;
        AdDetailInfo detail = adInfo.getEndCardInfo();
        // Without end-card detail the three info views keep whatever text they had, but the button
        // labels below are still set.
        if (null != detail) {
            firstInfoView.setText(detail.getDeveloperName());
            secondInfoView.setText(detail.getVersionName());
            thirdInfoView.setText(StringDecoderAlt.decode(new byte[]{}, 150) + detail.getPrivacyUrl());
        }
        firstButton.setText(ByteStringDecryptor.decrypt(new byte[]{}, 46));
        secondButton.setText(StringDecoderAlt.decode(new byte[]{}, 181));
        thirdButton.setText(StringDecoderAlt.decode(new byte[]{}, 189));
    }

    @Override
    public void onClick(View v) {

        // Touch coordinates come from inherited fields. Area and jump handling are looked up for
        // the clicked view from NativeManager.
        AdClickInfo clickInfo = AdClickInfo.create(rawUpX, rawUpY, upX, upY, false, ClickConstants.ActionType.CLICK)
                .setArea(NativeManager.a().getArea(v))
                .setHandlerJump(NativeManager.a().handlerJump(v));
        // Click status is applied to the info before the listener receives it.
        AdClickReporter.applyClickStatus(v, clickInfo);
        // Copying to a local keeps the null check and the call on the same reference.
        AdWidgetClickListener listener = clickListener;
        if (listener != null) {
            listener.onClick(v, clickInfo);
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            // Ids are compared in order. A view matching none leaves selectedIndex unchanged, but
            // the report and the dialog still follow.
            if (vid == firstButton.getId()) {
                selectedIndex = 0;
            } else if (vid == secondButton.getId()) {
                selectedIndex = 1;
            } else if (vid == thirdButton.getId()) {
                selectedIndex = 2;
            }

            // 上报
            AdReportUtil.reportAdDetailInfo(adModel, source);

            showDialog();
        }
    };

    private void initTextView(Context context, TextView view, int width, LinearLayout parent, boolean paddingRight, boolean needUnderline) {
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        // Only a positive width caps the view, converted from dp with DensityUtils. Buttons pass 0
        // and stay uncapped.
        if (width > 0) {
            view.setMaxWidth(DensityUtils.dip2px(context, width));
        }

        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        view.setTextColor(Color.GRAY);

        if (needUnderline) {
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view is added before its divider, so a divider always follows the view it belongs
        // to.
        parent.addView(view, layoutParams);

        // 分割线
        if (paddingRight) {
            int dividerheight = DensityUtils.dp2px(context, 6);

            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 97)));
            LinearLayout.LayoutParams dividerPs = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(context, 1),
                    dividerheight);
            dividerPs.gravity = Gravity.CENTER;
            // The 6 dp height is reused as the left and right margin, giving a 1 dp line with 6 dp
            // of space on each side.
            dividerPs.setMargins(dividerheight, 0, dividerheight, 0);
            parent.addView(divider, dividerPs);
        }
    }

    private void showDialog() {
        if (null == adModel) {
            return;
        }
        // Each press builds a new dialog from the stored ad and source, then opens it on the
        // section matching the pressed button.
        dialog = new PrivacyDialog(getContext(), adModel, source);
        if (!dialog.isShowing()) {
            dialog.showAt(selectedIndex);
        }
    }
}
