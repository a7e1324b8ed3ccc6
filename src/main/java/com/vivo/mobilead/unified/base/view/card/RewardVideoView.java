/*
 * Extends the base video player for rewarded ads by adding an end-card state that follows the
 * video. After completion, or after a close or skip that the close mode redirects, playback stops
 * and the web overlay is shown, with a floating download widget when the end-card mode asks for
 * one. bindAd derives both modes from the media config's skip time through AdClickHandler.getBit.
 * The endCardShown flag, set in showEndCard and never cleared here, reroutes pause, stop, close
 * and play away from video handling.
 */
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
import com.vivo.mobilead.unified.base.view.download.DownloadView;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadManagerUtil;
import com.vivo.mobilead.listener.AdListenerRegistry;


public class RewardVideoView extends BaseVideoView {

    private DownloadView endCardView;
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

    /**
     * Once the end card is up, pausing affects the web overlay and leaves it clickable, not the
     * video.
     */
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
        if (closed) {
            return;
        }
        // With the end card shown, stop resumes the web page and sets its clickability from muted
        // instead of stopping playback.
        if (endCardShown) {
            if (overlayController != null) {
                overlayController.resumeWeb();
                overlayController.setWebClickable(muted);
            }
        } else {
            super.stop();
        }
    }

    @Override
    public void bindAd(AdInfo adModel, BackUrlInfo backUrlInfo, String adsId, int reqType, int deeplinkDelay, boolean isExposure) {
        super.bindAd(adModel, backUrlInfo, adsId, reqType, deeplinkDelay, isExposure);
        AdConfig mediaInfo = adModel.getMediaInfo();
        // Without media config both modes stay 0, so close and skip keep the base behaviour.
        if (mediaInfo != null) {
            int skipTime = mediaInfo.getSkipTime();
            endCardMode = AdClickHandler.getBit(skipTime, 2);
            closeMode = AdClickHandler.getBit(skipTime, 1);
        }
    }

    @Override
    public void onVideoEnd() {
        // A paused player lets the base class finish; otherwise completion is reported and the end
        // card follows.
        if (paused) {
            super.onVideoEnd();
            return;
        }

        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        // Falls back to the stored duration when no player view exists.
        int videoTime = videoView != null ? videoView.getDuration() : (int) duration;
        AdReportUtil.reportAdStat(adData, (int) currentPosition, videoTime, 1, sourceAppend, requestId);
        // The flag keeps a replayed or repeated end from reporting completion twice.
        if (!completionReported) {
            completionReported = true;
            AdReporter.reportEvent(adData, ClickConstants.AdSourceType.VIDEO_END, sourceAppend, null);
        }
        hideEndViews();

        // The reward is granted at most once, before the end card appears, so a later close counts
        // as earned.
        if (!rewardVerified) {
            rewardVerified = true;
            // 广告完播，实时回调广告激励
            if (rewardAdListener != null) {
                rewardAdListener.onRewardVerify();
            }
        }

        stopAll();

        showEndCard();
    }

    @Override
    public void onCloseClick() {
        // Closing from the end card notifies the listener, reports the close at the current
        // position, unregisters the listener and finishes the host activity when the context is
        // one.
        if (endCardShown) {
            if (rewardAdListener != null) {
                rewardAdListener.onAdClose();
            }

            int progress = videoView != null ? videoView.getCurrentPosition() : (int) currentPosition;
            AdReportUtil.reportClose(adData, sourceAppend, requestId, 1, progress, 7);

            AdListenerRegistry.getInstance().remove(registeredListener);

            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }
        if (interactive) {
            super.onCloseClick();
        } else if (paused) {
            super.onCloseClick();
        } else if (closeMode == 1) {
            if (rewardVerified) {
                showEndCard();
            } else {
                showDialogView();
            }
        } else {
            super.onCloseClick();
        }
    }

    @Override
    public void onSkipClick() {
        if (interactive) {
            super.onSkipClick();
        } else if (paused) {
            super.onSkipClick();
        } else if (closeMode == 1) {
            showEndCard();
        } else {
            super.onSkipClick();
        }
    }

    public void play() {
        // Playback never resumes once the end card has been shown.
        if (endCardShown) {
            return;
        }
        resume();
    }

    private void showEndCard() {
        // The flag is set first so that any pause or stop triggered below takes the end-card
        // branch.
        endCardShown = true;
        stopAll();
        hideEndViews();
        hideCloseView();
        overlayController.showWebPage();
        overlayController.resumeWeb();
        overlayController.setWebClickable(muted);
        if (adInfoView != null) {
            adInfoView.setVisibility(2);
        }
        // Only end-card mode 1 adds the download widget on top of the web page.
        if (endCardMode == 1) {
            setEndCardVisible(true);
        }
    }

    private void setEndCardVisible(boolean isVisible) {
        if (isVisible) {
            // The widget is built once, stopping the video first, and later calls only toggle its
            // visibility. It sits at the bottom right, 86dp up for display type 2 and 126dp
            // otherwise.
            if (endCardView == null) {
                if (getContext() != null) {
                    Context context = getContext();

                    if (videoView != null) {
                        videoView.stopVideo();
                    }

                    endCardView = new DownloadView(getContext());
                    endCardView.setData(adData, context);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    if (adData != null && adData.getDisplayType() == 2) {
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
                            // Fills the click info, marks the ad clicked and stores the handling
                            // result before reporting, so the report carries the jump result.
                            clickInfo.setAutoClick(false).setEndCardClick(true)
                                    .setAdsId(sourceAppend)
                                    .setReqType(sourceType)
                                    .setBackUrlInfo(backUrlInfo)
                                    .setOffsetX(0.0)
                                    .setOffsetY(0.0)
                                    .setClickScene(5)
                                    .setClickType(2)
                                    .setTriggerType(1)
                                    .setRenderType(adType);

                            adData.setClicked(true);
                            clickResult = DownloadManagerUtil.handleAdClick(getContext(), adData, clickInfo);
                            clickInfo.setJumpResult(clickResult);
                            reportClickEvent(clickInfo, false, "", -1);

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
            // Hiding uses GONE and keeps the instance for reuse.
            if (endCardView != null && endCardView.getVisibility() != GONE) {
                endCardView.setVisibility(GONE);
            }
        }

    }
}
