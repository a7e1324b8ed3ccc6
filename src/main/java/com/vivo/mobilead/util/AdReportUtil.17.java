package com.vivo.mobilead.util;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.report.ReportData;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告事件上报统一处理
 */
public class AdReportUtil {

    /**
     * 异步上报广告事件
     *
     * @param adInfo
     * @param eventName
     */
    public static void reportAdAsync(final AdInfo adInfo, final String eventName, final Map<String, String> extraParams) {
        if (adInfo == null) {
            return;
        }

        TaskExecutor.executeOnCachedPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> paramsMap = new HashMap<>(8);
                paramsMap.put(StringDecoderAlt.decode(new byte[]{}, 77), ByteStringDecryptor.decode(new byte[]{}, 5));
                paramsMap.putAll(extraParams);
                AdReportUtil.sendReport(adInfo.getExtraConfigText(), adInfo.getTitle(), eventName, null, paramsMap);
            }
        });
    }

    public static void reportIdList(final String eventName, List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        Map<String, String> params = null;
        try {
            params = new HashMap<>();
            params.put(StringDecoderAlt.decode(new byte[]{}, 163), StringDecoderAlt.decode(new byte[]{}, 178));
            params.put(ByteStringDecryptor.decode(new byte[]{}, 245), AppInfoProvider.getInstance(AdManager.getInstance().getContext()).getPackageName());
            params.put(StringDecoderAlt.decode(new byte[]{}, 166), AppInfoProvider.getInstance(AdManager.getInstance().getContext()).getVersionName());

            params.put(StringDecoderAlt.decode(new byte[]{}, 201), String.valueOf(AppInfoProvider.getInstance(AdManager.getInstance().getContext()).getVersionCode()));
            JSONArray jsonArray = new JSONArray();
            for (int id : ids) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ByteStringDecryptor.decode(new byte[]{}, 129), String.valueOf(id));
                jsonObject.put(ByteStringDecryptor.decode(new byte[]{}, 136), ByteStringDecryptor.decode(new byte[]{}, 18));
                jsonArray.put(jsonObject);
            }
            params.put(ByteStringDecryptor.decode(new byte[]{}, 231), jsonArray.toString());
            String url = ReportData.appendParams(ByteStringDecryptor.decode(new byte[]{}, 12), params);
            ReportData reportData = new ReportData(url, ByteStringDecryptor.decode(new byte[]{}, 242));
            AdReportUtil.dispatchReport(reportData);
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }



    /**
     * @param adType          广告类型
     * @param operationSource 操作来源
     * @param skipTime        跳过时间
     * @param mediaId         媒体id
     */
    public static void reportAdEvent(int adType, int adStatus, AdInfo adInfo, String eventName, String operationSource, String mediaId, int skipTime) {
        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        if (adType == 0) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 50), StringDecoderAlt.decode(new byte[]{}, 41));

        } else if (adType == 1) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 67), StringDecoderAlt.decode(new byte[]{}, 238));
            params.put(ByteStringDecryptor.decode(new byte[]{}, 2), String.valueOf(adStatus));
        }

        params.put(ByteStringDecryptor.decode(new byte[]{}, 20), operationSource);

        //deeplink地址
        params.put(StringDecoderAlt.decode(new byte[]{}, 14), adInfo.getDeepLink());

        //图片地址
        params.put(ByteStringDecryptor.decode(new byte[]{}, 188), adInfo.getIconUrl());

        params.put(StringDecoderAlt.decode(new byte[]{}, 233), String.valueOf(skipTime));

        if (adInfo.getRewardInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 55), adInfo.getRewardInfo().getUrl());
        } else if (adInfo.getImageInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 178), adInfo.getImageInfo().getUrl());
        }

        params.put(StringDecoderAlt.decode(new byte[]{}, 143), mediaId);
        params.put(StringDecoderAlt.decode(new byte[]{}, 78), String.valueOf(adInfo.getSkipTime()));

        if (adInfo != null && adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getButtonStyles() != null) {
            List<ButtonStyle> bsl = adInfo.getMediaInfo().getButtonStyles();
            if (bsl != null && bsl.size() > 0) {
                ButtonStyle bs = bsl.get(0);
                if (bs != null) {
                    int buttonStyleCode = bs.getCode();
                    if (buttonStyleCode > 0) {
                        if (adInfo != null && adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getButtonStyleFlag() == 1) {
                            if (adType == 0) {
                                params.put(StringDecoderAlt.decode(new byte[]{}, 226), String.valueOf(buttonStyleCode));
                            } else if (adType == 1) {
                                params.put(StringDecoderAlt.decode(new byte[]{}, 233), String.valueOf(10));
                            }
                        }
                    }

                }
            }
        }
        AdReportUtil.reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), eventName, null, params);
    }

    public static void reportAdResult(AdInfo adInfo, String eventName, String descriptionError, String adType, int code, int subCode) {

        if (adInfo == null) {
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecryptor.decode(new byte[]{}, 125), StringDecoderAlt.decode(new byte[]{}, 6));
            params.put(ByteStringDecryptor.decode(new byte[]{}, 231), eventName);
            params.put(ByteStringDecryptor.decode(new byte[]{}, 236), adType);
            params.put(StringDecoderAlt.decode(new byte[]{}, 200), descriptionError);
            params.put(StringDecoderAlt.decode(new byte[]{}, 15), String.valueOf(code));
            if (code == 0) {
                params.put(ByteStringDecryptor.decode(new byte[]{}, 204), String.valueOf(subCode));

            }
            params.put(ByteStringDecryptor.decode(new byte[]{}, 46), String.valueOf(adInfo.getActionType()));

            String url = ReportData.appendParams(ByteStringDecryptor.decode(new byte[]{}, 105), params);
            ReportData errorInfo = new ReportData(url, StringDecoderAlt.decode(new byte[]{}, 132));
            errorInfo.setDescription(adInfo.getTitle());
            errorInfo.setTitle(adInfo.getExtraConfigText());
            errorInfo.setCacheKey(eventName);
            AdReportUtil.dispatchReport(errorInfo);
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }


    public static void reportAdStatus(AdInfo adInfo, int subType, int from) {
        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 183), ByteStringDecryptor.decode(new byte[]{}, 1));
        params.put(StringDecoderAlt.decode(new byte[]{}, 214), adInfo.getSourceName());
        params.put(StringDecoderAlt.decode(new byte[]{}, 238), adInfo.getDeepLink());
        params.put(StringDecoderAlt.decode(new byte[]{}, 227), adInfo.getIconUrl());
        params.put(ByteStringDecryptor.decode(new byte[]{}, 194), String.valueOf(adInfo.getSkipTime()));
        if (adInfo.getRewardInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 75), adInfo.getRewardInfo().getUrl());
        } else if (adInfo.getImageInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 200), adInfo.getImageInfo().getUrl());
        }

        AdLinkInfo adLinkInfo = adInfo.getEndCardInfo();
        if (adLinkInfo != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 213), String.valueOf(adLinkInfo.getAdId()));
            params.put(ByteStringDecryptor.decode(new byte[]{}, 172), adLinkInfo.getBrandName());
        }

        params.put(StringDecoderAlt.decode(new byte[]{}, 143), String.valueOf(subType));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 249), String.valueOf(from));

        String url = ReportData.appendParams(StringDecoderAlt.decode(new byte[]{}, 66), params);
        ReportData adStatusInfo = new ReportData(url, ByteStringDecryptor.decode(new byte[]{}, 194));
        adStatusInfo.setDescription(adInfo.getTitle());
        adStatusInfo.setTitle(adInfo.getExtraConfigText());
        adStatusInfo.setCacheKey(adInfo.getSourceName());
        AdReportUtil.dispatchReport(adStatusInfo);
    }


    public static void reportAdClick(AdInfo adInfo, String from) {
        Map<String, String> params = new HashMap<>();

        params.put(ByteStringDecryptor.decode(new byte[]{}, 224), ByteStringDecryptor.decode(new byte[]{}, 14));
        params.put(StringDecoderAlt.decode(new byte[]{}, 29), adInfo.getSourceName());
        params.put(StringDecoderAlt.decode(new byte[]{}, 56), adInfo.getDeepLink());
        params.put(StringDecoderAlt.decode(new byte[]{}, 96), adInfo.getIconUrl());
        params.put(StringDecoderAlt.decode(new byte[]{}, 197), String.valueOf(adInfo.getSkipTime()));
        if (adInfo.getRewardInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 119), adInfo.getRewardInfo().getUrl());
        } else if (adInfo.getImageInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 74), adInfo.getImageInfo().getUrl());
        }

        AdLinkInfo adLinkInfo = adInfo.getEndCardInfo();
        if (adLinkInfo != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 47), String.valueOf(adLinkInfo.getAdId()));
            params.put(ByteStringDecryptor.decode(new byte[]{}, 232), adLinkInfo.getBrandName());
        }

        params.put(StringDecoderAlt.decode(new byte[]{}, 181), from);

        String url = ReportData.appendParams(ByteStringDecryptor.decode(new byte[]{}, 230), params);
        ReportData adStatusInfo = new ReportData(url, StringDecoderAlt.decode(new byte[]{}, 251));
        adStatusInfo.setDescription(adInfo.getTitle());
        adStatusInfo.setTitle(adInfo.getExtraConfigText());
        adStatusInfo.setCacheKey(adInfo.getSourceName());
        AdReportUtil.dispatchReport(adStatusInfo);
    }

    public static long getDurationMillis(String pageStyle) {
        if (pageStyle == null) {
            return -1;
        }
        long duration = -1;
        char mark = 65535;
        int hashCode = pageStyle.hashCode();
        switch (hashCode) {
            case 49:
                if (pageStyle.equals(ByteStringDecryptor.decode(new byte[]{}, 163))) {
                    mark = 0;
                }
                break;
            case 50:
                if (pageStyle.equals(StringDecoderAlt.decode(new byte[]{}, 228))) {
                    mark = 1;
                }
                break;
            case 51:
                if (pageStyle.equals(StringDecoderAlt.decode(new byte[]{}, 13))) {
                    mark = 2;
                }
                break;
            case 52:
                if (pageStyle.equals(ByteStringDecryptor.decode(new byte[]{}, 184))) {
                    mark = 3;
                }
                break;
            case 57:
                if (pageStyle.equals(ByteStringDecryptor.decode(new byte[]{}, 139))) {
                    mark = 4;
                }
                break;
        }
        switch (mark) {
            case 0:
                duration = AdConfigUtil.getDuration(4);
                break;
            case 1:
                duration = AdConfigUtil.getDuration(3);
                break;
            case 2:
                duration = AdConfigUtil.getDuration(2);
                break;
            case 3:
                duration = AdConfigUtil.getDuration(5);
                break;
            case 4:
                duration = AdConfigUtil.getDuration(9);
                break;
            default:
                duration = -1;
                break;
        }
        return duration;
    }

    /**
     * @param adInfo
     * @param adClickInfo
     */
    public static void reportAdDetail(AdInfo adInfo, AdClickInfo adClickInfo, int from) {
        if (adInfo == null || adClickInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        params.put(StringDecoderAlt.decode(new byte[]{}, 14), StringDecoderAlt.decode(new byte[]{}, 246));
        params.put(StringDecoderAlt.decode(new byte[]{}, 56), adInfo.getSourceName());
        params.put(ByteStringDecryptor.decode(new byte[]{}, 219), adInfo.getDeepLink());
        params.put(ByteStringDecryptor.decode(new byte[]{}, 185), adInfo.getIconUrl());
        params.put(StringDecoderAlt.decode(new byte[]{}, 244), String.valueOf(adInfo.getSkipTime()));
        if (adInfo.getRewardInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 44), adInfo.getRewardInfo().getUrl());
        } else if (adInfo.getImageInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 81), adInfo.getImageInfo().getUrl());
        }

        params.put(ByteStringDecryptor.decode(new byte[]{}, 4), String.valueOf(adInfo.getExtraConfig().getType()));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 89), String.valueOf(from));

        if (adClickInfo.clickAreas != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 44), adClickInfo.clickAreas.toString());
        }

        if (adClickInfo.clickTypes != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 76), adClickInfo.clickTypes.toString());
        }

        if (adClickInfo.pageSources != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 91), adClickInfo.pageSources.toString());
        }

        String url = ReportData.appendParams(ByteStringDecryptor.decode(new byte[]{}, 43), params);
        ReportData adDetailInfo = new ReportData(url, StringDecoderAlt.decode(new byte[]{}, 98));
        adDetailInfo.setTitle(adInfo.getExtraConfigText());
        AdReportUtil.dispatchReport(adDetailInfo);
    }
}
