package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.storage.ReportPayload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportUtil {

    public static void reportServerRequest(final List<AdInfo> adInfoList, int slotType, int adCount, int pageSize,
                                final String requestId, String sessionId, String eventName,
                                         String token, int pos, int sourceId, boolean interactVideo) {
        JSONArray materialsJsonArray = new JSONArray();
        Map<String, String> params = new HashMap<>();
        String[] interact = null;
        int initWidth = 0;
        for (AdInfo adInfo : adInfoList) {
            if (adInfo == null) {
                continue;
            }
            initWidth = adInfo.getWidth();
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
                JsonUtils.putString(jsonObject, StringDecoderAlt.decode(new byte[]{}, 246),
                        adInfo.getIconUrl());

            }
            if (adInfo.getSkipTime() != 0) {
                JsonUtils.putString(jsonObject, ByteStringDecryptor.decode(new byte[]{}, 89),
                        String.valueOf(adInfo.getSkipTime()));
            }
            AdContent adContent = adInfo.getImageInfo();
            AdAssetInfo rewardInfo = adInfo.getRewardInfo();
            String title = "";
            if (adContent != null) {
                title = adContent.getSubTitle();
            }
            if (rewardInfo != null) {
                title = rewardInfo.getAppName();
            }
            if (!TextUtils.isEmpty(title)) {
                JsonUtils.putString(jsonObject, StringDecoderAlt.decode(new byte[]{}, 161), title);
            }

            if (!TextUtils.isEmpty(adInfo.getDeepLink())) {
                JsonUtils.putString(jsonObject, StringDecoderAlt.decode(new byte[]{}, 186),
                        adInfo.getDeepLink());

            }
            JsonUtils.putString(jsonObject, ByteStringDecryptor.decode(new byte[]{}, 54),
                    String.valueOf(AdImageStyle.getStyle(adInfo)));
            AdItem fullScreen = adInfo.getFullScreenAd();
            if (fullScreen != null && fullScreen.isSpecialAction()) {
                JsonUtils.putString(jsonObject, ByteStringDecryptor.decode(new byte[]{}, 213),
                        Base64.encodeToString(fullScreen.getMaterials().getBytes(), Base64.NO_WRAP));
            }

            AdConfig mediaInfo = adInfo.getMediaInfo();
            if (mediaInfo != null) {
                JsonUtils.putString(jsonObject, ByteStringDecryptor.decode(new byte[]{}, 186),
                        String.valueOf(mediaInfo.getBidPrice()));
                JsonUtils.putString(jsonObject, StringDecoderAlt.decode(new byte[]{}, 101),
                        String.valueOf(mediaInfo.getAdPosition()));
            }

            if (jsonObject.length() > 0) {
                materialsJsonArray.put(jsonObject);
            }
            interact = getInteractInfo(adInfo);
        }

        params.put(ByteStringDecryptor.decode(new byte[]{}, 88), ByteStringDecryptor.decode(new byte[]{}, 178));
        params.put(StringDecoderAlt.decode(new byte[]{}, 193), String.valueOf(adCount));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 119), token);
        params.put(ByteStringDecryptor.decode(new byte[]{}, 128), String.valueOf(1));
        params.put(StringDecoderAlt.decode(new byte[]{}, 211), String.valueOf(slotType));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 195), String.valueOf(initWidth));
        if (interactVideo) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 76), String.valueOf(pageSize));
        } else {
            params.put(StringDecoderAlt.decode(new byte[]{}, 29), String.valueOf(pageSize));
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 82), String.valueOf(pos));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 218), String.valueOf(sourceId));
        params.put(StringDecoderAlt.decode(new byte[]{}, 108), materialsJsonArray.toString());
        params.put(StringDecoderAlt.decode(new byte[]{}, 205),
                String.valueOf(System.currentTimeMillis() - getRequestTime(requestId)));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 95),
                String.valueOf(getReportType(token)));
        params.put(StringDecoderAlt.decode(new byte[]{}, 176),
                String.valueOf(adInfoList == null || adInfoList.isEmpty() || adInfoList.get(0).getMediaInfo() == null ? 0 : adInfoList.get(0).getMediaInfo().getCode()));
        if (interact != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 245), interact[0]);
            params.put(ByteStringDecryptor.decode(new byte[]{}, 2), interact[1]);
        }


        ReportPayload payload = new ReportPayload();
        payload.setAppId(StringDecoderAlt.decode(new byte[]{}, 131));
        payload.setNetworkType(String.valueOf(-99));
        payload.setDeviceId(String.valueOf(1));
        payload.setErrorMsg("");


        reportMonitor(requestId, sessionId, eventName, payload.toJson(), params);

    }

    public static int getCacheMode(AdInfo adInfo) {
        if (adInfo == null) {
            return 1;
        }
        AdConfig info = adInfo.getMediaInfo();
        if (info != null) {
            switch (info.getCacheTime()) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                default:
            }
        }
        return 1;
    }

    public static void reportRequestError(AdError errorCode, String sessionId, String errorType,
                                       String eventType, int list, int pos, int adCount,
                                       int interactType, int slideInteractType, int index, boolean video) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 47), ByteStringDecryptor.decode(new byte[]{}, 93));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 97), eventType);
        params.put(ByteStringDecryptor.decode(new byte[]{}, 243), String.valueOf(adCount));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 81), String.valueOf(2));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 161), errorCode.getADID());
        params.put(StringDecoderAlt.decode(new byte[]{}, 141), errorCode.getToken());
        params.put(ByteStringDecryptor.decode(new byte[]{}, 78), errorCode.getMaterialsIDs());
        params.put(StringDecoderAlt.decode(new byte[]{}, 255), String.valueOf(pos));
        params.put(StringDecoderAlt.decode(new byte[]{}, 83), String.valueOf(errorCode.getErrorCode()));
        params.put(StringDecoderAlt.decode(new byte[]{}, 199), String.valueOf(interactType));
        if (video) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 158), String.valueOf(slideInteractType));
        } else {
            params.put(StringDecoderAlt.decode(new byte[]{}, 62), String.valueOf(slideInteractType));
        }
        params.put(ByteStringDecryptor.decode(new byte[]{}, 191), String.valueOf(index));
        if (!StringDecoderAlt.decode(new byte[]{}, 122).equals(eventType)) {
            ByteStringDecryptor.decode(new byte[]{}, 128).equals(eventType);
        }
        params.put(ByteStringDecryptor.decode(new byte[]{}, 214),
                String.valueOf(System.currentTimeMillis() - getRequestTime(errorCode.getRequestId())));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 33), String.valueOf(getReportType(eventType)));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 119), StringDecoderAlt.decode(new byte[]{}, 119));


        ReportPayload payload = new ReportPayload();
        payload.setAppId(StringDecoderAlt.decode(new byte[]{}, 224));
        payload.setNetworkType(String.valueOf(-99));
        payload.setDeviceId(StringDecoderAlt.decode(new byte[]{}, 7));
        payload.setErrorMsg(errorCode.getErrorMsg());


        reportMonitor(errorCode.getRequestId(), sessionId, errorType, payload.toJson(), params);
    }

    public static void reportStartAdCode(int startAdCode) {

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 234),
                StringDecoderAlt.decode(new byte[]{}, 90));
        params.put(StringDecoderAlt.decode(new byte[]{}, 123), String.valueOf(startAdCode));


        reportMonitor(null, null, null, null, params);
    }

    public static void reportAdAction(final AdInfo adInfo, final int type, final int code, final String message,
            final String eventType, final int rewardParam, final int rewardExtra, final String scene) {
        AdRequestUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }
                Map params = new HashMap<>();
                params.put(StringDecoderAlt.decode(new byte[]{}, 122), StringDecoderAlt.decode(new byte[]{}, 72));
                params.put(ByteStringDecryptor.decode(new byte[]{}, 103), scene);
                params.put(ByteStringDecryptor.decode(new byte[]{}, 29), adInfo.getIconUrl());
                params.put(StringDecoderAlt.decode(new byte[]{}, 123), adInfo.getDeepLink());
                params.put(StringDecoderAlt.decode(new byte[]{}, 128),
                        String.valueOf(adInfo.getStyleInfo() == null ? -1 : adInfo.getStyleInfo().getType()));
                if (adInfo.getRewardInfo() != null) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 46), adInfo.getRewardInfo().getAppName());
                    params.put(StringDecoderAlt.decode(new byte[]{}, 55), String.valueOf(rewardParam));
                    params.put(StringDecoderAlt.decode(new byte[]{}, 8), String.valueOf(rewardExtra));
                } else if (adInfo.getImageInfo() != null) {
                    params.put(ByteStringDecryptor.decode(new byte[]{}, 88), adInfo.getImageInfo().getSubTitle());
                }
                if (!SystemUtils.isVivoPhone() && adInfo.getAppInfo() != null
                        && !TextUtils.isEmpty(adInfo.getAppInfo().getPackageName())) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 231),
                            String.valueOf(PackageUtils.getPackageState(AdManager.getInstance().getContext(),
                                    adInfo.getAppInfo().getPackageName())));
                }
                params.put(ByteStringDecryptor.decode(new byte[]{}, 58), String.valueOf(type));
                params.put(ByteStringDecryptor.decode(new byte[]{}, 243), String.valueOf(adInfo.getSkipTime()));
                AdExtraInfo extraInfo = adInfo.getExtraInfo();
                if (1 == type) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 118),
                            extraInfo != null ? extraInfo.getContent() : "");
                    params.put(StringDecoderAlt.decode(new byte[]{}, 179), message);
                    params.put(StringDecoderAlt.decode(new byte[]{}, 254), String.valueOf(code));
                }
                AdReportUtil.sendReport(adInfo.getRequestId(), adInfo.getSessionId(), eventType, null, params);
            }
        });
    }

    public static void reportAdEvent(AdInfo adInfo, int type, String eventType, int rewardParam, int rewardExtra,
            String scene) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decode(new byte[]{}, 153), ByteStringDecryptor.decode(new byte[]{}, 125));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 25), scene);
        params.put(StringDecoderAlt.decode(new byte[]{}, 219), adInfo.getIconUrl());
        params.put(ByteStringDecryptor.decode(new byte[]{}, 37), adInfo.getDeepLink());
        params.put(StringDecoderAlt.decode(new byte[]{}, 46),
                String.valueOf(adInfo.getStyleInfo() == null ? -1 : adInfo.getStyleInfo().getType()));
        if (adInfo.getRewardInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 191), adInfo.getRewardInfo().getAppName());
            params.put(StringDecoderAlt.decode(new byte[]{}, 236), String.valueOf(rewardParam));
            params.put(ByteStringDecryptor.decode(new byte[]{}, 204), String.valueOf(rewardExtra));
        } else if (adInfo.getImageInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 192), adInfo.getImageInfo().getSubTitle());
        }
        params.put(ByteStringDecryptor.decode(new byte[]{}, 108), String.valueOf(type));
        params.put(StringDecoderAlt.decode(new byte[]{}, 44), String.valueOf(adInfo.getSkipTime()));
        reportMonitor(adInfo.getRequestId(), adInfo.getSessionId(), eventType, null, params);
    }

}
