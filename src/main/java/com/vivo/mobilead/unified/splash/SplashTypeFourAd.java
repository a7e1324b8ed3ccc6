/*
 * Loads a splash ad through the KsAdSDK load manager and passes its results and lifecycle events
 * on to the unified listener and the splash controller. requestAd starts a plain load with no bid.
 * onAdLoaded marks the ad as loaded, binds it to biddingInfo and loads again using the bid
 * response from its play config. splashListener receives the load outcome, adds the returned view
 * to layout, and reports each result through dispatchError and AdReportUtil. interactionListener,
 * handed to getView, forwards click, show, end, skip and show-error events. The shared adLoaded
 * flag drives getPrice and is sent along with most reports.
 */
package com.vivo.mobilead.unified.splash;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.Nullable;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.NetworkUtil;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class SplashTypeFourAd extends SplashAd {

    public SplashTypeFourAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /**
     * Receives the outcome of loadSplashAd. onRequestResult is ignored. Every path through onError
     * and onSplashScreenAdLoad calls dispatchError and then reportAdDisplay.
     */
    private KsLoadManager.SplashScreenAdListener splashListener = new KsLoadManager.SplashScreenAdListener() {
        @Override
        public void onRequestResult(int i) {

        }

        @Override
        public void onError(int i, String s) {
            // The SDK code is translated by mapErrorCode, while the SDK message goes into
            // setPosId.
            dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setPosId(s).setWidth(AdErrorCodes.ErrorMessages.mapErrorCode(i)).setCacheEnabled(false));
            // Status 2 and the raw SDK code and message are reported here, where a successful load
            // uses status 1 and -10000.
            AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, ByteStringDecryptor.decrypt(new byte[]{}, 168), requestId, 1, 1, 2, i, s, ParserConstants.StatusCodes.cancelled, adLoaded);
        }

        @Override
        public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
            // A null ad is reported as failure code 402130 and nothing is added to the layout.
            if (ksSplashScreenAd == null) {
                dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setWidth(402130).setPosId(ByteStringDecryptor.decrypt(new byte[]{}, 197)).setCacheEnabled(false));
                AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 0), requestId, 1, 1, 2, 402130, StringDecoderAlt.decode(new byte[]{}, 191), ParserConstants.StatusCodes.cancelled, adLoaded);
                return;
            }

            try {
                // Passing interactionListener here routes this ad's click and show events through
                // it. A null view is handled next, and a thrown exception is handled in the catch
                // below.
                View view = ksSplashScreenAd.getView(context, interactionListener);
                if (view == null) {
                    dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setWidth(402130).setPosId(StringDecoderAlt.decode(new byte[]{}, 114)).setCacheEnabled(false));
                    AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, ByteStringDecryptor.decrypt(new byte[]{}, 113), requestId, 1, 1, 2, 402130, StringDecoderAlt.decode(new byte[]{}, 125), ParserConstants.StatusCodes.cancelled, adLoaded);
                    return;
                }
                // The view is attached before success is dispatched, so layout must already exist
                // when load results arrive.
                layout.addView(view);
                // reports the successful load
                dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setCacheEnabled(true));
                // Success is reported with status 1, code -10000 and an empty message where a
                // failure would put the SDK error.
                AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, ByteStringDecryptor.decrypt(new byte[]{}, 45), requestId, 1, 1, 1, -10000, "", ParserConstants.StatusCodes.cancelled, adLoaded);
            }catch (Exception e){
                // Any exception from getView, addView or the success reporting ends in the same
                // 402130 failure.
                dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setWidth(402130).setPosId(StringDecoderAlt.decode(new byte[]{}, 133)).setCacheEnabled(false));
                AdReportUtil.reportAdDisplay(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 231), requestId, 1, 1, 2, 402130, ByteStringDecryptor.decrypt(new byte[]{}, 25), ParserConstants.StatusCodes.cancelled, adLoaded);
            }
        }
    };

    /**
     * Each event notifies unifiedListener first and then splashController, each only when it is
     * non-null. The download-tips dialog callbacks do nothing.
     */
    private KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (unifiedListener != null) {
                unifiedListener.onAdClick();
            }
            if (splashController != null) {
                splashController.onAdClick();
            }
            // The click is reported with the request, position and trace IDs so it can be matched
            // to the load that produced it.
            AdReportUtil.reportVideoEvent(StringDecoderAlt.decode(new byte[]{}, 102), String.valueOf(ParserConstants.StatusCodes.cancelled), requestId, positionId, traceId, 1, false, adLoaded);
            AdReportUtil.reportAdFailure(currentAd, ClickConstants.AdSourceType.clicked, null, null);
        }

        @Override
        public void onAdShowError(int i, String s) {
            if (unifiedListener != null) {
                unifiedListener.onAdFailed(new VivoAdError(i, s));
            }
            if (splashController != null) {
                splashController.onAdFailed(new VivoAdError(i, s));
            }
        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogCancel() {

        }

        @Override
        public void onAdShowStart() {
            if (unifiedListener != null) {
                unifiedListener.onAdShow();
            }

            if (splashController != null) {
                splashController.onAdShow();
            }
            // Time from startTime to the first show. For example, startTime 1000 and now 3500 give
            // 2500 ms.
            long totalTime = System.currentTimeMillis() - startTime;
            AdReportUtil.reportElapsedEvent(ByteStringDecryptor.decrypt(new byte[]{}, 175), String.valueOf(ParserConstants.StatusCodes.cancelled), requestId, positionId, traceId, totalTime, 1, adLoaded);
            AdReportUtil.reportAdFailure(currentAd, ClickConstants.AdSourceType.shown, null, null);
        }

        @Override
        public void onAdShowEnd() {
            if (unifiedListener != null) {
                unifiedListener.onAdTimeOver();
            }
            if (splashController != null) {
                splashController.onAdTimeOver();
            }
        }

        @Override
        public void onSkippedAd() {
            if (unifiedListener != null) {
                unifiedListener.onAdSkip();
            }
            if (splashController != null) {
                splashController.onAdSkip();
            }
        }
    };


    /**
     * Returns -3003 until onAdLoaded sets adLoaded, and the base class price after that.
     */
    @Override
    public int getPrice() {
        // no price until an ad has been loaded
        if(!adLoaded){
            return -3003;
        }

        return super.getPrice();
    }

    @Override
    public void destroy() {
        // No SDK-side cleanup is done here; only the base class destroy runs.
        super.destroy();

    }

    @Override
    public void requestAd() {
        // A null bid makes loadSplashAd build a scene without a bid response.
        loadSplashAd((String) null);
    }


    @Override
    public void onAdLoaded(AdInfo ad, long cTime) {
        // A missing ad or play config fails with 402130 before adLoaded is set, so getPrice keeps
        // returning -3003.
        if (ad == null || ad.getPlayConfig() == null) {
            dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setWidth(402130).setPosId(StringDecoderAlt.decode(new byte[]{}, 173)).setCacheEnabled(false));
            return;
        }

        try {
            // adLoaded is set before binding, so it stays true even if bind or the load below
            // throws.
            adLoaded = true;
            currentAd = ad;
            // A null adParams yields an empty source append.
            String append = adParams == null ? "" : adParams.getSourceAppend();
            biddingInfo.bind(ad, append);

            // The second load uses the bid response from the ad's play config.
            loadSplashAd(ad.getPlayConfig().getBidResponse());
        } catch (Exception e) {
            dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setWidth(402130).setPosId(ByteStringDecryptor.decrypt(new byte[]{}, 39)).setCacheEnabled(false));
        }
    }

    public void loadSplashAd(String bid) {
        // Without a network the request fails at once with 402130 and the SDK is never called.
        if (!NetworkUtil.isNetworkAvailable()) {
            dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setWidth(402130).setPosId(ByteStringDecryptor.decrypt(new byte[]{}, 186)).setCacheEnabled(false));
            return;
        }
        try {
            AdReportUtil.reportLoadTiming(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 190), 1, 1, 1, ParserConstants.StatusCodes.cancelled, 1, SpConfig.getInstance().getInt(StringDecoderAlt.decode(new byte[]{}, 114), 1), adLoaded);
            // A position ID that is not numeric makes parseLong throw, which the catch below
            // reports as 402130.
            long pos = Long.parseLong(adParams.getPositionId());
            KsScene scene = new KsScene.Builder(pos).setBidResponseV2(bid).build();
            // The result arrives asynchronously in splashListener.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, splashListener);
        } catch (Exception e) {
            dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setWidth(402130).setPosId(StringDecoderAlt.decode(new byte[]{}, 245)).setCacheEnabled(false));

        }
    }
}
