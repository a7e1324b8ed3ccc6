package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.cacheinfo.AdCacheEntry;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.report.ReportRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdReportUtil {

    public static void reportAdStatus(AdInfo adInfo, int status, AdClickInfo clickInfo, String title, boolean success, String failReason) {
        if (adInfo == null) return;

        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 189), StringDecoderAlt.decode(new byte[]{}, 43));

        String iconUrl = adInfo.getIconUrl();
        params.put(StringDecoderAlt.decode(new byte[]{}, 103), iconUrl);

        if (adInfo.getRewardInfo() != null) {
            String videoUrl = adInfo.getRewardInfo().getVideoUrl();
            params.put(StringDecoder.decode(new byte[]{}, 173), videoUrl);
        }

        String deepLink = adInfo.getDeepLink();
        params.put(StringDecoder.decode(new byte[]{}, 111), deepLink);

        String skipTime = String.valueOf(adInfo.getSkipTime());
        params.put(StringDecoder.decode(new byte[]{}, 123), skipTime);

        params.put(StringDecoderAlt.decode(new byte[]{}, 166), title);

        String clickEvent;
        if (clickInfo != null) {
            String areaValue = String.valueOf(clickInfo.area);
            params.put(StringDecoder.decode(new byte[]{}, 88), areaValue);

            String areaValue2 = String.valueOf(clickInfo.area);
            params.put(StringDecoderAlt.decode(new byte[]{}, 64), areaValue2);

            String areaValue3 = String.valueOf(clickInfo.scene);
            params.put(StringDecoder.decode(new byte[]{}, 85), areaValue3);

            String areaValue4 = String.valueOf(clickInfo.source);
            params.put(StringDecoderAlt.decode(new byte[]{}, 0), areaValue4);

            String typeValue = String.valueOf(clickInfo.clickType);
            params.put(StringDecoder.decode(new byte[]{}, 169), typeValue);

            String devType = String.valueOf(clickInfo.deviceType);
            params.put(StringDecoder.decode(new byte[]{}, 124), devType);

            String validClick = String.valueOf(clickInfo.validClick);
            params.put(StringDecoder.decode(new byte[]{}, 161), validClick);

            int clickType = clickInfo.clickType;
            if (clickType == 1 || clickType == 4) {
                String areaValue5 = String.valueOf(status);
                params.put(StringDecoderAlt.decode(new byte[]{}, 47), areaValue5);
            }

            String showValue = String.valueOf(clickInfo.showType);
            params.put(StringDecoderAlt.decode(new byte[]{}, 96), showValue);

            String buttonTitle = clickInfo.buttonTitle;
            params.put(StringDecoder.decode(new byte[]{}, 168), buttonTitle);

            String newType = String.valueOf(clickInfo.reportType);
            params.put(StringDecoderAlt.decode(new byte[]{}, 189), newType);

            clickEvent = clickInfo.clickEvent;
            AdClickReporter.putReportParams(clickInfo, params, adInfo.getMediaInfo());
        } else {
            clickEvent = "";
        }

        if (adInfo.getEndCardInfo() != null) {
            String endButtonText = adInfo.getEndCardInfo().getButtonText();
            params.put(StringDecoderAlt.decode(new byte[]{}, 5), endButtonText);
        }

        String configValue = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 2), configValue);

        if (AdValidator.isAdValid(adInfo)) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 125), success ? String.valueOf(1) : String.valueOf(0));
        }

        if (adInfo.getAdStyle() == 9) {
            String spacesValue = String.valueOf(adInfo.getActionType());
            params.put(StringDecoder.decode(new byte[]{}, 70), spacesValue);
        }

        if (!TextUtils.isEmpty(failReason)) {
            params.put(StringDecoder.decode(new byte[]{}, 46), failReason);
        }

        if (adInfo.getEndCardInfo() != null && !TextUtils.isEmpty(adInfo.getEndCardInfo().getUrl())) {
            String prepareValue = String.valueOf(adInfo.getSelectedSource());
            params.put(StringDecoder.decode(new byte[]{}, 201), prepareValue);
        }

        long waitTime = System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText());
        String waitTimeValue = String.valueOf(waitTime);
        params.put(StringDecoderAlt.decode(new byte[]{}, 234), waitTimeValue);

        AdViewUtils.fillAdInfoMap(adInfo, params);
        AdUtils2.putAdParams(adInfo, params);
        DeviceIdUtils.putDeviceInfo(params);
        reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), clickEvent, null, params);
    }

    public static void reportAdDownload(AdInfo adInfo, int actionType, int position, int buttonType, String eventType, String url) {
        if (adInfo == null) return;

        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 126));
        params.put(StringDecoderAlt.decode(new byte[]{}, 100), eventType);

        String iconUrl = adInfo.getIconUrl();
        params.put(StringDecoder.decode(new byte[]{}, 164), iconUrl);

        String deepLink = adInfo.getDeepLink();
        params.put(StringDecoderAlt.decode(new byte[]{}, 92), deepLink);

        String configValue = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getId());
        params.put(StringDecoder.decode(new byte[]{}, 24), configValue);

        if (adInfo.getRewardInfo() != null) {
            if (actionType == 1) {
                String dot = String.valueOf(position);
                params.put(StringDecoderAlt.decode(new byte[]{}, 203), dot);
                params.put(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 133));
            } else {
                params.put(StringDecoderAlt.decode(new byte[]{}, 145), StringDecoderAlt.decode(new byte[]{}, 156));
            }

            String actionValue = String.valueOf(actionType);
            params.put(StringDecoderAlt.decode(new byte[]{}, 250), actionValue);

            String videoUrl = adInfo.getRewardInfo().getVideoUrl();
            params.put(StringDecoderAlt.decode(new byte[]{}, 186), videoUrl);
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getUrl();
            params.put(StringDecoder.decode(new byte[]{}, 232), imageUrl);
        }

        AdUtils2.putAdParams(adInfo, params);
        String skipValue = String.valueOf(adInfo.getSkipTime());
        params.put(StringDecoder.decode(new byte[]{}, 24), skipValue);

        String sourceValue = String.valueOf(buttonType);
        params.put(StringDecoder.decode(new byte[]{}, 191), sourceValue);

        long resumeTime = System.currentTimeMillis() - adInfo.getTimeStamp();
        String resumeValue = String.valueOf(resumeTime);
        params.put(StringDecoder.decode(new byte[]{}, 243), resumeValue);

        long adLoadTime = System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText());
        String adLoadValue = String.valueOf(adLoadTime);
        params.put(StringDecoderAlt.decode(new byte[]{}, 162), adLoadValue);

        new ReportRequest(ReportRequest.appendParams(StringDecoder.decode(new byte[]{}, 59), params), StringDecoder.decode(new byte[]{}, 52));
        reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), url, null, params);
    }

    public static void reportSimpleAdEvent(AdInfo adInfo, String reportUrl, String eventType, int actionType, int position, int buttonType) {
        reportAdEvent(adInfo, reportUrl, eventType, actionType, position, buttonType, "", null);
    }

    public static void reportAdPlayProgress(AdInfo adInfo, String reportUrl, String eventType, int actionType, int position, int buttonType, String scene, int param, List<Long> tasks) {
        if (adInfo == null) return;

        Map<String, String> params = new HashMap<String, String>();

        if (tasks != null && tasks.size() > 0) {
            long totalTime = 0;
            for (Long task : tasks) {
                totalTime += task;
            }

            String totalValue = String.valueOf(totalTime);
            params.put(StringDecoder.decode(new byte[]{}, 11), totalValue);

            String countValue = String.valueOf(tasks.size());
            params.put(StringDecoderAlt.decode(new byte[]{}, 168), countValue);
        }

        params.put(StringDecoderAlt.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 158));

        if (adInfo.getAdStyle() == 9 && adInfo.getRewardInfo() != null && !TextUtils.isEmpty(adInfo.getRewardInfo().getCacheKey())) {
            String cacheKey = adInfo.getRewardInfo().getCacheKey();
            AdCacheEntry cache = AdCacheManager.getInstance().getCacheEntry(cacheKey);

            if (cache != null) {
                // 1 when the switch is on and a cached copy exists for this key
                String hasCache = String.valueOf(SpConfig.getInstance().isSwitchOn() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedPath(cacheKey)) ? 1 : 0);
                params.put(StringDecoder.decode(new byte[]{}, 132), hasCache);

                String cacheValue = String.valueOf(cache.status);
                params.put(StringDecoder.decode(new byte[]{}, 136), cacheValue);

                String cacheValue2 = String.valueOf(cache.size);
                params.put(StringDecoderAlt.decode(new byte[]{}, 100), cacheValue2);

                String cacheValue3 = cache.message;
                params.put(StringDecoder.decode(new byte[]{}, 77), cacheValue3);
            }
        }

        params.put(StringDecoder.decode(new byte[]{}, 73), eventType);

        String iconUrl = adInfo.getIconUrl();
        params.put(StringDecoderAlt.decode(new byte[]{}, 175), iconUrl);

        String deepLink = adInfo.getDeepLink();
        params.put(StringDecoder.decode(new byte[]{}, 216), deepLink);

        String configValue = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 28), configValue);

        String paramValue = String.valueOf(param);
        params.put(StringDecoder.decode(new byte[]{}, 77), paramValue);

        String speedValue = String.valueOf(adInfo.getActionType());
        params.put(StringDecoder.decode(new byte[]{}, 22), speedValue);

        String screenValue = String.valueOf(adInfo.getWidth());
        params.put(StringDecoder.decode(new byte[]{}, 202), screenValue);

        if (adInfo.getRewardInfo() != null) {
            if (TextUtils.isEmpty(scene)) {
                if (actionType == 1) {
                    String dot = String.valueOf(position);
                    params.put(StringDecoderAlt.decode(new byte[]{}, 142), dot);
                    params.put(StringDecoder.decode(new byte[]{}, 69), StringDecoderAlt.decode(new byte[]{}, 195));
                } else {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 22));
                }
            } else if (StringDecoderAlt.decode(new byte[]{}, 167).equals(scene)) {
                String dot = String.valueOf(position);
                params.put(StringDecoderAlt.decode(new byte[]{}, 190), dot);
                params.put(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 196));
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 130), StringDecoderAlt.decode(new byte[]{}, 162));
            }

            String actionValue = String.valueOf(actionType);
            params.put(StringDecoder.decode(new byte[]{}, 254), actionValue);

            String videoUrl = adInfo.getRewardInfo().getVideoUrl();
            params.put(StringDecoder.decode(new byte[]{}, 13), videoUrl);
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getUrl();
            params.put(StringDecoder.decode(new byte[]{}, 195), imageUrl);
        }

        String skipValue = String.valueOf(adInfo.getSkipTime());
        params.put(StringDecoder.decode(new byte[]{}, 7), skipValue);

        String sourceValue = String.valueOf(buttonType);
        params.put(StringDecoderAlt.decode(new byte[]{}, 157), sourceValue);

        long resumeTime = System.currentTimeMillis() - adInfo.getTimeStamp();
        String resumeValue = String.valueOf(resumeTime);
        params.put(StringDecoder.decode(new byte[]{}, 122), resumeValue);

        long adLoadTime = System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText());
        String adLoadValue = String.valueOf(adLoadTime);
        params.put(StringDecoderAlt.decode(new byte[]{}, 107), adLoadValue);

        AdUtils2.putAdParams(adInfo, params);
        reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), reportUrl, null, params);
    }
}
