package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import app.appinfo.AppInfoRegistry;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import com.vivo.ad.model.App;
import com.vivo.ad.model.DeepLink;
import com.vivo.ad.model.EndCard;
import com.vivo.mobilead.core.status.SdkStatus;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdEventInfo;
import com.vivo.mobilead.storage.AdInfo;

public class AdReportUtil {

    public static void reportAdEventByPosition(String slotId, String pid, String storeName, int ecpmPrice, String reqId, String startTime, String eventName, String status, String reportUrl, boolean mode) {
        reportAdRequestEventDetail(slotId, pid, storeName, String.valueOf(ecpmPrice), reqId, startTime, eventName, status, reportUrl, -999, 1, mode);
    }

    public static void reportAdRequestEventDetail(String slotId, String pid, String storeName, String ecpmPrice, String reqId, String startTime, String eventName, String status, String reportUrl, int clickAreaType, int appRequestNum, boolean mode) {
        Map<String, String> params = new HashMap<>();

        params.put(StringDecoder.decode(new byte[]{}, 76), StringDecoderAlt.decode(new byte[]{}, 188));
        params.put(StringDecoderAlt.decode(new byte[]{}, 146), slotId);
        if (mode) {
            params.put(StringDecoder.decode(new byte[]{}, 159), TextUtils.isEmpty(ecpmPrice) ? StringDecoder.decode(new byte[]{}, 137) : ecpmPrice);
        } else {
            params.put(StringDecoderAlt.decode(new byte[]{}, 187), ecpmPrice);
            params.put(StringDecoder.decode(new byte[]{}, 149), storeName);
        }
        params.put(StringDecoder.decode(new byte[]{}, 117), pid);
        params.put(StringDecoder.decode(new byte[]{}, 155), startTime);
        params.put(StringDecoder.decode(new byte[]{}, 202), reqId);
        params.put(StringDecoder.decode(new byte[]{}, 239), reportUrl);

        // -999 marks "no value"; the field is only sent when one was given
        if (-999 != clickAreaType) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 32), String.valueOf(clickAreaType));
        }
        params.put(StringDecoder.decode(new byte[]{}, 127), String.valueOf(System.currentTimeMillis() - parseTimestamp(status)));
        params.put(StringDecoderAlt.decode(new byte[]{}, 68), String.valueOf(getDurationMillis(slotId)));
        params.put(StringDecoder.decode(new byte[]{}, 121), String.valueOf(appRequestNum));

        reportWithExtras(status, eventName, null, null, params);
    }

    public static void reportAdRequestEvent(String slotId, String reqId, String startTime, String eventName, int requestNum, String respCode, boolean isSuccess, String errorMsg) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 17));
        params.put(StringDecoderAlt.decode(new byte[]{}, 44), slotId);

        if (isSuccess) {
            params.put(StringDecoder.decode(new byte[]{}, 207), reqId);
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 217), reqId);
        }
        if (errorMsg != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 182), errorMsg);
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 88), respCode);

        params.put(StringDecoderAlt.decode(new byte[]{}, 219), String.valueOf(System.currentTimeMillis() - parseTimestamp(startTime)));
        params.put(StringDecoder.decode(new byte[]{}, 65), String.valueOf(AdManager.getInstance().getLoadState()));
        params.put(StringDecoderAlt.decode(new byte[]{}, 127), String.valueOf(requestNum));

        reportWithExtras(startTime, eventName, null, null, params);
    }

    public static void reportAppInfo(String slotId, int request) {
        reportAppInfoDetail(slotId, request, 2);
    }

    public static void reportAppInfoDetail(String slotId, int request, int index) {
        // any failure while collecting the app info silently drops the report
        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 192));
            params.put(StringDecoder.decode(new byte[]{}, 16), slotId);
            try {
                params.put(StringDecoderAlt.decode(new byte[]{}, 79), AppInfoRegistry.getInstance().getInfo(index).getAppId());
                params.put(StringDecoder.decode(new byte[]{}, 104), String.valueOf(request));
                params.put(StringDecoder.decode(new byte[]{}, 70), AppInfoRegistry.getInstance().getInfo(index).getPackageName());
                params.put(StringDecoder.decode(new byte[]{}, 139), AppInfoRegistry.getInstance().getInfo(index).getVersionName());
                params.put(StringDecoderAlt.decode(new byte[]{}, 137), AppInfoRegistry.getInstance().getInfo(index).getVersionCode());
                params.put(StringDecoderAlt.decode(new byte[]{}, 120), String.valueOf(index));
                dispatchReport(new AdInfo(AdInfo.appendParams(StringDecoder.decode(new byte[]{}, 158), params), StringDecoder.decode(new byte[]{}, 239)));
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    public static void reportAdInfo(App app, int imgType, String itActionCode) {
        Map<String, String> params = new HashMap<>();

        params.put(StringDecoderAlt.decode(new byte[]{}, 148), StringDecoderAlt.decode(new byte[]{}, 233));

        params.put(StringDecoder.decode(new byte[]{}, 155), app.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 181), app.getMaterialId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 165), app.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 134), String.valueOf(app.getAdType()));
        // the video source wins over the image source
        if (app.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 146), app.getVideo().getSource());
        } else if (app.getImage() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 55), app.getImage().getSource());
        }
         EndCard endCard = app.getEndCard();
         if (endCard != null) {
             params.put(StringDecoder.decode(new byte[]{}, 197), String.valueOf(endCard.getType()));
             params.put(StringDecoder.decode(new byte[]{}, 196), endCard.getId());
         }

        params.put(StringDecoderAlt.decode(new byte[]{}, 181), String.valueOf(imgType));

        params.put(StringDecoderAlt.decode(new byte[]{}, 204), itActionCode);

        AdInfo info = new AdInfo(AdInfo.appendParams(StringDecoder.decode(new byte[]{}, 152), params), StringDecoderAlt.decode(new byte[]{}, 133));

        info.setDescription(app.getPositionId());
        info.setTitle(app.getRequestId());
        info.setCacheKey(app.getToken());

        dispatchReport(info);
    }

    public static void reportAdTiming(App app, String timingAction, String pv,
                                      String uuid, String timingUrl,  long htmlGetting, long htmlGot, long htmlShow) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 86), StringDecoderAlt.decode(new byte[]{}, 149));
        params.put(StringDecoderAlt.decode(new byte[]{}, 224), String.valueOf(app.getAdType()));
        params.put(StringDecoder.decode(new byte[]{}, 98), pv);
        params.put(StringDecoder.decode(new byte[]{}, 112), timingAction);
        params.put(StringDecoderAlt.decode(new byte[]{}, 125), app.getAdId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 219), String.valueOf(htmlGetting));
        params.put(StringDecoderAlt.decode(new byte[]{}, 159), String.valueOf(htmlGot));
        params.put(StringDecoder.decode(new byte[]{}, 58), String.valueOf(htmlShow));
        if (app.getVideo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 145), app.getVideo().getSource());
        }
        reportWithExtras(timingUrl, uuid, null, null, params);
    }

    // Reads the leading number of the value as a timestamp; -1 when it is missing or not a number.
    public static long parseTimestamp(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(StringDecoderAlt.decode(new byte[]{}, 179));
            if (parts != null && parts.length > 0 && !TextUtils.isEmpty(parts[0])) {
                try {
                    return Long.parseLong(parts[0]);
                } catch (NumberFormatException e) {
                    return -1L;
                }
            }
        }
        return -1L;
    }

    public static void reportAdAction(App app, AdEventInfo eventInfo) {
        if (app == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 67));
        params.put(StringDecoderAlt.decode(new byte[]{}, 61), app.getAdId());
        if (app.getVideo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 143), app.getVideo().getSource());
        } else if (app.getImage() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 72), app.getImage().getSource());
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 146), app.getMaterialId());
        params.put(StringDecoder.decode(new byte[]{}, 25), String.valueOf(app.getAppInfo() == null ? -1 : app.getAppInfo().getStatus()));
        params.put(StringDecoder.decode(new byte[]{}, 173), String.valueOf(app.getAdType()));
        int styleFlag = 1;
        String extraInfo;
        if (eventInfo != null) {
            params.put(StringDecoder.decode(new byte[]{}, 41), String.valueOf(eventInfo.downX));
            params.put(StringDecoderAlt.decode(new byte[]{}, 72), String.valueOf(eventInfo.downY));
            params.put(StringDecoder.decode(new byte[]{}, 102), String.valueOf(eventInfo.upX));
            params.put(StringDecoder.decode(new byte[]{}, 150), String.valueOf(eventInfo.upY));
            params.put(StringDecoder.decode(new byte[]{}, 73), String.valueOf(eventInfo.clickType));
            params.put(StringDecoder.decode(new byte[]{}, 108), eventInfo.autoClick ? String.valueOf(2) : String.valueOf(1));
            params.put(StringDecoder.decode(new byte[]{}, 83), String.valueOf(eventInfo.sceneType));
            params.put(StringDecoderAlt.decode(new byte[]{}, 207), String.valueOf(eventInfo.actionType));
            params.put(StringDecoderAlt.decode(new byte[]{}, 184), eventInfo.extraParam);
            extraInfo = eventInfo.extraInfo;
            params.put(StringDecoderAlt.decode(new byte[]{}, 108), eventInfo.extraData);
            EventParamsUtil.appendEventParams(eventInfo, params, app.getAdConfig());
        } else {
            extraInfo = "";
        }
        if (app.getEndCard() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 49), app.getEndCard().getExtra());
        }
        params.put(StringDecoder.decode(new byte[]{}, 95), String.valueOf(SdkStatus.status));
        params.put(StringDecoder.decode(new byte[]{}, 209), String.valueOf(app.getRenderType()));
        if (app.getAdStyle() == 2) {
            params.put(StringDecoder.decode(new byte[]{}, 224), app.hasDeepLink() ? String.valueOf(2) : String.valueOf(1));
            if (app.hasDeepLink()) {
                DeepLink deepLink = app.getDeepLink();
                if (deepLink != null && deepLink.isEnabled()) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 8), Base64.encodeToString(deepLink.getUrl().getBytes(), Base64.NO_WRAP));
                }
            }
        }
        if (app.getEndCard() != null && !TextUtils.isEmpty(app.getEndCard().getId())) {
            params.put(StringDecoder.decode(new byte[]{}, 157), String.valueOf(app.getLinkType()));
        }
        // modes 1 and 2 are sent as 2 and 3, anything else as 1
        if (app.getAdConfig() != null && app.getAdConfig().getStyleConfig() != null) {
            int mode = app.getAdConfig().getStyleConfig().getMode();
            if (mode == 1 || mode == 2) {
                styleFlag = 1 + mode;
            }
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 189), String.valueOf(styleFlag));
        params.put(StringDecoderAlt.decode(new byte[]{}, 165), String.valueOf(System.currentTimeMillis() - parseTimestamp(app.getRequestId())));
        AdParamsUtil.appendParams(app, params);
        AdExtrasUtil.appendExtras(app, params);
        CommonParamsUtil.appendCommonParams(params);
        reportWithExtras(app.getRequestId(), app.getPositionId(), extraInfo, null, params);
    }
}
