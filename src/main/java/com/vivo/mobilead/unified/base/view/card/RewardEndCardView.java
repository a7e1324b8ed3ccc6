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

public class RewardEndCardView extends AdCardBaseLayout{

    public RewardEndCardView(Context context) {
        super(context);
    }

    private void createEndCardView() {
        endCardView = new AdEndCardView(context);
        endCardView.setScene(isLandscape ? 3 : 1);
        endCardView.setId(AdCardBaseLayout.END_CARD_ID);
        endCardView.setDialogListener(dialogListener);
        endCardView.setBtnClick(btnClickCallback);
        endCardView.setBgClick(bgClickCallback);
    }

    private void addActionViewDelayed(){
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                initActionView();

                actionView = getActionView();
                if(actionView != null){
                    actionView.setId(ViewIdUtils.generateViewId());
                    if(actionView.getLayoutParams() instanceof LayoutParams){
                        ((LayoutParams)actionView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    }
                    contentView.addView(actionView);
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
        endCardView.bindData(adInfo, sessionId);

        LayoutParams contentParams = (LayoutParams)contentView.getLayoutParams();
        contentParams.addRule(RelativeLayout.LEFT_OF, endCardView.getId());
        contentView.setLayoutParams(contentParams);

        closeView.setCloseTextColor(StringDecoderAlt
                .decode(new byte[]{}, 198));
        closeView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20));
        closeView.bringToFront();

        closeView.setRewardCloseBg(null);

        addActionViewDelayed();

    }

    @Override
    public void refreshEndCardInfo(){
        if(orientation == Configuration.ORIENTATION_PORTRAIT && endCardView != null){
            endCardView.refreshInfo();
        }

    }

    @Override
    public void hideEndViews() {
        super.hideEndViews();

        endCardView.setVisibility(GONE);
    }

    @Override
    public void updateTitleColors() {
        if (!isFullScreen) {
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
        endCardView.bindData(adInfo, sessionId);

        LayoutParams contentParams = (LayoutParams)contentView.getLayoutParams();
        contentParams.addRule(RelativeLayout.ABOVE, endCardView.getId());
        contentView.setLayoutParams(contentParams);

        closeView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 331.3f));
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
        endCardView.bindData(adInfo, sessionId);

        LayoutParams contentParams = (LayoutParams)contentView.getLayoutParams();
        contentParams.addRule(RelativeLayout.ABOVE, endCardView.getId());
        contentView.setLayoutParams(contentParams);

        closeView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 285));
        closeView.bringToFront();

        addActionViewDelayed();
    }

    @Override
    public void updateDuration(long duration) {
        super.updateDuration(duration);

    }

    @Override
    public void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String sessionId, int orientation, int videoDuration, boolean showEndPageForced) {
        super.bindAd(adInfo, backUrlInfo, sessionId, orientation, videoDuration, showEndPageForced);

    }

    @Override
    public void initView() {
        super.initView();

        setBackgroundColor(0xff000000);

    }

    public final AdWidgetClickListener btnClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (actionListener != null && adInfo != null && clickInfo != null) {
                int actionType = isFullScreen ? 3 : 0;
                clickInfo.setOffsetY(0).setOffsetX(0);
                actionListener.onButtonClick(clickInfo, actionType);
            }
        }
    };

    public final AdWidgetClickListener bgClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (actionListener != null && bgClickEnabled && adInfo != null && clickInfo != null) {
                actionListener.onBackgroundClick(clickInfo, 4);
            }
        }
    };
}
