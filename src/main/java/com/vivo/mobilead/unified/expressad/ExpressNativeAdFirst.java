package com.vivo.mobilead.unified.expressad;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.NativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdLoadParams;

/**
 * The SDK's own source in a race of native express sources: a {@link NativeExpressAd} loads and renders the ad;
 * its ready view or failure goes to the race, and once this source wins its show, click and close go on to the
 * media's listener.
 */
public class ExpressNativeAdFirst extends BaseNativeExpressAd {
    private final NativeExpressAd nativeAd;

    public ExpressNativeAdFirst(Context context, AdParams adParams) {
        super(context, adParams);
        nativeAd = new NativeExpressAd(context, adParams, new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView template) {
                expressView = template;
                notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.success).setCacheEnabled(true));
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                notifyLoadResult(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.success)
                        .setWidth(adError.getCode()).setPosId(adError.getMsg()).setCacheEnabled(false));
            }

            @Override
            public void onAdShow(VivoNativeExpressView template) {
                if (listener != null) {
                    listener.onAdShow(template);
                }
            }

            @Override
            public void onAdClick(VivoNativeExpressView template) {
                if (listener != null) {
                    listener.onAdClick(template);
                }
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                if (listener != null) {
                    listener.onAdClose(view);
                }
            }
        });
    }

    @Override
    public void startLoad() {
        nativeAd.markLoadStarted();
    }

    @Override
    public void startBiddingLoad(AdInfo adInfo, long loadTime) {
        ready = true;
        adModel = adInfo;
        nativeAd.applyAdData(adInfo, loadTime);
    }
}
