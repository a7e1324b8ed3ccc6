package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdAttachment;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AltAppInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.Material;
import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.report.EventParams;
import com.vivo.mobilead.report.ReportRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportUtil {
    public static void reportAdShow(List<AdItem> adsItems, String adType, String traceId, int listNum, int winnerItemId, int adUsage, int scalableState, int errorCode, boolean isCached) {
        if (adsItems != null && !adsItems.isEmpty()) {
            AdItem adItem = adsItems.get(0);
            if (adItem == null) {
                return;
            }
            String landUrlString = "";
            String appNameString = "";
            int adCountdown = 0;
            String adReportData = "";
            String adShowData = "";
            if (adItem != null) {
                adShowData = adItem.getAdId();
                AppInfo paramAd = adItem.getAppInfo();
                AltAppInfo reportParamAd = adItem.getAltAppInfo();
                appNameString = paramAd != null ? paramAd.getName() : adShowData;
                if (reportParamAd != null) {
                    appNameString = reportParamAd.getName();
                }
                adCountdown = adItem.getCountdown();
                adReportData = adItem.getReportData();
                landUrlString = adItem.getLandingUrl();
            }
            String key = StringDecoderAlt.decode(new byte[]{}, 180);
            String formattedString = StringDecoderAlt.decode(new byte[]{}, 18);
            AdLogger.logInfo(formattedString, key + adShowData);
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoderAlt.decode(new byte[]{}, 72), StringDecoderAlt.decode(new byte[]{}, 204));
            map.put(StringDecoderAlt.decode(new byte[]{}, 236), String.valueOf(adUsage));
            map.put(StringDecoderAlt.decode(new byte[]{}, 57), adType);
            map.put(StringDecoderAlt.decode(new byte[]{}, 127), String.valueOf(1));
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 89), adShowData);
            map.put(StringDecoderAlt.decode(new byte[]{}, 128), appNameString);
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 225), landUrlString);
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 60), String.valueOf(winnerItemId));
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 95), String.valueOf(adItem.getPageSize()));
            if (isCached) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 169), String.valueOf(scalableState));
            } else {
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 57), String.valueOf(scalableState));
            }
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 25), String.valueOf(errorCode));
            if (adItem.getType() == 4) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 209), String.valueOf(adItem.getAltAppInfo() != null ? 2 : 1));
            }
            String sourceId;
            if (adItem.getSource() != null) {
                sourceId = String.valueOf(adItem.getSource().getId());
            } else {
                sourceId = "-1";
            }
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 5), sourceId);
            if (ByteStringDecryptor.decrypt(new byte[]{}, 229).equals(adType) || ByteStringDecryptor.decrypt(new byte[]{}, 3).equals(adType)) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 26), String.valueOf(getAdType(adItem)));
            }
            if (adItem != null) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 41), String.valueOf(adCountdown));
            }
            if (9 == adItem.getType()) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 129), String.valueOf(adItem.getSubStyle()));
            }
            String headerFlag;
            if (PacketHeader.getHeader(adItem) != null) {
                headerFlag = StringDecoderAlt.decode(new byte[]{}, 6);
            } else {
                headerFlag = ByteStringDecryptor.decrypt(new byte[]{}, 87);
            }
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 192), headerFlag);
            String attachmentInfo = "";
            AdAttachment packageList = adItem.getPrimaryAttachment();
            if (packageList != null && packageList.isValid()) {
                attachmentInfo = packageList.getContent();
            }
            AdAttachment listItem = adItem.getSecondaryAttachment();
            if (listItem != null && listItem.isValid()) {
                if (TextUtils.isEmpty(attachmentInfo)) {
                    attachmentInfo = listItem.getContent();
                } else {
                    attachmentInfo = attachmentInfo + ByteStringDecryptor.decrypt(new byte[]{}, 203) + listItem.getContent();
                }
            }
            if (!TextUtils.isEmpty(attachmentInfo)) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 15), Base64.encodeToString(attachmentInfo.getBytes(), 2));
            }
            if (adItem.getType() == 9 || adItem.getType() == 4) {
                String attachmentFlags = "";
                packageList = adItem.getPrimaryAttachment();
                if (packageList != null && packageList.isValid()) {
                    attachmentFlags = ByteStringDecryptor.decrypt(new byte[]{}, 25);
                }
                listItem = adItem.getSecondaryAttachment();
                if (listItem != null && listItem.isValid()) {
                    if (TextUtils.isEmpty(attachmentFlags)) {
                        attachmentFlags = ByteStringDecryptor.decrypt(new byte[]{}, 159);
                    } else {
                        attachmentFlags = attachmentFlags + StringDecoderAlt.decode(new byte[]{}, 60);
                    }
                }
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 59), attachmentFlags);
            }
            // Display modes 1 and 2 are reported shifted by one; everything else reports as 1
            int displayMode;
            if (adItem.getConfig() == null || adItem.getConfig().getDisplayInfo() == null) {
                displayMode = 1;
            } else {
                displayMode = adItem.getConfig().getDisplayInfo().getMode();
                if (displayMode == 1 || displayMode == 2) {
                    displayMode++;
                } else {
                    displayMode = 1;
                }
            }
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 254), String.valueOf(displayMode));
            map.put(StringDecoderAlt.decode(new byte[]{}, 83), String.valueOf(System.currentTimeMillis() - parseTimestamp(adReportData)));
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 29), String.valueOf(getDurationMillis(adType)));
            int subType;
            if (adItem.getConfig() != null) {
                subType = adItem.getConfig().getSubType();
            } else {
                subType = 0;
            }
            map.put(StringDecoderAlt.decode(new byte[]{}, 46), String.valueOf(subType));
            AdMapFiller.fillAdInfoMap(adItem, map);
            AdConfig config = adItem.getConfig();
            if (config != null) {
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 53), String.valueOf(config.getPrimaryValue()));
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 235), String.valueOf(config.getSecondaryValue()));
            }
            EventParams eventParams = new EventParams();
            eventParams.setName(ByteStringDecryptor.decrypt(new byte[]{}, 244));
            eventParams.setCode(String.valueOf(-99));
            eventParams.setCount(String.valueOf(1));
            eventParams.setMessage("");
            reportWithExtras(adReportData, adItem.getSlotId(), traceId, eventParams.build(), map);
        }
    }

    public static void reportAdExtra(AdItem adItem, AdInfo adInfo, int errorCode) {
        if (adItem != null && adInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoderAlt.decode(new byte[]{}, 164), StringDecoderAlt.decode(new byte[]{}, 160));
            String k = adItem.getRequestId();
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 204), k);
            k = adItem.getLandingUrl();
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 248), k);
            k = adItem.getAdId();
            map.put(StringDecoderAlt.decode(new byte[]{}, 4), k);
            k = String.valueOf(adItem.getCountdown());
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 86), k);
            if (adItem.getAltAppInfo() != null) {
                k = adItem.getAltAppInfo().getName();
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 163), k);
            } else if (adItem.getAppInfo() != null) {
                k = adItem.getAppInfo().getName();
                map.put(StringDecoderAlt.decode(new byte[]{}, 176), k);
            }
            k = String.valueOf(adItem.getSource().getId());
            map.put(StringDecoderAlt.decode(new byte[]{}, 64), k);
            k = String.valueOf(errorCode);
            map.put(StringDecoderAlt.decode(new byte[]{}, 59), k);
            JSONArray jSONArray = adInfo.trackArray;
            if (jSONArray != null) {
                k = jSONArray.toString();
                map.put(StringDecoderAlt.decode(new byte[]{}, 223), k);
            }
            jSONArray = adInfo.eventArray;
            if (jSONArray != null) {
                k = jSONArray.toString();
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 215), k);
            }
            jSONArray = adInfo.stateArray;
            if (jSONArray != null) {
                k = jSONArray.toString();
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 235), k);
            }
            ReportRequest payload = new ReportRequest(ReportRequest.buildUrl(StringDecoderAlt.decode(new byte[]{}, 125), map), ByteStringDecryptor.decrypt(new byte[]{}, 175));
            payload.setReportData(adItem.getReportData());
            dispatchReport(payload);
        }
    }

    private static String[] collectMaterialInfo(AdItem adItem) {
        StringBuilder materialUrlBuilder = new StringBuilder();
        StringBuilder md5Builder = new StringBuilder();
        if (adItem == null || adItem.getConfig() == null || adItem.getConfig().getMaterials() == null) {
            return null;
        }
        for (Material material : adItem.getConfig().getMaterials().values()) {
            if (material == null) {
                continue;
            } else {
                materialUrlBuilder.append(material.getUrl());
                materialUrlBuilder.append(StringDecoderAlt.decode(new byte[]{}, 33));
                if (md5Builder.length() == 0) {
                    md5Builder.append(material.getMd5());
                }
            }
        }
        if (materialUrlBuilder.length() != 0) {
            materialUrlBuilder.deleteCharAt(materialUrlBuilder.length() - 1);
        }
        if (materialUrlBuilder.length() != 0) {
            return new String[]{materialUrlBuilder.toString(), md5Builder.toString()};
        }
        return null;
    }

    public static void reportAdList(List<AdItem> adItems, int listSize, int slotCount, int loadType, String advanceTime, String adToken, String extraInfo, String token, int showTime, int outerSuccess, int fillCount) {
        JSONArray array = new JSONArray();
        Map<String, String> map = new HashMap<>();
        int fallbackSubType = 0;
        String[] materialInfoArray = null;
        int pageSize = 0;
        for (AdItem adItem : adItems) {
            if (adItem == null) {
                continue;
            } else {
                String landUrl;
                pageSize = adItem.getPageSize();
                JSONObject json1 = new JSONObject();
                if (!TextUtils.isEmpty(adItem.getLandingUrl())) {
                    landUrl = adItem.getLandingUrl();
                    JsonUtil.putJsonString(json1, StringDecoderAlt.decode(new byte[]{}, 155), landUrl);
                }
                if (!TextUtils.isEmpty(adItem.getAdId())) {
                    landUrl = adItem.getAdId();
                    JsonUtil.putJsonString(json1, StringDecoderAlt.decode(new byte[]{}, 48), landUrl);
                }
                if (adItem.getCountdown() != 0) {
                    landUrl = String.valueOf(adItem.getCountdown());
                    JsonUtil.putJsonString(json1, ByteStringDecryptor.decrypt(new byte[]{}, 117), landUrl);
                }
                AppInfo paramAd = adItem.getAppInfo();
                AltAppInfo reportParamAd = adItem.getAltAppInfo();
                String appNameString = "";
                if (paramAd != null) {
                    appNameString = paramAd.getName();
                }
                if (reportParamAd != null) {
                    appNameString = reportParamAd.getName();
                }
                if (!TextUtils.isEmpty(appNameString)) {
                    JsonUtil.putJsonString(json1, ByteStringDecryptor.decrypt(new byte[]{}, 37), appNameString);
                }
                JsonUtil.putJsonString(json1, StringDecoderAlt.decode(new byte[]{}, 56), String.valueOf(fillCount));
                if (json1.length() > 0) {
                    array.put(json1);
                }
                materialInfoArray = collectMaterialInfo(adItem);
            }
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 213), StringDecoderAlt.decode(new byte[]{}, 75));
        map.put(StringDecoderAlt.decode(new byte[]{}, 208), String.valueOf(slotCount));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 202), token);
        map.put(StringDecoderAlt.decode(new byte[]{}, 213), String.valueOf(1));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 151), String.valueOf(listSize));
        map.put(StringDecoderAlt.decode(new byte[]{}, 63), String.valueOf(pageSize));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 142), String.valueOf(loadType));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 140), String.valueOf(showTime));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 224), String.valueOf(outerSuccess));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 4), array.toString());
        map.put(StringDecoderAlt.decode(new byte[]{}, 139), String.valueOf(System.currentTimeMillis() - parseTimestamp(advanceTime)));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 72), String.valueOf(getDurationMillis(token)));
        if (materialInfoArray != null) {
            map.put(StringDecoderAlt.decode(new byte[]{}, 145), materialInfoArray[0]);
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 198), materialInfoArray[1]);
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 142), String.valueOf(adItems != null && !adItems.isEmpty() && adItems.get(0).getConfig() != null ? adItems.get(0).getConfig().getSubType() : fallbackSubType));
        EventParams eventParams = new EventParams();
        eventParams.setName(ByteStringDecryptor.decrypt(new byte[]{}, 184));
        eventParams.setCode(String.valueOf(-99));
        eventParams.setCount(String.valueOf(fillCount));
        eventParams.setMessage("");
        reportWithExtras(advanceTime, adToken, extraInfo, eventParams.build(), map);
    }
}
