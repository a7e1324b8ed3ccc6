/*
 * Loads a splash ad through the TTAdSdk ad manager and adapts its callbacks to this library's
 * listeners and reports. requestAd loads with no bid ticket, while onAdLoaded takes ad info, binds
 * it to biddingInfo and loads with the ad's adm as the bid ticket. Load and render callbacks in
 * loadListener report each outcome through dispatchError and AdReportUtil. A successful render
 * adds the splash view to the shared layout and attaches splashEventListener, which relays show,
 * click, skip and time-over to the unified listener and the SplashController.
 */
package com.vivo.mobilead.unified.splash;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.ParamParser;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class SplashTypeTwoAd extends SplashAd {


    public SplashTypeTwoAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void requestAd() {
        // Passes no bid ticket, unlike onAdLoaded, which passes the ad's adm.
        loadSplashAd2(null);
    }

    /**
     * Load success is left empty; the ad only counts as delivered in onSplashRenderSuccess.
     */
    private TTAdNative.CSJSplashAdListener loadListener = new TTAdNative.CSJSplashAdListener() {
        @Override
        public void onSplashLoadSuccess(CSJSplashAd ad) {

        }

        @Override
        public void onSplashLoadFail(CSJAdError error) {
            if (error != null) {
                // Code 23 gets the fixed code 402117 and fixed text instead of the mapped error
                // code and SDK message used by the else branch.
                if (error.getCode() == 23) {
                    dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure)
                            .setPosId(StringDecoderAlt.decode(new byte[]{}, 174)).setWidth(402117).setCacheEnabled(false));
                    AdReportUtil.reportLoadResult(adParams.getPositionId(), positionId, StringDecoder.decode(new byte[]{}, 46), requestId, 1, 1, 2, 402117, StringDecoder.decode(new byte[]{}, 157), ParserConstants.StatusCodes.failure, adLoaded);
                } else {
                    // The SDK message goes into setPosId and mapErrorCode's translation of the SDK
                    // code into setWidth; the same pair is reported on the next line.
                    dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setPosId(error.getMsg()).setWidth(AdErrorCodes.ErrorMessages.mapErrorCode(error.getCode())).setCacheEnabled(false));
                    AdReportUtil.reportLoadResult(adParams.getPositionId(), positionId, StringDecoder.decode(new byte[]{}, 211), requestId, 1, 1, 2, AdErrorCodes.ErrorMessages.mapErrorCode(error.getCode()), error.getMsg(), ParserConstants.StatusCodes.failure, adLoaded);
                }
            } else {
                dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setWidth(402117).setPosId(StringDecoder.decode(new byte[]{}, 4)).setCacheEnabled(false));
                AdReportUtil.reportLoadResult(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 240), requestId, 1, 1, 2, 402114, StringDecoderAlt.decode(new byte[]{}, 18), ParserConstants.StatusCodes.failure, adLoaded);
            }
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
            if (ad != null) {
                // Attaching splashEventListener here is what routes later show, click and close
                // callbacks to this class's listeners.
                ad.setSplashAdListener(splashEventListener);
                if (layout != null) {
                    // If the layout were null the view is dropped, but success is still dispatched
                    // and reported below.
                    layout.addView(ad.getSplashView());
                }
                // Only this path dispatches with setCacheEnabled(true) and reports result 1 with
                // code -10000 and an empty message; the failure paths use false, result 2 and an
                // error code.
                dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setCacheEnabled(true));
                AdReportUtil.reportLoadResult(adParams.getPositionId(), positionId, StringDecoder.decode(new byte[]{}, 223), requestId, 1, 1, 1, -10000, "", ParserConstants.StatusCodes.failure, adLoaded);
            } else {
                dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setWidth(402114).setPosId(StringDecoder.decode(new byte[]{}, 66)).setCacheEnabled(false));
                AdReportUtil.reportLoadResult(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 235), requestId, 1, 1, 2, 402114, StringDecoder.decode(new byte[]{}, 83), ParserConstants.StatusCodes.failure, adLoaded);
            }
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
            dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setPosId(error.getMsg()).setWidth(AdErrorCodes.ErrorMessages.mapErrorCode(error.getCode())).setCacheEnabled(false));
            AdReportUtil.reportLoadResult(adParams.getPositionId(), positionId, StringDecoder.decode(new byte[]{}, 221), requestId, 1, 1, 2, AdErrorCodes.ErrorMessages.mapErrorCode(error.getCode()), error.getMsg(), ParserConstants.StatusCodes.failure, adLoaded);
        }
    };


    private CSJSplashAd.SplashAdListener splashEventListener = new CSJSplashAd.SplashAdListener() {
        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            if (unifiedListener != null) {
                unifiedListener.onAdShow();
            }

            if (splashController != null) {
                splashController.onAdShow();
            }

            // Elapsed time from the startTime stamped in notifyAdReady to this callback; for
            // example, ready at 1000 ms and shown at 1450 ms reports 450.
            long showTime = System.currentTimeMillis() - startTime;
            AdReportUtil.reportElapsedEvent(
                    StringDecoder.decode(new byte[]{}, 117),
                    String.valueOf(ParserConstants.StatusCodes.failure),
                    requestId,
                    positionId,
                    traceId,
                    showTime, 1, adLoaded);
            // currentAd is the AdInfo saved in onAdLoaded.
            AdReportUtil.reportAdFailure(currentAd, ClickConstants.AdSourceType.SHOW, null, null);
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            if (unifiedListener != null) {
                unifiedListener.onAdClick();
            }
            if (splashController != null) {
                splashController.onAdClick();
            }

            AdReportUtil.reportVideoEvent(
                    StringDecoder.decode(new byte[]{}, 188),
                    String.valueOf(ParserConstants.StatusCodes.failure),
                    requestId,
                    positionId,
                    traceId,
                    1, false, adLoaded);
            AdReportUtil.reportAdFailure(currentAd, ClickConstants.AdSourceType.CLICK, null, null);
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            // Close type 1 maps to a skip, and 2 and 4 map to time-over; any other type produces
            // no callback.
            switch (closeType) {
                case 1:
                    if (unifiedListener != null) {
                        unifiedListener.onAdSkip();
                    }
                    if (splashController != null) {
                        splashController.onAdSkip();
                    }
                    break;
                case 2:
                case 4:
                    if (unifiedListener != null) {
                        unifiedListener.onAdTimeOver();
                    }
                    if (splashController != null) {
                        splashController.onAdTimeOver();
                    }
                    break;
            }

        }
    };

    public void loadSplashAd2(String ticket) {
        // Stops before any reporting or SDK call when ParamParser is not ready, signalling 402114
        // through dispatchError only.
        if (!ParamParser.isReady()) {
            AdLoadParams params = new AdLoadParams().setPosId(StringDecoderAlt.decode(new byte[]{}, 202))
                    .setWidth(402114).setCacheEnabled(false).setAdCount(ParserConstants.StatusCodes.failure);
            dispatchError(params);
            return;
        }
        try {
            AdReportUtil.reportLoadTiming(adParams.getPositionId(), positionId, StringDecoderAlt.decode(new byte[]{}, 114),
                    1, 1, 1, ParserConstants.StatusCodes.failure, 1, SpConfig.getInstance().getInt(StringDecoderAlt.decode(new byte[]{}, 64), 1), adLoaded);
        } catch (Exception e) {
            // 上报失败不影响加载
        }
        AdSlot slot;
        // Orientation defaults to 2; only a splash orientation of exactly 1 switches it to 1, so 0
        // or 2 both give 2.
        int orientation = 2;
        if (adParams.getSplashOrientation() == 1) {
            orientation = 1;
        }
        // The requested image size is the full screen width and height from CommonUtils.
        slot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(CommonUtils.getScreenWidth(), CommonUtils.getScreenHeight())
                .setOrientation(orientation)
                .withBid(ticket)
                .build();
        // A new ad native is created on each load; the timeout comes from
        // AdConfigUtil.getTimeout(2) narrowed to int, and results arrive in loadListener.
        com.bytedance.sdk.openadsdk.TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(slot, loadListener, AdConfigUtil.getTimeout(2).intValue());
    }

    @Override
    public void onAdLoaded(AdInfo adInfo, long requestDuration_end) {
        // Without ad info or a play config there is no adm to use as a bid ticket, so this fails
        // with 402114 before adLoaded is set.
        if (adInfo == null || adInfo.getPlayConfig() == null) {
            AdLoadParams params = new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure)
                    .setWidth(402114)
                    .setPosId(StringDecoder.decode(new byte[]{}, 76))
                    .setCacheEnabled(false);
            dispatchError(params);
            return;
        }
        try {
            // adLoaded is set before the load starts, so getPrice returns the inherited price and
            // reports carry true even if the SDK load later fails.
            adLoaded = true;
            currentAd = adInfo;
            String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
            if (biddingInfo != null) {
                biddingInfo.bind(adInfo, sourceAppend);
            }
            // Reuses the normal load path with the ad's adm as the bid ticket.
            loadSplashAd2(adInfo.getPlayConfig().getAdm());
        } catch (Exception e) {
            AdLoadParams params = new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure)
                    .setWidth(402114)
                    .setPosId(StringDecoderAlt.decode(new byte[]{}, 51))
                    .setCacheEnabled(false);
            dispatchError(params);
        }
    }

    @Override
    public int getPrice() {
        // Until ad info is accepted, the price is the fixed -3001 rather than the inherited price.
        return adLoaded ? super.getPrice() : -3001;
    }
}
