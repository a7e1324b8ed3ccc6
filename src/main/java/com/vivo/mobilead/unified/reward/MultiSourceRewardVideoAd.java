/*
 * Runs one reward video request across several ad sources and exposes the chosen one as a single
 * ad. markLoadStarted builds a controller for each source that has bid info in adMap; for three of
 * the sources the SDK must also be present. It points each controller's load reports at the shared
 * AdLoader, starts them all, then posts the AdLoader to run on the main thread after a configured
 * delay. The AdLoader answers through innerCallback: onSuccess adopts the chosen controller as
 * activeAd and rewires it to the app's listeners, while onError passes the failure to adListener4.
 * Pricing, bid notifications, show and destroy are forwarded to activeAd once one is chosen.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import com.vivo.mobilead.util.thread.TaskExecutor;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.SplashReportUtil;
import com.vivo.mobilead.util.AdReportUtil;

import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class MultiSourceRewardVideoAd extends RewardVideoAdController {

    /**
     * Controllers keyed by source code from ParserConstants.StatusCodes. It is filled by
     * markLoadStarted and handed to AdClickReporter.destroyAllExcept when the AdLoader decides.
     */
    private SparseArray<AdBaseController> adTypeMap;

    /**
     * JSON form of the configured ads for this position, sent with the load-start report.
     */
    private final String sourceToken;

    /**
     * Receives the load outcome of every controller and calls innerCallback. markLoadStarted gives
     * it the number of controllers it started.
     */
    private AdLoader requestTracker;

    /**
     * Null until onSuccess picks a controller, so every forwarding method checks it first.
     */
    private AdBaseController activeAd;

    private AdLoadListener innerCallback = new AdLoadListener() {
        @Override
        public void onSuccess(Integer adSource) {
            // adSource is a key into adTypeMap. A key with no controller leaves activeAd null and
            // skips all the setup below.
            MultiSourceRewardVideoAd.this.activeAd = MultiSourceRewardVideoAd.this.adTypeMap.get(adSource);
            if (MultiSourceRewardVideoAd.this.activeAd != null) {
                MultiSourceRewardVideoAd.this.activeAd.setRequestId(MultiSourceRewardVideoAd.this.requestId);
                // Detaching the AdLoader means later load reports from the winner no longer reach
                // it. From here on the app's adListener4 and mediaListener receive its events.
                MultiSourceRewardVideoAd.this.activeAd.setAdEventListener(null);
                MultiSourceRewardVideoAd.this.activeAd.setAdListener(MultiSourceRewardVideoAd.this.adListener4);
                MultiSourceRewardVideoAd.this.activeAd.setMediaListener(MultiSourceRewardVideoAd.this.mediaListener);
                MultiSourceRewardVideoAd.this.activeAd.setAdTime(System.currentTimeMillis());
                MultiSourceRewardVideoAd.this.activeAd.recordLoadTime();
                // These two types get onVideoCached at once. Any other winner goes through the
                // markCacheReady/notifyCached handshake, so the callback waits for its SDK side;
                // for ToutiaoRewardVideoAd that is onRewardVideoCached.
                if (MultiSourceRewardVideoAd.this.activeAd instanceof CachedVideoRewardAd || MultiSourceRewardVideoAd.this.activeAd instanceof RewardVideoAd) {
                    if (MultiSourceRewardVideoAd.this.mediaListener != null) {
                        MultiSourceRewardVideoAd.this.mediaListener.onVideoCached();
                    }
                } else {
                    MultiSourceRewardVideoAd.this.activeAd.markCacheReady();
                }
                RewardAdGuard.getInstance().setLockValue(System.currentTimeMillis());
                MultiSourceRewardVideoAd.this.reportActiveAd();
            }
            AdClickReporter.destroyAllExcept(adSource, MultiSourceRewardVideoAd.this.adTypeMap);
        }
        @Override
        public void onError(int code, String msg) {
            if (MultiSourceRewardVideoAd.this.adListener4 != null) {
                MultiSourceRewardVideoAd.this.adListener4.onAdFailed(new VivoAdError(code, msg));
            }
            AdClickReporter.destroyAllExcept(null, MultiSourceRewardVideoAd.this.adTypeMap);
        }

        @Override
        public void onResponse(AdResponse adEvent) {
            // A non-empty request id from any response replaces requestId, which onSuccess later
            // passes to the winner.
            if (!TextUtils.isEmpty(adEvent.requestId)) {
                MultiSourceRewardVideoAd.this.requestId = adEvent.requestId;
            }
            AdReportUtil.reportAdEventByPosition(StringDecoderAlt.decode(new byte[]{}, 31), adEvent.adSource, String.valueOf(adEvent.costTime), adEvent.resultCode, adEvent.resultMsg, adEvent.requestId, adEvent.token, adEvent.adId, adEvent.extraInfo, false);
        }
    };

    private HashMap<Integer, AdBidInfo> adMap;

    public MultiSourceRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener) {
        super(context, adParams);
        this.adListener4 = unifiedVivoRewardVideoAdListener;
        // Bid info per source code for this position. A source with no entry here gets no
        // controller.
        this.adMap = AdConfigUtil.getBidInfoMap(adParams.getPositionId());
        this.sourceToken = JsonUtils.toJsonString(AdConfigManager2.getInstance().getAdsByKey(adParams.getPositionId()));
        this.adTypeMap = new SparseArray<>();
        this.requestTracker = new AdLoader(this.adMap, this.traceId, adParams.getPositionId());
    }

    @Override
    public int getPrice() {
        return this.activeAd == null ? -1001 : this.activeAd.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return this.activeAd == null ? "" : this.activeAd.getPriceLevel();
    }

    @Override
    public void markLoadStarted() {
        AdBidInfo adBidInfo;
        StringBuilder sb = new StringBuilder();
        HashMap<Integer, AdBidInfo> bidInfoMap = this.adMap;
        Integer cachedSource = ParserConstants.StatusCodes.success;
        // Only the cached source inherits floor price, app id, mute and audio focus from the app's
        // params. The other sources are built from their label alone.
        if (bidInfoMap.get(cachedSource) != null) {
            CachedVideoRewardAd cachedVideoRewardAd = new CachedVideoRewardAd(this.context, new AdParams.Builder(this.adMap.get(cachedSource).label).setFloorPrice(this.adParams.getFloorPrice()).setWxAppid(this.adParams.getWxAppId()).setVideoPlayMute(this.adParams.getVideoPlayMute()).setAudioFocus(this.adParams.getAudioFocus()).build());
            this.adTypeMap.put(cachedSource, cachedVideoRewardAd);
            // Each source put into adTypeMap is also appended to sb, with a decoded suffix, for
            // the load-start report.
            sb.append(cachedSource).append(StringDecoder.decode(new byte[]{}, 143));
        }
        if (AdTypeChecker.hasTtThirdE()) {
            HashMap<Integer, AdBidInfo> toutiaoBidInfoMap = this.adMap;
            Integer toutiaoSource = ParserConstants.StatusCodes.failure;
            if (toutiaoBidInfoMap.get(toutiaoSource) != null) {
                ToutiaoRewardVideoAd toutiaoRewardVideoAd = new ToutiaoRewardVideoAd(this.context, new AdParams.Builder(this.adMap.get(toutiaoSource).label).build());
                this.adTypeMap.put(toutiaoSource, toutiaoRewardVideoAd);
                sb.append(toutiaoSource).append(StringDecoderAlt.decode(new byte[]{}, 231));
            }
        }
        // Same pattern as the other sources, folded into one condition. adBidInfo is only assigned
        // when the SDK check passes.
        if (AdTypeChecker.hasGdtThirdC() && (adBidInfo = this.adMap.get(ParserConstants.StatusCodes.timeout)) != null) {
            RewardVideoAdLoader rewardVideoAdLoader = new RewardVideoAdLoader(this.context, new AdParams.Builder(adBidInfo.label).build());
            this.adTypeMap.put(ParserConstants.StatusCodes.timeout, rewardVideoAdLoader);
            sb.append(ParserConstants.StatusCodes.timeout).append(StringDecoder.decode(new byte[]{}, 50));
        }
        if (AdTypeChecker.hasKsThirdD()) {
            HashMap<Integer, AdBidInfo> rewardVideoBidInfoMap = this.adMap;
            Integer rewardVideoSource = ParserConstants.StatusCodes.cancelled;
            if (rewardVideoBidInfoMap.get(rewardVideoSource) != null) {
                RewardVideoAd rewardVideoAd = new RewardVideoAd(this.context, new AdParams.Builder(this.adMap.get(rewardVideoSource).label).build());
                this.adTypeMap.put(rewardVideoSource, rewardVideoAd);
                sb.append(rewardVideoSource).append(StringDecoder.decode(new byte[]{}, 153));
            }
        }
        // When no controller was built, because of missing bid info or absent SDKs, the app gets
        // error 40212 below instead.
        int size = this.adTypeMap.size();
        if (size > 0) {
            this.requestTracker.setCallback(this.innerCallback);
            // The count is set before any controller starts. ToutiaoRewardVideoAd can report
            // failure synchronously inside markLoadStarted, and that report must already find the
            // right total.
            this.requestTracker.setPendingCount(size);
            for (int i = 0; i < size; i++) {
                AdBaseController controller = this.adTypeMap.valueAt(i);
                if (controller != null) {
                    // The AdLoader becomes each controller's adListener5, so their notifyError
                    // calls feed the competition.
                    controller.setAdEventListener(this.requestTracker);
                    controller.setAdToken(this.adParams.getPositionId());
                    controller.setTraceId(this.traceId);
                    if (controller instanceof CachedVideoRewardAd) {
                        // The cached source is started through requestAdWithMode rather than
                        // markLoadStarted.
                        controller.requestAdWithMode(2, 1, -1, false);
                    } else {
                        controller.markLoadStarted();
                    }
                }
            }
            // The delay is read from AdConfigUtil.getTimeout(9) and is applied after all
            // controllers have been started.
            TaskExecutor.postMainDelayed(this.requestTracker, AdConfigUtil.getTimeout(9).longValue());
            // sb is non-empty here because every put above is paired with an append. Its last
            // character is cut off before reporting.
            AdReportUtil.reportEvent(StringDecoderAlt.decode(new byte[]{}, 206), sb.substring(0, sb.length() - 1), this.traceId, this.adParams.getPositionId(), this.sourceToken);
            return;
        }
        if (this.adListener4 != null) {
            this.adListener4.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 66)));
        }
    }

    @Override
    public void destroy() {
        // Only the winner is destroyed here, after the superclass.
        super.destroy();
        if (this.activeAd != null) {
            this.activeAd.destroy();
        }
    }

    @Override
    public void sendLossNotification(int winnerBid, int lossReason, int adnId, String adType) {
        if (this.activeAd != null) {
            this.activeAd.sendLossNotification(winnerBid, lossReason, adnId, adType);
        }
    }

    @Override
    public void sendWinNotification(int bid) {
        if (this.activeAd != null) {
            this.activeAd.sendWinNotification(bid);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (this.activeAd == null) {
            return;
        }
        // If the winner's show throws, the RewardAdGuard lock is released and the app gets error
        // 402128. ToutiaoRewardVideoAd.showAd takes that lock before showing.
        try {
            this.activeAd.showAd(activity);
        } catch (Exception e) {
            RewardAdGuard.getInstance().setLocked(false);
            if (this.adListener4 != null) {
                this.adListener4.onAdFailed(new VivoAdError(402128, StringDecoderAlt.decode(new byte[]{}, 147)));
            }
        }
    }

    /**
     * Reports the errorLabels entry keyed by the winner's source code. A RewardVideoAd winner
     * matches none of the three branches, so nothing is reported for it.
     */
    private void reportActiveAd() {
        if (this.activeAd instanceof CachedVideoRewardAd) {
            SplashReportUtil.report(this.errorLabels.get(ParserConstants.StatusCodes.success));
        } else if (this.activeAd instanceof ToutiaoRewardVideoAd) {
            SplashReportUtil.report(this.errorLabels.get(ParserConstants.StatusCodes.failure));
        } else if (this.activeAd instanceof RewardVideoAdLoader) {
            SplashReportUtil.report(this.errorLabels.get(ParserConstants.StatusCodes.timeout));
        }
    }
}
