/*
 * Loads and shows a reward video through an external RewardVideoAd and turns its callbacks into
 * this SDK's listener calls and reports. loadAd checks the AdInfo, binds bidding info and passes
 * the play-config extra to initVideoAd. initVideoAd creates the RewardVideoAd with the inner
 * listener and starts the load; markLoadStarted does the same with no extra. showAd shares the
 * RewardAdGuard lock with the other reward controller, so only one reward ad shows at a time.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.AdErrorCodes.ErrorMessages;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;

import java.util.Map;

import vendor.ads.core.api.reward.RewardVideoAd;
import vendor.ads.core.api.reward.RewardVideoAdListener;
import vendor.ads.core.common.error.SdkError;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class RewardVideoAdLoader extends AdBaseController {

    public RewardVideoAdLoader(Context context, AdParams params) {
        super(context, params);
    }

    /**
     * Each callback forwards to the inherited listeners after a null check, and most also send a
     * report tagged with the timeout status constant and the loaded flag.
     */
    private RewardVideoAdListener videoAdListener = new RewardVideoAdListener() {
        @Override
        public void onVideoCached() {
            notifyCached();
        }

        @Override
        public void onADLoad() {
            // The bid price is taken from currentAd.getSizeInt before notifying, and is skipped if
            // the SDK ad or the current ad is null.
            if (videoAd != null && currentAd != null) {
                videoAd.setBidPrice(currentAd.getSizeInt());
            }

            // A successful load goes through notifyError with cache enabled and no sizes; the
            // failure branch below uses the same call with cache disabled plus the mapped code and
            // message.
            notifyError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.timeout).setSizes(null).setCacheEnabled(true));
            AdReportUtil.reportAdDisplay(adParams.getPositionId(), traceId, StringDecoderAlt.decode(new byte[]{}, 173), requestId, 1, 2, 1, -10000, "",
                    ParserConstants.StatusCodes.timeout,loaded);
        }

        @Override
        public void onADShow() {
            if (adListener4 != null) {
                adListener4.onAdShow();
            }
            AdReportUtil.reportElapsedEvent(StringDecoder.decode(new byte[]{}, 138), String.valueOf(ParserConstants.StatusCodes.timeout), requestId, traceId, adToken,
                    System.currentTimeMillis() - loadTimeMillis, 1,loaded);
            AdReportUtil.reportAdFailure(currentAd, ClickConstants.AdSourceType.SHOW, null, null);
        }

        @Override
        public void onADExpose() {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            AdReportUtil.reportSimpleEvent(StringDecoderAlt.decode(new byte[]{}, 0), String.valueOf(ParserConstants.StatusCodes.timeout), requestId, traceId, adToken,loaded);
        }

        @Override
        public void onADClose() {
            if (adListener4 != null) {
                adListener4.onAdClose();
            }
        }

        @Override
        public void onADClick() {
            if (adListener4 != null) {
                adListener4.onAdClick();
            }

            AdReportUtil.reportVideoEvent(StringDecoder.decode(new byte[]{}, 228), String.valueOf(ParserConstants.StatusCodes.timeout), requestId, traceId, adToken,1, false,loaded);
            AdReportUtil.reportAdFailure(currentAd, ClickConstants.AdSourceType.CLICK, null, null);
        }

        @Override
        public void onError(SdkError adError) {
            // A null error becomes a default SdkError, so the code checks below cannot throw on
            // it.
            if (adError == null) {
                adError = new SdkError();
            }
            // Codes 5002 and 5003 count as playback errors and go only to
            // mediaListener.onVideoError, with no load failure or report; any other code is
            // mapped, notified and reported.
            if (adError.getErrorCode() != 5002 && adError.getErrorCode() != 5003) {
                notifyError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.timeout).setSizes(null).setCacheEnabled(false).setWidth(ErrorMessages.mapErrorCode(adError.getErrorCode())).setPosId(adError.getErrorMsg()));
                AdReportUtil.reportAdDisplay(adParams.getPositionId(), traceId, StringDecoderAlt.decode(new byte[]{}, 6), requestId, 1, 2, 2, adError.getErrorCode(), adError.getErrorMsg(),
                        ParserConstants.StatusCodes.timeout,loaded);
            } else {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(ErrorMessages.mapErrorCode(adError.getErrorCode()), adError.getErrorMsg()));
                }
            }
        }

        @Override
        public void onVideoComplete() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onReward(Map<String, Object> map) {
            if (adListener4 != null) {
                adListener4.onRewardVerify();
            }
        }
    };
    /**
     * Created in initVideoAd and null before it, so showAd does nothing until a load has started.
     */
    private RewardVideoAd videoAd;

    @Override
    public int getPrice() {
        // Returns -3002 until loadAd has set loaded; markLoadStarted alone never sets it.
        if (!loaded) {
            return -3002;
        }
        return super.getPrice();
    }

    @Override
    public void showAd(Activity activity) {
        if (videoAd != null) {
            // Shows at most once per RewardVideoAd, and only while no other reward ad holds the
            // guard; the lock is taken just before show.
            if (!videoAd.hasShown() && !RewardAdGuard.getInstance().isLocked()) {
                if (videoAd.isValid()) {
                    RewardAdGuard.getInstance().setLocked(true);
                    videoAd.show(activity);
                } else {//广告失效
                    // An invalid ad reports 402113 and leaves the guard unlocked, so a later show
                    // can still run.
                    if (adListener4 != null) {
                        adListener4.onAdFailed(new VivoAdError(402113,
                                StringDecoderAlt.decode(new byte[]{}, 11)));
                    }
                }
            }

        }
    }

    @Override
    public void loadAd(AdInfo ad, long loadTime) {
        // A missing ad or play config fails with 402116 before loaded is set, so getPrice keeps
        // returning -3002.
        if (ad == null || ad.getPlayConfig() == null) {
            notifyError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.timeout).setWidth(402116).setPosId(StringDecoder.decode(new byte[]{}, 11)).setCacheEnabled(false));
            return;
        }
        try {
            // loaded is set before binding and SDK creation; if those throw, the catch reports
            // 402116 but loaded stays true.
            loaded = true;
            this.currentAd = ad;

            if (biddingInfo != null) {
                String sor = "";
                // With no adParams, bidding info is bound with an empty source append.
                if (adParams != null) {
                    sor = adParams.getSourceAppend();
                }
                biddingInfo.bind(ad, sor);
            }


            String ext = ad.getPlayConfig().getExtra();//激励视频的扩展字段
            initVideoAd(ext);
        } catch (Exception e) {
            notifyError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.timeout).setWidth(402116).setPosId(StringDecoderAlt.decode(new byte[]{}, 77)).setCacheEnabled(false));
        }
    }

    public void initVideoAd(String ext) {
        // A null or empty extra uses the constructor without it; markLoadStarted always passes
        // null and takes this branch.
        if (TextUtils.isEmpty(ext)) {
            videoAd = new RewardVideoAd(context, adParams.getPositionId(), videoAdListener, true);
        } else {
            videoAd = new RewardVideoAd(context, adParams.getPositionId(), videoAdListener, true, ext);
        }
        // The report is sent before load() is called.
        AdReportUtil.reportAsync(adParams.getPositionId(), traceId, StringDecoderAlt.decode(new byte[]{}, 174), 1, 1, 1, ParserConstants.StatusCodes.timeout, 2,loaded);
        videoAd.load();
    }

    @Override
    public void markLoadStarted() {
        initVideoAd(null);
    }

}
