package com.vivo.mobilead.util;

import com.vivo.ad.model.AdClickExtra;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.TouchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The views' reports of what happened to an ad (show, click, video progress, JS tracks), each sent with the
 * positions and extras the view hands in through the report pipeline (AdReportUtil).
 */
public class AdReporter {

    public static void report(AdInfo adInfo, ClickConstants.AdSourceType type, String sourceAppend, Map<String, String> extras) {
        AdReportUtil.reportAdEvent(adInfo, type, sourceAppend, extras);
    }

    public static void reportEvent(AdInfo adInfo, ClickConstants.AdSourceType type, String sourceAppend, Map<String, String> extras) {
        report(adInfo, type, sourceAppend, extras);
    }

    /** A JS page's track: its type and data go with the ad's event. */
    public static void report(AdInfo adInfo, ClickConstants.AdSourceType type, String sourceAppend, String trackType,
            String data, Object extra, Object clickExtra) {
        Map<String, String> extras = extras(extra, clickExtra);
        extras.put("trackType", trackType);
        extras.put("data", data);
        report(adInfo, type, sourceAppend, extras);
    }

    public static void reportExposure(AdInfo adInfo, ClickConstants.AdSourceType type, int viewX, int viewY, int viewWidth,
            int viewHeight, String sourceAppend, Map<String, String> extras) {
        AdReportUtil.sendAdWithSource(adInfo, type, viewX, viewY, viewWidth, viewHeight, -999, -999, -999, -999,
                sourceAppend, extras, null);
    }

    public static void reportShow(AdInfo adInfo, ClickConstants.AdSourceType type, int viewX, int viewY, int viewWidth,
            int viewHeight, String sourceAppend, Map<String, String> extras) {
        reportExposure(adInfo, type, viewX, viewY, viewWidth, viewHeight, sourceAppend, extras);
    }

    public static void reportShow(AdInfo adInfo, ClickConstants.AdSourceType type, int viewX, int viewY, int viewWidth,
            int viewHeight, int downX, int downY, int upX, int upY, String sourceAppend, Object extra, Object clickExtra) {
        reportClick(adInfo, type, viewX, viewY, viewWidth, viewHeight, downX, downY, upX, upY, sourceAppend, extra, clickExtra);
    }

    public static void reportClick(AdInfo adInfo, ClickConstants.AdSourceType type, int viewX, int viewY, int viewWidth,
            int viewHeight, int downX, int downY, int upX, int upY, String sourceAppend, Object extra, Object clickExtra) {
        AdReportUtil.sendAdWithSource(adInfo, type, viewX, viewY, viewWidth, viewHeight, downX, downY, upX, upY,
                sourceAppend, extras(extra, clickExtra), null);
    }

    /** The click form that names the clicked area and the click's scene. */
    public static void reportClick(AdInfo adInfo, ClickConstants.AdSourceType type, int viewX, int viewY, int viewWidth,
            int viewHeight, int downX, int downY, int upX, int upY, Object clickArea, String sourceAppend, int clickScene,
            Object clickExtra) {
        Map<String, String> extras = extras(clickArea, clickExtra);
        extras.put("clickScene", String.valueOf(clickScene));
        AdReportUtil.sendAdWithSource(adInfo, type, viewX, viewY, viewWidth, viewHeight, downX, downY, upX, upY,
                sourceAppend, extras, null);
    }

    /** A click by its kind of action (the close and widget clicks of AdReportUtil). */
    public static void reportClick(AdInfo adInfo, ClickConstants.ActionType actionType, int viewX, int viewY, int viewWidth,
            int viewHeight, int downX, int downY, int upX, int upY, String triggerArea, AdClickExtra clickExtra, String waterMark) {
        reportClick(adInfo, actionType, viewX, viewY, viewWidth, viewHeight, null, downX, downY, upX, upY, triggerArea, 0, "", "",
                "", "", "", "", clickExtra, waterMark);
    }

    public static void reportClick(AdInfo adInfo, ClickConstants.ActionType actionType, int viewX, int viewY, int viewWidth,
            int viewHeight, TouchInfo touchInfo, int downX, int downY, int upX, int upY, String triggerArea, int actionCode,
            String actionName, String actionTarget, String actionUrl, String actionExtra, String sourceAppend, String extra,
            AdClickExtra clickExtra, String waterMark) {
        Map<String, String> extras = extras(clickExtra);
        extras.put("actionType", actionType == null ? null : String.valueOf(actionType.getValue()));
        extras.put("triggerArea", triggerArea);
        extras.put("touchTime", touchInfo == null ? null : String.valueOf(touchInfo.getTouchTime()));
        extras.put("actionCode", String.valueOf(actionCode));
        extras.put("actionName", actionName);
        extras.put("actionTarget", actionTarget);
        extras.put("actionUrl", actionUrl);
        extras.put("actionExtra", actionExtra);
        extras.put("extra", extra);
        extras.put("waterMark", waterMark);
        AdReportUtil.sendAdWithSource(adInfo, ClickConstants.AdSourceType.CLICK, viewX, viewY, viewWidth, viewHeight, downX, downY,
                upX, upY, sourceAppend, extras, null);
    }

    public static void reportVideoPlay(AdInfo adInfo, ClickConstants.AdSourceType type, String sourceAppend, int playType,
            String progress, String startTime, String endTime, String duration, Object extra, Object clickExtra) {
        Map<String, String> extras = extras(extra, clickExtra);
        extras.put("playType", String.valueOf(playType));
        extras.put("progress", progress);
        extras.put("startTime", startTime);
        extras.put("endTime", endTime);
        extras.put("duration", duration);
        report(adInfo, type, sourceAppend, extras);
    }

    /** The extras a view hands in: maps are merged, any other value goes under "extra". */
    private static Map<String, String> extras(Object... values) {
        Map<String, String> extras = new HashMap<>();
        for (Object value : values) {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    extras.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            } else if (value != null) {
                extras.put("extra", String.valueOf(value));
            }
        }
        return extras;
    }
}
