package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportUtil {

    public static void reportAdDuration(String thirdExtra, com.vivo.ad.model.AdInfo adInfo, String videoArgs, long endTime, int videoDuration) {
        if (adInfo == null) return;
        final Map<String, String> extendParams = new HashMap<>();
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 111), StringDecoderAlt.decode(new byte[]{}, 136));
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 115), thirdExtra);
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 36), adInfo.getRequestId());
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 91), adInfo.getAdId());
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 138), String.valueOf(videoDuration));
        long closedTime = System.currentTimeMillis();
        if (!adInfo.isFromCache()) {
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 165), String.valueOf(adInfo.getVideoDuration()));
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 216), String.valueOf(closedTime - endTime));
        }
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 193), String.valueOf(closedTime - parseTimestamp(videoArgs)));
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 122), String.valueOf(adInfo.isFromCache() ? 1 : 0));
        AdExtraReporter.fillParams(adInfo, extendParams);
        com.vivo.mobilead.storage.AdInfo adExtendInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.buildUrl(StringDecoderAlt.decode(new byte[]{}, 118), extendParams), ByteStringDecryptor.decrypt(new byte[]{}, 159));
        adExtendInfo.setPositionId(adInfo.getPositionId());
        adExtendInfo.setToken(adInfo.getToken());
        adExtendInfo.setSourceId(thirdExtra);
        dispatchReport(adExtendInfo);
    }

    public static void reportAdMaterial(String thirdExtra, com.vivo.ad.model.AdInfo adInfo, int materialFlag, int videoArgs, String extra) {
        if (adInfo == null) return;
        final Map<String, String> extendParams = new HashMap<>();
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 49), StringDecoderAlt.decode(new byte[]{}, 241));
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 11), thirdExtra);
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 9), adInfo.getRequestId());
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 47), adInfo.getAdId());
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 220), String.valueOf(materialFlag));

        if (materialFlag == 0) {
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 144), extra);
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 126), String.valueOf(videoArgs));
        }
        com.vivo.ad.model.AdPolicy strategy = adInfo.getPolicy();
        if (strategy != null) {
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 90), strategy.getPolicyName());
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 197), strategy.getPolicyValue());
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 149), String.valueOf(strategy.getPolicyTime()));
        }
        com.vivo.mobilead.storage.AdInfo adExtendInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.buildUrl(StringDecoderAlt.decode(new byte[]{}, 255), extendParams), ByteStringDecryptor.decrypt(new byte[]{}, 195));
        adExtendInfo.setPositionId(adInfo.getPositionId());
        adExtendInfo.setToken(adInfo.getToken());
        adExtendInfo.setSourceId(thirdExtra);
        dispatchReport(adExtendInfo);
    }

    public static void reportExitFloatAds(String orderId, List<com.vivo.mobilead.unified.exitFloat.ExitFloatItem> itemList, int source) {
        JSONArray dataArray = new JSONArray();
        if (itemList == null || itemList.size() <= 0) {
            return;
        }

        for (com.vivo.mobilead.unified.exitFloat.ExitFloatItem item : itemList) {
            if (item == null) {
                continue;
            }
            com.vivo.ad.model.AdInfo adInfo = item.getAdInfo();
            if (adInfo == null) {
                continue;
            }
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(adInfo.getAdId())) {
                JsonUtils.putJsonString(object, ByteStringDecryptor.decrypt(new byte[]{}, 235), adInfo.getAdId());
            }
            com.vivo.ad.model.AdContent content = adInfo.getAdContent();
            if (content != null && !TextUtils.isEmpty(content.getContentId())) {
                JsonUtils.putJsonString(object, StringDecoderAlt.decode(new byte[]{}, 36), content.getContentId());
            }
            if (!TextUtils.isEmpty(adInfo.getRequestId())) {
                JsonUtils.putJsonString(object, StringDecoderAlt.decode(new byte[]{}, 201), adInfo.getRequestId());
            }
            JsonUtils.putJsonString(object, ByteStringDecryptor.decrypt(new byte[]{}, 136), String.valueOf(source));
            if (object.length() > 0) {
                dataArray.put(object);
            }
        }
        final Map<String, String> extendParams = new HashMap<>();
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 6), ByteStringDecryptor.decrypt(new byte[]{}, 42));
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 245), orderId);
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 196), dataArray.toString());
        com.vivo.mobilead.storage.AdInfo adExtendInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.buildUrl(StringDecoderAlt.decode(new byte[]{}, 27), extendParams), ByteStringDecryptor.decrypt(new byte[]{}, 168));
        adExtendInfo.setSourceId(orderId);
        dispatchReport(adExtendInfo);
    }

    public static void reportAdAction(com.vivo.ad.model.AdInfo adInfo, int filterType, String filterMsg) {
        if (adInfo == null) return;
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 111), ByteStringDecryptor.decrypt(new byte[]{}, 214));
        params.put(StringDecoderAlt.decode(new byte[]{}, 12), String.valueOf(filterType));
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 180), adInfo.getRequestId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 221), adInfo.getAppId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 138), String.valueOf(adInfo.getAdSource() == null ? -1 : adInfo.getAdSource().getValue()));
        if (adInfo.getVideo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 218), adInfo.getVideo().getVideoUrl());
        } else if (adInfo.getAdContent() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 24), adInfo.getAdContent().getMaterialUrl());
        }
        com.vivo.mobilead.storage.AdInfo adExtendInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.buildUrl(ByteStringDecryptor.decrypt(new byte[]{}, 97), params), ByteStringDecryptor.decrypt(new byte[]{}, 221));
        adExtendInfo.setToken(adInfo.getToken());
        adExtendInfo.setPositionId(adInfo.getPositionId());
        adExtendInfo.setExtra(filterMsg);
        adExtendInfo.setSourceId(adInfo.getAppId());
        dispatchReport(adExtendInfo);
    }

    public static void reportClick(com.vivo.ad.model.AdInfo adInfo, com.vivo.mobilead.model.report.ActionType actionType, String triggerArea, String waterMark) {
        ClickReporter.reportClick(adInfo, actionType, -999, -999, -999, -999, -999, -999, -999, -999, triggerArea, null, waterMark);
    }

    public static void reportClick(com.vivo.ad.model.AdInfo adInfo, com.vivo.mobilead.model.report.ActionType actionType, int downX, int downY, int upX, int upY,
                                   String triggerArea, String waterMark) {
        ClickReporter.reportClick(adInfo, actionType, -999, -999, -999, -999, downX, downY, upX, upY, triggerArea, null, waterMark);
    }

    public static void reportClick(com.vivo.ad.model.AdInfo adInfo, com.vivo.mobilead.model.report.ActionType actionType, int viewX, int viewY, int viewWidth, int viewHeight,
                                   int downX, int downY, int upX, int upY, String triggerArea, com.vivo.mobilead.model.report.ClickExtra clickExtra, String waterMark) {
        reportClick(adInfo, actionType, viewX, viewY, viewWidth, viewHeight, null, downX, downY, upX, upY, triggerArea, clickExtra, waterMark);
    }

    public static void reportClick(com.vivo.ad.model.AdInfo adInfo, com.vivo.mobilead.model.report.ActionType actionType, int viewX, int viewY, int viewWidth, int viewHeight,
                                   com.vivo.ad.model.TouchInfo touchInfo, int downX, int downY, int upX, int upY, String triggerArea,
                                   com.vivo.mobilead.model.report.ClickExtra clickExtra, String waterMark) {
        reportClick(adInfo, actionType, viewX, viewY, viewWidth, viewHeight, touchInfo, downX, downY, upX, upY, triggerArea, 0, "", "", "", "", clickExtra, waterMark);
    }

    public static void reportClick(com.vivo.ad.model.AdInfo adInfo, com.vivo.mobilead.model.report.ActionType actionType, int viewX, int viewY, int viewWidth, int viewHeight,
                                   com.vivo.ad.model.TouchInfo touchInfo, int downX, int downY, int upX, int upY, String triggerArea, int actionCode,
                                   String actionName, String actionTarget, String actionUrl, String actionExtra,
                                   com.vivo.mobilead.model.report.ClickExtra clickExtra, String waterMark) {
        ClickReporter.reportClick(adInfo, actionType, viewX, viewY, viewWidth, viewHeight, touchInfo, downX, downY, upX, upY, triggerArea, actionCode,
                actionName, actionTarget, actionUrl, actionExtra, "", "", clickExtra, waterMark);
    }

    public static void reportCloseUrl(com.vivo.ad.model.AdInfo adInfo, boolean rewarded, int progress, int closeReason, String waterMark) {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getTrackingUrl())) {
            String url = adInfo.getTrackingUrl();
            // Fill the url macros; reasons outside 1..3 are reported as 10001
            if (!rewarded) {
                if (url.contains(ByteStringDecryptor.decrypt(new byte[]{}, 234))) {
                    String code = com.vivo.mobilead.http.UrlCodec.encode(String.valueOf(closeReason < 1 || closeReason > 3 ? 10001 : closeReason));
                    url = url.replace(ByteStringDecryptor.decrypt(new byte[]{}, 191), code);
                }
            } else if (adInfo.getRewardMode() == 2 && (progress <= 0 || progress > adInfo.getRewardDuration())
                    && url.contains(StringDecoderAlt.decode(new byte[]{}, 169))) {
                String code = com.vivo.mobilead.http.UrlCodec.encode(String.valueOf(10001));
                url = url.replace(StringDecoderAlt.decode(new byte[]{}, 198), code);
            }
            if (url.contains(ByteStringDecryptor.decrypt(new byte[]{}, 46))) {
                String value = com.vivo.mobilead.http.UrlCodec.encode(String.valueOf(progress));
                url = url.replace(StringDecoderAlt.decode(new byte[]{}, 153), value);
            }
            com.vivo.mobilead.storage.AdInfo adExtendInfo = new com.vivo.mobilead.storage.AdInfo(url, StringDecoderAlt.decode(new byte[]{}, 167));
            adExtendInfo.setPriority(1);
            adExtendInfo.setRetryCount(1);
            adExtendInfo.setExtra(waterMark);
            adExtendInfo.setActionType(com.vivo.mobilead.model.report.ActionType.CLOSE);
            adExtendInfo.setSourceId(adInfo.getAppId());
            dispatchReport(adExtendInfo);
        }
    }

    public static void reportCloseEvent(com.vivo.ad.model.AdInfo adInfo, boolean rewarded, int progress, int closeReason, int closeType,
                                        String extra, String waterMark) {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getTrackingUrl())) {
            Map<String, String> extendParams = new HashMap<>();
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 236), StringDecoderAlt.decode(new byte[]{}, 85));
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 124), adInfo.getAppId());
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 20), adInfo.getRequestId());
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 69), adInfo.getAdId());
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 87), String.valueOf(adInfo.getAdType()));
            if (!TextUtils.isEmpty(adInfo.getExtra())) {
                extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 211), String.valueOf(adInfo.getExtra()));
            }
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 107), String.valueOf(adInfo.getAdSource() == null ? -1 : adInfo.getAdSource().getValue()));
            if (adInfo.getVideo() != null) {
                extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 125), adInfo.getVideo().getVideoUrl());
            } else if (adInfo.getAdContent() != null) {
                extendParams.put(StringDecoderAlt.decode(new byte[]{}, 157), adInfo.getAdContent().getMaterialUrl());
            }
            if (rewarded) {
                extendParams.put(StringDecoderAlt.decode(new byte[]{}, 117), ByteStringDecryptor.decrypt(new byte[]{}, 191));
                if (adInfo.getRewardMode() == 2) {
                    extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 32), String.valueOf(progress));
                } else {
                    extendParams.put(StringDecoderAlt.decode(new byte[]{}, 9), String.valueOf(adInfo.getRewardDuration()));
                }
                if (adInfo.getRewardMode() == 2 && (progress <= 0 || progress > adInfo.getRewardDuration())) {
                    extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 186), String.valueOf(10001));
                }
            } else {
                extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 15), StringDecoderAlt.decode(new byte[]{}, 87));
                if (closeReason != -1) {
                    extendParams.put(StringDecoderAlt.decode(new byte[]{}, 59), String.valueOf(closeReason));
                }
                if (progress != -1) {
                    extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 111), String.valueOf(progress));
                }
                if (closeType != -1) {
                    extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 95), String.valueOf(closeType));
                }
                if (!TextUtils.isEmpty(extra)) {
                    extendParams.put(StringDecoderAlt.decode(new byte[]{}, 168), extra);
                }
            }
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 146), String.valueOf(adInfo.getRewardDuration()));
            sendReport(adInfo.getToken(), adInfo.getPositionId(), waterMark, null, extendParams);
        }
    }

    public static void reportCustomEvent(com.vivo.ad.model.AdInfo adInfo, String eventType, String waterMark) {
        if (adInfo != null && !TextUtils.isEmpty(eventType)) {
            Map<String, String> extendParams = new HashMap<>();
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 222), ByteStringDecryptor.decrypt(new byte[]{}, 234));
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 251), adInfo.getAppId());
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 3), adInfo.getRequestId());
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 2), adInfo.getAdId());
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 63), String.valueOf(adInfo.getAdType()));
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 15), eventType);
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 37), String.valueOf(adInfo.getAdSource() == null ? -1 : adInfo.getAdSource().getValue()));
            if (adInfo.getVideo() != null) {
                extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 124), adInfo.getVideo().getVideoUrl());
            } else if (adInfo.getAdContent() != null) {
                extendParams.put(StringDecoderAlt.decode(new byte[]{}, 54), adInfo.getAdContent().getMaterialUrl());
            }
            sendReport(adInfo.getToken(), adInfo.getPositionId(), waterMark, null, extendParams);
        }
    }

}
