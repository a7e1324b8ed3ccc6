/*
 * Places an AdEndCardView to the right of or below the main content of a reward ad layout, and
 * forwards the card's button and background taps to the inherited callback. Each of the three
 * layout methods creates the card, adds it, picks the matching card layout before binding the ad,
 * anchors contentLayout beside the card by its id, and repositions the close control. 100 ms after
 * that, an action view is pinned to the bottom of contentLayout. hideCard and updateCard use the
 * card, so a layout method must run before either is called.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.codec2.StringDecoderAlt;

public class RewardEndCardView extends AdCardBaseLayout {
    private AdEndCardView endCardView;

    public RewardEndCardView(Context context) {
        super(context);
    }

    /**
     * Scene 3 for the special scene and 1 otherwise; setting CARD_ID as the id lets the LEFT_OF
     * and ABOVE rules find the card.
     */
    private void createEndCardView() {
        endCardView = new AdEndCardView(context);
        endCardView.setScene(isSpecialScene ? 3 : 1);
        endCardView.setId(CARD_ID);
        endCardView.setDialogListener(dialogListener);
        endCardView.setBtnClick(btnClickCallback);
        endCardView.setBgClick(bgClickCallback);
    }

    /**
     * After 100 ms, prepares the action view, gives it a fresh id, pins it to the bottom when it
     * has RelativeLayout params, and adds it to contentLayout; if there is no action view, nothing
     * is added.
     */
    private void addActionViewDelayed(){
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();

                actionView = getActionView();
                if(actionView != null){
                    actionView.setId(ViewIdUtils.generateId());
                    if(actionView.getLayoutParams() instanceof LayoutParams){
                        ((LayoutParams)actionView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void layoutRight(){
        createEndCardView();
        LayoutParams endCardParams = new LayoutParams(DensityUtils.dip2px(context, 334), LayoutParams.MATCH_PARENT);
        endCardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(endCardView, endCardParams);

        endCardView.showPortraitLayout();
        endCardView.bindData(adInfo, sourceId);

        LayoutParams contentParams = (LayoutParams)contentLayout.getLayoutParams();
        // Keeps the content area from running under the card.
        contentParams.addRule(RelativeLayout.LEFT_OF, endCardView.getId());
        contentLayout.setLayoutParams(contentParams);

        closeView.setTextColor(StringDecoderAlt
                .decode(new byte[]{}, 198));
        closeView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
        // Keeps the close control above the newly added card.
        closeView.bringToFront();

        closeView.setRewardCloseBg(null);

        addActionViewDelayed();

    }

    @Override
    public void refreshTag(){
        // Refreshes the card's info only in portrait orientation, and only once a layout method
        // has created the card.
        if(orientation == Configuration.ORIENTATION_PORTRAIT && endCardView != null){
            endCardView.refreshInfo();
        }

    }

    @Override
    public void hideCard() {
        super.hideCard();

        // Requires that a layout method has run, since the card is created only there.
        endCardView.setVisibility(GONE);
    }

    @Override
    public void updateCard() {
        // Recolours the highlight line only while the video has not finished.
        if (!isFinished) {
            endCardView.applyTitleColors(adInfo);
        }
    }

    @Override
    public void layoutBottom() {
        createEndCardView();
        LayoutParams endCardParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        endCardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(endCardView, endCardParams);

        endCardView.showLandscapeLayout();
        endCardView.bindData(adInfo, sourceId);

        LayoutParams contentParams = (LayoutParams)contentLayout.getLayoutParams();
        contentParams.addRule(RelativeLayout.ABOVE, endCardView.getId());
        contentLayout.setLayoutParams(contentParams);

        closeView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 331.3f));
        closeView.bringToFront();

        addActionViewDelayed();

    }


    @Override
    public void layoutBottomCompact() {
        createEndCardView();
        LayoutParams endCardParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        endCardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(endCardView, endCardParams);

        endCardView.showCompactLayout();
        endCardView.bindData(adInfo, sourceId);

        LayoutParams contentParams = (LayoutParams)contentLayout.getLayoutParams();
        contentParams.addRule(RelativeLayout.ABOVE, endCardView.getId());
        contentLayout.setLayoutParams(contentParams);

        closeView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 285));
        closeView.bringToFront();

        addActionViewDelayed();
    }

    @Override
    public void updateTime(long duration) {
        super.updateTime(duration);

    }

    @Override
    public void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String sourceId, int orientation, int videoDuration, boolean showEndPageForced) {
        super.bindAd(adInfo, backUrlInfo, sourceId, orientation, videoDuration, showEndPageForced);

    }

    @Override
    public void initLayout() {
        super.initLayout();

        // Opaque black background behind the content and the card.
        setBackgroundColor(0xff000000);

    }

    /**
     * Forwards button taps with the offsets reset to 0 and action type 3 after the video has
     * finished, 0 before; the tap is dropped if callback, ad or click info is null.
     */
    public final AdWidgetClickListener btnClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (callback != null && adInfo != null && clickInfo != null) {
                int actionType = isFinished ? 3 : 0;
                clickInfo.setOffsetY(0).setOffsetX(0);
                callback.onButtonClick(clickInfo, actionType);
            }
        }
    };

    /**
     * Forwards background taps as action type 4, but only while bgClickEnabled is set and
     * callback, ad and click info are present.
     */
    public final AdWidgetClickListener bgClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (callback != null && bgClickEnabled && adInfo != null && clickInfo != null) {
                callback.onBgClick(clickInfo, 4);
            }
        }
    };
}
