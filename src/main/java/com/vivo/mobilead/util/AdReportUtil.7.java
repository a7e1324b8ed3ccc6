package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;
import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdPolicy;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.mobilead.manager.AdReporter;
import com.vivo.mobilead.storage.AdCacheDatabase;
import org.json.JSONObject;

public class AdReportUtil {

    public static void reportAdWithPosition(String str, final AdInfo adInfo, int type, int clickPos, String error) {
        if (adInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecryptor.decode(new byte[]{}, 115), ByteStringDecryptor.decode(new byte[]{}, 27));
            params.put(ByteStringDecryptor.decode(new byte[]{}, 197), str);
            params.put(ByteStringDecryptor.decode(new byte[]{}, 230), adInfo.getDeepLink());
            params.put(ByteStringDecryptor.decode(new byte[]{}, 197), adInfo.getIconUrl());
            params.put(ByteStringDecryptor.decode(new byte[]{}, 18), String.valueOf(type));
            if (type == 0) {
                params.put(StringDecoderAlt.decode(new byte[]{}, 33), error);
                params.put(StringDecoderAlt.decode(new byte[]{}, 104), String.valueOf(clickPos));
            }

            AdPolicy dspInfo = adInfo.getDspInfo();
            if (dspInfo != null) {
                params.put(ByteStringDecryptor.decode(new byte[]{}, 225), dspInfo.getDspName());
                params.put(ByteStringDecryptor.decode(new byte[]{}, 192), dspInfo.getDspCode());
                params.put(StringDecoderAlt.decode(new byte[]{}, 198), String.valueOf(dspInfo.getDspLevel()));
            }

            com.vivo.mobilead.storage.AdInfo info = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 201), params), StringDecoderAlt.decode(new byte[]{}, 175));
            info.setDescription(adInfo.getTitle());
            info.setTitle(adInfo.getExtraConfigText());

            info.setCacheKey(str);
            dispatchReport(info);
        }
    }


    public static void reportAdTimingEvent(final AdInfo adInfo, String event, String adSource, int adLoad, int adSuccess, int adFail, int adTimeout, long timingLength, int statusCode) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decode(new byte[]{}, 136), StringDecoderAlt.decode(new byte[]{}, 35));
        params.put(StringDecoderAlt.decode(new byte[]{}, 97), adSource);

        params.put(ByteStringDecryptor.decode(new byte[]{}, 53), String.valueOf(adLoad));
        params.put(StringDecoderAlt.decode(new byte[]{}, 66), String.valueOf(adSuccess));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 186), String.valueOf(adFail));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 109), String.valueOf(adTimeout));

        params.put(StringDecoderAlt.decode(new byte[]{}, 240), event);
        params.put(StringDecoderAlt.decode(new byte[]{}, 79), String.valueOf(timingLength));

        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo != null) {
            long diff;
            if (adInfo.isCached()) {
                diff = System.currentTimeMillis() - adInfo.getReportTime();
            } else {
                diff = mediaInfo.getLogLevel();
            }
            params.put(ByteStringDecryptor.decode(new byte[]{}, 126), String.valueOf(diff));
        }

        DeviceIdUtils.appendDeviceParams(params);

        int adType = AdClickReporter.mapSourceType(statusCode);
        params.put(StringDecoderAlt.decode(new byte[]{}, 56), String.valueOf(adType));

        com.vivo.mobilead.storage.AdInfo info = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 118), params), StringDecoderAlt.decode(new byte[]{}, 130));
        info.setCacheKey(adSource);
        dispatchReport(info);
    }

    private static void dispatchReport(com.vivo.mobilead.storage.AdInfo adReportInfo) {
        if (adReportInfo != null) {
            AdCacheDatabase.getInstance().insertRecord(adReportInfo);
            AdReporter.getInstance().submit(adReportInfo);
        }
    }


    public static void reportEventName(String event) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 1), StringDecoderAlt.decode(new byte[]{}, 222));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 34), ByteStringDecryptor.decode(new byte[]{}, 136));
        com.vivo.mobilead.storage.AdInfo adInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 43), params), StringDecoderAlt.decode(new byte[]{}, 74));
        adInfo.setLandingUrl(event);
        adInfo.setCacheKey(StringDecoderAlt.decode(new byte[]{}, 39));
        dispatchReport(adInfo);
    }

    private static void reportWithExtras(String title, String description, String landingUrl, JSONObject extras, Map<String, String> map) {
        com.vivo.mobilead.storage.AdInfo adInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 61), map), StringDecoderAlt.decode(new byte[]{}, 38));
        adInfo.setTitle(title);
        adInfo.setLandingUrl(landingUrl);
        adInfo.setDescription(description);
        if (map != null) {
            adInfo.setCacheKey(map.get(ByteStringDecryptor.decode(new byte[]{}, 182)));
        }
        if (extras != null) {
            adInfo.setImageUrl(extras.toString());
        }
        AdCacheDatabase.getInstance().insertRecord(adInfo);
        AdReporter.getInstance().submit(adInfo);
    }


    public static void reportAdImpression(final AdInfo adInfo, String flag, String cacheKey, String sourceType, String errorCode) {
        if (adInfo == null) {
            return;
        }

        AdStyleInfo videoInfo = adInfo.getVideoInfo();
        int isVideoAd = videoInfo != null && 1 == videoInfo.getPriority() ? 1 : 0;

        AdContent imageInfo = adInfo.getImageInfo();
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        String appName = "";
        if (imageInfo != null) {
            appName = imageInfo.getAppName();
        }
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        }

        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decode(new byte[]{}, 128), StringDecoderAlt.decode(new byte[]{}, 110));
        params.put(StringDecoderAlt.decode(new byte[]{}, 166), adInfo.getSourceName());
        params.put(ByteStringDecryptor.decode(new byte[]{}, 58), cacheKey);
        params.put(ByteStringDecryptor.decode(new byte[]{}, 213), adInfo.getDeepLink());
        params.put(StringDecoderAlt.decode(new byte[]{}, 35), adInfo.getIconUrl());
        params.put(StringDecoderAlt.decode(new byte[]{}, 103), appName);
        params.put(ByteStringDecryptor.decode(new byte[]{}, 193), String.valueOf(adInfo.getInteractionType()));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 13), String.valueOf(isVideoAd));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 106), sourceType);

        params.put(StringDecoderAlt.decode(new byte[]{}, 25), errorCode);

        reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), flag, null, params);
    }

    public static void reportAdAction(final AdInfo adInfo, String adkey, String traceId) {
        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decode(new byte[]{}, 106), StringDecoderAlt.decode(new byte[]{}, 86));
        params.put(StringDecoderAlt.decode(new byte[]{}, 76), adInfo.getIconUrl());
        params.put(adkey, traceId);

        com.vivo.mobilead.storage.AdInfo info = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(StringDecoderAlt.decode(new byte[]{}, 26), params), ByteStringDecryptor.decode(new byte[]{}, 31));
        info.setDescription(adInfo.getTitle());
        info.setTitle(adInfo.getExtraConfigText());
        info.setCacheKey(adInfo.getSourceName());
        dispatchReport(info);
    }

    public static void reportAdDetailInfo(final AdInfo adInfo, String landingUrl) {
        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decode(new byte[]{}, 139), ByteStringDecryptor.decode(new byte[]{}, 46));
        params.put(StringDecoderAlt.decode(new byte[]{}, 116), adInfo.getSourceName());
        params.put(StringDecoderAlt.decode(new byte[]{}, 201), adInfo.getDeepLink());
        params.put(StringDecoderAlt.decode(new byte[]{}, 55), adInfo.getIconUrl());
        params.put(StringDecoderAlt.decode(new byte[]{}, 246), String.valueOf(adInfo.getSkipTime()));

        if (adInfo.getRewardInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 173), adInfo.getRewardInfo().getAppName());
        } else if (adInfo.getImageInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 192), adInfo.getImageInfo().getAppName());
        }

        params.put(ByteStringDecryptor.decode(new byte[]{}, 235), String.valueOf(adInfo.getExtraConfig().getType()));

        com.vivo.mobilead.storage.AdInfo info = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 241), params), StringDecoderAlt.decode(new byte[]{}, 52));
        info.setTitle(adInfo.getExtraConfigText());
        info.setLandingUrl(landingUrl);
        info.setDescription(adInfo.getTitle());
        AdCacheDatabase.getInstance().insertRecord(info);
        AdReporter.getInstance().submit(info);
    }

    public static void reportLoadTiming(final String sdkVersion, final String startTime, final String resultCode, final int debugMsg, final int adCount, final int priority, final int isSuccess, final int cacheKey, final int statusCode, final boolean cachingDepth) {
        AdRequestUtil.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoderAlt.decode(new byte[]{}, 96), StringDecoderAlt.decode(new byte[]{}, 204));
                params.put(StringDecoderAlt.decode(new byte[]{}, 196), resultCode);
                params.put(StringDecoderAlt.decode(new byte[]{}, 231), String.valueOf(debugMsg));
                params.put(ByteStringDecryptor.decode(new byte[]{}, 158), String.valueOf(priority));
                params.put(StringDecoderAlt.decode(new byte[]{}, 37), String.valueOf(adCount));

                if (cachingDepth) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 215), String.valueOf(isSuccess));
                } else {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 10), String.valueOf(isSuccess));
                }

                params.put(StringDecoderAlt.decode(new byte[]{}, 20), String.valueOf(cacheKey));

                String groupKey = ByteStringDecryptor.decode(new byte[]{}, 31);
                // 任一项读取失败时，其后的项不再写入
                try {
                    params.put(groupKey, ConfigManager.getInstance().getPrimaryState());
                    params.put(StringDecoderAlt.decode(new byte[]{}, 25), ConfigManager.getInstance().getSecondaryState());
                    params.put(StringDecoderAlt.decode(new byte[]{}, 48), ConfigManager.getInstance().getExtraState());
                } catch (Exception e) {
                }


                String duration = String.valueOf(System.currentTimeMillis() - parseTimestamp(startTime));
                params.put(StringDecoderAlt.decode(new byte[]{}, 124), duration);

                com.vivo.mobilead.storage.AdInfo adInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 171), params), StringDecoderAlt.decode(new byte[]{}, 196));
                adInfo.setDescription(sdkVersion);
                adInfo.setTitle(startTime);
                adInfo.setCacheKey(resultCode);
                dispatchEvent(adInfo);
            }
        });
    }


}
