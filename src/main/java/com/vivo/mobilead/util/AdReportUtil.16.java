package com.vivo.mobilead.util;

import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdPolicy;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.StatusCodes;
import com.vivo.mobilead.storage.AdCacheDatabase;
import com.vivo.mobilead.storage.ReportRecord;

import java.util.HashMap;
import java.util.Map;

import app.appinfo.AppInfoRegistry;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdReportUtil {
    public static void reportAdDetailRecord(AdInfo adInfoModel, int reportType, int triggerImpressionTime, String controlDetail, String reserves) {
        if (adInfoModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 38));
        params.put(StringDecoderAlt.decode(new byte[]{}, 159), adInfoModel.getSourceName());
        params.put(StringDecoderAlt.decode(new byte[]{}, 70), adInfoModel.getIconUrl());
        params.put(StringDecoderAlt.decode(new byte[]{}, 148), adInfoModel.getDeepLink());
        params.put(StringDecoder.decode(new byte[]{}, 21), String.valueOf(reportType));
        String requestId = String.valueOf(adInfoModel.getExtraConfig().getId());
        params.put(StringDecoder.decode(new byte[]{}, 232), requestId);
        if (adInfoModel.getRewardInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 219), adInfoModel.getRewardInfo().getAppName());
        } else if (adInfoModel.getImageInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 96), adInfoModel.getImageInfo().getAppName());
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 135), String.valueOf(triggerImpressionTime));
        params.put(StringDecoderAlt.decode(new byte[]{}, 7), controlDetail);
        String params2 = ReportRecord.appendParams(StringDecoderAlt.decode(new byte[]{}, 190), params);
        ReportRecord info = new ReportRecord(params2, StringDecoder.decode(new byte[]{}, 131));
        info.setExtraConfigText(adInfoModel.getExtraConfigText());
        info.setExtra(reserves);
        info.setTitle(adInfoModel.getTitle());
        AdCacheDatabase.getInstance().insertRecord(info);
        ReportManager.getInstance().report(info);
    }
    public static void reportAdStatusByType(AdInfo adInfo, String adId, int status) {
        if (adInfo == null)
            return;


        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 0));
        params.put(StringDecoderAlt.decode(new byte[]{}, 70), adInfo.getSourceName());
        params.put(StringDecoderAlt.decode(new byte[]{}, 35), String.valueOf(status));
        params.put(StringDecoderAlt.decode(new byte[]{}, 110), adInfo.getDeepLink());
        params.put(StringDecoder.decode(new byte[]{}, 112), adInfo.getIconUrl());
        AdPolicy dspInfo = adInfo.getDspInfo();
        if (adInfo.getInteractionType() == 5 || adInfo.getInteractionType() == 12) {
            params.put(StringDecoder.decode(new byte[]{}, 133), adInfo.getLandingUrl());
        } else if (dspInfo != null) {
            params.put(StringDecoder.decode(new byte[]{}, 75), dspInfo.getUrl());
        }
        params.put(StringDecoder.decode(new byte[]{}, 15), String.valueOf(adInfo.getSkipTime()));
        String requestId = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 73), requestId);

        if (adInfo.getRewardInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 195), adInfo.getRewardInfo().getAppName());
        } else if (adInfo.getImageInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 85), adInfo.getImageInfo().getAppName());
        }

        sendReport(adInfo.getExtraConfigText(), adInfo.getTitle(), adId, null, params);
    }
    public static void reportAdDetailByPosition(AdInfo adInfo, String adId, int position, int tip) {
        if (adInfo == null)
            return;



        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 187));
        params.put(StringDecoder.decode(new byte[]{}, 154), adInfo.getSourceName());
        params.put(StringDecoderAlt.decode(new byte[]{}, 229), adInfo.getDeepLink());
        params.put(StringDecoderAlt.decode(new byte[]{}, 109), adInfo.getIconUrl());
        params.put(StringDecoder.decode(new byte[]{}, 135), String.valueOf(position));
        params.put(StringDecoder.decode(new byte[]{}, 95), String.valueOf(tip));
        AdPolicy dspInfo = adInfo.getDspInfo();
        if (dspInfo != null) {
            params.put(StringDecoder.decode(new byte[]{}, 28), dspInfo.getUrl());
        } else if (adInfo.getIconInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 105), adInfo.getIconInfo().getUrl());
        }
        params.put(StringDecoder.decode(new byte[]{}, 216), String.valueOf(adInfo.getSkipTime()));
        String requestId = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 207), requestId);

        if (adInfo.getRewardInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 175), adInfo.getRewardInfo().getAppName());
        } else if (adInfo.getImageInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 201), adInfo.getImageInfo().getAppName());
        }

        sendReport(adInfo.getExtraConfigText(), adInfo.getTitle(), adId, null, params);
    }
    public static void reportAdLocation(AdInfo adInfo, String adId, double density, double centerLatitude, double scaledDensity) {
        reportAdLocationExtra(adInfo, adId, density, centerLatitude, scaledDensity, null);

    }
    public static void reportAdLocationExtra(AdInfo adInfo, String adId, double density, double centerLatitude, double scaledDensity, Map<String, String> map) {
        if (adInfo == null)
            return;


        Map<String, String> params = new HashMap<>();
        if (map != null) params.putAll(map);
        params.put(StringDecoderAlt.decode(new byte[]{}, 21), StringDecoderAlt.decode(new byte[]{}, 86));
        params.put(StringDecoder.decode(new byte[]{}, 61), adInfo.getSourceName());
        params.put(StringDecoder.decode(new byte[]{}, 102), adInfo.getDeepLink());
        params.put(StringDecoder.decode(new byte[]{}, 250), adInfo.getIconUrl());
        params.put(StringDecoderAlt.decode(new byte[]{}, 61), String.valueOf(adInfo.getSkipTime()));
        if (adInfo.getRewardInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 31), adInfo.getRewardInfo().getAppName());
        } else if (adInfo.getImageInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 109), adInfo.getImageInfo().getAppName());
        }
        String requestId = String.valueOf(adInfo.getExtraConfig().getId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 120), requestId);
        params.put(StringDecoder.decode(new byte[]{}, 67), String.valueOf(StatusCodes.success));
        params.put(StringDecoderAlt.decode(new byte[]{}, 239), adInfo.isClicked() ? String.valueOf(2) : String.valueOf(1));
        if (adInfo.isClicked()) {
            AdItem video = adInfo.getFullScreenAd();
            if (video != null) {
                if (video.hasTrackUrl()) {
                    String trackUrl = Base64.encodeToString(video.getTrackUrl().getBytes(), Base64.NO_WRAP);
                    params.put(StringDecoder.decode(new byte[]{}, 198), trackUrl);
                }
            }
            params.put(StringDecoderAlt.decode(new byte[]{}, 193), String.valueOf(scaledDensity));
            params.put(StringDecoderAlt.decode(new byte[]{}, 123), String.valueOf(density));
            params.put(StringDecoder.decode(new byte[]{}, 215), String.valueOf(centerLatitude));
        }

        String url = ReportRecord.appendParams(StringDecoderAlt.decode(new byte[]{}, 176), params);
        ReportRecord info = new ReportRecord(url, StringDecoderAlt.decode(new byte[]{}, 39));
        info.setExtraConfigText(adInfo.getExtraConfigText());
        info.setExtra(adId);
        info.setTitle(adInfo.getTitle());

        AdCacheDatabase.getInstance().insertRecord(info);
        ReportManager.getInstance().report(info);
    }
    public static void reportAdFailure(AdInfo adInfo, String adId, String downloadAdDetail, String downloadPkgName) {
        if (adInfo == null)
            return;

        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 248), StringDecoderAlt.decode(new byte[]{}, 185));
            params.put(StringDecoderAlt.decode(new byte[]{}, 1), adId);
            params.put(StringDecoderAlt.decode(new byte[]{}, 13), adInfo.getSourceName());
            params.put(StringDecoder.decode(new byte[]{}, 201), adInfo.getIconUrl());
            params.put(StringDecoderAlt.decode(new byte[]{}, 178), adInfo.getDeepLink());
            params.put(StringDecoder.decode(new byte[]{}, 89), String.valueOf(adInfo.getExtraConfig().getId()));
            if (adInfo.getRewardInfo() != null) {
                params.put(StringDecoderAlt.decode(new byte[]{}, 159), adInfo.getRewardInfo().getAppName());
            } else {
                params.put(StringDecoderAlt.decode(new byte[]{}, 240), adInfo.getImageInfo().getAppName());
            }
            params.put(StringDecoderAlt.decode(new byte[]{}, 143), String.valueOf(adInfo.getSkipTime()));

            String url = ReportRecord.appendParams(StringDecoderAlt.decode(new byte[]{}, 183), params);
            ReportRecord info = new ReportRecord(url, StringDecoderAlt.decode(new byte[]{}, 81));
            info.setExtraConfigText(adInfo.getExtraConfigText());
            info.setExtra(downloadAdDetail);
            info.setPackageName(downloadPkgName);
            info.setSourceName(adInfo.getSourceName());

            dispatchReport(info);
        } catch (Exception e) {
            // reporting is best-effort; failures are ignored
        }
    }
    public static void reportDownloadState(int state, String adName, String downloadUrl, String downloadAdName, String downloadPkgName) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoderAlt.decode(new byte[]{}, 186), StringDecoderAlt.decode(new byte[]{}, 153));
            params.put(StringDecoderAlt.decode(new byte[]{}, 22), downloadUrl);
            params.put(StringDecoderAlt.decode(new byte[]{}, 23), downloadAdName);
            params.put(StringDecoder.decode(new byte[]{}, 97), downloadPkgName);
            params.put(StringDecoder.decode(new byte[]{}, 174), String.valueOf(state));
            params.put(StringDecoderAlt.decode(new byte[]{}, 82), adName);
            String url = ReportRecord.appendParams(StringDecoder.decode(new byte[]{}, 126), params);
            ReportRecord info = new ReportRecord(url, StringDecoderAlt.decode(new byte[]{}, 23));
            dispatchReport(info);
        } catch (Exception e) {
            // reporting is best-effort; failures are ignored
        }
    }
    public static void reportInstalledApp(String msg, int appIndex, int activeType) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoderAlt.decode(new byte[]{}, 113), StringDecoderAlt.decode(new byte[]{}, 127));
            params.put(StringDecoder.decode(new byte[]{}, 251), msg);
            params.put(StringDecoder.decode(new byte[]{}, 185), AppInfoRegistry.getInstance().getInfo(activeType).getAppId());
            params.put(StringDecoderAlt.decode(new byte[]{}, 33), AppInfoRegistry.getInstance().getInfo(activeType).getPackageName());
            params.put(StringDecoder.decode(new byte[]{}, 158), AppInfoRegistry.getInstance().getInfo(activeType).getVersionName());
            params.put(StringDecoderAlt.decode(new byte[]{}, 188), AppInfoRegistry.getInstance().getInfo(activeType).getVersionCode());
            params.put(StringDecoder.decode(new byte[]{}, 214), String.valueOf(activeType));
            params.put(StringDecoder.decode(new byte[]{}, 182), String.valueOf(appIndex));
            String url = ReportRecord.appendParams(StringDecoder.decode(new byte[]{}, 104), params);
            ReportRecord info = new ReportRecord(url, StringDecoderAlt.decode(new byte[]{}, 118));
            dispatchReport(info);
        } catch (Exception e) {
            // reporting is best-effort; failures are ignored
        }
    }
    public static void reportAppInfo(String msg, int error) {
        reportInstalledApp(msg, error, 2);

    }
}
