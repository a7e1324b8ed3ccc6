package com.vivo.mobilead.unified.expressad;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.SdkInitHelper;

import java.util.List;

import thirdparty.adsdk.core.ads.nativead.NativeAdLoadListener;
import thirdparty.adsdk.core.ads.nativead.NativeAdManager;
import thirdparty.adsdk.core.ads.nativead.PayParams;
import thirdparty.adsdk.core.ads.nativead.widget.AdContainerLayout;
import thirdparty.adsdk.core.common.util.AdError;

/**
 * The third-party native SDK's source in a race of native express sources: it loads one ad through the SDK
 * (on its own, or on the bid token of the ad the bidding won) and tells the race whether it got one.
 */
public class ExpressNativeAdThird extends BaseNativeExpressAd {

    public ExpressNativeAdThird(Context context, AdParams adParams) {
        super(context, adParams);
    }

    public void loadAd(String token) {
        if (!SdkInitHelper.isInitialized() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.timeout).setWidth(402114)
                    .setPosId("").setCacheEnabled(false));
            return;
        }
        new NativeAdManager(context, adParams.getPositionId(), new NativeAdLoadListener() {
            @Override
            public void onADLoaded(List<PayParams> ads) {
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.timeout).setWidth(402114)
                            .setPosId("").setCacheEnabled(false));
                    return;
                }
                expressView = new VivoNativeExpressView(context, new AdContainerLayout(context), ExpressNativeAdThird.this);
                notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.timeout).setCacheEnabled(true));
            }

            @Override
            public void onNoAD(AdError error) {
                notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.timeout)
                        .setWidth(error.getErrorCode()).setPosId(error.getErrorMsg()).setCacheEnabled(false));
            }
        }, token).loadAds(1);
    }

    @Override
    public void startLoad() {
        loadAd(null);
    }

    @Override
    public void startBiddingLoad(AdInfo adInfo, long loadTime) {
        if (adInfo == null || adInfo.getPlayConfig() == null) {
            notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.timeout).setWidth(402114)
                    .setPosId("").setCacheEnabled(false));
            return;
        }
        ready = true;
        adModel = adInfo;
        loadAd(adInfo.getPlayConfig().getToken());
    }
}
