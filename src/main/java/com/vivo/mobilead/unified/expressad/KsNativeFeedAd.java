/*
 * Wraps a Ks SDK feed ad as a native express ad. startLoad loads with no bid data, while
 * startBiddingLoad marks the ad ready, stores the AdInfo and passes its bid response to loadAd.
 * Each load path reports its outcome through notifyLoadResult, with cache enabled only on success.
 * A successful load keeps the first returned KsFeedAd, which beforeReady later configures and
 * wraps in a VivoNativeExpressView. The interaction listener forwards dislike, click and show to
 * the app listener and reports click and show events.
 */
package com.vivo.mobilead.unified.expressad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.unified.base.AdParams;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.util.List;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class KsNativeFeedAd extends BaseNativeExpressAd {

    /**
     * Null until onFeedAdLoad succeeds; beforeReady does nothing while it is null.
     */
    private KsFeedAd feedAd;

    public KsNativeFeedAd(Context context, AdParams params) {
        super(context, params);
    }

    @Override
    public int getPrice() {
        // In the code shown, only startBiddingLoad sets ready, so a plain startLoad ad returns
        // -3003 instead of the base price.
        if (!ready) {
            return -3003;
        }
        return super.getPrice();
    }


    public void loadAd(String str) {
        // Checks the preconditions: network up, context and params present, and a non-empty
        // position ID. If any fails, a failed result is notified at once and no SDK request is
        // made.
        if (!NetworkUtil.isAvailable() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setWidth(402130).setPosId(ByteStringDecryptor.decode(new byte[]{}, 145)).setCacheEnabled(false));
            return;
        }
        try {
            // Long.parseLong throws on a non-numeric position ID; the catch below turns that into
            // a failed load.
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(adParams.getPositionId()));
            // A null string (from startLoad) or an empty one means a plain load; anything else is
            // attached as the bid response.
            if (!TextUtils.isEmpty(str)) {
                builder.setBidResponseV2(str);
            }
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // The SDK code goes through mapErrorCode before notifying, while the raw code
                    // and message go to the load report.
                    notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setWidth(AdErrorCodes.ErrorMessages.mapErrorCode(code)).setPosId(msg).setCacheEnabled(false));
                    AdReportUtil.reportLoadResult(extraInfo.positionId, extraInfo.mediaId, StringDecoderAlt.decode(new byte[]{}, 94)
                            , extraInfo.requestId, 0,
                            1, 2, code, msg, ParserConstants.StatusCodes.cancelled, ready);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    // A load counts as failed unless the first element exists and yields a feed
                    // view for this context; any further elements are ignored.
                    if (list == null || list.size() <= 0 || list.get(0) == null || list.get(0).getFeedView(context) == null) {
                        notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setWidth(402130).setPosId(StringDecoderAlt.decode(new byte[]{}, 113)).setCacheEnabled(false));
                        AdReportUtil.reportLoadResult(extraInfo.positionId, extraInfo.mediaId, StringDecoderAlt.decode(new byte[]{}, 55)
                                , extraInfo.requestId, 0,
                                1, 2, 402130, ByteStringDecryptor.decode(new byte[]{}, 143), ParserConstants.StatusCodes.cancelled, ready);
                        return;
                    }
                    feedAd = list.get(0);
                    // Success enables the cache and sets no error values.
                    notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setCacheEnabled(true));
                    AdReportUtil.reportLoadResult(extraInfo.positionId, extraInfo.mediaId, StringDecoderAlt.decode(new byte[]{}, 128)
                            , extraInfo.requestId, 0,
                            1, 1, -10000, "", ParserConstants.StatusCodes.cancelled, ready);
                }
            });
            // The request report is sent once loadConfigFeedAd returns, whichever callback fires
            // later.
            AdReportUtil.reportRequest(extraInfo.positionId, extraInfo.mediaId, StringDecoderAlt.decode(new byte[]{}, 149), 1,
                    0, 1, ParserConstants.StatusCodes.cancelled, 1, ready);
        } catch (Exception e) {
            // Any exception from building the scene or calling the SDK ends as a failed load, with
            // no load report on this path.
            notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.cancelled).setWidth(402130).setPosId(StringDecoderAlt.decode(new byte[]{}, 194)).setCacheEnabled(false));
        }
    }

    @Override
    public void startLoad() {
        loadAd(null);
    }

    @Override
    public void startBiddingLoad(AdInfo adInfo, long value) {
        // The bid response is read from the play config, so both AdInfo and its play config are
        // required.
        if (adInfo == null || adInfo.getPlayConfig() == null) {
            notifyLoadResult(new AdLoadParams().setPosId(StringDecoderAlt.decode(new byte[]{}, 127)).setWidth(402130).setCacheEnabled(false).setAdCount(ParserConstants.StatusCodes.cancelled));
            return;
        }
        try {
            // ready and adModel are set before loadAd, so getPrice and the callbacks' reports see
            // them; reportAdEvent on click and show uses adModel.
            this.ready = true;
            this.adModel = adInfo;
            loadAd(adInfo.getPlayConfig().getBidResponse());
        } catch (Exception e) {
            notifyLoadResult(new AdLoadParams().setPosId(StringDecoderAlt.decode(new byte[]{}, 168)).setWidth(402130).setCacheEnabled(false).setAdCount(ParserConstants.StatusCodes.cancelled));
        }
    }

    @Override
    public void beforeReady() {
        // Returns without creating expressView when no ad is loaded or the SDK gives no view.
        if (feedAd == null) {
            return;
        }
        View feedView = feedAd.getFeedView(context);
        if (feedView == null) {
            return;
        }

        boolean dataFlowAutoStart;
        // Example: policy 0 with queryNetworkType returning 100 enables data-flow autoplay, and
        // any other network type disables it; policies other than 0 and 1 also disable it.
        int videoPolicy = adParams.getVideoPolicy();
        // 0 时按网络类型决定，1 时总是自动播放
        if (videoPolicy == 0) {
            dataFlowAutoStart = (CheckUtil.queryNetworkType(context) == 100);
        } else if (videoPolicy == 1) {
            dataFlowAutoStart = true;
        } else {
            dataFlowAutoStart = false;
        }
        // Video sound is turned off whatever the policy.
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                // 是否静音播放
                .videoSoundEnable(false)
                // 非 wifi 情况下，是否自动播放自播放
                .dataFlowAutoStart(dataFlowAutoStart)
                .build();
        feedAd.setVideoPlayConfig(config);
        feedAd.setAdInteractionListener(interactionListener);

        // Wraps the SDK's feed view; the click and show callbacks skip the app listener while this
        // is null.
        expressView = new VivoNativeExpressView(context, feedView, this);
    }

    /**
     * Created along with the instance and attached in beforeReady; each callback casts listener to
     * UnifiedVivoNativeExpressAdListener, so the listener must be of that type.
     */
    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {

        @Override
        public void onDislikeClicked() {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            // The click is reported even when no app listener is set.
            AdReportUtil.reportClick(StringDecoderAlt.decode(new byte[]{}, 143),
                    String.valueOf(ParserConstants.StatusCodes.cancelled),
                    extraInfo.requestId, extraInfo.mediaId, extraInfo.positionId, 0, false, ready);
            AdReportUtil.reportAdEvent(adModel, ClickConstants.AdSourceType.CLICK, null, null);
        }

        @Override
        public void onAdShow() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            long currentTime = System.currentTimeMillis();
            // The show delay is measured from readyTime up to the moment the SDK signals the show.
            long loadTime = currentTime - readyTime;
            AdReportUtil.reportShow(ByteStringDecryptor.decode(new byte[]{}, 43),
                    String.valueOf(ParserConstants.StatusCodes.cancelled),
                    extraInfo.requestId, extraInfo.mediaId, extraInfo.positionId, loadTime, 0, ready);
            AdReportUtil.reportAdEvent(adModel, ClickConstants.AdSourceType.SHOW, null, null);
        }

        // The SDK's download tips dialog events are ignored.
        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }
    };
}
