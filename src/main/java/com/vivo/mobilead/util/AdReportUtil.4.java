package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.ActionItem;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdPolicy;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.storage.ReportRecord;

import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdReportUtil {

    public static void reportAdEvent(AdInfo adInfo, String eventCode, String from, int type, int popSource, int totalStep, int style, long adActionTime, int reportForce) {

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 56));

        params.put(StringDecoderAlt.decode(new byte[]{}, 82), from);
        params.put(StringDecoder.decode(new byte[]{}, 190), String.valueOf(type));
        params.put(StringDecoder.decode(new byte[]{}, 89), String.valueOf(popSource));
        params.put(StringDecoderAlt.decode(new byte[]{}, 232), String.valueOf(totalStep));
        params.put(StringDecoderAlt.decode(new byte[]{}, 184), String.valueOf(style));
        params.put(StringDecoderAlt.decode(new byte[]{}, 238), eventCode);
        params.put(StringDecoderAlt.decode(new byte[]{}, 236), String.valueOf(adActionTime));
        params.put(StringDecoderAlt.decode(new byte[]{}, 201), String.valueOf(AdParamFiller.mapSourceType(reportForce)));

        DeviceIdUtils.appendDeviceIds(params);

        ReportRecord record = new ReportRecord(ReportRecord.appendParams(StringDecoder.decode(new byte[]{}, 152), params), StringDecoder.decode(new byte[]{}, 49));
        dispatchReport(record);
    }

    /**
     * 在后台线程中组装并发送上报
     *
     * @param event     为 null 时不上报
     */
    public static void reportAdEventAsync(final AdInfo event, final int clickPos, final int clickUseTime, final String buttonTxt, final String from, final int type, final int totalStep, final String errorMsg) {
        AdRequestUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                if (event == null) {
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder.decode(new byte[]{}, 239), StringDecoderAlt.decode(new byte[]{}, 95));
                params.put(StringDecoderAlt.decode(new byte[]{}, 209), errorMsg);
                params.put(StringDecoderAlt.decode(new byte[]{}, 180), event.getAdId());
                params.put(StringDecoder.decode(new byte[]{}, 206), event.getMaterialId());
                params.put(StringDecoder.decode(new byte[]{}, 128), String.valueOf(event.getAdSource() == null ? -1 : event.getAdSource().getSourceType()));
                if (event.getVideo() != null) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 251), event.getVideo().getVideoId());
                    params.put(StringDecoderAlt.decode(new byte[]{}, 49), String.valueOf(type));
                    params.put(StringDecoderAlt.decode(new byte[]{}, 95), String.valueOf(totalStep));
                } else if (event.getImage() != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 183), event.getImage().getImageId());
                }
                if (!SystemUtils.isVivoPhone()) {
                    if (event.getAppInfo() != null && !TextUtils.isEmpty(event.getAppInfo().getPackageName())) {
                        params.put(StringDecoder.decode(new byte[]{}, 56), String.valueOf(AppInstallUtil.getInstallState(AdManager.getInstance().getContext(), event.getAppInfo().getPackageName())));
                    }
                }
                params.put(StringDecoderAlt.decode(new byte[]{}, 72), String.valueOf(clickPos));
                params.put(StringDecoderAlt.decode(new byte[]{}, 154), String.valueOf(event.getAdStyle()));

                AdStyleInfo adStyleInfo = event.getStyleInfo();
                if (1 == clickPos) {
                    String style = "";
                    if (adStyleInfo != null) {
                        style = adStyleInfo.getStyleId();
                    }
                    params.put(StringDecoder.decode(new byte[]{}, 180), style);
                    params.put(StringDecoder.decode(new byte[]{}, 126), buttonTxt);
                    params.put(StringDecoderAlt.decode(new byte[]{}, 171), String.valueOf(clickUseTime));
                }
                sendReport(event.getRequestId(), event.getPositionId(), from, null, params);
            }
        });
    }

    // -999 表示未设置
    public static void reportAdDetail(AdInfo event, String eventCode, String from, String clickSource, int needCache, String desc, int actionCode) {
        reportAdDetailFull(event, eventCode, from, clickSource, needCache, desc, actionCode, -999, -999, -999, -999);
    }

    public static void reportAdEventFull(AdInfo event, int type, String eventCode, String action, String from, int detailShow,
                                         int channelType, ActionItem needDownLoad, int isPreload, String deepSource, int canPlay, int skip) {

        if (event == null) {
            return;
        }
        event.setReportTime(System.currentTimeMillis());

        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 133));

        params.put(StringDecoderAlt.decode(new byte[]{}, 39), action);

        params.put(StringDecoder.decode(new byte[]{}, 135), event.getAdId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 18), event.getMaterialId());
        if (needDownLoad != null) {
            params.put(StringDecoder.decode(new byte[]{}, 88), StringDecoderAlt.decode(new byte[]{}, 244));
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 50), String.valueOf(detailShow));

        if (channelType != -999) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 106), String.valueOf(channelType));
        }

        if (event.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 198), event.getVideo().getVideoId());
            params.put(StringDecoder.decode(new byte[]{}, 48), String.valueOf(1));
        } else if (event.getImage() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 116), event.getImage().getImageId());
        }

        params.put(StringDecoderAlt.decode(new byte[]{}, 153), from);
        params.put(StringDecoder.decode(new byte[]{}, 125), String.valueOf(event.getAdSource() == null ? -1 : event.getAdSource().getSourceType()));
        params.put(StringDecoderAlt.decode(new byte[]{}, 14), String.valueOf(event.getAdStyle()));
        params.put(StringDecoderAlt.decode(new byte[]{}, 184), String.valueOf(type));
        if (event.getAdType() == 9) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 104), String.valueOf(event.getVideoDuration()));
        }

        String pkg = "";
        AdItem mainProduct = event.getPrimaryItem();
        if (mainProduct != null && mainProduct.isValid()) {
            pkg = mainProduct.getTarget();
        }

        AdItem branchProduct = event.getSecondaryItem();
        if (branchProduct != null && branchProduct.isValid()) {
            if (TextUtils.isEmpty(pkg)) {
                pkg = branchProduct.getTarget();
            } else {
                pkg += StringDecoderAlt.decode(new byte[]{}, 149) + branchProduct.getTarget();
            }
        }
        if (!TextUtils.isEmpty(pkg)) {
            pkg = Base64.encodeToString(pkg.getBytes(), Base64.NO_WRAP);
            params.put(StringDecoder.decode(new byte[]{}, 203), pkg);
        }

        // 媒体类型 1、2 时上报值加 1，其余上报 1
        int mediaType = 1;
        if (event.getMaterial() != null) {
            if (event.getMaterial().getMedia() != null) {
                mediaType = event.getMaterial().getMedia().getMediaType();
                if (mediaType == 1 || mediaType == 2) {
                    mediaType += 1;
                } else {
                    mediaType = 1;
                }
            }
        }

        params.put(StringDecoder.decode(new byte[]{}, 81), String.valueOf(mediaType));

        if (event.getAdType() == 9) {
            AdPolicy policy = event.getVideoPolicy();
            if (policy != null && policy.hasSwitch()) {
                params.put(StringDecoder.decode(new byte[]{}, 153), policy.isSwitchOn() ? String.valueOf(1) : String.valueOf(0));
            }
        }

        long cacheInterval = System.currentTimeMillis() - event.getLoadTime();
        params.put(StringDecoder.decode(new byte[]{}, 216), String.valueOf(cacheInterval));
        String reqStartTime = event.getRequestId();
        long lastRequestInterval = System.currentTimeMillis() - parseTimestamp(reqStartTime);
        params.put(StringDecoderAlt.decode(new byte[]{}, 22), String.valueOf(lastRequestInterval));

        AdViewUtils.fillAdInfoMap(event, params);
        if (isPreload != -1) {
            params.put(StringDecoder.decode(new byte[]{}, 212), String.valueOf(isPreload));
        }

        DeviceIdUtils.appendDeviceIds(params);

        if (!TextUtils.isEmpty(deepSource)) {
            String deepSourceReport = "";
            AdItem mainProductDeepSource = event.getPrimaryItem();
            if (mainProductDeepSource != null && mainProductDeepSource.isValid()) {
                deepSourceReport = StringDecoder.decode(new byte[]{}, 40);
            }

            AdItem branchProductDeepSource = event.getSecondaryItem();
            if (branchProductDeepSource != null && branchProductDeepSource.isValid()) {
                if (TextUtils.isEmpty(deepSourceReport)) {
                    deepSourceReport = StringDecoder.decode(new byte[]{}, 225);
                } else {
                    deepSourceReport += StringDecoderAlt.decode(new byte[]{}, 141);
                }
            }
            params.put(StringDecoderAlt.decode(new byte[]{}, 244), deepSourceReport);
        }
        if (canPlay != -1) {
            params.put(StringDecoder.decode(new byte[]{}, 203), String.valueOf(canPlay));
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 233), String.valueOf(AdParamFiller.mapSourceType(skip)));

        reportWithExtras(event.getRequestId(), event.getPositionId(), eventCode, null, params);
    }

    public static void exposeAd(AdInfo adInfo, AdClickInfo clickInfo, boolean isCache) {
        exposeAdWithFlags(adInfo, clickInfo, isCache, false);
    }

    public static void exposeAdWithFlags(AdInfo adInfo, AdClickInfo clickInfo, boolean isCache, boolean reserved) {
        reportAdParams(adInfo, clickInfo, null, isCache, reserved, "", -1, null);
    }

    public static void exposeAdWithTemplate(AdInfo adInfo, AdClickInfo clickInfo, AdConfig config, boolean isCache) {
        reportAdParams(adInfo, clickInfo, null, isCache, false, "", -1, null);
    }
}
