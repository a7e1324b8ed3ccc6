/*
 * Races up to three banner variants for one position. load builds one variant for each configured
 * bid entry, but the second and third only when AdTypeChecker reports their support. It gives each
 * variant the shared AdLoader as its event listener, then starts them all. The AdLoader is told
 * how many results to expect, is also posted as a delayed main-thread task after the configured
 * timeout, and answers through adCallback. adCallback adopts the winning slot, connects it to the
 * app listener and tears down the rest.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import com.vivo.mobilead.util.thread.TaskExecutor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.JsonUtil;
import com.vivo.mobilead.util.SplashReportUtil;

import java.util.HashMap;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class BannerAdLoader extends BannerAdBase {
    /**
     * Read in onSuccess, so a winner that arrives after destroy is destroyed rather than shown.
     */
    private volatile boolean destroyed = false;

    private HashMap<Integer, AdBidInfo> adModels;
    /**
     * Keys are the same StatusCodes constants used in adModels, and onSuccess looks up the winner
     * by the key it receives.
     */
    private SparseArray<AbstractBannerAd> adSlots;
    private AdLoader adRequest;
    private AbstractBannerAd currentAd;
    private final String adToken;
    private AdLoadListener adCallback = new AdLoadListener() {
        @Override
        public void onError(int code, String reason) {
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(code, reason));
            }

            // Passes null as the key to keep, whereas onSuccess passes the winner's key.
            AdClickReporter.destroyAllExcept(null, adSlots);

        }

        @Override
        public void onSuccess(Integer slotKey) {
            currentAd = adSlots.get(slotKey);

            if (currentAd != null) {
                if (destroyed) {
                    currentAd.destroy();
                } else {

                    // Hands the winner from the race to the app. It takes the latest token, stops
                    // reporting to AdLoader, and is connected only to the app listener. Its start
                    // time is set just before readiness is announced.
                    currentAd.setToken(token);
                    currentAd.setListener((AdEventListener) null);
                    currentAd.setAdListener(adListener);
                    currentAd.setStartTime(System.currentTimeMillis());
                    currentAd.notifyAdReady();

                    reportExposure();

                }
            }

            AdClickReporter.destroyAllExcept(slotKey, adSlots);
        }

        @Override
        public void onResponse(AdResponse rsp) {

            // A response without a token keeps the previous one, so an empty token cannot wipe one
            // already received.
            if(!TextUtils.isEmpty(rsp.token)){
                token = rsp.token;
            }

            AdReportUtil.reportAdEventByPosition(ByteStringDecryptor.decrypt(new byte[]{}, 107), rsp.source, String.valueOf(rsp.status),
                    rsp.code, rsp.message, rsp.token, rsp.materialId, rsp.positionId, rsp.requestId, false);
        }
    };

    public BannerAdLoader(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        // adModels and adToken are read once from configuration for the position id. load
        // dereferences adModels without a null check.
        this.adListener = listener;
        this.adModels = AdConfigUtil.getBidInfoMap(adParams.getPositionId());
        adToken = JsonUtil.listToJsonArray(AdConfigManager2.getInstance().getAdsByKey(adParams.getPositionId()));
        adSlots = new SparseArray<>();
        // The same requestId is also set on every variant in load, so all reports from one load
        // share it.
        adRequest = new AdLoader(adModels, requestId, adParams.getPositionId());
    }

    /**
     * Reports the errorLabels entry for the winner's slot key. A null currentAd, or one of another
     * type, reports nothing.
     */
    public void reportExposure() {
        if (currentAd instanceof DefaultBannerAd) {
            SplashReportUtil.report(errorLabels.get(ParserConstants.StatusCodes.success));
        } else if (currentAd instanceof ExpressBannerAd) {
            SplashReportUtil.report(errorLabels.get(ParserConstants.StatusCodes.failure));
        } else if (currentAd instanceof FeedBannerAd) {
            SplashReportUtil.report(errorLabels.get(ParserConstants.StatusCodes.timeout));
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (currentAd != null) {
            currentAd.setAdListener((UnifiedVivoBannerAdListener) null);
            currentAd.destroy();
        }
    }

    @Override
    public void load() {

        // Each started variant appends its key and then a separator. The last character is cut off
        // before reporting.
        StringBuilder typeIds = new StringBuilder();
        if(adModels.get(ParserConstants.StatusCodes.success)!=null) {
            AdParams params = new AdParams.Builder(adModels.get(ParserConstants.StatusCodes.success).label)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                    .setWxAppid(adParams.getWxAppId())
                    .build();
            DefaultBannerAd dbAd = new DefaultBannerAd(hostActivity, params);
            adSlots.put(ParserConstants.StatusCodes.success, dbAd);
            typeIds.append(ParserConstants.StatusCodes.success);
            typeIds.append(StringDecoderAlt.decode(new byte[]{-37}, 247));
        }
        // Unlike the first variant, this one also needs AdTypeChecker.hasTtThirdB(), and its
        // params carry no Wx app id.
        if (AdTypeChecker.hasTtThirdB() && adModels.get(ParserConstants.StatusCodes.failure) != null) {
            AdParams params = new AdParams.Builder(adModels.get(ParserConstants.StatusCodes.failure).label)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                    .build();
            ExpressBannerAd expressDbAd = new ExpressBannerAd(hostActivity, params);
            adSlots.put(ParserConstants.StatusCodes.failure, expressDbAd);
            typeIds.append(ParserConstants.StatusCodes.failure);
            typeIds.append(StringDecoderAlt.decode(new byte[]{-83}, 129));
        }
        if (AdTypeChecker.hasGdtThird() && adModels.get(ParserConstants.StatusCodes.timeout) != null) {
            AdParams params = new AdParams.Builder(adModels.get(ParserConstants.StatusCodes.timeout).label)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                    .build();
            FeedBannerAd gdtAd = new FeedBannerAd(hostActivity, params);
            adSlots.put(ParserConstants.StatusCodes.timeout, gdtAd);
            typeIds.append(ParserConstants.StatusCodes.timeout);
            typeIds.append(ByteStringDecryptor.decrypt(new byte[]{}, 26));

        }

        // The count is taken before any variant starts. The callback and pending count are set
        // before the first load call, so a result that arrives immediately is not lost.
        int pendingNum = adSlots.size();
        if (pendingNum > 0) {

            adRequest.setCallback(adCallback);
            adRequest.setPendingCount(pendingNum);

            for (int i = 0; i < pendingNum; i++) {
                AbstractBannerAd nextAd = adSlots.valueAt(i);
                if (nextAd != null) {
                    nextAd.setListener(adRequest);
                    nextAd.setPositionId(adParams.getPositionId());
                    nextAd.setRequestId(requestId);

                    nextAd.load();
                }
            }
            // The AdLoader is posted on the main thread after the configured timeout, once every
            // variant has been started.
            long timeout = AdConfigUtil.getTimeout(3);
            TaskExecutor.postMainDelayed(adRequest, timeout);
            // The builder cannot be empty here, because pendingNum > 0 means at least one key and
            // its separator were appended.
            String adsType = typeIds.substring(0, typeIds.length() - 1);

            AdReportUtil.reportEvent(ByteStringDecryptor.decrypt(new byte[]{}, 51), adsType, requestId, adParams.getPositionId(), adToken);

        } else {
            // No variant qualified, so the load fails at once with 40212. No variant is started
            // and no timeout is posted.
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(40212, ByteStringDecryptor.decrypt(new byte[]{}, 236)));
            }
        }
    }
}
