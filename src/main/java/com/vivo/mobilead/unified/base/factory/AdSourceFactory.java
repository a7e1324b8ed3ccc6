package com.vivo.mobilead.unified.base.factory;

import android.content.Context;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.expressad.ExpressNativeAdFirst;
import com.vivo.mobilead.unified.expressad.ExpressNativeAdThird;
import com.vivo.mobilead.unified.expressad.KsNativeFeedAd;
import com.vivo.mobilead.unified.expressad.TtExpressNativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the sources of a multi-source load: for the ad type asked (the native express ad, 5, is the one whose
 * sources are {@link BaseAd}s), the source of each source type, on the position its bid rule names.
 */
public final class AdSourceFactory {

    private AdSourceFactory() {
    }

    /** The source of one source type, or null when the ad type or the source type has none. */
    public static BaseAd create(Context context, int requestCode, int sourceType, HashMap<Integer, AdBidInfo> bidInfoMap,
            AdParams adParams) {
        AdBidInfo bidInfo = bidInfoMap == null ? null : bidInfoMap.get(sourceType);
        if (requestCode != 5 || bidInfo == null) {
            return null;
        }
        AdParams params = new AdParams.Builder(bidInfo.label).setVideoPolicy(adParams.getVideoPolicy())
                .setFloorPrice(adParams.getFloorPrice()).setNativeExpressWidth(adParams.getNativeExpressWidth())
                .setNativeExpressHegiht(adParams.getNativeExpressHegiht()).setWxAppid(adParams.getWxAppId()).build();
        if (sourceType == StatusCodes.success) {
            return new ExpressNativeAdFirst(context, params);
        } else if (sourceType == StatusCodes.failure) {
            return new TtExpressNativeAd(context, params);
        } else if (sourceType == StatusCodes.timeout) {
            return new ExpressNativeAdThird(context, params);
        } else if (sourceType == StatusCodes.cancelled) {
            return new KsNativeFeedAd(context, params);
        }
        return null;
    }

    /** The sources of every source type the position's bid rules list. */
    public static HashMap<Integer, BaseAd> createAll(Context context, AdParams adParams, int requestCode,
            HashMap<Integer, AdBidInfo> bidInfoMap) {
        HashMap<Integer, BaseAd> sources = new HashMap<>();
        for (Map.Entry<Integer, AdBidInfo> entry : bidInfoMap.entrySet()) {
            BaseAd source = create(context, requestCode, entry.getKey(), bidInfoMap, adParams);
            if (source != null) {
                sources.put(entry.getKey(), source);
            }
        }
        return sources;
    }
}
