/*
 * Loads one native express ad from TTAdSdk for a vivo position and fits it into the base
 * express-ad flow. loadAd checks the parser state and parameters, then builds an AdSlot with the
 * auto-play choice, an optional bid token and the accepted width, and requests the ad. The first
 * returned ad gets the shared interaction listener and a dislike callback, then is rendered.
 * Success is signalled only from onRenderSuccess; a request error, an empty list or a render
 * failure goes through notifyLoadResult with caching off. After readiness, beforeReady wraps the
 * ad in a TtExpressView, which click, show and close events hand to the listener.
 */
package com.vivo.mobilead.unified.expressad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.info.TtExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.ParamParser;

import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class TtExpressNativeAd extends BaseNativeExpressAd {

    /**
     * Set from the first ad of a successful load and null until then. beforeReady reads it, and a
     * render failure destroys it.
     */
    private TTNativeExpressAd ttExpressAd;

    public TtExpressNativeAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    public void loadAd(String token) {
        // A missing precondition ends the load at once with a failure result and caching off. No
        // request or report is made in that case.
        if (!ParamParser.isReady() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setWidth(402114).
                    setPosId(StringDecoder.decode(new byte[]{}, 133))
                    .setCacheEnabled(false));
            return;
        }
        // Policy 0 auto-plays only when the network type query returns 100. Policy 1 always
        // auto-plays, and any other value never does. For example, policy 0 with a query result of
        // 100 gives true, and policy 2 gives false.
        int videoPolicy = adParams.getVideoPolicy();
        boolean isAutoPlay;
        if (videoPolicy == 0) {
            if (CheckUtil.queryNetworkType(context) == 100) {
                isAutoPlay = true;
            } else {
                isAutoPlay = false;
            }
        } else {
            isAutoPlay = videoPolicy == 1 ? true : false;
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setIsAutoPlay(isAutoPlay)
                .setAdCount(1);

        // A null or empty token makes a plain request. A non-empty token, as passed by
        // startBiddingLoad, ties the request to that bid.
        if (!TextUtils.isEmpty(token)) {
            builder.withBid(token);
        }
        // The accepted size is set only for a positive width, with 0.0F as the height. A zero or
        // negative result leaves it unset.
        int calcWidth = calcExpressWidth(context, adParams.getNativeExpressWidth());
        if (calcWidth > 0) {
            builder.setExpressViewAcceptedSize(calcWidth, 0.0F);
        }
        AdSlot adSlot = builder.build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure)
                        .setWidth(AdErrorCodes.ErrorMessages.mapErrorCode(code))
                        .setPosId(message)
                        .setCacheEnabled(false));
                AdReportUtil.reportAdDisplay(extraInfo.positionId, extraInfo.mediaId, StringDecoder.decode(new byte[]{}, 183), extraInfo.requestId, 0, 1, 2, code,
                        message, ParserConstants.StatusCodes.failure, ready);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad is used, since the slot asks for one. A null list, an empty
                // list or a null first element counts as a failure with code 402114.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    ttExpressAd = list.get(0);
                    // The listener is attached before render() so that onRenderSuccess or
                    // onRenderFail reaches this class and completes the load.
                    ttExpressAd.setExpressInteractionListener(interactionListener);
                    bindDislikeCallback(ttExpressAd);
                    ttExpressAd.render();
                } else {
                    notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure).setWidth(402114)
                            .setPosId(StringDecoderAlt.decode(new byte[]{}, 179))
                            .setCacheEnabled(false));
                    AdReportUtil.reportAdDisplay(extraInfo.positionId, extraInfo.mediaId, StringDecoderAlt.decode(new byte[]{}, 161), extraInfo.requestId, 0, 1, 2,
                            402114, StringDecoder.decode(new byte[]{}, 12), ParserConstants.StatusCodes.failure,
                            ready);
                }
            }
        });
        // Issued right after the request call returns, whichever callback fires later.
        AdReportUtil.reportAsync(extraInfo.positionId, extraInfo.mediaId, StringDecoderAlt.decode(new byte[]{}, 6), 1, 0,
                1, ParserConstants.StatusCodes.failure, 1,
                ready);
    }

    @Override
    public void beforeReady() {
        // Needs ttExpressAd from a completed load. The view built here is what the listener
        // callbacks pass to the app.
        expressView = new TtExpressView(context, ttExpressAd, extraInfo.requestId, extraInfo.mediaId, extraInfo.positionId, this);
    }

    @Override
    public void startLoad() {
        // Non-bidding path: a null token skips withBid.
        loadAd(null);
    }

    @Override
    public void startBiddingLoad(AdInfo adInfo, long readyTime) {
        if (adInfo == null || adInfo.getPlayConfig() == null) {
            notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure)
                    .setPosId(StringDecoderAlt.decode(new byte[]{}, 109))
                    .setWidth(402114)
                    .setCacheEnabled(false));
            return;
        }
        try {
            // ready and adModel are set before loading, so the reports and the click and show
            // callbacks carry the bidding state and ad model. An exception thrown synchronously by
            // loadAd becomes a failure result.
            this.ready = true;
            adModel = adInfo;
            loadAd(adInfo.getPlayConfig().getBidToken());
        } catch (Exception e) {
            notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure)
                    .setPosId(StringDecoder.decode(new byte[]{}, 248))
                    .setWidth(402114)
                    .setCacheEnabled(false));
        }
    }

    @Override
    public int getPrice() {
        // no bid price before a bidding load
        if (!ready) {
            return -3001;
        }
        return super.getPrice();
    }

    /**
     * Shared by every loaded ad. Each callback casts listener to
     * UnifiedVivoNativeExpressAdListener, so a listener of another type would throw
     * ClassCastException. Click and show events that arrive before beforeReady creates expressView
     * skip the app callback but are still reported.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            AdReportUtil.reportVideoEvent(StringDecoderAlt.decode(new byte[]{}, 153), String.valueOf(ParserConstants.StatusCodes.failure), extraInfo.requestId, extraInfo.mediaId, extraInfo.positionId, 0, false, ready);
            AdReportUtil.reportAdFailure(adModel, ClickConstants.AdSourceType.clickSource, null, null);
        }

        @Override
        public void onAdDismiss() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            // Time from the inherited readyTime to display. For example, a show at 10500 ms with
            // readyTime 9000 gives 1500.
            long elapsedShowTime = System.currentTimeMillis() - readyTime;
            AdReportUtil.reportElapsedEvent(StringDecoder.decode(new byte[]{}, 180), String.valueOf(ParserConstants.StatusCodes.failure), extraInfo.requestId, extraInfo.mediaId, extraInfo.positionId, elapsedShowTime, 0, ready);
            AdReportUtil.reportAdFailure(adModel, ClickConstants.AdSourceType.showSource, null, null);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // The SDK error code is mapped through mapErrorCode for the result.
            notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure)
                    .setWidth(AdErrorCodes.ErrorMessages.mapErrorCode(code))
                    .setPosId(msg)
                    .setCacheEnabled(false));
            // A failed render ends this ad: it is destroyed after the failure is signalled.
            if (ttExpressAd != null) {
                ttExpressAd.destroy();
            }
            AdReportUtil.reportAdDisplay(extraInfo.positionId, extraInfo.mediaId, StringDecoder.decode(new byte[]{}, 28), extraInfo.requestId, 0, 1, 2, code,
                    msg, ParserConstants.StatusCodes.failure, ready);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Here the load first counts as successful, and the result is marked cacheable.
            notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.failure)
                    .setCacheEnabled(true));
            AdReportUtil.reportAdDisplay(extraInfo.positionId, extraInfo.mediaId, StringDecoder.decode(new byte[]{}, 179), extraInfo.requestId, 0, 1, 1, -10000, "",
                    ParserConstants.StatusCodes.failure, ready);
        }

    };

    private void bindDislikeCallback(TTNativeExpressAd ad) {
        // The dislike callback needs an Activity, so with any other context none is bound and
        // dislike choices go unhandled.
        if (ad == null || context == null || !(context instanceof Activity)) {
            return;
        }
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                // Picking a dislike reason is sent to the app as a close; cancel and show need no
                // action.
                if (listener != null) {
                    ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

}
