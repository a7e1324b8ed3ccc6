package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.ActionItem;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdPolicy;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.report.ReportInfo;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdReportUtil {

    public static void reportAdEvent(AdInfo adInfo, String source, String eventValue, String extraValue, int status,
            String message, int code) {
        if (adInfo == null) {
            return;
        }
        adInfo.setTimeStamp(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 14),
                StringDecoder.decode(new byte[]{}, 53));
        map.put(StringDecoderAlt.decode(new byte[]{}, 57), eventValue);
        String iconUrl = adInfo.getIconUrl();
        map.put(StringDecoder.decode(new byte[]{}, 108), iconUrl);
        String deepLink = adInfo.getDeepLink();
        map.put(StringDecoderAlt.decode(new byte[]{}, 11), deepLink);
        String statusText = String.valueOf(status);
        map.put(StringDecoder.decode(new byte[]{}, 177), statusText);
        if (adInfo.getRewardInfo() != null) {
            String rewardId = adInfo.getRewardInfo().getId();
            map.put(StringDecoder.decode(new byte[]{},
                    205), rewardId);
            String rewardFlag = String.valueOf(1);
            map.put(StringDecoder.decode(new byte[]{}, 218), rewardFlag);
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getUrl();
            map.put(StringDecoderAlt.decode(new byte[]{}, 97), imageUrl);
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 168), extraValue);
        String configType = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType());
        map.put(StringDecoderAlt.decode(new byte[]{}, 225), configType);
        String skipTime = String.valueOf(adInfo.getSkipTime());
        map.put(StringDecoder.decode(new byte[]{}, 75), skipTime);
        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo != null) {
            map.put(StringDecoderAlt.decode(new byte[]{}, 148), String.valueOf(adInfo.isCached()
                    ? System.currentTimeMillis() - adInfo.getReportTime() : mediaInfo.getLogLevel()));
        }
        if (adInfo.getAdStyle() == 9) {
            String actionType = String.valueOf(adInfo.getActionType());
            map.put(StringDecoder.decode(new byte[]{}, 183), actionType);
        }
        if (!TextUtils.isEmpty(message)) {
            String encodedMessage = Base64.encodeToString(message.getBytes(), 2);
            map.put(StringDecoderAlt.decode(new byte[]{}, 150), encodedMessage);
        }
        if (adInfo.getAdStyle() == 9) {
            AdPolicy policy = adInfo.getDspInfo();
            if (policy != null) {
                map.put(StringDecoderAlt.decode(new byte[]{},
                        31), policy.isEnabled() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        String cacheAge = String.valueOf(System.currentTimeMillis() - adInfo.getCacheTime());
        map.put(StringDecoder.decode(new byte[]{}, 26), cacheAge);
        String requestAge = String.valueOf(System.currentTimeMillis() - getRequestTime(adInfo.getExtraConfigText()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 110), requestAge);
        AdViewUtils.fillAdInfoMap(adInfo, map);
        DeviceIdUtils.appendDeviceParams(map);
        if (code != -1) {
            String codeText = String.valueOf(code);
            map.put(StringDecoderAlt.decode(new byte[]{}, 122), codeText);
        }
        sendReport(adInfo.getExtraConfigText(), adInfo.getTitle(), source, null, map);
    }

    public static void reportAdAction(AdInfo adInfo, int scene, String source, String eventValue, String extraValue,
            int status, int subStatus, String message, int code, int sourceType) {
        reportAdActionDetail(adInfo, scene, source, eventValue, extraValue, status, subStatus, null, -1, message, code,
                sourceType);
    }

    public static void reportAdAction(AdInfo adInfo, int scene, String source, String eventValue, String extraValue,
            int status, int subStatus, ActionItem actionItem, int position, String message, int code,
            int sourceType) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 200),
                StringDecoderAlt.decode(new byte[]{}, 82));
        map.put(StringDecoderAlt.decode(new byte[]{}, 202), eventValue);
        String iconUrl = adInfo.getIconUrl();
        map.put(StringDecoderAlt.decode(new byte[]{}, 196), iconUrl);
        String deepLink = adInfo.getDeepLink();
        map.put(StringDecoderAlt.decode(new byte[]{}, 89), deepLink);
        if (actionItem != null) {
            map.put(StringDecoder.decode(new byte[]{}, 104),
                    StringDecoder.decode(new byte[]{}, 121));
        }
        String statusText = String.valueOf(status);
        map.put(StringDecoder.decode(new byte[]{}, 224), statusText);
        if (subStatus != -999) {
            String subStatusText = String.valueOf(subStatus);
            map.put(StringDecoderAlt.decode(new byte[]{}, 156), subStatusText);
        }
        if (adInfo.getRewardInfo() != null) {
            String rewardId = adInfo.getRewardInfo().getId();
            map.put(StringDecoderAlt.decode(new byte[]{}, 103), rewardId);
            String rewardFlag = String.valueOf(1);
            map.put(StringDecoderAlt.decode(new byte[]{}, 174), rewardFlag);
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getUrl();
            map.put(StringDecoderAlt.decode(new byte[]{}, 112), imageUrl);
        }
        map.put(StringDecoder.decode(new byte[]{}, 83), extraValue);
        String configType = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType());
        map.put(StringDecoderAlt.decode(new byte[]{}, 205), configType);
        String skipTime = String.valueOf(adInfo.getSkipTime());
        map.put(StringDecoder.decode(new byte[]{}, 213), skipTime);
        String sceneText = String.valueOf(scene);
        map.put(StringDecoderAlt.decode(new byte[]{}, 249), sceneText);
        if (adInfo.getAdStyle() == 9) {
            String actionType = String.valueOf(adInfo.getActionType());
            map.put(StringDecoderAlt.decode(new byte[]{}, 71), actionType);
        }
        AdItem fullScreenAd = adInfo.getFullScreenAd();
        String itemFlags = "";
        String itemText;
        if (fullScreenAd != null && fullScreenAd.isValid()) {
            itemText = fullScreenAd.getText();
        } else {
            itemText = "";
        }
        AdItem interactionAd = adInfo.getInteractionAd();
        if (interactionAd != null && interactionAd.isValid()) {
            if (TextUtils.isEmpty(itemText)) {
                itemText = interactionAd.getText();
            } else {
                itemText = itemText + StringDecoder.decode(new byte[]{}, 85) + interactionAd.getText();
            }
        }
        if (!TextUtils.isEmpty(itemText)) {
            String encodedText = Base64.encodeToString(itemText.getBytes(), 2);
            map.put(StringDecoderAlt.decode(new byte[]{}, 98), encodedText);
        }
        // Modes 1 and 2 are reported as 2 and 3; anything else as 1.
        int playMode;
        if (adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getVideoConfig() != null) {
            int mode = adInfo.getMediaInfo().getVideoConfig().getMode();
            if (mode == 1 || mode == 2) {
                playMode = mode + 1;
            } else {
                playMode = 1;
            }
        } else {
            playMode = 1;
        }
        String playModeText = String.valueOf(playMode);
        map.put(StringDecoderAlt.decode(new byte[]{}, 43), playModeText);
        if (adInfo.getAdStyle() == 9) {
            AdPolicy policy = adInfo.getDspInfo();
            if (policy != null && policy.isAvailable()) {
                map.put(StringDecoder.decode(new byte[]{}, 159), policy.isEnabled() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        String cacheAge = String.valueOf(System.currentTimeMillis() - adInfo.getCacheTime());
        map.put(StringDecoder.decode(new byte[]{}, 28), cacheAge);
        String requestAge = String.valueOf(System.currentTimeMillis() - getRequestTime(adInfo.getExtraConfigText()));
        map.put(StringDecoder.decode(new byte[]{},
                129), requestAge);
        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo != null) {
            map.put(StringDecoder.decode(new byte[]{}, 166),
                    String.valueOf(adInfo.isCached() ? System.currentTimeMillis() - adInfo.getReportTime() : mediaInfo.getLogLevel()));
        }
        AdViewUtils.fillAdInfoMap(adInfo, map);
        AdUtils2.putAdParams(adInfo, map);
        DeviceIdUtils.appendDeviceParams(map);
        if (position != -1) {
            String positionText = String.valueOf(position);
            map.put(StringDecoderAlt.decode(new byte[]{}, 89), positionText);
        }
        if (!TextUtils.isEmpty(message)) {
            AdItem fullScreenItem = adInfo.getFullScreenAd();
            if (fullScreenItem != null && fullScreenItem.isValid()) {
                itemFlags = StringDecoderAlt.decode(new byte[]{}, 206);
            }
            AdItem interactionItem = adInfo.getInteractionAd();
            if (interactionItem != null && interactionItem.isValid()) {
                if (TextUtils.isEmpty(itemFlags)) {
                    itemFlags = StringDecoder.decode(new byte[]{}, 22);
                } else {
                    itemFlags = itemFlags + StringDecoder.decode(new byte[]{}, 251);
                }
            }
            map.put(StringDecoderAlt.decode(new byte[]{}, 215),
                    itemFlags);
        }
        if (code != -1) {
            String codeText = String.valueOf(code);
            map.put(StringDecoder.decode(new byte[]{}, 121),
                    codeText);
        }
        String sourceTypeText = String.valueOf(AdClickReporter.mapSourceType(sourceType));
        map.put(StringDecoderAlt.decode(new byte[]{}, 25), sourceTypeText);
        sendReport(adInfo.getExtraConfigText(), adInfo.getTitle(), source, null, map);
    }

    public static void reportSplashAd(AdClickInfo clickInfo, AdInfo adInfo, AdParams adParams, int renderMode,
            int renderValue, String eventValue, long costTime, String extraValue, int status) {
        if (adParams == null) {
            return;
        }
        reportSplashAd(clickInfo, adInfo, renderMode, renderValue, adParams.getSourceAppend(), eventValue,
                adParams.getSplashOrientation(), costTime, extraValue, status);
    }

    public static void reportSplashAd(AdClickInfo clickInfo, AdInfo adInfo, int renderMode, int renderValue,
            String sourceAppend, String eventValue, int orientation, long costTime, String extraValue, int status) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 197),
                StringDecoder.decode(new byte[]{}, 237));
        map.put(StringDecoder.decode(new byte[]{}, 106), eventValue);
        String iconUrl = adInfo.getIconUrl();
        map.put(StringDecoderAlt.decode(new byte[]{}, 187), iconUrl);
        String deepLink = adInfo.getDeepLink();
        map.put(StringDecoder.decode(new byte[]{}, 73), deepLink);
        String costTimeText = String.valueOf(costTime);
        map.put(StringDecoder.decode(new byte[]{}, 65), costTimeText);
        String statusText = String.valueOf(status);
        map.put(StringDecoder.decode(new byte[]{}, 214), statusText);
        map.put(StringDecoder.decode(new byte[]{}, 208), extraValue);
        String configType = String.valueOf(adInfo.getExtraConfig().getType());
        map.put(StringDecoder.decode(new byte[]{}, 179),
                configType);
        if (adInfo.getRewardInfo() != null) {
            String rewardFlag = String.valueOf(1);
            map.put(StringDecoder.decode(new byte[]{}, 186), rewardFlag);
            String rewardId = adInfo.getRewardInfo().getId();
            map.put(StringDecoder.decode(new byte[]{},
                    195), rewardId);
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getUrl();
            map.put(StringDecoder.decode(new byte[]{},
                    111), imageUrl);
        }
        if (adInfo.getAdStyle() == 2) {
            String renderModeText = String.valueOf(renderMode);
            map.put(StringDecoder.decode(new byte[]{},
                    89), renderModeText);
            if (renderMode == 2) {
                String renderValueText = String.valueOf(renderValue);
                map.put(StringDecoderAlt.decode(new byte[]{}, 251), renderValueText);
            }
            map.put(StringDecoder.decode(new byte[]{}, 33),
                    adInfo.isClicked() ? String.valueOf(2) : String.valueOf(1));
        }
        if (adInfo.isClicked()) {
            AdItem fullScreenAd = adInfo.getFullScreenAd();
            if (fullScreenAd != null && fullScreenAd.isValid()) {
                String encodedText = Base64.encodeToString(fullScreenAd.getText().getBytes(), 2);
                map.put(StringDecoderAlt.decode(new byte[]{}, 200), encodedText);
            }
        }
        if (clickInfo != null) {
            String clickX = String.valueOf(clickInfo.clickX);
            map.put(StringDecoder.decode(new byte[]{}, 183), clickX);
            String clickY = String.valueOf(clickInfo.clickY);
            map.put(StringDecoderAlt.decode(new byte[]{}, 59), clickY);
            String clickArea = String.valueOf(clickInfo.clickArea);
            map.put(StringDecoderAlt.decode(new byte[]{}, 111), clickArea);
            String clickPosition = clickInfo.clickPosition;
            map.put(StringDecoderAlt.decode(new byte[]{}, 66), clickPosition);
            String viewInfo = clickInfo.viewInfo;
            map.put(StringDecoder.decode(new byte[]{},
                    73), viewInfo);
            String touchInfo = clickInfo.touchInfo;
            map.put(StringDecoderAlt.decode(new byte[]{},
                    254), touchInfo);
            String extraInfo = clickInfo.extraInfo;
            map.put(StringDecoder.decode(new byte[]{}, 104), extraInfo);
            String sensorInfo = clickInfo.sensorInfo;
            map.put(StringDecoderAlt.decode(new byte[]{}, 148),
                    sensorInfo);
            String triggerType = String.valueOf(clickInfo.triggerType);
            map.put(StringDecoderAlt.decode(new byte[]{}, 201),
                    triggerType);
        }
        String skipTime = String.valueOf(adInfo.getSkipTime());
        map.put(StringDecoderAlt.decode(new byte[]{}, 184), skipTime);
        String adState = String.valueOf(getAdState(adInfo));
        map.put(StringDecoderAlt.decode(new byte[]{}, 79), adState);
        long currentTimeMillis = System.currentTimeMillis();
        String requestAge = String.valueOf(currentTimeMillis - getRequestTime(adInfo.getExtraConfigText()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 14), requestAge);
        String cacheAge = String.valueOf(currentTimeMillis - adInfo.getCacheTime());
        map.put(StringDecoder.decode(new byte[]{}, 233), cacheAge);
        map.put(StringDecoder.decode(new byte[]{}, 131),
                String.valueOf(adInfo.isCached() ? System.currentTimeMillis() - adInfo.getReportTime() : adInfo.getMediaInfo().getLogLevel()));
        AdViewUtils.fillAdInfoMap(adInfo, map);
        AdUtils2.putAdParams(adInfo, map);
        DeviceIdUtils.appendDeviceParams(map);
        ReportInfo reportInfo = new ReportInfo(ReportInfo.appendParams(StringDecoderAlt.decode(new byte[]{}, 66),
                map), StringDecoderAlt.decode(new byte[]{}, 45));
        reportInfo.setDescription(adInfo.getTitle());
        reportInfo.setTitle(adInfo.getExtraConfigText());
        reportInfo.setLandingUrl(sourceAppend);
        reportInfo.setCacheKey(eventValue);
        submitReport(reportInfo);
    }

    public static void reportAdStatus(AdInfo adInfo, int status, String source, String eventValue) {
        reportAdStatus(adInfo, status, source, eventValue, null);
    }
}
