/*
 * Loads a banner through BannerAdView and places it in the inherited container. loadAd with AdInfo
 * stores it as currentAd and passes its bid token, while the no-argument loadAd passes none.
 * requestAd builds a new BannerAdView bound to viewListener, sets its refresh interval, reports
 * the request and calls load(). viewListener turns each view event into a host callback, a
 * notifyError call or an AdReportUtil report, all tagged with StatusCodes.timeout, and closing the
 * ad runs destroy.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import vendor.ads.sdk.view.banner.BannerAdView;
import vendor.ads.sdk.view.banner.BannerAdViewListener;
import vendor.ads.sdk.comm.error.AdError;

/**
 * @desc : banner广告
 */
public class FeedBannerAd extends AbstractBannerAd {

    /**
     * View from the latest requestAd call; it joins the container only once an ad is received.
     */
    private BannerAdView adView;
    /**
     * Taken from AdParams; a value that is not positive is replaced by the SpConfig interval at
     * request time and kept for later requests.
     */
    private int refreshInterval;
    private final BannerAdViewListener viewListener = new BannerAdViewListener() {
        @Override
        public void onADReceive() {
            // Clearing the container first means a reload shows only the newest view.
            if (adView != null) {
                container.removeAllViews();
                container.addView(adView);
            }
            // The size comes from the AdInfo stored by loadAd; this step is skipped when currentAd
            // is null.
            if (adView != null && currentAd != null) {
                adView.setSize(currentAd.getSizeInt());
            }
            // Receipt is reported through notifyError with the cache flag true; the display report
            // uses outcome flag 1, code -10000 and an empty message.
            notifyError(new AdLoadParams().setCacheEnabled(true).setAdCount(StatusCodes.timeout));
            AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 149), requestId, 1, 1, 1, -10000, "", StatusCodes.timeout, released);
        }

        @Override
        public void onADExposure() {
            if (adListener != null) {
                adListener.onAdShow();
            }
            // Show latency is the milliseconds since readyTime.
            long performanceTime = System.currentTimeMillis() - readyTime;
            AdReportUtil.reportElapsedEvent(StringDecoder.decode(new byte[]{}, 13), String.valueOf(StatusCodes.timeout), requestId, positionId, traceId, performanceTime, 1, released);
        }

        @Override
        public void onADClosed() {
            if (adListener != null) {
                adListener.onAdClose();
            }
            // Closing also destroys the view and empties the container.
            destroy();
        }

        @Override
        public void onADClicked() {
            if (adListener != null) {
                adListener.onAdClick();
            }
            AdReportUtil.reportVideoEvent(StringDecoderAlt.decode(new byte[]{}, 46), String.valueOf(StatusCodes.timeout), requestId, positionId, traceId, 1, false, released);
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onNoAD(AdError adError) {
            int error;
            String errMsg;
            // With an AdError, its message is kept and its code mapped by mapErrorCode; without
            // one, a fixed message and code 402116 are used, and the host notice and the report
            // carry the same pair.
            if (adError != null) {
                errMsg = adError.getMessage();
                error = AdErrorCodes.ErrorMessages.mapErrorCode(adError.getCode());
            } else {
                errMsg = StringDecoderAlt.decode(new byte[]{}, 98);
                error = 402116;
            }

            notifyError(new AdLoadParams().setPosId(errMsg).setWidth(error).setCacheEnabled(false).setAdCount(StatusCodes.timeout));
            AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 138), requestId, 1, 1, 2, error, errMsg, StatusCodes.timeout, released);
        }
    };

    public FeedBannerAd(Activity activity, AdParams adParams) {
        super(activity, adParams);
        refreshInterval = adParams.getRefreshIntervalSeconds();
    }

    @Override
    public void loadAd(AdInfo adInfo, long loadStartTime) {
        if (adInfo == null || adInfo.getPlayConfig() == null) {
            // Missing AdInfo or play config ends the load with code 402116 before any view is
            // built.
            notifyError(new AdLoadParams().setAdCount(StatusCodes.timeout).setPosId(StringDecoder.decode(new byte[]{}, 62)).setWidth(402116).setCacheEnabled(false));
            return;
        }
        // Stored before the request so onADReceive can size the view from it.
        currentAd = adInfo;
        try {
            // Only this bid path sets released to true; the flag goes to every report call.
            released = true;
            requestAd(adInfo.getPlayConfig().getBidToken());
        } catch (Exception e) {
            notifyError(new AdLoadParams().setAdCount(StatusCodes.timeout).setPosId(StringDecoderAlt.decode(new byte[]{}, 234)).setWidth(402116).setCacheEnabled(false));
        }
    }

    @Override
    public void loadAd() {
        requestAd(null);
    }

    public void requestAd(String bidToken) {
        // A null or empty bid token selects the plain constructor; any other token selects the
        // bidding one, with null as its fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            adView = new BannerAdView(activity, adParams.getPositionId(), viewListener);
        } else {
            adView = new BannerAdView(activity, adParams.getPositionId(), viewListener, null, bidToken);
        }

        refreshInterval = refreshInterval > 0 ? refreshInterval : SpConfig.getInstance().getInterval();
        // The stored interval is passed without conversion.
        adView.setRefreshInterval(refreshInterval);
        // The request is reported before load(), so this report comes before any view event
        // report.
        AdReportUtil.reportAsync(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 120), 1, 1, 1, StatusCodes.timeout, 1, released);
        adView.load();
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first; adView is null if requestAd never ran.
        super.destroy();
        if (adView != null) {
            adView.destroy();
        }
        container.removeAllViews();
    }

}
