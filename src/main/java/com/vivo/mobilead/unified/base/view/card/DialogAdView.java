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
public class DialogAdView extends AdBaseView {
    private AdEndCardView dialogView;
    private FrameLayout dialogContainer;

    public DialogAdView(Context context) {
        super(context);
    }

    private void initDialog() {
        dialogView = new AdEndCardView(context);
        dialogView.setScene(isSpecialScene ? 3 : 1);
        dialogView.setId(DIALOG_ID);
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
            if (clickCallback != null && adInfo != null && adClickInfo != null) {
                clickCallback.onButtonClick(adClickInfo, isFinished ? 3 : 0);
            }
        }
    };

    public final AdWidgetClickListener bgClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (clickCallback != null && bgClickEnabled && adInfo != null && adClickInfo != null) {
                clickCallback.onBgClick(adClickInfo, 4);
            }
        }
    };

    @Override
    public void onResume() {
        if (pageState == 1) {
            if (dialogView != null) {
                dialogView.resume();
            }
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        if (dialogView != null) {
            dialogView.setVisibility(GONE);
        }

        if (dialogContainer != null) {
            dialogContainer.setVisibility(GONE);
        }
    }

    @Override
    public void bindAd(AdInfo info, BackUrlInfo backUrlInfo, String reportUrl, int sourceAppend, int clickArea, boolean showMute) {
        super.bindAd(info, backUrlInfo, reportUrl, sourceAppend, clickArea, showMute);
    }

    @Override
    public void onPause() {
        if (!isFinished) {
            dialogView.pause(adInfo);
        }
    }

    @Override
    public void layoutSideDialog() {
        initDialog();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334), LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(dialogView, layoutParams);
        dialogView.setSideStyle();
        dialogView.setData(adInfo, extraData);
        RelativeLayout.LayoutParams shakeViewParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        shakeViewParams.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentLayout.setLayoutParams(shakeViewParams);
        topBar.setCloseTextColor(StringDecoder.decode(new byte[]{}, 118));
        topBar.setOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
        topBar.setMuteUi(muteUi);
        topBar.bringToFront();
        topBar.setRewardCloseBg(null);
        scheduleActionView();
    }

    @Override
    public void layoutTopDialog() {
        initDialog();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dialogContainer = new FrameLayout(getContext());
        dialogContainer.setBackgroundColor(Color.BLACK);
        dialogContainer.setId(ViewIdUtils.generateId());
        dialogContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialogContainer.addView(dialogView);
        addView(dialogContainer, layoutParams);
        dialogView.setTopStyle();
        dialogView.setData(adInfo, extraData);
        RelativeLayout.LayoutParams shakeViewParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        shakeViewParams.addRule(RelativeLayout.ABOVE, dialogContainer.getId());
        contentLayout.setLayoutParams(shakeViewParams);
        topBar.setOffset(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        topBar.setMuteUi(muteUi);
        topBar.bringToFront();
        scheduleActionView();
    }

    @Override
    public void layoutBottomDialog() {
        initDialog();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dialogView.setBottomStyle();
        dialogView.setData(adInfo, extraData);
        dialogContainer = new FrameLayout(getContext());
        dialogContainer.setId(ViewIdUtils.generateId());
        dialogContainer.setBackgroundColor(Color.BLACK);
        dialogContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialogContainer.addView(dialogView);
        addView(dialogContainer, layoutParams);
        RelativeLayout.LayoutParams shakeViewParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        shakeViewParams.addRule(RelativeLayout.ABOVE, dialogContainer.getId());
        contentLayout.setLayoutParams(shakeViewParams);
        topBar.setOffset(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        topBar.setMuteUi(muteUi);
        topBar.bringToFront();
        scheduleActionView();
    }

    private void scheduleActionView() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if(actionView != null){
                    actionView.setId(ViewIdUtils.generateId());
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
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void updateTime(long delay) {
        super.updateTime(delay);
    }
}
