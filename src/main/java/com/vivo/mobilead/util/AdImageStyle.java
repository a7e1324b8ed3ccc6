/*
 * Maps ad data from four sources, the SDK's own AdInfo and three third-party native ad objects,
 * onto one shared set of int codes from 1 to 6. Each method returns -1 when its input is null or
 * no case matches. A code is picked from the source's material type, image count or media size.
 * Three of the four methods also compare width with height, so a taller-than-wide asset gets a
 * different code than a wide or square one. The methods are independent and keep no state.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.vivo.ad.model.AdAssetInfo;

import app.codec2.StringDecoderAlt;
import thirdparty.adsdk.core.ads.nativead.PayParams;

// All methods return -1 when no style can be determined
public class AdImageStyle {
        public static int getImageStyle(com.vivo.ad.model.AdInfo adInfo) {
        if (adInfo == null) {
            return -1;
        }
        AdAssetInfo assetInfo = adInfo.getRewardInfo();
        if (assetInfo != null && !TextUtils.isEmpty(assetInfo.getVideoUrl())) {
            // A video is checked before any image data; equal width and height count as wide here,
            // so a 720 by 720 video gives 4.
            return assetInfo.getWidth() >= assetInfo.getHeight() ? 4 : 5;
        } else if (adInfo.getImageInfo() != null) {
            if (adInfo.getImageInfo().getImageUrls() != null && adInfo.getImageInfo().getImageUrls().size() > 0) {
                int size = adInfo.getImageInfo().getImageUrls().size();
                // Three or more images give 1 without looking at sizes; one or two images need a
                // size text holding the separator, or the method ends at -1.
                if (size > 2) {
                    return 1;
                } else if (!TextUtils.isEmpty(adInfo.getImageInfo().getDimensions())) {
                    if (adInfo.getImageInfo().getDimensions().contains(StringDecoderAlt.decode(new byte[]{ -72 }, 146))) {
                        // the size text holds the width first and the height second
                        String[] str = adInfo.getImageInfo().getDimensions().split(StringDecoderAlt.decode(new byte[]{}, 113));
                        // A width over 240 is split by shape: width 480 and height 800 gives 6,
                        // and 800 by 480 gives 2. A width of 240 or less gives 3 whatever the
                        // height.
                        if (ParamUtil.toInt(str[0]) > 240) {
                            return ParamUtil.toInt(str[0]) < ParamUtil.toInt(str[1]) ?
                                    6 : 2;
                        }
                        return 3;
                    }
                }

            }
        }
        return -1;
    }

    public static int getTtImageStyle(TTNativeAd ttNativeAd) {
        if (ttNativeAd == null) {
            return -1;
        }

        // Any image mode besides the five listed yields -1.
        switch (ttNativeAd.getImageMode()) {
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 1;
            case 15:
                return 5;
            case 16:
                return 6;
            default:
                return -1;

        }
    }

    public static int getOtherImageStyle(PayParams payParams) {
        if (payParams != null) {
            switch (payParams.getPatternType()) {
                case 1:
                    // Equal width and height fall to the non-portrait code, here and in case 2, so
                    // 500 by 500 gives 2.
                    return payParams.getImageWidth() < payParams.getImageHeight() ?
                            6
                            : 2;
                case 2:
                    return payParams.getImageWidth() < payParams.getImageHeight() ?
                            5
                            : 4;
                case 3:
                    return 1;
                case 4:
                    return 3;
                default:
                    return -1;
            }
        }
        return -1;
    }

    public static int getKsImageStyle(KsNativeAd ksNativeAd) {
        if (ksNativeAd == null) {
            return -1;
        }

        switch (ksNativeAd.getMaterialType()) {
            case 1:
                return ksNativeAd.getVideoWidth() < ksNativeAd.getVideoHeight() ?
                        5
                        : 4;
            case 2:
                // Only the first image's shape decides the code.
                KsImage ksImage = ksNativeAd.getImageList().get(0);
                return ksImage.getWidth() < ksImage.getHeight() ?
                        6
                        : 2;
            case 3:
                return 1;
            default:
                return -1;
        }
    }
}
