/*
 * Wraps one reward video from the bytedance openadsdk library as an AdBaseController. A load
 * starts either from markLoadStarted with no bid token, or from loadAd, which first records the
 * server-supplied AdInfo and passes its bid token. loadRewardVideo asks the SDK to load and turns
 * each SDK outcome into an AdLoadParams passed to notifyError, then calls notifyCached once the
 * video is cached. The loaded TTRewardVideoAd is kept until showAd plays it. interactionListener
 * relays show, click, close, completion, reward and error events to mediaListener and adListener4
 * and sends reports, and the static accessors supply instance fields to those reports.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ParamParser;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ToutiaoRewardVideoAd extends AdBaseController {
    /**
     * Shared across loads. withBid writes into this builder, so a bid token set by one load stays
     * on it for later builds.
     */
    private AdSlot.Builder adSlotBuilder;
    /**
     * Set on a successful load and cleared on close or video error. showAd does nothing while it
     * is null, so a closed ad cannot be shown again.
     */
    private TTRewardVideoAd rewardVideoAd;
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
        public void onAdShow() {
            if (ToutiaoRewardVideoAd.this.mediaListener != null) {
                ToutiaoRewardVideoAd.this.mediaListener.onVideoStart();
            }
            if (ToutiaoRewardVideoAd.this.adListener4 != null) {
                ToutiaoRewardVideoAd.this.adListener4.onAdShow();
            }
            // Elapsed time counts from loadTimeMillis, stamped by recordLoadTime when the
            // aggregator picks this ad. loaded tells whether loadAd supplied an AdInfo.
            AdReportUtil.reportElapsedEvent(StringDecoderAlt.decode(new byte[]{}, 122), String.valueOf(ParserConstants.StatusCodes.failure), getSlotKey(ToutiaoRewardVideoAd.this), getAdCode(ToutiaoRewardVideoAd.this), getBidTag(ToutiaoRewardVideoAd.this), System.currentTimeMillis() - ToutiaoRewardVideoAd.this.loadTimeMillis, 1, ToutiaoRewardVideoAd.this.loaded);
            AdReportUtil.reportSimpleEvent(StringDecoderAlt.decode(new byte[]{}, 105), String.valueOf(ParserConstants.StatusCodes.failure), getTokenId(ToutiaoRewardVideoAd.this), getSessionId(ToutiaoRewardVideoAd.this), getSourceTag(ToutiaoRewardVideoAd.this), ToutiaoRewardVideoAd.this.loaded);
            AdReportUtil.reportAdFailure(getAdData(ToutiaoRewardVideoAd.this), ClickConstants.AdSourceType.c, null, null);

        }

        @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
        public void onAdVideoBarClick() {
            if (ToutiaoRewardVideoAd.this.adListener4 != null) {
                ToutiaoRewardVideoAd.this.adListener4.onAdClick();
            }
            AdReportUtil.reportVideoEvent(StringDecoderAlt.decode(new byte[]{}, 195), String.valueOf(ParserConstants.StatusCodes.failure), getAppTag(ToutiaoRewardVideoAd.this), getChannelId(ToutiaoRewardVideoAd.this), getCreativeTag(ToutiaoRewardVideoAd.this), 1, false, ToutiaoRewardVideoAd.this.loaded);
            AdReportUtil.reportAdFailure(getBidData(ToutiaoRewardVideoAd.this), ClickConstants.AdSourceType.d, null, null);
        }

        @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
        public void onAdClose() {
            if (ToutiaoRewardVideoAd.this.adListener4 != null) {
                ToutiaoRewardVideoAd.this.adListener4.onAdClose();
            }
            ToutiaoRewardVideoAd.this.rewardVideoAd = null;
        }

        @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
        public void onVideoComplete() {
            if (ToutiaoRewardVideoAd.this.mediaListener != null) {
                ToutiaoRewardVideoAd.this.mediaListener.onVideoCompletion();
            }
        }

        @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

        }

        @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
        public void onSkippedVideo() {

        }

        @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
        public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo) {
            // Only a verified reward reaches the app; rewardType and extraInfo are ignored.
            if (rewardVerify && ToutiaoRewardVideoAd.this.adListener4 != null) {
                ToutiaoRewardVideoAd.this.adListener4.onRewardVerify();
            }
        }

        @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
        public void onVideoError() {
            if (ToutiaoRewardVideoAd.this.mediaListener != null) {

                ToutiaoRewardVideoAd.this.mediaListener.onVideoError(new VivoAdError(402119,
                        StringDecoderAlt.decode(new byte[]{}, 233)));
            }
            ToutiaoRewardVideoAd.this.rewardVideoAd = null;
        }
    };

    public ToutiaoRewardVideoAd(Context context, AdParams adParams) {
        super(context, adParams);
        // The position id becomes the SDK code id. The slot asks for images the size of the full
        // screen in the current orientation.
        this.adSlotBuilder = new AdSlot.Builder().setCodeId(adParams.getPositionId()).setSupportDeepLink(true).setImageAcceptedSize(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels).setOrientation(DensityUtils.getOrientation(context));
    }

    /**
     * Used when no AdInfo was delivered. It loads without a bid token and leaves loaded false, so
     * getPrice returns -3001.
     */
    @Override
    public void markLoadStarted() {
        loadRewardVideo(null);
    }

    /**
     * Every path below ends in notifyError, success included. Failures carry an error code in
     * setWidth and a message in setPosId, and success carries cacheEnabled true.
     */
    public void loadRewardVideo(String stringValue) {
        // When ParamParser is not ready the SDK is not touched. Failure 402114 is then reported
        // synchronously, before this method returns.
        if (!ParamParser.isReady()) {
            notifyError(new AdLoadParams().setPosId(StringDecoder.decode(new byte[]{}, 155)).setWidth(402114).setCacheEnabled(
                    false).setAdCount(ParserConstants.StatusCodes.failure));
            return;
        }
        // A null or empty token leaves whatever bid the builder already holds.
        if (!TextUtils.isEmpty(stringValue)) {
            this.adSlotBuilder.withBid(stringValue);
        }
        AdReportUtil.reportAsync(this.adParams.getPositionId(), this.traceId, StringDecoderAlt.decode(new byte[]{}, 237), 1, 1, 1, ParserConstants.StatusCodes.failure, 2, this.loaded);
        com.bytedance.sdk.openadsdk.TTAdSdk.getAdManager().createAdNative(this.context).loadRewardVideoAd(this.adSlotBuilder.build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK code is mapped to this library's codes for notifyError, while the raw
                // code and message go into the display report.
                ToutiaoRewardVideoAd.this.notifyError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setSizes((int[]) null).setCacheEnabled(false).setWidth(AdErrorCodes.ErrorMessages.mapErrorCode(code)).setPosId(message));
                AdReportUtil.reportAdDisplay(getAdParams(ToutiaoRewardVideoAd.this).getPositionId(), getRequestId(ToutiaoRewardVideoAd.this), StringDecoderAlt.decode(new byte[]{}, 7), getPlacementId(ToutiaoRewardVideoAd.this), 1, 2, 2, code, message, ParserConstants.StatusCodes.failure, ToutiaoRewardVideoAd.this.loaded);
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A null ad counts as failure 402114.
                if (ad == null) {
                    ToutiaoRewardVideoAd.this.notifyError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setSizes((int[]) null).setCacheEnabled(false).setWidth(402114).setPosId(StringDecoder.decode(new byte[]{}, 179)));
                    AdReportUtil.reportAdDisplay(getRequestParams(ToutiaoRewardVideoAd.this).getPositionId(), getUnitId(ToutiaoRewardVideoAd.this), StringDecoder.decode(new byte[]{}, 73), getUnitTag(ToutiaoRewardVideoAd.this), 1, 2, 2, 402114, StringDecoderAlt.decode(new byte[]{}, 105), ParserConstants.StatusCodes.failure, ToutiaoRewardVideoAd.this.loaded);
                    return;
                }
                ad.setRewardAdInteractionListener(ToutiaoRewardVideoAd.this.interactionListener);
                ToutiaoRewardVideoAd.this.rewardVideoAd = ad;
                ToutiaoRewardVideoAd.this.notifyError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setSizes((int[]) null).setCacheEnabled(true));
                AdReportUtil.reportAdDisplay(getConfigParams(ToutiaoRewardVideoAd.this).getPositionId(), getConfigId(ToutiaoRewardVideoAd.this), StringDecoder.decode(new byte[]{}, 239), getTraceId(ToutiaoRewardVideoAd.this), 1, 2, 1, -10000, "", ParserConstants.StatusCodes.failure, ToutiaoRewardVideoAd.this.loaded);
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
            public void onRewardVideoCached() {

            }

            @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Completes the cached handshake from the SDK side. mediaListener hears of it only
                // after markCacheReady has also run.
                ToutiaoRewardVideoAd.this.notifyCached();
            }
        });
    }

    @Override
    public void loadAd(AdInfo adInfo, long timeCost) {
        // With no AdInfo or play config there is no bid token. Failure 402114 is reported and
        // loaded stays false.
        if (adInfo == null || adInfo.getPlayConfig() == null) {

            notifyError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setWidth(402114).setPosId(StringDecoder.decode(new byte[]{}, 253)).setCacheEnabled(false));
            return;
        }
        try {
            // loaded is set before loading. So even if the SDK load then fails, getPrice uses the
            // superclass price and reports pass true.
            this.loaded = true;
            this.currentAd = adInfo;
            // biddingInfo gets the AdInfo and the source suffix, or an empty string when adParams
            // is null.
            if (this.biddingInfo != null) {
                AdParams adParams = this.adParams;
                this.biddingInfo.bind(adInfo, adParams == null ? "" : adParams.getSourceAppend());
            }
            loadRewardVideo(adInfo.getPlayConfig().getBidToken());
        } catch (Exception e) {
            notifyError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setWidth(402114).setPosId(StringDecoderAlt.decode(new byte[]{}, 187)).setCacheEnabled(false));
        }
    }

    public static TTRewardVideoAd setRewardVideoAd(ToutiaoRewardVideoAd td, TTRewardVideoAd ad) {
        td.rewardVideoAd = ad;
        return ad;
    }

    /**
     * Supplies the position id for the success display report in onRewardVideoAdLoad.
     */
    public static AdParams getConfigParams(ToutiaoRewardVideoAd td) {
        return td.adParams;
    }

    /**
     * Supplies requestId as the third argument of the elapsed-time report in onAdShow.
     */
    public static String getSlotKey(ToutiaoRewardVideoAd td) {
        return td.requestId;
    }

    /**
     * Supplies requestId to the load-error display report.
     */
    public static String getPlacementId(ToutiaoRewardVideoAd td) {
        return td.requestId;
    }

    public static TTRewardVideoAd.RewardAdInteractionListener getInteractionListener(ToutiaoRewardVideoAd td) {
        return td.interactionListener;
    }

    /**
     * Supplies adParams for the position id of the null-ad display report.
     */
    public static AdParams getRequestParams(ToutiaoRewardVideoAd td) {
        return td.adParams;
    }

    @Override
    public int getPrice() {
        return this.loaded ? super.getPrice() : -3001;
    }

    /**
     * Supplies adParams for the position id of the load-error display report.
     */
    public static AdParams getAdParams(ToutiaoRewardVideoAd td) {
        return td.adParams;
    }

    @Override
    public void showAd(Activity activity) {
        // Returns silently for a missing or finishing activity, or an ad not yet loaded or already
        // closed.
        if (activity == null || activity.isFinishing() || this.rewardVideoAd == null) {
            return;
        }
        // RewardAdGuard is shared, so while another show holds the lock this call does nothing.
        // The lock is taken before showing.
        if (RewardAdGuard.getInstance().isLocked()) {
        } else {
            RewardAdGuard.getInstance().setLocked(true);
            this.rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    /**
     * Supplies requestId to the null-ad display report.
     */
    public static String getUnitTag(ToutiaoRewardVideoAd td) {
        return td.requestId;
    }

    /**
     * Returns traceId, not requestId, for the load-error display report.
     */
    public static String getRequestId(ToutiaoRewardVideoAd td) {
        return td.traceId;
    }

    /**
     * Supplies requestId to the show-time simple event.
     */
    public static String getTokenId(ToutiaoRewardVideoAd td) {
        return td.requestId;
    }

    /**
     * Returns requestId, not traceId, for the success display report.
     */
    public static String getTraceId(ToutiaoRewardVideoAd td) {
        return td.requestId;
    }

    /**
     * Supplies traceId to the show-time simple event.
     */
    public static String getSessionId(ToutiaoRewardVideoAd td) {
        return td.traceId;
    }

    /**
     * Supplies adToken to the show-time simple event.
     */
    public static String getSourceTag(ToutiaoRewardVideoAd td) {
        return td.adToken;
    }

    /**
     * Supplies requestId to the click video event.
     */
    public static String getAppTag(ToutiaoRewardVideoAd td) {
        return td.requestId;
    }

    /**
     * Supplies traceId to the click video event.
     */
    public static String getChannelId(ToutiaoRewardVideoAd td) {
        return td.traceId;
    }

    /**
     * Supplies adToken to the click video event.
     */
    public static String getCreativeTag(ToutiaoRewardVideoAd td) {
        return td.adToken;
    }

    /**
     * Supplies currentAd, which is null until loadAd stores it, for the show-time reportAdFailure
     * call.
     */
    public static AdInfo getAdData(ToutiaoRewardVideoAd td) {
        return td.currentAd;
    }

    /**
     * Supplies traceId as the fourth argument of the elapsed-time report in onAdShow.
     */
    public static String getAdCode(ToutiaoRewardVideoAd td) {
        return td.traceId;
    }

    /**
     * Supplies adToken as the fifth argument of the elapsed-time report in onAdShow.
     */
    public static String getBidTag(ToutiaoRewardVideoAd td) {
        return td.adToken;
    }

    /**
     * Supplies currentAd for the click-time reportAdFailure call.
     */
    public static AdInfo getBidData(ToutiaoRewardVideoAd td) {
        return td.currentAd;
    }

    /**
     * Supplies traceId to the success display report.
     */
    public static String getConfigId(ToutiaoRewardVideoAd td) {
        return td.traceId;
    }

    /**
     * Supplies traceId to the null-ad display report.
     */
    public static String getUnitId(ToutiaoRewardVideoAd td) {
        return td.traceId;
    }
}
