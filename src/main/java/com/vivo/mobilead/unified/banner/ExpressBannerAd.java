/*
 * Loads one express banner through TTAdSdk and shows it in the container inherited from
 * AbstractBannerAd. Both loadAd entry points lead to requestAd, which sizes an AdSlot from the
 * screen, reports the request and asks the SDK for a banner. The first returned ad gets its
 * refresh interval and the two listener fields, and render() then delivers the outcome to
 * expressAdListener. Every outcome, success included, goes through notifyError and an AdReportUtil
 * call tagged with StatusCodes.failure. destroy releases the SDK ad and clears the container, and
 * a dislike selection calls it.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.ParamParser;

import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * @desc : banner广告
 */
public class ExpressBannerAd extends AbstractBannerAd {

    /**
     * First ad from the latest successful load; each load replaces it, and destroy releases it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Seconds between banner rotations, taken from AdParams; a value that is not positive is
     * replaced by the SpConfig interval when an ad loads, and later loads keep that value.
     */
    private int refreshInterval;

    public ExpressBannerAd(Activity activity, AdParams adParams) {
        super(activity, adParams);
        refreshInterval = adParams.getRefreshIntervalSeconds();
    }

    @Override
    public void loadAd(AdInfo adInfo, long loadStartTime) {
        // Without AdInfo or its play config there is no bid token, so the load ends with code
        // 402114 before any SDK request.
        if (adInfo == null || adInfo.getPlayConfig() == null) {
            notifyError(new AdLoadParams().setAdCount(StatusCodes.failure).setPosId(StringDecoder.decode(new byte[]{}, 11)).setWidth(402114).setCacheEnabled(false));
            return;
        }
        try {
            // Only this bid path sets released to true before requesting; the flag goes to every
            // report call the request makes.
            released = true;
            requestAd(adInfo.getPlayConfig().getBidToken());
        } catch (Exception e) {
            notifyError(new AdLoadParams().setAdCount(StatusCodes.failure).setPosId(StringDecoderAlt.decode(new byte[]{}, 186)).setWidth(402114).setCacheEnabled(false));
        }
    }

    @Override
    public void loadAd() {
        // Without AdInfo the slot is built with a null bid token.
        requestAd(null);
    }

    public void requestAd(String bidToken) {
        // If ParamParser is not ready, the request ends with code 402114 and nothing is sent to
        // the SDK.
        if(!ParamParser.isReady()){
            notifyError(new AdLoadParams().setPosId(StringDecoderAlt.decode(new byte[]{}, 199)).setWidth(402114).setCacheEnabled(false).setAdCount(StatusCodes.failure));
            return;
        }
        float width = CommonUtils.getScreenWidth();
        float height = CommonUtils.getScreenHeight();
        float smallest = Math.min(width, height);
        float density = CommonUtils.getDensity();
        // Banner height is 17/108 of the shorter screen side in pixels; a 1080 by 2340 screen
        // gives round(1080 * 17 / 108) = 170 px.
        int bannerHeightPixels = Math.round(smallest * 17f / 108f);
        // Sizes are converted to dp by dividing by density; at density 3 the example gives 1080 /
        // 3 = 360 wide and round(170 / 3) = 57 high, and a single ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Math.round((smallest / density)), Math.round((bannerHeightPixels / density)))
                .setImageAcceptedSize(640, 100)
                .withBid(bidToken)
                .build();
        // The request is reported before the SDK call, so this report comes before any outcome
        // report.
        AdReportUtil.reportAsync(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 168), 1, 1, 1, StatusCodes.failure, 1, released);
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative adNative = ttAdManager.createAdNative(context);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK's code goes to setWidth and its message to setPosId unchanged; the
                // display report uses 2 as the outcome flag, as every failure path here does.
                notifyError(new AdLoadParams().setPosId(msg).setWidth(code).setCacheEnabled(false).setAdCount(StatusCodes.failure));
                AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 30), requestId, 1, 1, 2, code, msg, StatusCodes.failure, released);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a failure with the fixed code 402114.
                if (ads == null || ads.size() == 0) {
                    notifyError(new AdLoadParams().setWidth(402114).setPosId(StringDecoder.decode(new byte[]{}, 247)).setCacheEnabled(false).setAdCount(StatusCodes.failure));
                    AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 93), requestId, 1, 1, 2, 402114, StringDecoder.decode(new byte[]{}, 94), StatusCodes.failure, released);
                    return;
                }
                // Only the first ad is used.
                expressAd = ads.get(0);
                refreshInterval = refreshInterval > 0 ? refreshInterval : SpConfig.getInstance().getInterval();
                // The interval is multiplied by 1000, so 30 becomes 30000.
                expressAd.setSlideIntervalTime(refreshInterval * 1000);
                expressAd.setDislikeCallback(activity, dislikeCallback);
                expressAd.setExpressInteractionListener(expressAdListener);
                // Both listeners are attached before render(), so the render result reaches
                // onRenderSuccess or onRenderFail below.
                expressAd.render();
            }
        });
    }

    /**
     * Choosing a reason in the dislike dialog tells the host the banner closed and then tears it
     * down; onCancel and onShow do nothing.
     */
    private TTAdDislike.DislikeInteractionCallback dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onSelected(int position, String value, boolean enforce) {
            if (adListener != null) {
                adListener.onAdClose();
            }
            destroy();
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onShow() {

        }
    };

    /**
     * Routes click, show and render events from the SDK ad to the host listener and to
     * AdReportUtil.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressAdListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View adView, int type) {
            if (adListener != null) {
                adListener.onAdClick();
            }
            // The click report is sent whether or not a host listener is set.
            AdReportUtil.reportVideoEvent(StringDecoderAlt.decode(new byte[]{}, 83), String.valueOf(StatusCodes.failure), requestId, positionId, traceId, 1, false, released);

        }

        @Override
        public void onAdShow(View adView, int type) {
            if (adListener != null) {
                adListener.onAdShow();
            }
            // Show latency is the milliseconds since readyTime, which the parent class holds.
            long performanceTime = System.currentTimeMillis() - readyTime;
            AdReportUtil.reportElapsedEvent(StringDecoder.decode(new byte[]{}, 52), String.valueOf(StatusCodes.failure), requestId, positionId, traceId, performanceTime, 1, released);
        }

        @Override
        public void onRenderFail(View adView, String msg, int code) {
            // mapErrorCode translates the render code for the host, while the display report keeps
            // the raw code.
            notifyError(new AdLoadParams().setWidth(AdErrorCodes.ErrorMessages.mapErrorCode(code)).setPosId(msg).setCacheEnabled(false).setAdCount(StatusCodes.failure));
            AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, StringDecoder.decode(new byte[]{}, 39), requestId, 1, 1, 2, code, msg, StatusCodes.failure, released);
        }

        @Override
        public void onRenderSuccess(View adView, float width, float height) {
            // 渲染成功
            if (adView != null) {
                // Old views are removed first, so a new render replaces the previous banner
                // instead of stacking on it.
                container.removeAllViews();
                container.addView(adView);
                // Success is also signalled through notifyError, with the cache flag true and no
                // code or message; the report uses outcome flag 1, code -10000 and an empty
                // message.
                notifyError(new AdLoadParams().setCacheEnabled(true).setAdCount(StatusCodes.failure));
                AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, StringDecoder.decode(new byte[]{}, 57), requestId, 1, 1, 1, -10000, "", StatusCodes.failure, released);
            } else {
                // A render success that delivers no view is handled as a failure with code 402114.
                notifyError(new AdLoadParams().setWidth(402114).setPosId(StringDecoder.decode(new byte[]{}, 123)).setCacheEnabled(false).setAdCount(StatusCodes.failure));
                AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, StringDecoder.decode(new byte[]{}, 199), requestId, 1, 1, 2, 402114, StringDecoder.decode(new byte[]{}, 29), StatusCodes.failure, released);
            }
        }
    };

    @Override
    public void destroy() {
        // Parent cleanup runs first, then the SDK ad is released and the container cleared;
        // expressAd is null if no ad ever loaded.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
        container.removeAllViews();
    }

}
