/*
 * Runs one load for an express native ad position across several ad sources and keeps the one the
 * request manager picks. markLoadStarted builds one ad for each source that has an entry in
 * positionConfigs and passes its availability check, and stores it in adsByType under a
 * status-code key. It points each ad at adRequestManager, starts them all, then posts the manager
 * to the main thread after a timeout. The manager answers through callback: onSuccess takes the ad
 * under the chosen key as currentAd4, rewires its listeners and signals ready, while onError
 * forwards the failure. Both end with destroyAllExceptBase, passing the chosen key or null.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import com.vivo.mobilead.util.thread.TaskExecutor;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.expressad.ExpressNativeAdFirst;
import com.vivo.mobilead.unified.expressad.ExpressNativeAdThird;
import com.vivo.mobilead.unified.expressad.KsNativeFeedAd;
import com.vivo.mobilead.unified.expressad.TtExpressNativeAd;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JsonUtil;
import com.vivo.mobilead.util.SplashReportUtil;

import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class NativeExpressAdLoader2 extends NativeExpressAd {

    /**
     * Candidate ads keyed by status code; the same keys index positionConfigs and errorLabels.
     */
    private SparseArray<BaseNativeExpressAd> adsByType;

    /**
     * JSON array built once from AdConfigManager2's entries for this position id and sent with the
     * load-start event.
     */
    private final String sessionToken;

    /**
     * Per-source bid info for this position; a null entry for a key means that source is skipped
     * in markLoadStarted.
     */
    private HashMap<Integer, AdBidInfo> positionConfigs;

    private AdLoader adRequestManager;

    /**
     * The ad chosen in onSuccess; reportAdType branches on its concrete class.
     */
    private BaseNativeExpressAd currentAd4;

    private AdLoadListener callback = new AdLoadListener() {

        @Override
        public void onError(int errorCode, String message) {
            if (adListener3 != null) {
                adListener3.onAdFailed(new VivoAdError(errorCode, message));
            }
            // Passes null where onSuccess passes the key of the ad it keeps.
            AdClickReporter.destroyAllExceptBase(null, getAds(NativeExpressAdLoader2.this));
        }

        @Override
        public void onSuccess(Integer adType) {
            setCurrentAd(NativeExpressAdLoader2.this, (BaseNativeExpressAd) getAds(NativeExpressAdLoader2.this).get(adType));
            if (getCurrentAd(NativeExpressAdLoader2.this) != null) {
                getCurrentAd(NativeExpressAdLoader2.this).setTraceId(getAdPositionId(NativeExpressAdLoader2.this));
                // The ad's listeners are rewired before handleReady, which calls onAdReady on the
                // listener the ad holds at that moment.
                getCurrentAd(NativeExpressAdLoader2.this).setAdEventListener(null);
                getCurrentAd(NativeExpressAdLoader2.this).setAdListener(adListener3);
                getCurrentAd(NativeExpressAdLoader2.this).setLoadTime(System.currentTimeMillis());
                getCurrentAd(NativeExpressAdLoader2.this).handleReady();
                reportAfterLoad(NativeExpressAdLoader2.this);
            }
            AdClickReporter.destroyAllExceptBase(adType, getAds(NativeExpressAdLoader2.this));

        }

        @Override
        public void onResponse(AdResponse response) {
            // An empty positionId in the response leaves the previously stored value in place.
            if (!TextUtils.isEmpty(response.positionId)) {
                setAdPositionId(NativeExpressAdLoader2.this, response.positionId);
            }
            AdReportUtil.reportAdEventByPosition(StringDecoder.decode(new byte[]{}, 221), response.requestId,
                    String.valueOf(response.adSource), response.errorCode, response.errorMessage,
                    response.positionId, response.adId, response.materialId, response.token, false);
        }
    };

    public NativeExpressAdLoader2(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams, listener);
        // positionConfigs must be assigned before the AdLoader is built, because the loader
        // receives it; traceId comes from the superclass.
        positionConfigs = AdConfigUtil.getBidInfoMap(adParams.getPositionId());
        sessionToken = JsonUtil.listToJsonArray(AdConfigManager2.getInstance().getAdsByKey(adParams.getPositionId()));
        adsByType = new SparseArray<>();
        adRequestManager = new AdLoader(positionConfigs, traceId, adParams.getPositionId());
    }

    @Override
    public void markLoadStarted() {
        StringBuilder sb = new StringBuilder();
        // Each source block below follows the same pattern. It needs a config entry under its key,
        // builds parameters from that entry's label, stores the ad under the key, and appends the
        // key and a decoded string to sb.
        if (positionConfigs.get(StatusCodes.success) != null) {
            // Only this source also copies floor price, audio focus, the Wx app id and the
            // auto-height flag; the others get just video policy and the express width and height.
            boolean autoNativeExpressHegiht = adParams.getAutoNativeExpressHegiht();
            AdParams.Builder builder = new AdParams.Builder(positionConfigs.get(StatusCodes.success).label)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setFloorPrice(adParams.getFloorPrice())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .setAudioFocus(adParams.getAudioFocus())
                    .setWxAppid(adParams.getWxAppId());
            if (autoNativeExpressHegiht) {
                builder.autoNativeExpressHegiht();
            }
            // This local adParams shadows the field inside the block, so the first ad is built
            // with the rebuilt parameters.
            AdParams adParams = builder.build();
            ExpressNativeAdFirst expressNativeFirst = new ExpressNativeAdFirst(context, adParams);
            adsByType.put(StatusCodes.success, expressNativeFirst);
            sb.append(StatusCodes.success).append(StringDecoder.decode(new byte[]{}, 245));
        }

        if (AdTypeChecker.hasTtThirdD()) {
            if (positionConfigs.get(StatusCodes.failure) != null) {
                AdParams params = new AdParams.Builder(positionConfigs.get(StatusCodes.failure).label)
                        .setVideoPolicy(adParams.getVideoPolicy())
                        .setNativeExpressWidth(adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                        .build();
                TtExpressNativeAd ttExpressNativeAd = new TtExpressNativeAd(context, params);
                adsByType.put(StatusCodes.failure, ttExpressNativeAd);
                sb.append(StatusCodes.failure).append(StringDecoderAlt.decode(new byte[]{}, 220));
            }
        }

        if (AdTypeChecker.hasGdtDualClassB()) {
            if (positionConfigs.get(StatusCodes.timeout) != null) {
                AdParams params = new AdParams.Builder(positionConfigs.get(StatusCodes.timeout).label)
                        .setVideoPolicy(adParams.getVideoPolicy())
                        .setNativeExpressWidth(adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                        .build();
                ExpressNativeAdThird expressNativeAdThird = new ExpressNativeAdThird(context, params);
                adsByType.put(StatusCodes.timeout, expressNativeAdThird);
                sb.append(StatusCodes.timeout).append(StringDecoderAlt.decode(new byte[]{}, 176));
            }
        }
        if (AdTypeChecker.hasKsThirdC()) {
            // This source is added only when the device is in portrait orientation.
            if (positionConfigs.get(StatusCodes.cancelled) != null && DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                AdParams params = new AdParams.Builder(positionConfigs.get(StatusCodes.cancelled).label)
                        .setVideoPolicy(adParams.getVideoPolicy())
                        .setNativeExpressWidth(adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                        .build();
                KsNativeFeedAd ksNativeFeedAd = new KsNativeFeedAd(context, params);
                adsByType.put(StatusCodes.cancelled, ksNativeFeedAd);
                sb.append(StatusCodes.cancelled).append(StringDecoderAlt.decode(new byte[]{}, 173));
            }
        }

        int adCount = adsByType.size();
        if (adCount > 0) {
            // The callback and pending count are set before any ad starts, so a result that
            // arrives during the loop already has a receiver. The count equals the number of
            // stored ads; for example, it is 3 when three sources qualify.
            adRequestManager.setCallback(callback);
            adRequestManager.setPendingCount(adCount);
            for (int i = 0; i < adCount; i++) {
                // valueAt walks the SparseArray by index in ascending key order.
                BaseNativeExpressAd baseNativeExpressAd = adsByType.valueAt(i);
                if (baseNativeExpressAd != null) {
                    baseNativeExpressAd.setPositionId(adParams.getPositionId());
                    baseNativeExpressAd.setTraceId(traceId);
                    baseNativeExpressAd.setAdEventListener(adRequestManager);
                    baseNativeExpressAd.startLoad();
                }
            }
            // The manager itself is the delayed task, with AdConfigUtil.getTimeout(5) as the
            // delay.
            TaskExecutor.postMainDelayed(adRequestManager, AdConfigUtil.getTimeout(5).longValue());
            // Dropping the last character trims the trailing text after the final key. sb is never
            // empty here, because adCount > 0 means at least one block appended its key.
            String str = sb.substring(0, sb.length() - 1);
            AdReportUtil.reportEvent(StringDecoderAlt.decode(new byte[]{}, 191), str, traceId, adParams.getPositionId(), sessionToken);

        } else {
            // With no qualifying source, the failure goes straight to adListener3 and the manager
            // is never started.
            if (adListener3 != null) {
                adListener3.onAdFailed(new VivoAdError(40212, StringDecoderAlt.decode(new byte[]{}, 207)));
            }
        }
    }

    public static void reportAfterLoad(NativeExpressAdLoader2 loader) {
        loader.reportAdType();
    }

    /**
     * Reports the errorLabels entry for the winning ad's key; a null currentAd4 or any other class
     * reports nothing.
     */
    private void reportAdType() {
        if (currentAd4 instanceof ExpressNativeAdFirst) {
            SplashReportUtil.report(errorLabels.get(StatusCodes.success));
        } else if (currentAd4 instanceof TtExpressNativeAd) {
            SplashReportUtil.report(errorLabels.get(StatusCodes.failure));
        } else if (currentAd4 instanceof ExpressNativeAdThird) {
            SplashReportUtil.report(errorLabels.get(StatusCodes.timeout));
        } else if (currentAd4 instanceof KsNativeFeedAd) {
            SplashReportUtil.report(errorLabels.get(StatusCodes.cancelled));
        }
    }

    /**
     * Returns requestId, which onResponse sets from the response's positionId.
     */
    public static String getAdPositionId(NativeExpressAdLoader2 splashAd) {
        return splashAd.requestId;
    }

    /**
     * These static accessors let the anonymous callback reach this loader's private fields.
     */
    public static SparseArray getAds(NativeExpressAdLoader2 splashAd) {
        return splashAd.adsByType;
    }

    /**
     * Returns the ad it stores, so the call can be used as an expression.
     */
    public static BaseNativeExpressAd setCurrentAd(NativeExpressAdLoader2 splashAd, BaseNativeExpressAd ad) {
        splashAd.currentAd4 = ad;
        return ad;
    }

    public static BaseNativeExpressAd getCurrentAd(NativeExpressAdLoader2 splashAd) {
        return splashAd.currentAd4;
    }

    /**
     * Writes into requestId, the field that getAdPositionId reads, and returns the value passed
     * in.
     */
    public static String setAdPositionId(NativeExpressAdLoader2 splashAd, String positionId) {
        splashAd.requestId = positionId;
        return positionId;
    }

}
