package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdPolicy;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.storage.ReportRecord;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class AdReportUtil {
    public static void reportAdParams(AdInfo adInfo, AdClickInfo adClickInfo, AdConfig2 adConfig, boolean interacted, boolean autoPlay, String policyTag, int policyCode, Map<String, String> map) {
        if (adInfo == null || adClickInfo == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        if (map != null) {
            hashMap.putAll(map);
        }
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 95), StringDecoderAlt.decode(new byte[]{}, 209));
        String iconUrl = adInfo.getIconUrl();
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 136), iconUrl);
        if (adInfo.getRewardInfo() != null) {
            String rewardName = adInfo.getRewardInfo().getRewardName();
            hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 252), rewardName);
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getUrl();
            hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 247), imgUrl);
        }
        String materialWidth = String.valueOf(adInfo.getWidth());
        hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 125), materialWidth);
        String clickTag = adClickInfo.clickTag;
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 242), clickTag);
        String eleOrientation = String.valueOf(adClickInfo.eleOrientation);
        hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 82), eleOrientation);
        String interactionSource = String.valueOf(adClickInfo.interactionSource);
        hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 102), interactionSource);
        String posId = String.valueOf(adClickInfo.posId);
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 200), posId);
        String elementType = String.valueOf(adClickInfo.elementType);
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 114), elementType);
        String eleType = String.valueOf(adClickInfo.eleType);
        hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 83), eleType);
        hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 217), adClickInfo.autoTriggered ? String.valueOf(2) : String.valueOf(1));
        hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 118), String.valueOf(adClickInfo.clickScene));
        hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 252), String.valueOf(adClickInfo.clickSceneType));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 251), adClickInfo.realClick ? StringDecoderAlt.decode(new byte[]{}, 247) : StringDecoderAlt.decode(new byte[]{}, 215));
        AdParamFiller.putReportParams(adClickInfo, hashMap, adInfo.getMediaInfo());
        if (adInfo.getEndCardInfo() != null) {
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 41), adInfo.getEndCardInfo().getUrl());
        }
        hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 153), adInfo.getDeepLink());
        hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 196), String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 31), String.valueOf(adInfo.getSkipTime()));
        if (adInfo.getAdStyle() == 5) {
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 41), autoPlay ? String.valueOf(2) : String.valueOf(1));
        }
        if (adInfo.getEndCardInfo() != null && !TextUtils.isEmpty(adInfo.getEndCardInfo().getLink())) {
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 228), String.valueOf(adInfo.getSelectedSource()));
        }
        AdPolicy dspInfo = adInfo.getDspInfo();
        if (dspInfo == null || !dspInfo.isEnabled() || !dspInfo.isSupported()) {
            hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 172), adClickInfo.autoTriggered ? String.valueOf(2) : String.valueOf(1));
        } else {
            if (!TextUtils.isEmpty(policyTag)) {
                hashMap.put(StringDecoderAlt.decode(new byte[]{}, 149), policyTag);
            }
            if (policyCode != -1) {
                hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 19), String.valueOf(policyCode));
            }
            hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 252), dspInfo.getPolicyName());
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 217), dspInfo.getPolicyValue());
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 63), String.valueOf(dspInfo.getPolicyLevel()));
        }
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 139), String.valueOf(ParserConstants.StatusCodes.success));
        if (adClickInfo.eleOrientation == 0 && adInfo.getAdStyle() == 2) {
            hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 52), String.valueOf(getAdType(adInfo)));
        }
        if (adInfo.isClicked()) {
            AdItem fullAdItem = adInfo.getFullScreenAd();
            if (fullAdItem != null && fullAdItem.hasContent()) {
                hashMap.put(StringDecoderAlt.decode(new byte[]{}, 39), Base64.encodeToString(fullAdItem.getContent().getBytes(), 2));
            }
        }
        if (AdCheck.isAdValid(adInfo)) {
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 55), interacted ? String.valueOf(1) : String.valueOf(0));
        }
        if (adInfo.getAdStyle() == 2) {
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 216), adInfo.isClicked() ? String.valueOf(2) : String.valueOf(1));
            if (adInfo.isClicked()) {
                AdItem fullAdItem2 = adInfo.getFullScreenAd();
                if (fullAdItem2 != null && fullAdItem2.hasContent()) {
                    hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 255), Base64.encodeToString(fullAdItem2.getContent().getBytes(), 2));
                }
            }
        }
        // Source types 1 and 2 are reported as 2 and 3; anything else as 1
        int currentSourceType = 1;
        if (!(adInfo.getMediaInfo() == null || adInfo.getMediaInfo().getSourceInfo() == null)) {
            int sourceType = adInfo.getMediaInfo().getSourceInfo().getSourceType();
            if (sourceType == 1 || sourceType == 2) {
                currentSourceType = 1 + sourceType;
            }
        }
        hashMap.put(ByteStringDecryptor.decrypt(new byte[]{}, 43), String.valueOf(currentSourceType));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 163), String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText())));
        AdViewUtils.fillAdInfoMap(adInfo, hashMap);
        AdUtils2.putAdParams(adInfo, hashMap);
        DeviceIdUtils.addDeviceParams(hashMap);
        reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), adClickInfo.clickUrl, null, hashMap);
    }

    public static void reportAdWithParams(AdClickInfo adClickInfo, AdInfo adInfo, AdParams adParams, int showType, int showSubType, String reason, long duration, String extraInfo, int resultCode) {
        if (adParams == null) {
            return;
        }
        reportAdEvent(adClickInfo, adInfo, showType, showSubType, adParams.getSourceAppend(), reason, adParams.getSplashOrientation(), duration, extraInfo, resultCode);
    }

    public static void reportAdEvent(AdClickInfo adClickInfo, AdInfo adInfo, int showType, int showSubType, String sourceAppend, String reason, int splashOrientation, long duration, String extraInfo, int resultCode) {
        if (adInfo == null) {
            return;
        }
        adInfo.setTimeStamp(System.currentTimeMillis());
        Map<String, String> adParams = new HashMap<>();
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 12), ByteStringDecryptor.decrypt(new byte[]{}, 161));
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 186), reason);
        String iconUrl = adInfo.getIconUrl();
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 25), iconUrl);
        String deepLink = adInfo.getDeepLink();
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 52), deepLink);
        String durationText = String.valueOf(duration);
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 97), durationText);
        String resultText = String.valueOf(resultCode);
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 32), resultText);
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 184), extraInfo);
        String configType = String.valueOf(adInfo.getExtraConfig().getType());
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 53), configType);
        if (adInfo.getRewardInfo() != null) {
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 110), String.valueOf(1));
            String rewardName = adInfo.getRewardInfo().getRewardName();
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 177), rewardName);
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getUrl();
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 93), imgUrl);
        }
        if (adInfo.getAdStyle() == 2) {
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 173), String.valueOf(showType));
            if (showType == 2) {
                adParams.put(StringDecoderAlt.decode(new byte[]{}, 58), String.valueOf(showSubType));
            }
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 9), adInfo.isClicked() ? String.valueOf(2) : String.valueOf(1));
        }
        if (adInfo.isClicked()) {
            AdItem fullAdItem = adInfo.getFullScreenAd();
            if (fullAdItem != null && fullAdItem.hasContent()) {
                adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 175), Base64.encodeToString(fullAdItem.getContent().getBytes(), 2));
            }
        }
        if (adClickInfo != null) {
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 252), String.valueOf(adClickInfo.triggerScene));
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 245), String.valueOf(adClickInfo.triggerAction));
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 8), String.valueOf(adClickInfo.triggerMode));
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 85), adClickInfo.triggerText);
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 214), adClickInfo.triggerExtra);
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 131), adClickInfo.triggerInfo);
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 227), adClickInfo.triggerDetail);
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 143), adClickInfo.triggerSource);
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 155), String.valueOf(adClickInfo.triggerType));
        }
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 124), String.valueOf(adInfo.getSkipTime()));
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 64), String.valueOf(getAdType(adInfo)));
        long currentTimeMillis = System.currentTimeMillis();
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 44), String.valueOf(currentTimeMillis - parseTimestamp(adInfo.getExtraConfigText())));
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 94), String.valueOf(currentTimeMillis - adInfo.getCacheTime()));
        AdViewUtils.fillAdInfoMap(adInfo, adParams);
        DeviceIdUtils.addDeviceParams(adParams);
        ReportRecord record = new ReportRecord(ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 147), adParams), ByteStringDecryptor.decrypt(new byte[]{}, 26));
        record.setDescription(adInfo.getTitle());
        record.setTitle(adInfo.getExtraConfigText());
        record.setLandingUrl(sourceAppend);
        dispatchReport(record);
    }

    public static void reportAdElapsed(AdInfo adInfo, long loadTime, int code, String adLcId, String landingPage) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> adParams = new HashMap<>();
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 138), ByteStringDecryptor.decrypt(new byte[]{}, 159));
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 135), adLcId);
        String iconUrl = adInfo.getIconUrl();
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 161), iconUrl);
        if (adInfo.getImageInfo() != null) {
            String materialUrl = adInfo.getImageInfo().getUrl();
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 165), materialUrl);
        }
        String renderStartTime = String.valueOf(adInfo.getLoadedTime());
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 107), renderStartTime);
        String printTime = String.valueOf(loadTime);
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 136), printTime);
        String skipTime = String.valueOf(adInfo.getSkipTime());
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 187), skipTime);
        String linkUrl = adInfo.getDeepLink();
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 46), linkUrl);
        String status = String.valueOf(code);
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 115), status);
        String renderElapsed = String.valueOf(System.currentTimeMillis() - adInfo.getTimeStamp());
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 147), renderElapsed);
        String valueOf = String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText()));
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 255), valueOf);
        AdUtils2.putAdParams(adInfo, adParams);
        ReportRecord record = new ReportRecord(ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 37), adParams), StringDecoderAlt.decode(new byte[]{}, 179));
        record.setTitle(adInfo.getExtraConfigText());
        record.setLandingUrl(landingPage);
        record.setCacheKey(adLcId);
        dispatchReport(record);
    }
}
