/*
 * Lays out a screen around an AppCardView placed at the right edge or along the bottom, and routes
 * the card's clicks to the shared callback. layoutRight and layoutBottom each create the card, add
 * and bind it, anchor the content container beside or above it, and adjust the close button. Each
 * then adds the action view 100 ms later. refreshTag and updateCard change the card's tag, so they
 * rely on a layout method having created the card first.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class EndCardLayout extends AdCardBaseLayout {
    private AppCardView appCardView;

    /**
     * Button clicks go out with flag 0, or 3 once isFinished is set, with both offsets zeroed.
     * Nothing is sent without a callback, an ad or click info.
     */
    public final AdWidgetClickListener clickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(final View view, final AdClickInfo adClickInfo) {
            if (null != callback && adInfo != null) {
                if (adClickInfo != null) {
                    int adFlag = 0;
                    if (isFinished) {
                        adFlag = 3;
                    }
                    adClickInfo.setOffsetY(0.0).setOffsetX(0.0);
                    callback.onButtonClick(adClickInfo, adFlag);
                }
            }
        }
    };

    /**
     * Forwards only while bgClickEnabled is set, and always with flag 4.
     */
    public final AdWidgetClickListener bgClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(final View view, final AdClickInfo adClickInfo) {
            if (null != callback && bgClickEnabled && adInfo != null) {
                if (adClickInfo != null) {
                    callback.onBgClick(adClickInfo, 4);
                }
            }
        }
    };

    public EndCardLayout(Context context) {
        super(context);
    }

    private void createCard() {
        // Scene is 3 for the special scene and 1 otherwise, and is set before bindData reads it.
        // The fixed CARD_ID lets the content container be placed relative to the card.
        appCardView = new AppCardView(context);
        int scene = isSpecialScene ? 3 : 1;
        appCardView.setScene(scene);
        appCardView.setId(CARD_ID);
        appCardView.setDialogListener(dialogListener);
        appCardView.setBtnClick(clickCallback);
        appCardView.setBgClick(bgClickCallback);
    }

    private void addActionViewDelayed() {
        // After 100 ms, builds the action view, gives it a fresh id, pins it to the bottom when it
        // has relative params, and adds it to the content container. A null view is skipped.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (null != actionView) {
                    actionView.setId(ViewIdUtils.generateId());
                    if (actionView.getLayoutParams() instanceof LayoutParams) {
                        ((LayoutParams)actionView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100L);
    }

    @Override
    public void refreshTag() {
        // Only display mode 1 shows the fallback tag.
        if (displayMode == 1) {
            if (appCardView != null) {
                appCardView.showFallbackTag();
            }
        }
    }

    @Override
    public void hideCard() {
        super.hideCard();
        if (appCardView != null) {
            appCardView.setVisibility(GONE);
        }
    }

    @Override
    public void updateCard() {
        // Once finished the tag is left as it is; appCardView must already exist here.
        if (!isFinished) {
            appCardView.showAppTag(adInfo);
        }
    }

    @Override
    public void layoutRight() {

        // 70% of screen width, e.g. 1080 px gives 756 px; the card fills the height at the right
        // edge.
        int cardWidth = (int)(CommonUtils.getScreenWidth() * 0.7f);

        createCard();

        LayoutParams layoutParams = new LayoutParams(cardWidth, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);

        addView(appCardView, layoutParams);
        appCardView.bindData(adInfo,sourceId);

        // 修改按钮容器布局参数
        LayoutParams actionContainerParams = (LayoutParams) contentLayout.getLayoutParams();
        // Keeps the content container left of the card so the two do not overlap.
        actionContainerParams.addRule(LEFT_OF, appCardView.getId());
        contentLayout.setLayoutParams(actionContainerParams);
        // 设置关闭按钮样式
        closeView.setColors(StringDecoderAlt.decode(new byte[]{}, 197),
                StringDecoder.decode(new byte[]{}, 90),
                StringDecoderAlt.decode(new byte[]{}, 1));
        closeView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 20f));
        // Brought to front so the card added just above does not draw over it.
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void layoutBottom() {

        // 70% of screen height, e.g. 2400 px gives 1680 px, spanning the full width at the bottom.
        int cardHeight = (int)(CommonUtils.getScreenHeight() * 0.7f);

        createCard();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);

        addView(appCardView, layoutParams);
        appCardView.bindData(adInfo,sourceId);

        // 修改按钮容器布局参数
        LayoutParams actionContainerParams = (LayoutParams) contentLayout.getLayoutParams();
        // Places the content container above the card so the two do not overlap.
        actionContainerParams.addRule(ABOVE, appCardView.getId());
        contentLayout.setLayoutParams(actionContainerParams);
        // The offset comes from the card height minus 6.67 dp, e.g. 1680 px less that margin in
        // pixels.
        closeView.setOffset(getContext(), cardHeight - DensityUtils.dp2px(getContext(), 6.67f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // Set after the base setup, so white is the background that remains.
        setBackgroundColor(Color.WHITE);
    }
}
