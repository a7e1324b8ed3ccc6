package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.bean.AdCacheEntry;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.storage.ReportRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportUtil {

    public static void reportAdEvent(AdInfo adInfo, String description, String adTime, int adType, int skipSec, int curPosition, String imgCount, Map<String, String> ext) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(StringDecoder.decode(new byte[]{}, 183), StringDecoderAlt.decode(new byte[]{}, 66));
        paramMap.put(StringDecoder.decode(new byte[]{}, 182), adTime);
        String iconUrl = adInfo.getIconUrl();
        paramMap.put(StringDecoder.decode(new byte[]{}, 85), iconUrl);
        String deepLink = adInfo.getDeepLink();
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 119), deepLink);

        int clickMode = adInfo.getAdMarkInfo() == null ? -1 : adInfo.getAdMarkInfo().getClickBtnType();
        String clickType = String.valueOf(clickMode);
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 173), clickType);

        String adPromote = String.valueOf(adInfo.getAdPromote());
        paramMap.put(StringDecoder.decode(new byte[]{}, 142), adPromote);
        if (adInfo.getRewardInfo() != null) {
            if (TextUtils.isEmpty(imgCount)) {
                if (adType == 1) {
                    String pictureIndex = String.valueOf(skipSec);
                    paramMap.put(StringDecoder.decode(new byte[]{}, 203), pictureIndex);
                    paramMap.put(StringDecoder.decode(new byte[]{}, 175), StringDecoderAlt.decode(new byte[]{}, 181));

                } else {
                    paramMap.put(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 226));
                }
            } else {
                if (StringDecoder.decode(new byte[]{}, 251).equals(imgCount)) {
                    String pictureIndex = String.valueOf(skipSec);
                    paramMap.put(StringDecoder.decode(new byte[]{}, 79), pictureIndex);

                    paramMap.put(StringDecoderAlt.decode(new byte[]{}, 76), StringDecoderAlt.decode(new byte[]{}, 151));
                } else {
                    paramMap.put(StringDecoder.decode(new byte[]{}, 207), StringDecoderAlt.decode(new byte[]{}, 171));
                }
            }
            String rewardStatus = String.valueOf(adType);
            paramMap.put(StringDecoderAlt.decode(new byte[]{}, 7), rewardStatus);
            String amount = adInfo.getRewardInfo().getAmount();
            paramMap.put(StringDecoder.decode(new byte[]{}, 126), amount);
        } else if (adInfo.getContentInfo() != null) {
            String articleId = adInfo.getContentInfo().getArticleId();
            paramMap.put(StringDecoder.decode(new byte[]{}, 187), articleId);
        }
        String adStyle = String.valueOf(adInfo.getAdStyle());
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 234), adStyle);
        String showDsp = String.valueOf(adInfo.getShowDsp());
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 178), showDsp);

        String po = String.valueOf(curPosition);
        paramMap.put(StringDecoder.decode(new byte[]{}, 172), po);

        String dur = String.valueOf(System.currentTimeMillis() - adInfo.getReceiveTime());
        paramMap.put(StringDecoder.decode(new byte[]{}, 44), dur);

        long respTime = parseTimestamp(adInfo.getRespTs());
        String rsp = String.valueOf(System.currentTimeMillis() - respTime);
        paramMap.put(StringDecoder.decode(new byte[]{}, 244), rsp);

        if (ext != null) {
            paramMap.putAll(ext);
        }
        //附加字段公共参数
        AdUtils2.putAdParams(adInfo, paramMap);
        reportWithExtras(adInfo.getRespTs(), adInfo.getDescription(), description, null, paramMap);

    }

    /**
     * 将列表中各广告的信息汇总为 JSON 数组后上报
     */
    public static void reportAdListEvent(List<AdInfo> adInfoList, String adCodeTagId, int showDsp, int currentShowIndex, int currentResponseShowingAdCount) {
        if (adInfoList != null && adInfoList.size() != 0) {
            JSONArray diffShowing = new JSONArray();

            for (AdInfo adInfoTemp : adInfoList) {
                if (adInfoTemp == null) {
                    continue;
                }
                JSONObject extMap = new JSONObject();
                if (!TextUtils.isEmpty(adInfoTemp.getDeepLink())) {
                    String dp = adInfoTemp.getDeepLink();
                    JsonUtils.putJsonString(extMap, StringDecoderAlt.decode(new byte[]{}, 253), dp);
                }
                if (!TextUtils.isEmpty(adInfoTemp.getIconUrl())) {
                    String icon = adInfoTemp.getIconUrl();
                    JsonUtils.putJsonString(extMap, StringDecoderAlt.decode(new byte[]{}, 126), icon);
                }
                if (adInfoTemp.getShowDsp() != 0) {
                    String showDspStr = String.valueOf(adInfoTemp.getShowDsp());

                    JsonUtils.putJsonString(extMap, StringDecoderAlt.decode(new byte[]{}, 44), showDspStr);
                }
                AdContent adContent = adInfoTemp.getContentInfo();
                String thirdCode = "";
                if (adContent != null) {
                    thirdCode = adContent.getArticleId();
                }

                if (!TextUtils.isEmpty(thirdCode)) {
                    JsonUtils.putJsonString(extMap, StringDecoder.decode(new byte[]{}, 111), thirdCode);
                }
                if (extMap.length() > 0) {
                    diffShowing.put(extMap);
                }

            }
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put(StringDecoderAlt.decode(new byte[]{}, 147), StringDecoderAlt.decode(new byte[]{}, 253));
            paramMap.put(StringDecoderAlt.decode(new byte[]{}, 81), adCodeTagId);
            String mNumImp = String.valueOf(currentShowIndex);
            paramMap.put(StringDecoder.decode(new byte[]{}, 29), mNumImp);
            String mNumStack = String.valueOf(currentResponseShowingAdCount);
            paramMap.put(StringDecoder.decode(new byte[]{}, 253), mNumStack);
            String spaceHeight = String.valueOf(showDsp);
            paramMap.put(StringDecoder.decode(new byte[]{}, 230), spaceHeight);

            String diffShowingAdId = diffShowing.toString();
            paramMap.put(StringDecoder.decode(new byte[]{}, 199), diffShowingAdId);
            reportWithExtras("", "", "", null, paramMap);

        }
    }

    public static void reportAdAction(AdInfo adInfo, String landingPage, String cacheKey, String ts, long downloadTime, String downloadUrl) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(downloadUrl)) {
            AdCacheEntry e = AdCacheManager.getInstance().getCacheEntry(downloadUrl);
            if (e != null) {
                String cached = String.valueOf(SpConfig.getInstance().isSwitchOn() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(downloadUrl)) ? 1 : 0);
                paramMap.put(StringDecoder.decode(new byte[]{}, 207), cached);

                String validEndTime = String.valueOf(e.validEndTime);
                paramMap.put(StringDecoder.decode(new byte[]{}, 181), validEndTime);

                String mCacheSize = String.valueOf(e.cacheSize);
                paramMap.put(StringDecoderAlt.decode(new byte[]{}, 164), mCacheSize);

            }
        }

        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 172), StringDecoderAlt.decode(new byte[]{}, 190));
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 43), cacheKey);

        String iconUrl = adInfo.getIconUrl();
        paramMap.put(StringDecoder.decode(new byte[]{}, 38), iconUrl);

        String respTime = String.valueOf(downloadTime);
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 122), respTime);

        String deepLink = adInfo.getDeepLink();
        paramMap.put(StringDecoder.decode(new byte[]{}, 221), deepLink);
        String thirdCode = adInfo.getRewardInfo() != null ? adInfo.getRewardInfo().getAmount() : "";
        paramMap.put(StringDecoder.decode(new byte[]{}, 59), thirdCode);

        String mMaterialShowX = String.valueOf(adInfo.getShowDsp());
        paramMap.put(StringDecoder.decode(new byte[]{}, 43), mMaterialShowX);

        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 120), ts);

        int clickType = adInfo.getAdMarkInfo() == null ? -1 : adInfo.getAdMarkInfo().getClickBtnType();
        String clickTypeStr = String.valueOf(clickType);
        paramMap.put(StringDecoder.decode(new byte[]{}, 124), clickTypeStr);
        ReportRecord appendedReport = new ReportRecord(ReportRecord.appendParams(StringDecoderAlt.decode(new byte[]{}, 93), paramMap), StringDecoderAlt.decode(new byte[]{}, 135));
        appendedReport.setDescription(adInfo.getDescription());
        appendedReport.setTitle(adInfo.getRespTs());
        appendedReport.setLandingUrl(landingPage);
        appendedReport.setCacheKey(cacheKey);
        dispatchReport(appendedReport);
    }

    public static void reportAdPlayEvent(AdInfo adInfo, int adType, int pictureIndex, int curPosition, String posId, String cacheKey, List<Long> list) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        if (list != null && list.size() > 0) {
            long totalTime = 0L;
            for (Long l : list) {
                totalTime += l;
            }
            String totalTimeStr = String.valueOf(totalTime);
            paramMap.put(StringDecoderAlt.decode(new byte[]{}, 96), totalTimeStr);
            String num = String.valueOf(list.size());
            paramMap.put(StringDecoderAlt.decode(new byte[]{}, 135), num);
        }
        if (adInfo.getAdType() == 9 &&adInfo.getRewardInfo()!=null&& !TextUtils.isEmpty(adInfo.getRewardInfo().getVideoCacheUrl())) {
            String url = adInfo.getRewardInfo().getVideoCacheUrl();
            AdCacheEntry cacheEntry = AdCacheManager.getInstance().getCacheEntry(url);
            if (cacheEntry != null) {
                String isCached = String.valueOf(SpConfig.getInstance().isSwitchOn() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(url)) ? 1 : 0);
                paramMap.put(StringDecoder.decode(new byte[]{}, 180), isCached);
                String startTime = String.valueOf(cacheEntry.validEndTime);
                paramMap.put(StringDecoder.decode(new byte[]{}, 106), startTime);
                paramMap.put(StringDecoder.decode(new byte[]{}, 12), String.valueOf(cacheEntry.cacheSize));
                paramMap.put(StringDecoder.decode(new byte[]{}, 128), cacheEntry.cacheKey);

            }
        }

        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 219));
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 151), cacheKey);

        String iconUrl = adInfo.getIconUrl();
        paramMap.put(StringDecoder.decode(new byte[]{}, 39), iconUrl);

        String deepLink = adInfo.getDeepLink();
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 231), deepLink);
        String imageCount = AdUtils2.getImageCount(adInfo);
        paramMap.put(StringDecoder.decode(new byte[]{}, 158), imageCount);
        String mMaterialShowX = String.valueOf(adInfo.getShowDsp());
        paramMap.put(StringDecoder.decode(new byte[]{}, 154), mMaterialShowX);
        paramMap.put(StringDecoder.decode(new byte[]{}, 183), String.valueOf(adType));

        if (pictureIndex > 0) {
            paramMap.put(StringDecoder.decode(new byte[]{}, 87), String.valueOf(pictureIndex));
        }
        int clickType = adInfo.getAdMarkInfo() == null ? -1 : adInfo.getAdMarkInfo().getClickBtnType();
        String clickTypeStr = String.valueOf(clickType);
        paramMap.put(StringDecoder.decode(new byte[]{}, 160), clickTypeStr);

        paramMap.put(StringDecoder.decode(new byte[]{}, 231), String.valueOf(curPosition));

        ReportRecord appendedReport = new ReportRecord(ReportRecord.appendParams(StringDecoder.decode(new byte[]{}, 254), paramMap), StringDecoder.decode(new byte[]{}, 248));

        appendedReport.setDescription(adInfo.getDescription());
        appendedReport.setTitle(adInfo.getRespTs());
        appendedReport.setLandingUrl(posId);
        appendedReport.setCacheKey(cacheKey);
        dispatchReport(appendedReport);
    }


    /**
     * isClickUrl 决定 landingPage 写入哪个参数
     */
    public static void reportCustomEvent(String url, String posId, String landingPage, String description, String title, String cacheKey, boolean isClickUrl) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 15), StringDecoderAlt.decode(new byte[]{}, 241));
        params.put(StringDecoderAlt.decode(new byte[]{}, 134), url);
        params.put(StringDecoder.decode(new byte[]{}, 100), posId);
        params.put(StringDecoderAlt.decode(new byte[]{}, 188), cacheKey);
        if (isClickUrl) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 92), landingPage);
        } else {
            params.put(StringDecoderAlt.decode(new byte[]{}, 116), landingPage);
        }
        ReportRecord appendedReport = new ReportRecord(ReportRecord.appendParams(StringDecoder.decode(new byte[]{}, 222), params), StringDecoder.decode(new byte[]{}, 214));

        appendedReport.setDescription(description);
        appendedReport.setTitle(title);
        appendedReport.setCacheKey(url);
        dispatchReport(appendedReport);
    }
}
