/*
 * Adapts a KsAdSDK reward video to the controller base. loadAd(AdInfo) binds bidding info and
 * passes the ad's bid response to loadAd(String), which reports the request and asks the KsAdSDK
 * load manager for a video. loadListener keeps the first returned KsRewardVideoAd and reports
 * success or failure through notifyError and AdReportUtil. showAd plays that video under the
 * shared RewardAdGuard lock, and interactionListener relays playback, click, reward and close
 * events to the media and ad listeners. The loaded flag gates getPrice and is passed to most
 * reports.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.Nullable;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.util.List;

import app.codec2.Oo0oOO;
import app.codec2.o0O0O0oo_2;

/**
 * Reward video ad loaded and shown through the Kuaishou SDK.
 */
public class RewardVideoAd extends AdBaseController {

    //是否加载成功
    private volatile boolean loaded;
    /**
     * Set only from a non-empty load result; showAd does nothing while it is null.
     */
    private KsRewardVideoAd rewardVideoAd;

    private KsLoadManager.RewardVideoAdListener loadListener = new KsLoadManager.RewardVideoAdListener() {

        @Override
        public void onError(int code, String msg) {
            // Errors arriving after a successful result are ignored. The KsAdSDK code is
            // translated by mapErrorCode for the notification, while the raw code and message go
            // into the load report.
            if (!loaded) {
                notifyError(new AdLoadParams().setAdCount(StatusCodes.cancelled).setSizes(null).
                        setCacheEnabled(false).setWidth(AdErrorCodes.ErrorMessages.mapErrorCode(code)).setPosId(msg));
                AdReportUtil.reportLoadResult(adParams.getPositionId(), adToken,
                        o0O0O0oo_2.Oo0oOO(new byte[]{}, 61), requestId,
                        1, 2, 2, code,
                        msg, StatusCodes.cancelled, loaded);
            }
        }

        @Override
        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {

        }

        @Override
        public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
            // An empty list or a null first entry counts as failure with code 402130; when several
            // ads arrive only index 0 is kept.
            if (list == null || list.size() == 0 || list.get(0) == null) {
                notifyError(new AdLoadParams().setAdCount(StatusCodes.cancelled).setSizes(null).
                        setCacheEnabled(false).setWidth(402130).setPosId(o0O0O0oo_2.Oo0oOO(new byte[]{}, 253)));
                AdReportUtil.reportLoadResult(adParams.getPositionId(), adToken,
                        o0O0O0oo_2.Oo0oOO(new byte[]{}, 253), requestId,
                        1, 2, 2, 402130,
                        o0O0O0oo_2.Oo0oOO(new byte[]{}, 113), StatusCodes.cancelled, loaded);
                return;
            }
            // Success is signalled through notifyError too, marked by setCacheEnabled(true) and no
            // error code; loaded is set first so the report and getPrice see the ad as ready.
            loaded = true;
            rewardVideoAd = list.get(0);
            notifyError(new AdLoadParams().setAdCount(StatusCodes.cancelled).setSizes(null).
                    setCacheEnabled(true));
            AdReportUtil.reportLoadResult(adParams.getPositionId(), adToken,
                    Oo0oOO.Oo0oOO(new byte[]{}, 80), requestId,
                    1, 2, 1, -10000,
                    "", StatusCodes.cancelled, loaded);
        }
    };

    /**
     * Installed on the video in showAd, just before it is shown.
     */
    private KsRewardVideoAd.RewardAdInteractionListener interactionListener = new KsRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onPageDismiss() {
            if (adListener4 != null) {
                adListener4.onAdClose();
            }
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(code, ""));
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            if (adListener4 != null) {
                adListener4.onAdShow();
            }
            // Time from the inherited startTime to playback start; e.g. startTime 1000 and now
            // 3500 gives 2500 ms.
            final long playTime = System.currentTimeMillis() - startTime;
            AdReportUtil.reportElapsedEvent(Oo0oOO.Oo0oOO(new byte[]{}, 200), String.valueOf(StatusCodes.cancelled),
                    requestId, adToken,
                    traceId, playTime,
                    1, loaded);
            AdReportUtil.reportSimpleEvent(Oo0oOO.Oo0oOO(new byte[]{}, 152), String.valueOf(StatusCodes.cancelled),
                    requestId, adToken, traceId,
                    loaded);

            // Records the show for currentAd, tagged AdSourceType.SHOW.
            AdReportUtil.reportAdFailure(currentAd, ClickConstants.AdSourceType.SHOW, null, null);
        }

        @Override
        public void onVideoSkipToEnd(long playDuration) {

        }

        @Override
        public void onRewardVerify() {
            if (adListener4 != null) {
                adListener4.onRewardVerify();
            }
        }

        @Override
        public void onRewardStepVerify(int taskType, int currentStatus) {

        }

        @Override
        public void onExtraRewardVerify(int extraRewardType) {

        }

        @Override
        public void onAdClicked() {
            if (adListener4 != null) {
                adListener4.onAdClick();
            }
            AdReportUtil.reportVideoEvent(o0O0O0oo_2.Oo0oOO(new byte[]{}, 230), String.valueOf(StatusCodes.cancelled), requestId, adToken, traceId, 1, false, loaded);
            // Records the click for currentAd, tagged AdSourceType.CLICK.
            AdReportUtil.reportAdFailure(currentAd, ClickConstants.AdSourceType.CLICK, null, null);
        }
    };


    @Override
    public int getPrice() {
        // -3003 stands in for the price while no ad is loaded; otherwise the base price applies.
        if (!this.loaded) {
            return -3003;
        }
        return super.getPrice();
    }

    public RewardVideoAd(Context c, AdParams adParams) {
        super(c, adParams);
    }


    @Override
    public void loadAd(AdInfo adInfo, long time) {
        // Needs an AdInfo with a play config. Any exception from binding or loading becomes a
        // 402130 error notification.
        if (adInfo != null && adInfo.getPlayConfig() != null) {

            try {
                // Set true here; loadAd(String) resets it once the SDK request is issued.
                this.loaded = true;

                this.currentAd = adInfo;
                String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
                biddingInfo.bind(adInfo, sourceAppend);
                loadAd(this.currentAd.getPlayConfig().getBidResponse());
            } catch (Exception e) {
                notifyError(new AdLoadParams().setAdCount(StatusCodes.cancelled).setWidth(402130).
                        setPosId(o0O0O0oo_2.Oo0oOO(new byte[]{}, 54)).setCacheEnabled(false));
            }
        } else {
            notifyError(new AdLoadParams().setAdCount(StatusCodes.cancelled).setWidth(402130).
                    setPosId(Oo0oOO.Oo0oOO(new byte[]{}, 62)).setCacheEnabled(false));
        }

    }

    public void loadAd(String bidResponse) {
        // Fails fast with 402130 when offline, before any request report is sent.
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyError(new AdLoadParams().setAdCount(StatusCodes.cancelled).
                    setCacheEnabled(false).setWidth(402130).setPosId(o0O0O0oo_2.Oo0oOO(new byte[]{}, 139)));
            return;
        }
        try {
            AdReportUtil.reportRequest(adParams.getPositionId(), adToken,
                    o0O0O0oo_2.Oo0oOO(new byte[]{}, 34), 1, 1, 1,
                    StatusCodes.cancelled, 2, loaded);
            // A non-numeric position id throws NumberFormatException, which is caught below and
            // notified as 402130.
            long posId = Long.parseLong(adParams.getPositionId());
            KsScene scene = new KsScene.Builder(posId).setBidResponseV2(bidResponse).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, loadListener);
            // Cleared after the request is handed to the SDK; onRewardVideoResult sets it again on
            // success.
            loaded = false;
        } catch (Exception e) {
            notifyError(new AdLoadParams().setAdCount(StatusCodes.cancelled).
                    setCacheEnabled(false).setWidth(402130)
                    .setPosId(o0O0O0oo_2.Oo0oOO(new byte[]{}, 163)));
        }
    }


    @Override
    public void markLoadStarted() {
        // Starts a load with no bid response.
        loadAd(null);
    }


    @Override
    public void showAd(Activity activity) {
        // Each precondition fails silently: no activity, a finishing activity, no loaded video, a
        // video the SDK reports as not enabled, or another show still holding the shared lock.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (rewardVideoAd == null) {
            return;
        }
        if (!rewardVideoAd.isAdEnable()) {
            return;
        }
        if (RewardAdGuard.getInstance().isLocked()) {
            return;
        }
        // The lock blocks a second show across all instances. Nothing here releases it, so it
        // lapses after 30 seconds unless a caller clears it.
        RewardAdGuard.getInstance().setLocked(true);
        rewardVideoAd.setRewardAdInteractionListener(interactionListener);
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true).build();
        rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);

    }

}
