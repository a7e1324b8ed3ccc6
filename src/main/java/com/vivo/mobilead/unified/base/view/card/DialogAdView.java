/*
 * Builds the dialog form of an ad card page from an AdEndCardView in one of three arrangements: a
 * 334 dp wide panel on the right, a 334 dp tall panel at the bottom, or a 288 dp compact panel at
 * the bottom. Each layout method creates the card through initDialog, picks the card's matching
 * layout, binds the ad, moves contentLayout beside or above the card, places closeView next to it,
 * and adds the action view 100 ms later. bindAd records showMute so that every layout can pass it
 * on to closeView. Button and background clicks reach the base callback through the two listener
 * fields.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.codec2.StringDecoder;

/**
 * 弹窗广告（侧边、底部）
 */
public class DialogAdView extends AdCardBaseLayout {
    /**
     * Null until a layout method runs; onResume and hideCard check for that.
     */
    private AdEndCardView dialogView;
    /**
     * Only the two bottom layouts build it; layoutRight adds dialogView directly, so in that
     * layout this stays null.
     */
    private FrameLayout dialogContainer;
    /**
     * Copied from bindAd's showMute and passed to closeView by each layout method.
     */
    private boolean muteUi;

    public DialogAdView(Context context) {
        super(context);
    }

    /**
     * Sets scene 3 when isSpecialScene, otherwise 1, and wires up the shared CARD_ID and the
     * listeners before the card is added.
     */
    private void initDialog() {
        dialogView = new AdEndCardView(context);
        dialogView.setScene(isSpecialScene ? 3 : 1);
        dialogView.setId(CARD_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickCallback);
        dialogView.setBgClick(bgClickCallback);
    }

    /**
     * 按钮的点击回调
     */
    public final AdWidgetClickListener btnClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            // Passes a click on only when the callback, the ad and the click info are all present;
            // the argument is 3 after isFinished and 0 before.
            if (callback != null && adInfo != null && adClickInfo != null) {
                callback.onButtonClick(adClickInfo, isFinished ? 3 : 0);
            }
        }
    };

    public final AdWidgetClickListener bgClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            // Also needs bgClickEnabled; the area value passed is always 4.
            if (callback != null && bgClickEnabled && adInfo != null && adClickInfo != null) {
                callback.onBgClick(adClickInfo, 4);
            }
        }
    };

    @Override
    public void onResume() {
        // Refreshes the card's info only in page state 1.
        if (pageState == 1) {
            if (dialogView != null) {
                dialogView.refreshInfo();
            }
        }
    }

    @Override
    public void hideCard() {
        // The base hides its own views first, then the card is hidden, and so is its black
        // container in the bottom layouts.
        super.hideCard();
        if (dialogView != null) {
            dialogView.setVisibility(GONE);
        }

        if (dialogContainer != null) {
            dialogContainer.setVisibility(GONE);
        }
    }

    @Override
    public void bindAd(AdInfo info, BackUrlInfo backUrlInfo, String reportUrl, int sourceAppend, int clickArea, boolean showMute) {
        // Stored before handing off to super, so the value is already set for any layout call that
        // follows.
        muteUi = showMute;
        super.bindAd(info, backUrlInfo, reportUrl, sourceAppend, clickArea, showMute);
    }

    @Override
    public void onPause() {
        // While the page is not finished, applies the bound ad's title colors to the card again;
        // dialogView must already exist.
        if (!isFinished) {
            dialogView.applyTitleColors(adInfo);
        }
    }

    @Override
    public void layoutRight() {
        initDialog();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334), LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // There is no container here: the card itself carries the right-align rule, and its
        // CARD_ID is what contentLayout is placed against.
        addView(dialogView, layoutParams);
        dialogView.showPortraitLayout();
        dialogView.bindData(adInfo, sourceId);
        RelativeLayout.LayoutParams shakeViewParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        shakeViewParams.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentLayout.setLayoutParams(shakeViewParams);
        // Gives the close bar one text color, then raises it 20 dp above the page bottom.
        closeView.setTextColor(StringDecoder.decode(new byte[]{}, 118));
        closeView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
        closeView.setMuteUi(muteUi);
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        scheduleActionView();
    }

    @Override
    public void layoutBottom() {
        initDialog();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dialogContainer = new FrameLayout(getContext());
        // The black container fills the 334 dp band, and its generated id, not the card's, anchors
        // the ABOVE rule.
        dialogContainer.setBackgroundColor(Color.BLACK);
        dialogContainer.setId(ViewIdUtils.generateId());
        dialogContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialogContainer.addView(dialogView);
        addView(dialogContainer, layoutParams);
        dialogView.showLandscapeLayout();
        dialogView.bindData(adInfo, sourceId);
        RelativeLayout.LayoutParams shakeViewParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        shakeViewParams.addRule(RelativeLayout.ABOVE, dialogContainer.getId());
        contentLayout.setLayoutParams(shakeViewParams);
        // 350.3 dp is the 334 dp panel plus 16.3 dp, so the close bar sits just above the panel's
        // top edge.
        closeView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        closeView.setMuteUi(muteUi);
        closeView.bringToFront();
        scheduleActionView();
    }

    @Override
    public void layoutBottomCompact() {
        initDialog();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Here the compact layout is chosen and the data bound before the card goes into its
        // container.
        dialogView.showCompactLayout();
        dialogView.bindData(adInfo, sourceId);
        dialogContainer = new FrameLayout(getContext());
        dialogContainer.setId(ViewIdUtils.generateId());
        dialogContainer.setBackgroundColor(Color.BLACK);
        dialogContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialogContainer.addView(dialogView);
        addView(dialogContainer, layoutParams);
        RelativeLayout.LayoutParams shakeViewParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        shakeViewParams.addRule(RelativeLayout.ABOVE, dialogContainer.getId());
        contentLayout.setLayoutParams(shakeViewParams);
        // 304.3 dp is the 288 dp panel plus the same 16.3 dp gap that layoutBottom uses.
        closeView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 304.3f));
        closeView.setMuteUi(muteUi);
        closeView.bringToFront();
        scheduleActionView();
    }

    private void scheduleActionView() {
        // Waits 100 ms on this view's queue, so the action view is added after the layout set up
        // above.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if(actionView != null){
                    actionView.setId(ViewIdUtils.generateId());
                    // Only RelativeLayout params get the bottom rule; a null actionView adds
                    // nothing.
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)actionView.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // Black fills the page, matching the black containers of the bottom layouts.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void updateTime(long delay) {
        super.updateTime(delay);
    }
}
