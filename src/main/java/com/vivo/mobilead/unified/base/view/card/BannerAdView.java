/*
 * Builds the banner form of an ad card page: an AppCardView placed on the right or along the
 * bottom, sized to 70% of the longer screen side, with the page's content area moved to sit beside
 * or above it. layoutRight and layoutBottom each create the card through initDialog, wrap it in a
 * white FrameLayout, bind the ad, move closeView next to the banner, and add the action view 100
 * ms later. Clicks on the card's button and background reach the base callback through the two
 * listener fields. onResume, onPause and hideCard pass the page's state on to the card.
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
import app.codec2.StringDecoderAlt;

/**
 * banner广告（侧边、底部）
 */
public class BannerAdView extends AdCardBaseLayout {
    /**
     * Wraps bannerView in both layouts; its generated id anchors contentLayout's LEFT_OF or ABOVE
     * rule, and hideCard hides it along with the card.
     */
    private FrameLayout bannerContainer;
    /**
     * Each layout call creates a new one through initDialog; it stays null until a layout method
     * runs, which is why onResume and hideCard check it.
     */
    private AppCardView bannerView;

    public BannerAdView(Context context) {
        super(context);
    }

    /**
     * Must run before the card is added. It sets the scene (3 when isSpecialScene, otherwise 1),
     * the shared CARD_ID, and the listeners that route the card's dialog, button and background
     * clicks back to this page.
     */
    private void initDialog() {
        bannerView = new AppCardView(context);
        bannerView.setScene(isSpecialScene ? 3 : 1);
        bannerView.setId(CARD_ID);
        bannerView.setDialogListener(dialogListener);
        bannerView.setBtnClick(btnClickCallback);
        bannerView.setBgClick(bgClickCallback);
    }

    /**
     * 按钮的点击回调
     */
    public final AdWidgetClickListener btnClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            // Passes a button click on only when the callback, the bound ad and the click info are
            // all present; the second argument is 3 once isFinished is set and 0 before that.
            if (callback != null && adInfo != null && adClickInfo != null) {
                callback.onButtonClick(adClickInfo, isFinished ? 3 : 0);
            }
        }
    };

    public final AdWidgetClickListener bgClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            // Background clicks also need bgClickEnabled; when it is false the click is dropped,
            // and otherwise the area value passed is always 4.
            if (callback != null && bgClickEnabled && adInfo != null && adClickInfo != null) {
                callback.onBgClick(adClickInfo, 4);
            }
        }
    };


    @Override
    public void onResume() {
        // Resumes the card only in page state 1; in any other state the call does nothing.
        if (pageState == 1) {
            if (bannerView != null) {
                bannerView.resume();
            }
        }
    }

    @Override
    public void hideCard() {
        // The base hides its own views first; then the card and, if one was built, its container
        // are set to GONE.
        super.hideCard();
        if (bannerView != null) {
            bannerView.setVisibility(GONE);
        }

        if (bannerContainer != null) {
            bannerContainer.setVisibility(GONE);
        }
    }


    @Override
    public void onPause() {
        // Pauses the card with the bound ad only while the page is not finished; bannerView must
        // already exist, so a layout method has to have run.
        if (!isFinished) {
            bannerView.pause(adInfo);
        }
    }

    @Override
    public void layoutRight() {
        // In the right-hand layout this value becomes the banner's width.
        int maxWidth = getSuperBiggerBannerMaxProportion();
        initDialog();
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bannerContainer = new FrameLayout(getContext());
        bannerContainer.setId(ViewIdUtils.generateId());
        bannerContainer.setBackgroundColor(Color.WHITE);
        bannerContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The white container, not the card, carries the layout rules, so contentLayout is placed
        // against the container's id.
        bannerContainer.addView(bannerView);
        addView(bannerContainer, bannerLayoutParams);
        bannerView.bindData(adInfo, sourceId);
        RelativeLayout.LayoutParams shakeViewParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Moves the content area to the left of the banner so the two share the width and don't
        // overlap.
        shakeViewParams.addRule(RelativeLayout.LEFT_OF, bannerContainer.getId());
        contentLayout.setLayoutParams(shakeViewParams);
        // Sets the close bar's three colors, then raises it 20 dp above the page bottom and brings
        // it to the front; passing null clears its background.
        closeView.setColors(StringDecoder.decode(new byte[]{}, 114),
                StringDecoderAlt.decode(new byte[]{}, 163),
                StringDecoderAlt.decode(new byte[]{}, 207));
        closeView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        scheduleActionView();
    }

    @Override
    public void layoutBottom() {
        // In the bottom layout the same value is the banner's height. Example: on a 1080×2400 px
        // screen it is (int)(2400 × 0.7) = 1680 px, always taken from the longer side.
        int maxHeight = getSuperBiggerBannerMaxProportion();
        initDialog();
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, maxHeight);
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerContainer = new FrameLayout(getContext());
        bannerContainer.setId(ViewIdUtils.generateId());
        bannerContainer.setBackgroundColor(Color.WHITE);
        bannerContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bannerContainer.addView(bannerView);
        addView(bannerContainer, bannerLayoutParams);
        bannerView.bindData(adInfo, sourceId);
        RelativeLayout.LayoutParams shakeViewParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Places the content area above the banner.
        shakeViewParams.addRule(RelativeLayout.ABOVE, bannerContainer.getId());
        contentLayout.setLayoutParams(shakeViewParams);
        // Puts the close bar just under the banner's top edge: with 1680 px at density 3, the
        // offset is 1680 minus roughly 20 px.
        closeView.setOffset(getContext(), maxHeight - DensityUtils.dp2px(getContext(), 6.67f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        scheduleActionView();
    }

    private int getSuperBiggerBannerMaxProportion() {
        // Takes the longer screen side (the width in landscape, the height in portrait),
        // multiplies it by 0.7 and truncates to int; both layouts use the result as the banner's
        // size along its free axis.
        return (int) (Math.max(DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext())) * 0.7f);
    }

    private void scheduleActionView() {
        // Runs 100 ms later on this view's message queue instead of at once, so the action view is
        // built after the layout just set up.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                // When getActionView returns null, no view is added and nothing else changes.
                if(actionView != null){
                    actionView.setId(ViewIdUtils.generateId());
                    // Adds the bottom rule only when the action view already has RelativeLayout
                    // params; other params are left as they are.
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
        // White fills the page behind the banner's white container.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void updateTime(long delay) {
        super.updateTime(delay);
    }

    @Override
    public void bindAd(AdInfo info, BackUrlInfo backUrlInfo, String reportUrl, int sourceAppend, int clickArea, boolean showMute) {
        super.bindAd(info, backUrlInfo, reportUrl, sourceAppend, clickArea, showMute);
    }
}
