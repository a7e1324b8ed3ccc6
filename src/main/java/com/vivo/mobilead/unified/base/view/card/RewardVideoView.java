package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RenderedView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.card.EndCardLayout;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadManagerUtil;
import com.vivo.mobilead.util.ListenerRegistry;

public class RewardVideoView extends BaseVideoView {

    private EndCardLayout endCardView;
    private int closeMode;
    private int endCardMode;
    private boolean endCardShown = false;

    public RewardVideoView(Context context, RenderedView model, int channel) {
        super(context, model, channel);
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        if (endCardShown) {
            // 暂停网页
            overlayController.pauseWeb();
            overlayController.setWebClickable(true);
        } else {
            super.pause();
        }
    }

    @Override
    public void stop() {
        if (released) {
            return;
        }
        if (endCardShown) {
            if (overlayController != null) {
                overlayController.resumeWeb();
                overlayController.setWebClickable(webClickable);
            }
        } else {
            super.stop();
        }
    }

    @Override
    public void bindAd(AdInfo adModel, BackUrlInfo backUrlInfo, String adsId, int reqType, int deeplinkDelay, boolean isExposure) {
        super.bindAd(adModel, backUrlInfo, adsId, reqType, deeplinkDelay, isExposure);
        AdConfig mediaInfo = adModel.getMediaInfo();
        if (mediaInfo != null) {
            int skipTime = mediaInfo.getSkipTime();
            endCardMode = AdClickHandler.getFlag(skipTime, 2);
            closeMode = AdClickHandler.getFlag(skipTime, 1);
        }
    }

    @Override
    public void onPlayComplete() {
        if (videoError) {
            super.onPlayComplete();
            return;
        }

        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        int videoTime = videoPlayer != null ? videoPlayer.getDuration() : (int) videoDuration;
        AdReportUtil.reportVideoPlay(adInfo, (int) playPosition, videoTime, 1, adsId, reqType);
        if (!completionReported) {
            completionReported = true;
            AdReporter.reportEvent(adInfo, ClickConstants.AdSourceType.VIDEO_END, adsId, null);
        }
        hideControlBar();

        if (!rewardVerified) {
            rewardVerified = true;
            // 广告完播，实时回调广告激励
            if (rewardAdListener != null) {
                rewardAdListener.onRewardVerify();
            }
        }

        finishPlay();

        showEndCard();
    }

    @Override
    public void onCloseClick() {
        if (endCardShown) {
            if (rewardAdListener != null) {
                rewardAdListener.onAdClose();
            }

            int progress = videoPlayer != null ? videoPlayer.getCurrentPosition() : (int) playPosition;
            AdReportUtil.reportVideoClose(adInfo, adsId, reqType, 1, progress, 7);

            ListenerRegistry.getInstance().remove(registeredListener);

            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }
        if (skipEndCard) {
            super.onCloseClick();
        } else if (videoError) {
            super.onCloseClick();
        } else if (closeMode == 1) {
            if (rewardVerified) {
                showEndCard();
            } else {
                showCloseConfirm();
            }
        } else {
            super.onCloseClick();
        }
    }

    @Override
    public void onSkipClick() {
        if (skipEndCard) {
            super.onSkipClick();
        } else if (videoError) {
            super.onSkipClick();
        } else if (closeMode == 1) {
            showEndCard();
        } else {
            super.onSkipClick();
        }
    }

    @Override
    public void play() {
        if (endCardShown) {
            return;
        }
        startPlay();
    }

    private void showEndCard() {
        endCardShown = true;
        stopVideo();
        hideControlBar();
        hideHalfScreenView();
        overlayController.showWebPage();
        overlayController.resumeWeb();
        overlayController.setWebClickable(webClickable);
        if (nativeView != null) {
            nativeView.setVisibility(2);
        }
        if (endCardMode == 1) {
            setEndCardVisible(true);
        }
    }

    private void setEndCardVisible(boolean isVisible) {
        if (isVisible) {
            if (endCardView == null) {
                if (getContext() != null) {
                    Context context = getContext();

                    if (playerView != null) {
                        playerView.stop();
                    }

                    endCardView = new EndCardLayout(getContext());
                    endCardView.bind(adInfo, context);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    if (adInfo != null && adInfo.getDeepLinkInfo() != null && adInfo.getDeepLinkInfo().getOpenType().intValue() == 2) {
                        params.bottomMargin = DensityUtils.dp2px(context, 86.0f);
                    } else {
                        params.bottomMargin = DensityUtils.dp2px(context, 126.0f);
                    }
                    endCardView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    addView(endCardView, params);

                    // 设置监听
                    endCardView.setDownloadListener(new AdWidgetClickListener() {
                        @Override
                        public void onClick(View v, AdClickInfo clickInfo) {
                            clickInfo.setAutoClick(false).setEndCardClick(true)
                                    .setAdsId(adsId)
                                    .setReqType(reqType)
                                    .setBackUrlInfo(backUrlInfo)
                                    .setOffsetX(0.0)
                                    .setOffsetY(0.0)
                                    .setClickScene(5)
                                    .setClickType(2)
                                    .setTriggerType(1)
                                    .setRenderType(renderType);

                            adInfo.markClicked();
                            jumpResult = DownloadManagerUtil.jump(getContext(), adInfo, clickInfo);
                            clickInfo.setJumpResult(jumpResult);
                            dispatchClick(clickInfo, false, "", -1);

                            if (rewardAdListener != null) {
                                rewardAdListener.onAdClick();
                            }

                        }
                    });
                }
            }

            if (endCardView != null && endCardView.getVisibility() != VISIBLE) {
                endCardView.setVisibility(VISIBLE);
            }
        } else {
            if (endCardView != null && endCardView.getVisibility() != GONE) {
                endCardView.setVisibility(GONE);
            }
        }

    }
}
