package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdPolicy;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.cacheentry.AdCacheEntry;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.report.ReportData;
import com.vivo.mobilead.parser.StatusCodes;

import java.util.HashMap;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class AdReportUtil {

    public static void reportCachedAdEvent(AdInfo adInfo, String landingUrl, String imageUrl, String videoUrl, String posId) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(posId)) {
            AdCacheEntry adCacheEntry = AdCacheManager.getInstance().getEntry(posId);
            if (adCacheEntry != null) {
                boolean isCacheSwitchOn = SpConfig.getInstance().isSwitchOn() && (!TextUtils.isEmpty(AdCacheManager.getInstance().getToken(posId)));
                map.put(StringDecoderAlt.decode(new byte[]{}, 231), String.valueOf(isCacheSwitchOn ? 1 : 0));
                map.put(StringDecoderAlt.decode(new byte[]{}, 48), String.valueOf(adCacheEntry.state));
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 181), String.valueOf(adCacheEntry.count));
            }
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 167), ByteStringDecryptor.decrypt(new byte[]{}, 130));
        map.put(StringDecoderAlt.decode(new byte[]{}, 52), imageUrl);
        map.put(StringDecoderAlt.decode(new byte[]{}, 221), adInfo.getIconUrl());
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 111), adInfo.getDeepLink());
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 190), adInfo.getRewardInfo() != null ? adInfo.getRewardInfo().getText() : "");
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 248), String.valueOf(adInfo.getSkipTime()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 96), videoUrl);
        map.put(StringDecoderAlt.decode(new byte[]{}, 64),
                String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));

        AdExtraReporter.putAdParams(adInfo, map);

        ReportData adInfoObj = new ReportData(ReportData.appendParams(StringDecoderAlt.decode(new byte[]{}, 69), map), StringDecoderAlt.decode(new byte[]{}, 63));
        adInfoObj.setDescription(adInfo.getTitle());
        adInfoObj.setTitle(adInfo.getExtraConfigText());
        adInfoObj.setLandingUrl(landingUrl);
        adInfoObj.setCacheKey(imageUrl);
        AdReportUtil.sendReport(adInfoObj);
    }

    public static void reportClickEvent(AdClickInfo clickInfo, AdInfo adInfo, int code, int jumpType, int jumpResult, int needJumpPopTime, String actionMessage, String url, int costTime) {
        reportClickEventWithExtras(clickInfo, adInfo, code, jumpType, jumpResult, needJumpPopTime, actionMessage, url, costTime, null);
    }

    public static void reportClickEventWithExtras(AdClickInfo clickInfo, AdInfo adInfo, int code, int jumpType, int jumpResult, int needJumpPopTime, String actionMessage, String url, int costTime, Map<String, String> expandParams) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        if (expandParams != null) {
            map.putAll(expandParams);
        }
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 8), ByteStringDecryptor.decrypt(new byte[]{}, 7));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 162), actionMessage);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 224), adInfo.getIconUrl());
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 156), adInfo.getDeepLink());
        if (adInfo.getRewardInfo() != null) {
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 120), adInfo.getRewardInfo().getText());
            map.put(StringDecoderAlt.decode(new byte[]{}, 179), String.valueOf(1));
        } else if (adInfo.getImageInfo() != null) {
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 131), adInfo.getImageInfo().getLabel());
        }
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 248), String.valueOf(adInfo.getSkipTime()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 131), String.valueOf(code));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 129), String.valueOf(jumpType));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 249), String.valueOf(jumpResult));
        map.put(StringDecoderAlt.decode(new byte[]{}, 220), String.valueOf(needJumpPopTime));
        map.put(StringDecoderAlt.decode(new byte[]{}, 219), String.valueOf(costTime));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 169), String.valueOf(StatusCodes.success));
        if (adInfo.isClicked()) {
            AdItem adItem = adInfo.getFullScreenAd();
            if (adItem != null && adItem.isImageEnabled()) {
                String content = Base64.encodeToString(adItem.getContent().getBytes(), Base64.NO_WRAP);
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 212), content);
            }
        }
        int mediaType = 1;
        if (adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getVideoConfig() != null) {
            int videoMode = adInfo.getMediaInfo().getVideoConfig().getMode();
            if (videoMode == 1 || videoMode == 2) {
                mediaType = videoMode + 1;
            }
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 40), String.valueOf(mediaType));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 109), String.valueOf(adInfo.getWidth()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 178),
                String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));
        AdPolicy adPolicy = adInfo.getDspInfo();
        if (adPolicy != null && adPolicy.isEnabled() && adPolicy.isAvailable()) {
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 98), adPolicy.getValue());
            map.put(StringDecoderAlt.decode(new byte[]{}, 147), adPolicy.getToken());
            map.put(StringDecoderAlt.decode(new byte[]{}, 21), String.valueOf(adPolicy.getCount()));
        }
        long currentTime = System.currentTimeMillis();
        map.put(StringDecoderAlt.decode(new byte[]{}, 103), String.valueOf(currentTime - AdReportUtil.parseTimestamp(adInfo.getExtraConfigText())));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 159), String.valueOf(currentTime - adInfo.getCacheTime()));
        AdConfig adConfig = adInfo.getMediaInfo();
        if (adConfig != null) {
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 106), String.valueOf(adInfo.isCached() ? System.currentTimeMillis() - adInfo.getReportTime() : adConfig.getLogLevel()));
        }

        AdParamsFiller.fillParams(adInfo, map);
        AdExtraReporter.putAdParams(adInfo, map);
        DeviceIdUtils.fillCommonParams(map);
        if (clickInfo != null) {
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 164), String.valueOf(clickInfo.clickType));
            map.put(StringDecoderAlt.decode(new byte[]{}, 218), String.valueOf(clickInfo.touchCount));
            map.put(StringDecoderAlt.decode(new byte[]{}, 107), String.valueOf(clickInfo.touchDuration));
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 47), clickInfo.downPoint);
            map.put(StringDecoderAlt.decode(new byte[]{}, 133), clickInfo.upPoint);
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 151), clickInfo.moveDistance);
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 186), clickInfo.pressArea);
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 56), clickInfo.clickArea);
            map.put(StringDecoderAlt.decode(new byte[]{}, 0), String.valueOf(clickInfo.clickMode));
            map.put(StringDecoderAlt.decode(new byte[]{}, 202),
                    AdBitmapUtils.isInteractive(adInfo) ? StringDecoderAlt.decode(new byte[]{}, 243) : ByteStringDecryptor.decrypt(new byte[]{}, 160));
        }

        ReportData adInfoObj = new ReportData(ReportData.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 254), map), ByteStringDecryptor.decrypt(new byte[]{}, 167));
        adInfoObj.setDescription(adInfo.getTitle());
        adInfoObj.setTitle(adInfo.getExtraConfigText());
        adInfoObj.setLandingUrl(url);
        adInfoObj.setPageCount(adInfo.getStatus());
        AdReportUtil.sendReport(adInfoObj);
    }

    public static void reportVideoEvent(AdInfo adInfo, String videoUrl, String posId, String landingUrl) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoderAlt.decode(new byte[]{}, 207), ByteStringDecryptor.decrypt(new byte[]{}, 157));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 178), videoUrl);
        map.put(StringDecoderAlt.decode(new byte[]{}, 141), posId);
        if (adInfo.getRewardInfo() != null) {
            map.put(StringDecoderAlt.decode(new byte[]{}, 84), adInfo.getRewardInfo().getText());
        }
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 194), adInfo.getDeepLink());
        map.put(StringDecoderAlt.decode(new byte[]{}, 117), adInfo.getIconUrl());
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 61), String.valueOf(adInfo.getSkipTime()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 83),
                String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));

        ReportData adInfoEncrypt = new ReportData(ReportData.appendParams(StringDecoderAlt.decode(new byte[]{}, 121), map), StringDecoderAlt.decode(new byte[]{}, 72));
        adInfoEncrypt.setDescription(adInfo.getTitle());
        adInfoEncrypt.setTitle(adInfo.getExtraConfigText());
        adInfoEncrypt.setLandingUrl(landingUrl);
        adInfoEncrypt.setCacheKey(videoUrl);
        AdReportUtil.sendReport(adInfoEncrypt);
    }

    public static void reportJumpEvent(AdInfo adInfo, int event, int needJumpPopTime, int jumpPopResult, String landingUrl, String posId) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 184), ByteStringDecryptor.decrypt(new byte[]{}, 49));
        map.put(StringDecoderAlt.decode(new byte[]{}, 92), posId);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 27), adInfo.getIconUrl());
        map.put(StringDecoderAlt.decode(new byte[]{}, 136), adInfo.getDeepLink());
        map.put(StringDecoderAlt.decode(new byte[]{}, 77), AdExtraReporter.getAdCoverUrl(adInfo));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 67), String.valueOf(adInfo.getSkipTime()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 113), String.valueOf(event));
        if (needJumpPopTime > 0) {
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 21), String.valueOf(needJumpPopTime));
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 70),
                String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 255), String.valueOf(jumpPopResult));

        ReportData adInfoObj = new ReportData(ReportData.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 167), map), ByteStringDecryptor.decrypt(new byte[]{}, 160));
        adInfoObj.setDescription(adInfo.getTitle());
        adInfoObj.setTitle(adInfo.getExtraConfigText());
        adInfoObj.setLandingUrl(landingUrl);
        adInfoObj.setCacheKey(posId);
        AdReportUtil.sendReport(adInfoObj);
    }

}
