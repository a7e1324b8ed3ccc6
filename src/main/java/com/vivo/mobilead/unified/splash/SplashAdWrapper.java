/*
 * Runs one splash request against several ad types at once and hands the winning ad to the
 * caller's listeners. The constructor reads the bid configuration for the position, and loadAds
 * builds one SplashAd per enabled type, keyed in adsByType, with the shared AdLoader as every ad's
 * event listener. The loader then calls back through adCallback: onResponse reports the bid,
 * onSuccess makes the chosen ad current and wires the listeners onto it, and onError fails the
 * request. Price, win and loss calls all forward to currentAd, so they only take effect after a
 * successful selection.
 */
package com.vivo.mobilead.unified.splash;

import android.content.Context;
import com.vivo.mobilead.util.thread.TaskExecutor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.SplashReportUtil;

import java.util.HashMap;

import app.codec2.KeyedStringDecoder;
import app.codec2.StringDecoder;

public class SplashAdWrapper extends BaseAd {

    private final String adToken;
    /**
     * Keyed by the StatusCodes constants used in loadAds; the same key arrives back as adIndex in
     * onSuccess.
     */
    private SparseArray<SplashAd> adsByType;
    private SplashAd currentAd;
    /**
     * May be null or empty, and loadAds checks for both before building any ad.
     */
    private HashMap<Integer, AdBidInfo> adConfigs;
    private AdLoader adLoader;

    public SplashAdWrapper(Context context, AdParams adParams, UnifiedVivoSplashAdListener unifiedVivoSplashAdListener, ProVivoSplashAdListener proVivoSplashAdListener) {
        super(context, adParams);
        unifiedListener = unifiedVivoSplashAdListener;
        proListener = proVivoSplashAdListener;
        adsByType = new SparseArray<>(); // 存储不同类型的广告数据
        adConfigs = AdConfigUtil.getBidInfoMap(this.adParams.getPositionId());
        adLoader = new AdLoader(adConfigs, traceId, this.adParams.getPositionId());
        // The position's ad data is serialized once, at construction, and is sent later with the
        // request report.
        adToken = JsonUtils.toJsonString(AdConfigManager2.getInstance().getAdsByKey(adParams.getPositionId()));
    }

    private AdLoadListener adCallback = new AdLoadListener() {
        @Override
        public void onResponse(AdResponse adResponse) {
            if (!TextUtils.isEmpty(adResponse.requestId)) {
                // The field is only overwritten by a non-empty id, but the local requestId below
                // carries the raw response value into the bid report even when it is empty.
                requestId = adResponse.requestId;
            }
            String traceId = adResponse.traceId;
            String adsId = String.valueOf(adResponse.adsId);
            String sspId = adResponse.sspId;
            String bidId = adResponse.bidId;
            String positionId = adResponse.positionId;
            String winPrice = String.valueOf(adResponse.winPrice);
            String lossBidWinPrice = String.valueOf(adResponse.lossBidWinPrice);
            String requestId = adResponse.requestId;

            AdReportUtil.reportBid(
                    StringDecoder.decode(new byte[]{}, 24),
                    traceId, adsId, sspId, bidId, positionId,
                    winPrice, lossBidWinPrice, requestId, false
            );
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Both listeners get their own VivoAdError, so a caller may register either one or
            // both.
            if (unifiedListener != null) {
                unifiedListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
            }
            if (proListener != null) {
                proListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
            }

            // A null key is passed because no ad won, unlike onSuccess, which passes the winner's
            // key.
            AdClickReporter.destroyAllExcept(null, adsByType);
        }

        @Override
        public void onSuccess(Integer adIndex) {
            // Null if adIndex is not one of the keys put in loadAds; then no listener is notified
            // here.
            currentAd = adsByType.get(adIndex);
            if (currentAd != null) {
                currentAd.setRequestId(requestId);
                // The loader is detached as event listener, so later events from the chosen ad go
                // straight to the caller's listeners set just below.
                currentAd.setAdEventListener((AdEventListener) null);
                currentAd.setSplashAdListener(unifiedListener);
                currentAd.setProSplashAdListener(proListener);
                // The start time is reset to the moment of selection, replacing the adTime given
                // in loadAds.
                currentAd.setStartTime(System.currentTimeMillis());
                currentAd.notifyAdReady();
                reportSelectedAd();
            }

            AdClickReporter.destroyAllExcept(adIndex, adsByType);
        }
    };

    /**
     * The instanceof chain picks the label for the ad's type; SplashTypeFourAd and any other
     * subclass fall through to the cancelled label.
     */
    private void reportSelectedAd() {
        if (currentAd instanceof SplashTypeOneAd) { // 最后一个选择的类型一开屏广告
            SplashReportUtil.report(errorLabels.get(StatusCodes.success));
        } else if (currentAd instanceof SplashTypeTwoAd) { // 最后一个选择的类型二开屏广告
            SplashReportUtil.report(errorLabels.get(StatusCodes.failure));
        } else if (currentAd instanceof SplashTypeThreeAd) { // 最后一个选择的类型三开屏广告
            SplashReportUtil.report(errorLabels.get(StatusCodes.timeout));
        } else {
            SplashReportUtil.report(errorLabels.get(StatusCodes.cancelled));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the selected ad is destroyed here; the other candidates were already passed to
        // destroyAllExcept when loading finished.
        if (currentAd != null) {
            currentAd.destroy();
        }
    }

    @Override
    public int getPrice() {
        if (currentAd == null) {
            // -1001 means no ad has been selected yet, either because loading is still running or
            // because it failed.
            return -1001;
        }
        return currentAd.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if (currentAd == null) {
            return "";
        }
        return currentAd.getPriceLevel();
    }

    @Override
    public void loadAds() {
        StringBuilder adTypes = new StringBuilder();

        // Error 40212 is also used below when no type could be built.
        if (adConfigs == null || adConfigs.isEmpty()) {
            notifyError(40212, StringDecoder.decode(new byte[]{}, 225));
            return;
        }

        // 类型一
        AdBidInfo adBidInfo = adConfigs.get(StatusCodes.success);
        if (adBidInfo != null) {
            // Only type one copies the WeChat app id; types two to four take just orientation and
            // floor price.
            AdParams adParams1 = new AdParams.Builder(adBidInfo.label)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .setWxAppid(adParams.getWxAppId())
                    .build();
            SplashTypeOneAd splashTypeOneAd = new SplashTypeOneAd(context, adParams1);
            adsByType.put(StatusCodes.success, splashTypeOneAd);
            adTypes.append(StatusCodes.success).append(StringDecoder.decode(new byte[]{}, 74));
        }

        // 类型二
        AdBidInfo adBidInfo2 = adConfigs.get(StatusCodes.failure);
        // Types two, three and four also need their AdTypeChecker flag enabled and a splash
        // orientation of exactly 1, so any other orientation leaves only type one.
        if (AdTypeChecker.isParamParserEnabled() && adBidInfo2 != null && adParams.getSplashOrientation() == 1) {
            AdParams adParams2 = new AdParams.Builder(adBidInfo2.label)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .build();
            SplashTypeTwoAd splashTypeTwoAd = new SplashTypeTwoAd(context, adParams2);
            adsByType.put(StatusCodes.failure, splashTypeTwoAd);
            adTypes.append(StatusCodes.failure).append(StringDecoder.decode(new byte[]{}, 199));
        }

        // 类型三
        AdBidInfo adBidInfo3 = adConfigs.get(StatusCodes.timeout);
        if (AdTypeChecker.isSdkInitHelperEnabled() && adBidInfo3 != null && adParams.getSplashOrientation() == 1) {
            AdParams adParams3 = new AdParams.Builder(adBidInfo3.label)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .build();
            SplashTypeThreeAd splashTypeThreeAd = new SplashTypeThreeAd(context, adParams3);
            adsByType.put(StatusCodes.timeout, splashTypeThreeAd);
            adTypes.append(StatusCodes.timeout).append(StringDecoder.decode(new byte[]{}, 121));
        }


        // 类型四
        AdBidInfo adBidInfo4 = adConfigs.get(StatusCodes.cancelled);
        if (AdTypeChecker.isNetworkUtilEnabled() && adBidInfo4 != null && adParams.getSplashOrientation() == 1) {
            AdParams adParams4 = new AdParams.Builder(adBidInfo4.label)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .build();
            SplashTypeFourAd splashTypeFourAd = new SplashTypeFourAd(context, adParams4);
            adsByType.put(StatusCodes.cancelled, splashTypeFourAd);
            adTypes.append(StatusCodes.cancelled).append(KeyedStringDecoder.decode(new byte[]{103}, 75));
        }

        // Between 0 and 4, since each of the four types adds at most one entry.
        int adNumbers = adsByType.size();

        if (adNumbers > 0) {
            adLoader.setCallback(adCallback);
            // The pending count equals the number of ads started, so the loader tracks every
            // request launched in the loop below.
            adLoader.setPendingCount(adNumbers);

            // SparseArray valueAt walks entries in ascending key order, so ads start in
            // StatusCodes order whatever the insertion order was.
            for (int i = 0; i < adNumbers; i++) {
                SplashAd ads = adsByType.valueAt(i);
                if (ads != null) {
                    // Each ad reports to the shared loader, which turns these events into the
                    // onResponse, onSuccess and onError calls of adCallback.
                    ads.setAdEventListener(adLoader);
                    ads.setTraceId(traceId);
                    ads.setPositionId(adParams.getPositionId());
                    // Every ad gets the same start time, adTime, so their timings share one
                    // baseline.
                    ads.setStartTime(adTime);
                    ads.loadAds();
                }
            }

            // 广告请求成功发起即计时，处理超时请求
            TaskExecutor.postMainDelayed(adLoader, AdConfigUtil.getTimeout(2).longValue());

            // Drops the last character of the joined type list before it goes into the request
            // report.
            String t = adTypes.substring(0, adTypes.length() - 1);
            AdReportUtil.reportRequest(
                    KeyedStringDecoder.decode(new byte[]{-60}, 247),
                    t, traceId, adParams.getPositionId(), adToken);
        } else {
            // Reached when configs exist but no type passed its checks, e.g. only type two is
            // configured and the orientation is not 1.
            notifyError(40212, StringDecoder.decode(new byte[]{}, 8));
        }
    }

    @Override
    public void sendLossNotification(int winPrice, int lossPrice, int ecpiStatus, String token) {
        // Loss and win notices are dropped silently when no ad has been selected.
        if (currentAd != null) {
            currentAd.sendLossNotification(winPrice, lossPrice, ecpiStatus, token);
        }
    }

    @Override
    public void sendWinNotification(int price) {
        if (currentAd != null) {
            currentAd.sendWinNotification(price);
        }
    }

    /**
     * Public and shared with the loadAds failure paths; it notifies both listeners and releases
     * all candidate ads, none of them kept.
     */
    public void notifyError(int errorCode, String errorMsg) {
        if (unifiedListener != null) {
            unifiedListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
        }
        if (proListener != null) {
            proListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
        }

        AdClickReporter.destroyAllExcept(null, adsByType);
    }

}
