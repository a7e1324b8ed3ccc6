/*
 * Runs one interstitial request across the NORMAL, TT, GDT and KS sources and exposes the winner
 * as a single ad. markLoadStarted and requestPlay build one InterstitialAdBase for each source
 * that has bid info in adModelMap, register each with multiLoader as its event listener, start
 * them all, and schedule multiLoader after a timeout. multiLoader answers through loadCallback:
 * onSuccess adopts the loader at the winning index as currentAd2, moves the publisher's listeners
 * onto it and signals ready. Price, show and bid-notification calls are forwarded to currentAd2,
 * and until a winner exists they do nothing or return defaults.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import com.vivo.mobilead.util.thread.TaskExecutor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.internal.config.AdSourceType;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.SplashReportUtil;

import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 四个广告源合并
 *
 */
public class InterstitialAdLoader extends AbstractInterstitialAd {

    /**
     * JSON of this position's ad configuration, built once in the constructor and sent with the
     * load-start event.
     */
    private final String positionKey;// 位置Key，便于上报
    /**
     * Winning source loader; null until onSuccess finds an entry at the winning index.
     */
    private InterstitialAdBase currentAd2;
    /**
     * Keyed by AdSourceType value, so each source has at most one entry; onSuccess looks up the
     * winning index here.
     */
    private SparseArray<InterstitialAdBase> adLoaders;
    private AdLoader multiLoader;
    /**
     * Bid info per source type for this position; a source is only tried when it has an entry
     * here.
     */
    private HashMap<Integer, AdBidInfo> adModelMap;

    public InterstitialAdLoader(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener adListener) {
        super(activity, adParams);

        adListener2 = adListener;
        adModelMap = AdConfigUtil.getBidInfoMap(adParams.getPositionId());
        positionKey = JsonUtils
                .toJsonString(AdConfigManager2.getInstance().getAdsByKey(adParams.getPositionId()));

        adLoaders = new SparseArray<>();
        multiLoader = new AdLoader(adModelMap, traceId, adParams.getPositionId());
    }

    /**
     * Receives multiLoader's outcome; onError and onSuccess both end by handing adLoaders to
     * AdClickReporter.destroyAllExcept.
     */
    private AdLoadListener loadCallback = new AdLoadListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            if (adListener2 != null) {
                adListener2.onAdFailed(new VivoAdError(
                        errorCode, errorMsg
                ));
            }
            // null is passed because no source won, so no index is excluded.
            AdClickReporter.destroyAllExcept(null, adLoaders);
        }

        @Override
        public void onResponse(AdResponse response) {
            // An empty requestId in a response keeps the previous value, which onSuccess later
            // copies onto the winner.
            if (!TextUtils.isEmpty(response.requestId)) {
                requestId = response.requestId;
            }
            // Each response passed here is reported, whether or not it wins, with its price turned
            // into a string.
            AdReportUtil.reportAdEventByPosition(
                    StringDecoderAlt.decode(new byte[]{}, 12), response.positionId, response.price + "",
                    response.status, response.reason,
                    response.requestId, response.materialId, response.adId, response.token,
                    false);
        }

        @Override
        public void onSuccess(Integer index) {
            // get returns null when no loader was stored under that index, and then only the
            // cleanup below runs.
            currentAd2 = adLoaders.get(index);
            if (currentAd2 != null) {
                currentAd2.setRequestId(requestId);
                // Clearing the listener means later notifyFailed calls from the winner reach no
                // one.
                currentAd2.setAdEventListener(null);
                currentAd2.setAdListener(adListener2);
                currentAd2.setMediaListener(mediaListener);
                currentAd2.setAdTime(System.currentTimeMillis());
                // Stamps readyTime and then calls onAdReady on the adListener2 that was just set.
                currentAd2.notifyAdReady();
                // These two types report onVideoCached here directly; the others go through
                // onRenderCached, which calls it at once only if onMaterialCached already ran and
                // otherwise leaves that to onMaterialCached.
                if (currentAd2 instanceof NormalInterstitialAd || currentAd2 instanceof KsInterstitialAd) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    currentAd2.onRenderCached();
                }
                reportAdShow();
            }
            // Runs even when the index had no loader, with the winning index as the entry to
            // exclude.
            AdClickReporter.destroyAllExcept(index, adLoaders);
        }
    };

    /**
     * Reports the errorLabels entry that matches the winner's concrete type; a winner of any other
     * type reports nothing.
     */
    private void reportAdShow() {
        if (currentAd2 instanceof NormalInterstitialAd) {
            SplashReportUtil.report(errorLabels.get(AdSourceType.NORMAL));
        } else if (currentAd2 instanceof TtInterstitialAd) {
            SplashReportUtil.report(errorLabels.get(AdSourceType.TT));
        } else if (currentAd2 instanceof GdtInterstitialAd) {
            SplashReportUtil.report(errorLabels.get(AdSourceType.GDT));
        } else if (currentAd2 instanceof KsInterstitialAd) {
            SplashReportUtil.report(errorLabels.get(AdSourceType.KS));
        }
    }

    @Override
    public int getPrice() {
        // -1001 means there is no winner yet, for example before onSuccess or after onError.
        return currentAd2 == null ? -1001 : currentAd2.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return currentAd2 == null ? "" : currentAd2.getPriceLevel();
    }

    @Override
    public void markLoadStarted() {
        loadAdsByType(1);
    }

    @Override
    public void requestPlay() {
        loadAdsByType(2);
    }

    /**
     * loadType is 1 from markLoadStarted and 2 from requestPlay, and it is passed to each
     * requestAd. Example: if only NORMAL and GDT have bid info and hasGdtThirdB is true, there are
     * two entries, so the pending count is 2 and the label holds both ids.
     */
    private void loadAdsByType(int loadType) {
        StringBuilder label = new StringBuilder();
        if (adModelMap.get(AdSourceType.NORMAL) != null) {
            // Only the NORMAL source gets floor price, Wx app id and audio focus from the
            // publisher's params; the others get just their label.
            AdParams params = new AdParams.Builder(adModelMap.get(AdSourceType.NORMAL).label)
                    .setFloorPrice(adParams.getFloorPrice())
                    .setWxAppid(adParams.getWxAppId())
                    .setAudioFocus(adParams.getAudioFocus())
                    .build();
            NormalInterstitialAd interstitialAd = new NormalInterstitialAd(activity, params);
            adLoaders.put(AdSourceType.NORMAL, interstitialAd);
            label.append(AdSourceType.NORMAL);
            label.append(StringDecoder.decode(new byte[]{}, 199));
        }
        // TT, GDT and KS need their AdTypeChecker check to pass as well as bid info.
        if (AdTypeChecker.hasTtDualClassB()) {
            if (adModelMap.get(AdSourceType.TT) != null) {
                AdParams params = new AdParams.Builder(adModelMap.get(AdSourceType.TT).label).build();
                TtInterstitialAd ttInterstitialAd = new TtInterstitialAd(activity, params);
                adLoaders.put(AdSourceType.TT, ttInterstitialAd);
                label.append(AdSourceType.TT);
                label.append(StringDecoderAlt.decode(new byte[]{}, 137));
            }
        }
        if (AdTypeChecker.hasGdtThirdB()) {
            if (adModelMap.get(AdSourceType.GDT) != null) {
                AdParams params = new AdParams.Builder(adModelMap.get(AdSourceType.GDT).label).build();
                GdtInterstitialAd gdtInterstitialAd = new GdtInterstitialAd(activity, params);
                adLoaders.put(AdSourceType.GDT, gdtInterstitialAd);
                label.append(AdSourceType.GDT);
                label.append(StringDecoderAlt.decode(new byte[]{}, 79));
            }
        }
        if (AdTypeChecker.hasKsThird()) {
            if (adModelMap.get(AdSourceType.KS) != null) {
                AdParams params = new AdParams.Builder(adModelMap.get(AdSourceType.KS).label).build();
                KsInterstitialAd ksInterstitialAd = new KsInterstitialAd(activity, params);
                adLoaders.put(AdSourceType.KS, ksInterstitialAd);
                label.append(AdSourceType.KS);
                label.append(StringDecoder.decode(new byte[]{}, 207));
            }
        }

        // Entries are keyed by source, so a repeat call replaces loaders instead of adding to the
        // count.
        int entryCount = adLoaders.size();
        if (entryCount > 0) {
            multiLoader.setCallback(loadCallback);
            // The count is set before any request starts, so a source that answers during
            // requestAd already finds it in place.
            multiLoader.setPendingCount(entryCount);
            for (int i = 0; i < entryCount; i++) {
                InterstitialAdBase interstitialAd = adLoaders.valueAt(i);
                if (interstitialAd != null) {
                    // Each source reports to multiLoader until onSuccess clears the winner's
                    // listener.
                    interstitialAd.setAdEventListener(multiLoader);
                    interstitialAd.setAdToken(adParams.getPositionId());
                    interstitialAd.setTraceId(traceId);
                    interstitialAd.requestAd(loadType);
                }
            }
            // The delay comes from AdConfigUtil.getTimeout, and multiLoader is posted only after
            // every request has been started.
            TaskExecutor.postMainDelayed(multiLoader, AdConfigUtil.getTimeout(4));
            // Each stored source appended its id, so the label is not empty here; its final
            // character is dropped before reporting.
            String format = label.substring(0, label.length() - 1);
            AdReportUtil.reportEvent(StringDecoderAlt.decode(new byte[]{}, 175),
                    format, traceId, adParams.getPositionId(), positionKey);
        } else {
            // With no usable source, the publisher gets error 40212 at once and multiLoader is
            // never scheduled.
            if (adListener2 != null) {
                adListener2.onAdFailed(new VivoAdError(
                        40212, StringDecoderAlt.decode(new byte[]{}, 45)
                ));
            }
        }
    }

    /**
     * This and the notification and video calls below are ignored until onSuccess has set
     * currentAd2.
     */
    @Override
    public void startInterstitialActivity() {
        if (currentAd2 != null) {
            currentAd2.startInterstitialActivity();
        }
    }

    @Override
    public void sendLossNotification(int eCPM, int ecpmLevel, int lossReason, String adnId) {
        if (currentAd2 != null) {
            currentAd2.sendLossNotification(eCPM, ecpmLevel, lossReason, adnId);
        }
    }

    @Override
    public void sendWinNotification(int i) {
        if (currentAd2 != null) {
            currentAd2.sendWinNotification(i);
        }
    }

    @Override
    public void startVideoActivity(Activity activity) {
        if (currentAd2 != null) {
            currentAd2.startVideoActivity(activity);
        }
    }
}
