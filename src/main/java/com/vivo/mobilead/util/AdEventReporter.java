package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.mobilead.manager.AdReporter;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.report.ReportRequest;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;
import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdEventReporter {
    private static String defaultIfEmpty(String value) {
        return TextUtils.isEmpty(value) ? String.valueOf(-10000) : value;
    }

    public static void reportAdShow(AdInfo adInfo, String startTime, String endTime) {
        if (!AdClickHandler.isLevelEnabled(SpConfig.getInstance().getMaxDays(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        String isInTry = String.valueOf(PacketHeader.isInTry(adInfo) ? 1 : 0);
        CommonUtils.getStrategyVersion();
        String flowId = adInfo.getExtraConfig() == null ? "" : String.valueOf(adInfo.getExtraConfig().getFlowId());

        Map<String, String> map = new HashMap<>();
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 58), ByteStringDecryptor.decrypt(new byte[]{}, 121));
        String deepLink = defaultIfEmpty(adInfo.getDeepLink());
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 75), deepLink);
        String clickArea = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 110), clickArea);
        String isBtnExists = defaultIfEmpty(isInTry);
        map.put(StringDecoderAlt.decode(new byte[]{}, 148), isBtnExists);
        String adLogoUrl = defaultIfEmpty(adInfo.getIconUrl());
        map.put(StringDecoderAlt.decode(new byte[]{}, 67), adLogoUrl);
        String timeStamp = defaultIfEmpty(startTime);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 234), timeStamp);
        String flowId1 = defaultIfEmpty(flowId);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 53), flowId1);
        String strategyVersion1 = defaultIfEmpty(endTime);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 241), strategyVersion1);
        String interactionController = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 72), interactionController);
        ReportRequest exitFloat = new ReportRequest(ReportRequest.buildUrl(ByteStringDecryptor.decrypt(new byte[]{}, 40), map), StringDecoderAlt.decode(new byte[]{}, 11));
        String adTitle = defaultIfEmpty(adInfo.getTitle());
        exitFloat.setTitle(adTitle);
        String adDesc = defaultIfEmpty(adInfo.getSubTitle());
        exitFloat.setDesc(adDesc);
        AdReporter.getInstance().submit(exitFloat);
    }

    public static void reportAdClick(AdInfo adInfo, String startTime, String endTime) {
        if (!AdClickHandler.isLevelEnabled(SpConfig.getInstance().getMaxDays(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        CommonUtils.getStrategyVersion();
        String flowId = adInfo.getExtraConfig() == null ? "" : String.valueOf(adInfo.getExtraConfig().getFlowId());

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoderAlt.decode(new byte[]{}, 153), ByteStringDecryptor.decrypt(new byte[]{}, 63));
        String deepLink = defaultIfEmpty(adInfo.getDeepLink());
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 10), deepLink);
        String clickArea = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 110), clickArea);
        String adLogoUrl = defaultIfEmpty(adInfo.getIconUrl());
        map.put(StringDecoderAlt.decode(new byte[]{}, 190), adLogoUrl);
        String timeStamp = defaultIfEmpty(startTime);
        map.put(StringDecoderAlt.decode(new byte[]{}, 151), timeStamp);
        String flowId1 = defaultIfEmpty(flowId);
        map.put(StringDecoderAlt.decode(new byte[]{}, 184), flowId1);
        String strategyVersion1 = defaultIfEmpty(endTime);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 175), strategyVersion1);
        String interactionController = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 93), interactionController);
        ReportRequest exitFloat = new ReportRequest(ReportRequest.buildUrl(StringDecoderAlt.decode(new byte[]{}, 187), map), StringDecoderAlt.decode(new byte[]{}, 98));
        String adTitle = defaultIfEmpty(adInfo.getTitle());
        exitFloat.setTitle(adTitle);
        String adDesc = defaultIfEmpty(adInfo.getSubTitle());
        exitFloat.setDesc(adDesc);
        AdReporter.getInstance().submit(exitFloat);
    }

    public static void reportAdClose(AdInfo adInfo, String startTime, String endTime) {
        if (!AdClickHandler.isLevelEnabled(SpConfig.getInstance().getMaxDays(), 4)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        String isInTry = String.valueOf(PacketHeader.isInTry(adInfo) ? 1 : 0);
        CommonUtils.getStrategyVersion();
        String flowId = adInfo.getExtraConfig() == null ? "" : String.valueOf(adInfo.getExtraConfig().getFlowId());

        Map<String, String> map = new HashMap<>();
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 84), StringDecoderAlt.decode(new byte[]{}, 145));
        String deepLink = defaultIfEmpty(adInfo.getDeepLink());
        map.put(StringDecoderAlt.decode(new byte[]{}, 138), deepLink);
        String clickArea = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 166), clickArea);
        String isBtnExists = defaultIfEmpty(isInTry);
        map.put(StringDecoderAlt.decode(new byte[]{}, 34), isBtnExists);
        String flowId1 = defaultIfEmpty(adInfo.getIconUrl());
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 124), flowId1);
        String timeStamp = defaultIfEmpty(startTime);
        map.put(StringDecoderAlt.decode(new byte[]{}, 133), timeStamp);
        String flowId2 = defaultIfEmpty(flowId);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 142), flowId2);
        String strategyVersion1 = defaultIfEmpty(endTime);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 111), strategyVersion1);
        String interactionController = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 192), interactionController);

        ReportRequest exitFloat = new ReportRequest(ReportRequest.buildUrl(StringDecoderAlt.decode(new byte[]{}, 73), map), StringDecoderAlt.decode(new byte[]{}, 255));
        String adTitle = defaultIfEmpty(adInfo.getTitle());
        exitFloat.setTitle(adTitle);
        String adDesc = defaultIfEmpty(adInfo.getSubTitle());
        exitFloat.setDesc(adDesc);
        AdReporter.getInstance().submit(exitFloat);
    }

    public static void reportAdDownload(AdInfo adInfo, String startTime, String endTime) {
        if (!AdClickHandler.isLevelEnabled(SpConfig.getInstance().getMaxDays(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        String isInTry = String.valueOf(PacketHeader.isInTry(adInfo) ? 1 : 0);
        CommonUtils.getStrategyVersion();
        String flowId = adInfo.getExtraConfig() == null ? "" : String.valueOf(adInfo.getExtraConfig().getFlowId());

        Map<String, String> map = new HashMap<>();
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 226), StringDecoderAlt.decode(new byte[]{}, 17));
        String deepLink = defaultIfEmpty(adInfo.getDeepLink());
        map.put(StringDecoderAlt.decode(new byte[]{}, 70), deepLink);
        String clickArea = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 77), clickArea);
        String isBtnExists = defaultIfEmpty(isInTry);
        map.put(StringDecoderAlt.decode(new byte[]{}, 24), isBtnExists);
        String flowId1 = defaultIfEmpty(adInfo.getIconUrl());
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 68), flowId1);
        String timeStamp = defaultIfEmpty(startTime);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 130), timeStamp);
        String flowId2 = defaultIfEmpty(flowId);
        map.put(StringDecoderAlt.decode(new byte[]{}, 69), flowId2);
        String strategyVersion1 = defaultIfEmpty(endTime);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 219), strategyVersion1);
        String flowId3 = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 207), flowId3);
        ReportRequest exitFloat = new ReportRequest(ReportRequest.buildUrl(ByteStringDecryptor.decrypt(new byte[]{}, 13), map), ByteStringDecryptor.decrypt(new byte[]{}, 95));
        String adTitle = defaultIfEmpty(adInfo.getTitle());
        exitFloat.setTitle(adTitle);
        String adDesc = defaultIfEmpty(adInfo.getSubTitle());
        exitFloat.setDesc(adDesc);
        AdReporter.getInstance().submit(exitFloat);
    }

    public static void reportAdJump(AdInfo adInfo, String startTime, String endTime) {
        if (!AdClickHandler.isLevelEnabled(SpConfig.getInstance().getMaxDays(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        CommonUtils.getStrategyVersion();
        String flowId = adInfo.getExtraConfig() == null ? "" : String.valueOf(adInfo.getExtraConfig().getFlowId());

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoderAlt.decode(new byte[]{}, 211), ByteStringDecryptor.decrypt(new byte[]{}, 57));
        String deepLink = defaultIfEmpty(adInfo.getDeepLink());
        map.put(StringDecoderAlt.decode(new byte[]{}, 15), deepLink);
        String clickArea = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 112), clickArea);
        String adLogoUrl = defaultIfEmpty(adInfo.getIconUrl());
        map.put(StringDecoderAlt.decode(new byte[]{}, 216), adLogoUrl);
        String timeStamp = defaultIfEmpty(startTime);
        map.put(StringDecoderAlt.decode(new byte[]{}, 43), timeStamp);
        String flowId1 = defaultIfEmpty(flowId);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 94), flowId1);
        String strategyVersion1 = defaultIfEmpty(endTime);
        map.put(StringDecoderAlt.decode(new byte[]{}, 137), strategyVersion1);
        String flowId2 = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 151), flowId2);
        ReportRequest exitFloat = new ReportRequest(ReportRequest.buildUrl(ByteStringDecryptor.decrypt(new byte[]{}, 227), map), ByteStringDecryptor.decrypt(new byte[]{}, 237));
        String adTitle = defaultIfEmpty(adInfo.getTitle());
        exitFloat.setTitle(adTitle);
        String adDesc = defaultIfEmpty(adInfo.getSubTitle());
        exitFloat.setDesc(adDesc);
        AdReporter.getInstance().submit(exitFloat);
    }

    /** A deeplink that could not be opened, reported as a failed jump. */
    public static void reportDeeplinkFailure(AdInfo adInfo, String message, String position) {
        reportAdJump(adInfo, message, position);
    }

    public static void reportAdInstall(AdInfo adInfo, String startTime, String endTime) {
        if (!AdClickHandler.isLevelEnabled(SpConfig.getInstance().getMaxDays(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        CommonUtils.getStrategyVersion();
        String flowId = adInfo.getExtraConfig() == null ? "" : String.valueOf(adInfo.getExtraConfig().getFlowId());

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoderAlt.decode(new byte[]{}, 12), ByteStringDecryptor.decrypt(new byte[]{}, 95));
        String deepLink = defaultIfEmpty(adInfo.getDeepLink());
        map.put(StringDecoderAlt.decode(new byte[]{}, 35), deepLink);
        String clickArea = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 83), clickArea);
        String adLogoUrl = defaultIfEmpty(adInfo.getIconUrl());
        map.put(StringDecoderAlt.decode(new byte[]{}, 57), adLogoUrl);
        String timeStamp = defaultIfEmpty(startTime);
        map.put(StringDecoderAlt.decode(new byte[]{}, 105), timeStamp);
        String flowId1 = defaultIfEmpty(flowId);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 11), flowId1);
        String strategyVersion1 = defaultIfEmpty(endTime);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 40), strategyVersion1);
        String flowId2 = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 64), flowId2);
        ReportRequest exitFloat = new ReportRequest(ReportRequest.buildUrl(StringDecoderAlt.decode(new byte[]{}, 203), map), StringDecoderAlt.decode(new byte[]{}, 18));
        String adTitle = defaultIfEmpty(adInfo.getTitle());
        exitFloat.setTitle(adTitle);
        String adDesc = defaultIfEmpty(adInfo.getSubTitle());
        exitFloat.setDesc(adDesc);
        AdReporter.getInstance().submit(exitFloat);
    }

    public static void reportPlainEvent(String timeStamp, String extraContent, String flowId, String payload, String eventCategory, String eventType) {
        reportPlainEventExtra(timeStamp, extraContent, flowId, payload, eventCategory, eventType, "");
    }

    public static void reportPlainEventExtra(String timeStamp, String extraContent, String flowId, String payload, String eventCategory, String eventType, String extraCondition) {
        if (!AdClickHandler.isLevelEnabled(SpConfig.getInstance().getMaxDays(), 1)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoderAlt.decode(new byte[]{}, 246), ByteStringDecryptor.decrypt(new byte[]{}, 134));
        String flowId1 = defaultIfEmpty(flowId);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 148), flowId1);
        String payload1 = defaultIfEmpty(payload);
        map.put(StringDecoderAlt.decode(new byte[]{}, 37), payload1);
        String eventCategory1 = defaultIfEmpty(eventCategory);
        map.put(StringDecoderAlt.decode(new byte[]{}, 202), eventCategory1);
        String eventType1 = defaultIfEmpty(eventType);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 204), eventType1);
        String extraCondition1 = String.valueOf(extraCondition);
        map.put(StringDecoderAlt.decode(new byte[]{}, 181), extraCondition1);
        ReportRequest exitFloat = new ReportRequest(ReportRequest.buildUrl(ByteStringDecryptor.decrypt(new byte[]{}, 167), map), ByteStringDecryptor.decrypt(new byte[]{}, 123));
        String adDesc = defaultIfEmpty(timeStamp);
        exitFloat.setDesc(adDesc);
        AdReporter.getInstance().submit(exitFloat);
    }

    public static void reportDetailEvent(String timeStamp, String flowId, String payload, String eventCategory, String eventType, String extraCondition, String playProcess, String interactionType, String interactionController, String extra) {
        reportDetailEventExtra(timeStamp, flowId, payload, eventCategory, eventType, extraCondition, playProcess, interactionType, interactionController, extra, "");
    }

    public static void reportDetailEventExtra(String timeStamp, String flowId, String payload, String eventCategory, String eventType, String extraCondition, String playProcess, String interactionType, String interactionController, String extra, String imei) {
        if (!AdClickHandler.isLevelEnabled(SpConfig.getInstance().getMaxDays(), 2)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 208), ByteStringDecryptor.decrypt(new byte[]{}, 123));
        String payload1 = defaultIfEmpty(payload);
        map.put(StringDecoderAlt.decode(new byte[]{}, 207), payload1);
        String eventCategory1 = defaultIfEmpty(eventCategory);
        map.put(StringDecoderAlt.decode(new byte[]{}, 108), eventCategory1);
        String extraCondition1 = defaultIfEmpty(extraCondition);
        map.put(StringDecoderAlt.decode(new byte[]{}, 96), extraCondition1);
        String playProcess1 = defaultIfEmpty(playProcess);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 200), playProcess1);
        String interactionType1 = defaultIfEmpty(interactionType);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 255), interactionType1);
        String interactionController1 = defaultIfEmpty(interactionController);
        map.put(StringDecoderAlt.decode(new byte[]{}, 218), interactionController1);
        String extra1 = defaultIfEmpty(extra);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 200), extra1);
        String imei1 = defaultIfEmpty(imei);
        map.put(StringDecoderAlt.decode(new byte[]{}, 35), imei1);

        ReportRequest exitFloat = new ReportRequest(ReportRequest.buildUrl(ByteStringDecryptor.decrypt(new byte[]{}, 190), map), ByteStringDecryptor.decrypt(new byte[]{}, 201));
        String adTitle = defaultIfEmpty(eventType);
        exitFloat.setTitle(adTitle);
        String adDesc = defaultIfEmpty(timeStamp);
        exitFloat.setDesc(adDesc);
        AdReporter.getInstance().submit(exitFloat);
    }

    public static void reportFullEvent(String timeStamp, String flowId, String payload, String eventCategory, String eventType, String extraCondition, String playProcess, String interactionType, String interactionController, String filterReason, String splashId, String extra) {
        if (!AdClickHandler.isLevelEnabled(SpConfig.getInstance().getMaxDays(), 3)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoderAlt.decode(new byte[]{}, 8), StringDecoderAlt.decode(new byte[]{}, 218));
        String timeStamp1 = defaultIfEmpty(timeStamp);
        map.put(StringDecoderAlt.decode(new byte[]{}, 171), timeStamp1);
        String eventCategory1 = defaultIfEmpty(eventCategory);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 37), eventCategory1);
        String eventType1 = defaultIfEmpty(eventType);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 23), eventType1);
        String playProcess1 = defaultIfEmpty(playProcess);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 158), playProcess1);
        String interactionType1 = defaultIfEmpty(interactionType);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 127), interactionType1);
        String interactionController1 = defaultIfEmpty(interactionController);
        map.put(StringDecoderAlt.decode(new byte[]{}, 60), interactionController1);
        String filterReason1 = defaultIfEmpty(filterReason);
        map.put(StringDecoderAlt.decode(new byte[]{}, 167), filterReason1);
        String splashId1 = defaultIfEmpty(splashId);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 131), splashId1);
        String extra1 = defaultIfEmpty(extra);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 87), extra1);
        ReportRequest exitFloat = new ReportRequest(ReportRequest.buildUrl(StringDecoderAlt.decode(new byte[]{}, 183), map), StringDecoderAlt.decode(new byte[]{}, 36));
        String adTitle = defaultIfEmpty(extraCondition);
        exitFloat.setTitle(adTitle);
        String adDesc = defaultIfEmpty(flowId);
        exitFloat.setDesc(adDesc);
        AdReporter.getInstance().submit(exitFloat);
    }

    public static void reportExitFloatList(List<ExitFloatItem> floatList, String timeStamp, String splashId, String filterReason, String interactionType, String interactionController, String eventCategory, String eventType, String splashToken) {
        if (!AdClickHandler.isLevelEnabled(SpConfig.getInstance().getMaxDays(), 3)) {
            return;
        }
        // 添加悬浮广告集合
        JSONArray jsonArray = new JSONArray();
        if (floatList != null && floatList.size() > 0) {
            for (ExitFloatItem floatItem : floatList) {
                if (floatItem == null) {
                    continue;
                }
                AdInfo adInfo = floatItem.getAdInfo();
                if (adInfo == null) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(adInfo.getDeepLink())) {
                    String type = adInfo.getDeepLink();
                    JsonUtils.put(jsonObject, ByteStringDecryptor.decrypt(new byte[]{}, 129), type);
                }
                if (!TextUtils.isEmpty(adInfo.getTitle())) {
                    String type = adInfo.getTitle();
                    JsonUtils.put(jsonObject, ByteStringDecryptor.decrypt(new byte[]{}, 35), type);
                }
                String type = String.valueOf(adInfo.getInteractionType());
                JsonUtils.put(jsonObject, ByteStringDecryptor.decrypt(new byte[]{}, 126), type);
                if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
                    String type1 = adInfo.getIconUrl();
                    JsonUtils.put(jsonObject, ByteStringDecryptor.decrypt(new byte[]{}, 206), type1);
                }
                int videoFlag = 0;
                AdStyleInfo videoInfo = adInfo.getVideoInfo();
                if (videoInfo != null && 1 == videoInfo.getType()) {
                    videoFlag = 1;
                }
                String type2 = String.valueOf(videoFlag);
                JsonUtils.put(jsonObject, ByteStringDecryptor.decrypt(new byte[]{}, 162), type2);
                if (jsonObject.length() > 0) {
                    jsonArray.put(jsonObject);
                }
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 129), StringDecoderAlt.decode(new byte[]{}, 34));
        String filterReason1 = defaultIfEmpty(filterReason);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 203), filterReason1);
        String interactionType1 = defaultIfEmpty(interactionType);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 107), interactionType1);
        String interactionController1 = defaultIfEmpty(interactionController);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 235), interactionController1);
        String eventCategory1 = defaultIfEmpty(eventCategory);
        map.put(StringDecoderAlt.decode(new byte[]{}, 112), eventCategory1);
        String eventType1 = defaultIfEmpty(eventType);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 249), eventType1);
        String splashToken1 = defaultIfEmpty(splashToken);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 135), splashToken1);
        String floatListJson = defaultIfEmpty(jsonArray.toString());
        map.put(StringDecoderAlt.decode(new byte[]{}, 54), floatListJson);

        ReportRequest exitFloat = new ReportRequest(ReportRequest.buildUrl(StringDecoderAlt.decode(new byte[]{}, 93), map), StringDecoderAlt.decode(new byte[]{}, 144));
        String adDesc = defaultIfEmpty(timeStamp);
        exitFloat.setDesc(adDesc);
        AdReporter.getInstance().submit(exitFloat);
    }

    public static void reportAdStatus(AdInfo adInfo, String startTime, String endTime) {
        if (!AdClickHandler.isLevelEnabled(SpConfig.getInstance().getMaxDays(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        String isInTry = String.valueOf(PacketHeader.isInTry(adInfo) ? 1 : 0);
        CommonUtils.getStrategyVersion();
        String flowId = adInfo.getExtraConfig() == null ? "" : String.valueOf(adInfo.getExtraConfig().getFlowId());

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoderAlt.decode(new byte[]{}, 3), StringDecoderAlt.decode(new byte[]{}, 68));
        String deepLink = defaultIfEmpty(adInfo.getDeepLink());
        map.put(StringDecoderAlt.decode(new byte[]{}, 235), deepLink);
        String clickArea = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 38), clickArea);
        String isBtnExists = defaultIfEmpty(isInTry);
        map.put(StringDecoderAlt.decode(new byte[]{}, 188), isBtnExists);
        String adLogoUrl = defaultIfEmpty(adInfo.getIconUrl());
        map.put(StringDecoderAlt.decode(new byte[]{}, 161), adLogoUrl);
        String timeStamp = defaultIfEmpty(startTime);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 105), timeStamp);
        String flowId1 = defaultIfEmpty(flowId);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 246), flowId1);
        String strategyVersion1 = defaultIfEmpty(endTime);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 46), strategyVersion1);
        String interactionController = defaultIfEmpty(String.valueOf(adInfo.getInteractionType()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 162), interactionController);
        ReportRequest exitFloat = new ReportRequest(ReportRequest.buildUrl(StringDecoderAlt.decode(new byte[]{}, 253), map), ByteStringDecryptor.decrypt(new byte[]{}, 203));
        String adTitle = defaultIfEmpty(adInfo.getTitle());
        exitFloat.setTitle(adTitle);
        String adDesc = defaultIfEmpty(adInfo.getSubTitle());
        exitFloat.setDesc(adDesc);
        AdReporter.getInstance().submit(exitFloat);
    }
}
