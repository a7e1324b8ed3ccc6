package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.RequestHelper;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.express.ExpressAdViewA;
import com.vivo.mobilead.unified.express.ExpressAdViewB;
import com.vivo.mobilead.unified.express.ExpressAdViewC;
import com.vivo.mobilead.unified.express.ExpressAdViewD;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ParamParser;
import com.vivo.mobilead.util.SdkInitHelper;
import com.vivo.mobilead.util.SplashReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.HashMap;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class NativeExpressAdLoader extends ProtocolPacket {
    private SparseArray<NativeExpressAd> adSparseArray;
    private final AdLoadListener callback = new AdLoadListener() {

        @Override
        public void onError(int code, String error) {
            if (listener != null) {
                listener.onAdFailed(new VivoAdError(code, error));
            }
            AdClickReporter.reportFailure(null, adSparseArray);
        }

        @Override
        public void onSuccess(Integer code) {
            NativeExpressAd expressAd = adSparseArray.get(code);
            if (expressAd == null) {
                return;
            }
            expressAd.setRequestId(requestId);
            expressAd.setListener(null);
            expressAd.setAdListener(listener);
            expressAd.setLoadedTime(System.currentTimeMillis());
            expressAd.load();
            reportAdType(expressAd);
        }

        @Override
        public void onResponse(AdResponse response) {
            if (!TextUtils.isEmpty(response.requestId)) {
                requestId = response.requestId;
            }

            AdReportUtil.reportAdResponse(StringDecoderAlt.decode(new byte[]{}, 86), response.adCode,
                    String.valueOf(response.status), response.errorCode,
                    response.sourceName, response.requestId,
                    response.extra1, response.extra2, response.extra3, true);
        }
    };
    private final String token;
    private boolean failureReported;
    private HashMap<Integer, AdBidInfo> responseMap;
    private RequestHelper requestHelper;


    public NativeExpressAdLoader(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(context, params, listener);
        this.responseMap = AdConfigUtil.getAdBidMap(params.getPositionId());
        this.token = JsonUtils.toJsonString(AdConfigManager2.getInstance().getAdsByKey(params.getPositionId()));
        this.requestHelper = new RequestHelper(responseMap, positionId, params.getPositionId());
        this.adSparseArray = new SparseArray<>();
    }

    @Override
    public void loadAds() {
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdBidInfo successBidInfo = responseMap.get(ParserConstants.StatusCodes.success);

                if (successBidInfo == null || (successBidInfo != null && TextUtils.isEmpty(successBidInfo.label))) {
                    if (listener != null) {
                        listener.onAdFailed(new VivoAdError(40212, StringDecoderAlt.decode(new byte[]{}, 233)));
                    }
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                StringBuilder positionIdsReq = new StringBuilder();
                positionIdsReq.append(ParserConstants.StatusCodes.success);

                AdBidInfo failureBidInfo = responseMap.get(ParserConstants.StatusCodes.failure);
                if (AdTypeChecker.hasTtThirdD() && failureBidInfo != null) {
                    positionIdsReq.append(StringDecoderAlt.decode(new byte[]{}, 111)).append(ParserConstants.StatusCodes.failure);
                    map.putAll(ParamParser.parseParams(failureBidInfo.label, 5));
                }
                AdBidInfo timeoutBidInfo = responseMap.get(ParserConstants.StatusCodes.timeout);
                if (AdTypeChecker.hasGdtDualClassB() && timeoutBidInfo != null) {
                    positionIdsReq.append(StringDecoder.decode(new byte[]{}, 173)).append(ParserConstants.StatusCodes.timeout);

                    map.putAll(SdkInitHelper.buildReportParams(timeoutBidInfo.label));
                }
                AdBidInfo pendingBidInfo = responseMap.get(ParserConstants.StatusCodes.cancelled);
                if (AdTypeChecker.hasKsThirdC() && pendingBidInfo != null) {
                    int orientation = DensityUtils.getOrientation(context);
                    if (orientation == 1) {
                        positionIdsReq.append(StringDecoder.decode(new byte[]{}, 227)).append(ParserConstants.StatusCodes.cancelled);

                        map.putAll(NetworkUtil.parseNetworkParams(pendingBidInfo.label));
                    }
                }

                applyExtraParams(map);
                String info = AdClickReporter.buildClickParams(51, map, failureBidInfo, timeoutBidInfo, pendingBidInfo);
                TaskExecutor.postMainDelayed(requestHelper, AdConfigUtil.getTimeoutMillis(5));
                AdReportUtil.reportAdRequest(StringDecoderAlt.decode(new byte[]{}, 48), positionIdsReq.toString(), positionId,
                        params.getPositionId(), 1, token, true, info);
            }
        });
    }

    private NativeExpressAd createAdForType(int adType) {
        NativeExpressAd ad = null;
        if (adType == Integer.valueOf(ParserConstants.StatusCodes.success)) {
            AdBidInfo successBidInfo = this.responseMap.get(ParserConstants.StatusCodes.success);
            if (successBidInfo != null) {
                AdParams.Builder builder = new AdParams.Builder(successBidInfo.label)
                        .setVideoPolicy(this.params.getVideoPolicy())
                        .setFloorPrice(this.params.getFloorPrice())
                        .setNativeExpressWidth(this.params.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.params.getNativeExpressHegiht())
                        .setAudioFocus(this.params.getAudioFocus())
                        .setWxAppid(this.params.getWxAppId());
                if (this.params.getAutoNativeExpressHegiht()) {
                    builder.autoNativeExpressHegiht();
                }
                AdParams bidParams = builder.build();
                ad = new ExpressAdViewA(context, bidParams);
            }
        } else if (adType == Integer.valueOf(ParserConstants.StatusCodes.failure)) {
            AdBidInfo adBidInfo = this.responseMap.get(ParserConstants.StatusCodes.failure);
            if (AdTypeChecker.hasTtThirdD() && adBidInfo != null) {
                AdParams adParams = new AdParams.Builder(adBidInfo.label)
                        .setVideoPolicy(this.params.getVideoPolicy())
                        .setNativeExpressWidth(this.params.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.params.getNativeExpressHegiht())
                        .build();
                ad = new ExpressAdViewC(context, adParams);
            }
        } else if (adType == Integer.valueOf(ParserConstants.StatusCodes.timeout)) {
            AdBidInfo adBidInfo = this.responseMap.get(ParserConstants.StatusCodes.timeout);
            if (AdTypeChecker.hasGdtDualClassB() && adBidInfo != null) {
                AdParams adParams = new AdParams.Builder(adBidInfo.label)
                        .setVideoPolicy(this.params.getVideoPolicy())
                        .setNativeExpressWidth(this.params.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.params.getNativeExpressHegiht())
                        .build();
                ad = new ExpressAdViewB(context, adParams);
            }
        } else if (adType == Integer.valueOf(ParserConstants.StatusCodes.cancelled)) {
            AdBidInfo adBidInfo = this.responseMap.get(ParserConstants.StatusCodes.cancelled);
            if (AdTypeChecker.hasKsThirdC() && adBidInfo != null) {
                int orientation = DensityUtils.getOrientation(context);
                if (orientation == 1) {
                    AdParams adParams = new AdParams.Builder(adBidInfo.label)
                            .setVideoPolicy(this.params.getVideoPolicy())
                            .setNativeExpressWidth(this.params.getNativeExpressWidth())
                            .setNativeExpressHegiht(this.params.getNativeExpressHegiht())
                            .build();
                    ad = new ExpressAdViewD(context, adParams);
                }
            }
        }

        return ad;
    }

    @Override
    public void onAdsLoaded(@NonNull List<AdInfo> adInfoList, long startRequestTime) {
        AdInfo adInfo;
        if (adInfoList.size() == 0 || adInfoList.get(0) == null) {
            onError(new AdError(
                    40218,
                    StringDecoder.decode(new byte[]{}, 143),
                    positionId, null, null));
            AdRequestUtil.release(requestHelper);
            return;
        }
        storeResponse(adInfoList);
        requestHelper.setListener(callback);
        requestHelper.setCount(adInfoList.size());
        for (int i = 0; i < adInfoList.size(); i++) {
            adInfo = adInfoList.get(i);

            int adType = AdUtils2.getAdDuration(adInfo);
            NativeExpressAd ad = createAdForType(adType);
            if (ad != null) {
                requestHelper.putAdIndex(adType, i);
                this.adSparseArray.put(adType, ad);
                ad.setRequestHelper(requestHelper);
                ad.setPositionId(this.params.getPositionId());
                ad.setAdPositionId(this.positionId);
                ad.setAdInfo(adInfo, startRequestTime);
            }
        }

        if (this.adSparseArray.size() == 0) {
            onError(new AdError(
                    40218,
                    StringDecoder.decode(new byte[]{}, 141),
                    positionId, null, null));
        }
    }

    @Override
    public void onError(@NonNull AdError error) {
        super.onError(error);
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        if (listener != null && !failureReported) {
            failureReported = true;
            listener.onAdFailed(error);
        }
    }

    @Override
    public boolean supportsCache() {
        return true;
    }

    private void reportAdType(NativeExpressAd adView) {
        if (adView instanceof ExpressAdViewA) {
            SplashReportUtil.reportShow(responseMap.get(ParserConstants.StatusCodes.success));
        } else if (adView instanceof ExpressAdViewC) {
            SplashReportUtil.reportShow(responseMap.get(ParserConstants.StatusCodes.failure));
        } else if (adView instanceof ExpressAdViewB) {
            SplashReportUtil.reportShow(responseMap.get(ParserConstants.StatusCodes.timeout));
        } else if (adView instanceof ExpressAdViewD) {
            SplashReportUtil.reportShow(responseMap.get(ParserConstants.StatusCodes.cancelled));
        }
    }
}
