/*
 * Builds string-keyed maps of ad, request and timing values for analytics reports and sends each
 * one through AdReportUtil. Every map key, and several fixed values, come from StringDecoder or
 * StringDecoderAlt calls that take an empty byte array and an index. The per-ad methods read
 * fields of an AdInfo, while the request-side methods take slot, tag and token strings directly.
 * Three methods add device parameters through DeviceIdUtils before sending. No state is shared
 * between calls, because each method creates and fills its own map.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Static reporting helpers that collect ad and request values into string maps and send them
 * through the shared report paths.
 */
public class ReportUtil {

     /**
      * Reports a click that has no touch data. It delegates to reportAdDetail with mode -1 and
      * -999 for x, y, rawX and rawY, so those four values reach the report as the string "-999".
      */
     public static void reportClickEvent(com.vivo.ad.model.AdInfo adInfo, String source, String label, String area, int action, String extra) {
        reportAdDetail(adInfo, source, label, area, action, extra, -1, -999, -999, -999, -999);
    }

     /**
      * Collects one ad's detail fields, touch coordinates and timing into a map and sends it with
      * the ad's extra-config text and title. A null adInfo sends nothing. Coordinates are written
      * exactly as given, so callers without a touch pass sentinel values, as reportClickEvent
      * does.
      */
     public static void reportAdDetail(com.vivo.ad.model.AdInfo adInfo, String source, String label, String area, int action, String extra, int mode, int x, int y, int rawX, int rawY) {
        if (adInfo == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 181));
        hashMap.put(StringDecoder.decode(new byte[]{}, 108), label);
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 184), adInfo.getImageUrl());
        hashMap.put(StringDecoder.decode(new byte[]{}, 24), adInfo.getDeepLink());
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 81), String.valueOf(action));
        // Only one of the reward app name or the image name is recorded. Reward info wins when
        // present, and in that case a second entry set to "1" is also added. The image name is
        // used only when there is no reward info.
        com.vivo.ad.model.AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        String str = "";
        if (rewardInfo != null) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 107), adInfo.getRewardInfo() != null ? adInfo.getRewardInfo().getAppName() : str);
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 223), String.valueOf(1));
        } else if (adInfo.getImageInfo() != null) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 148), adInfo.getImageInfo() != null ? adInfo.getImageInfo().getName() : str);
        }
        // The skip time is written under two different decoded keys: here, and again after the
        // extra-config type.
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 240), String.valueOf(adInfo.getSkipTime()));
        hashMap.put(StringDecoder.decode(new byte[]{}, 214), String.valueOf(x));
        hashMap.put(StringDecoder.decode(new byte[]{}, 85), String.valueOf(y));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 10), String.valueOf(rawX));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 59), String.valueOf(rawY));
        // A missing extra config is reported as "-1" instead of a type.
        hashMap.put(StringDecoder.decode(new byte[]{}, 165), String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 158), String.valueOf(adInfo.getSkipTime()));
        // For ad style 9, this key first held the deep link and is overwritten here with the
        // action type. It is overwritten again with the DSP enabled flag ("1" or "0") if DSP info
        // exists, and the last put wins.
        if (adInfo.getAdStyle() == 9) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 24), String.valueOf(adInfo.getActionType()));
        }
        // Null or empty extra text adds no entry. Otherwise its bytes in the platform default
        // charset are Base64-encoded with flag 2, Android's NO_WRAP, so the value has no line
        // breaks.
        if (!TextUtils.isEmpty(extra)) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 56), Base64.encodeToString(extra.getBytes(), 2));
        }
        if (adInfo.getAdStyle() == 9) {
            com.vivo.ad.model.AdPolicy dspInfo = adInfo.getDspInfo();
            if (dspInfo != null) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 24), dspInfo.isEnabled() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        // Age of the cached ad in milliseconds. For example, a cache time of 1000 and a current
        // time of 4000 gives "3000".
        hashMap.put(StringDecoder.decode(new byte[]{}, 82), String.valueOf(System.currentTimeMillis() - adInfo.getCacheTime()));
        long now = System.currentTimeMillis();
        // Milliseconds since the timestamp that AdReportUtil parses out of the ad's extra-config
        // text.
        hashMap.put(StringDecoder.decode(new byte[]{}, 222), String.valueOf(now - AdReportUtil.parseTimestamp(adInfo.getExtraConfigText())));
        AdViewUtils.fillAdInfoMap(adInfo, hashMap);
        DeviceIdUtils.appendDeviceParams(hashMap);
        // The extra-config text and title identify the report, the caller's source is passed
        // through, and the fourth argument is left null.
        AdReportUtil.reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), source, null, hashMap);
    }

     /**
      * Reports a batch load outcome for a slot. Unlike the ad-detail path, it adds no device
      * parameters and sends using the caller's reportCode and uniqueCode.
      */
     public static void reportBatchLoad(String slotKey, String tagId, String adToken, String materialId, int code, String source, String uniqueCode, String reportCode, List<Long> loadTimes, String extra) {
        HashMap hashMap = new HashMap();
        // Load times are summed and counted only for a non-empty list. For example, [120, 80]
        // gives a total of "200" and a count of "2". A null or empty list adds neither key.
        if (loadTimes != null && loadTimes.size() > 0) {
            long total = 0;
            for (Long loadTime : loadTimes) {
                total += loadTime.longValue();
            }
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 60), String.valueOf(total));
            hashMap.put(StringDecoder.decode(new byte[]{}, 76), String.valueOf(loadTimes.size()));
        }
        // Cache fields are added only when slotKey is non-empty and the cache manager holds an
        // entry for it.
        if (!TextUtils.isEmpty(slotKey)) {
            com.vivo.mobilead.cacheinfo.AdCacheEntry cacheInfo = com.vivo.mobilead.cache.AdCacheManager.getInstance().getCacheEntry(slotKey);
            if (cacheInfo != null) {
                // The flag is "1" only when caching is enabled in ConfigManager and the cached
                // data for the slot is non-empty. Otherwise it is "0".
                hashMap.put(StringDecoder.decode(new byte[]{}, 147), String.valueOf((!ConfigManager.getInstance().isCacheEnabled() || TextUtils.isEmpty(com.vivo.mobilead.cache.AdCacheManager.getInstance().getCachedData(slotKey))) ? 0 : 1));
                hashMap.put(StringDecoderAlt.decode(new byte[]{}, 62), String.valueOf(cacheInfo.status));
                hashMap.put(StringDecoder.decode(new byte[]{}, 132), String.valueOf(cacheInfo.type));
                hashMap.put(StringDecoderAlt.decode(new byte[]{}, 222), cacheInfo.token);
            }
        }
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 152), StringDecoderAlt.decode(new byte[]{}, 81));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 59), slotKey);
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 89), tagId);
        hashMap.put(StringDecoder.decode(new byte[]{}, 119), adToken);
        hashMap.put(StringDecoder.decode(new byte[]{}, 235), materialId);
        hashMap.put(StringDecoder.decode(new byte[]{}, 210), String.valueOf(code));
        // The current speed reading from TrafficMonitor, stored as a string.
        hashMap.put(StringDecoder.decode(new byte[]{}, 181), String.valueOf(TrafficMonitor.getInstance().getSpeed()));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 156), source);
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 128), extra);
        AdReportUtil.reportWithExtras(reportCode, uniqueCode, null, null, hashMap);
    }

     /**
      * Reports an elapsed-time event. The duration is written under two keys, and the tag id goes
      * under one of two keys depending on immediate.
      */
     public static void reportElapsedEvent(String slotKey, String tagId, String adToken, String reportCode, String uniqueCode, long duration, int code, boolean immediate) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, 89), StringDecoderAlt.decode(new byte[]{}, 173));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 66), slotKey);
        hashMap.put(StringDecoder.decode(new byte[]{}, 110), adToken);
        hashMap.put(StringDecoder.decode(new byte[]{}, 208), String.valueOf(duration));
        hashMap.put(StringDecoder.decode(new byte[]{}, 22), String.valueOf(code));
        if (immediate) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 149), tagId);
        } else {
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 44), tagId);
        }
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 152), String.valueOf(duration));
        long currentTimeMillis = System.currentTimeMillis();
        // reportCode also serves as the source of a start timestamp. For example, a current time
        // of 5000 and a parsed value of 2000 records "3000".
        long startTime = AdReportUtil.parseTimestamp(reportCode);
        hashMap.put(StringDecoder.decode(new byte[]{}, 62), String.valueOf(currentTimeMillis - startTime));
        DeviceIdUtils.appendDeviceParams(hashMap);
        AdReportUtil.reportWithExtras(reportCode, uniqueCode, null, null, hashMap);
    }

     /**
      * Follows the same shape as reportElapsedEvent but records a code and an attempt number. A
      * retry gives "2" and a first try gives "1".
      */
     public static void reportVideoEvent(String slotKey, String tagId, String adToken, String reportCode, String uniqueCode, int code, boolean retry, boolean immediate) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 61));
        hashMap.put(StringDecoder.decode(new byte[]{}, 93), slotKey);
        hashMap.put(StringDecoder.decode(new byte[]{}, 196), adToken);
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 211), String.valueOf(code));
        if (immediate) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 184), tagId);
        } else {
            hashMap.put(StringDecoder.decode(new byte[]{}, 22), tagId);
        }
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 0), String.valueOf(retry ? 2 : 1));
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = AdReportUtil.parseTimestamp(reportCode);
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 252), String.valueOf(currentTimeMillis - startTime));
        DeviceIdUtils.appendDeviceParams(hashMap);
        AdReportUtil.reportWithExtras(reportCode, uniqueCode, null, null, hashMap);
    }

     /**
      * Sends a request event without an ad type. The -1 makes reportRequestEvent leave the ad-type
      * entry out.
      */
     public static void reportSimpleEvent(String slotKey, String tagId, String adToken, String reportCode, String uniqueCode, boolean immediate) {
        reportRequestEvent(slotKey, tagId, adToken, reportCode, uniqueCode, -1, immediate);
    }

     /**
      * Unlike the other methods, this one appends its map to a decoded base string through
      * ReportRequest.appendParams. The result is wrapped in a ReportRequest and sent with
      * AdReportUtil.dispatchReport instead of reportWithExtras.
      */
     public static void reportRequestEvent(String slotKey, String tagId, String adToken, String reportCode, String uniqueCode, int adType, boolean immediate) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 47),
                StringDecoderAlt.decode(new byte[]{}, 80));
        map.put(StringDecoder.decode(new byte[]{}, 242),
                slotKey);
        map.put(StringDecoderAlt.decode(new byte[]{}, 66),
                adToken);
        if (immediate) {
            map.put(StringDecoder.decode(new byte[]{}, 34), tagId);
        } else {
            map.put(StringDecoderAlt.decode(new byte[]{}, 156), tagId);
        }

        // adType != -1일 때만 추가
        if (adType != -1) {
            String key = StringDecoder.decode(new byte[]{}, 211);
            map.put(key, String.valueOf(adType));
        }

        com.vivo.mobilead.report.ReportRequest request = new com.vivo.mobilead.report.ReportRequest(
                com.vivo.mobilead.report.ReportRequest.appendParams(StringDecoder.decode(new byte[]{}, 190), map),
                StringDecoder.decode(new byte[]{}, 50)
        );
        // The report and unique codes travel on the request object, not in the parameter map. The
        // slot key is set in both places.
        request.setReportCode(reportCode);
        request.setUniqueCode(uniqueCode);
        request.setSlotKey(slotKey);
        AdReportUtil.dispatchReport(request);
    }

     /**
      * Reports an event for one button of an ad at the given index. A null ad or null button sends
      * nothing, and the source passed on is an empty string.
      */
     public static void reportAdEvent(com.vivo.ad.model.AdInfo adInfo, com.vivo.ad.model.AdButtonItem buttonItem, int index) {
        if (adInfo == null || buttonItem == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 155));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 93), String.valueOf(adInfo.getAdStyle()));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 199), adInfo.getImageUrl());
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 76), adInfo.getDeepLink());
        hashMap.put(StringDecoder.decode(new byte[]{}, 106), String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));
        // Uses the same either-or rule as reportAdDetail: the reward app name when reward info
        // exists, otherwise the image name. No reward marker is added here.
        if (adInfo.getRewardInfo() != null) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 108), adInfo.getRewardInfo().getAppName());
        } else if (adInfo.getImageInfo() != null) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 184), adInfo.getImageInfo().getName());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 228), String.valueOf(adInfo.getSkipTime()));
        // Button codes pair up, with 1 or 2, 3 or 4, and 5 or 6 each adding one fixed decoded
        // entry. Any other code adds none of these, but the message and index are still reported.
        if (buttonItem.getCode() == 1 || buttonItem.getCode() == 2) {
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 198));
        } else if (buttonItem.getCode() == 3 || buttonItem.getCode() == 4) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 48));
        } else if (buttonItem.getCode() == 5 || buttonItem.getCode() == 6) {
            hashMap.put(StringDecoderAlt.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 249));
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 219), buttonItem.getMessage());
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 55), String.valueOf(index));
        AdReportUtil.reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), "", null, hashMap);
    }
}
