package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ActionItem;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdPolicy;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.cacheinfo.AdCacheEntry;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class AdReportUtil {

  public static void reportPlayTimes(AdInfo adInfo, int duration, String placementId,
      String requestId, List<Long> playTimes) {
    if (adInfo == null) {
      return;
    }
    Map<String, String> paramReport = new HashMap<>();
    if (playTimes != null && playTimes.size() > 0) {
      long durationTotal = 0;
      for (Long playTime : playTimes) {
        durationTotal += playTime;
      }
      String playTime = String.valueOf(durationTotal);
      paramReport.put(ByteStringDecryptor.decrypt(new byte[]{}, 58), playTime);
      String pauseTimes = String.valueOf(playTimes.size());
      paramReport.put(ByteStringDecryptor.decrypt(new byte[]{}, 178), pauseTimes);
    }
    if (adInfo.getAdType() == 9 && adInfo.getRewardInfo() != null && !TextUtils
        .isEmpty(adInfo.getRewardInfo().getAdId())) {
      String adId = adInfo.getRewardInfo().getAdId();
      AdCacheEntry cacheEntry = AdCacheManager.getInstance().getCacheEntry(adId);
      if (cacheEntry != null) {
        String mediaCacheEnable = "0";
        // only looked up when the switch is on
        if (SpConfig.getInstance().isSwitchOn() && !TextUtils
            .isEmpty(AdCacheManager.getInstance().getVideoMd5(adId))) {
          mediaCacheEnable = "1";
        }
        paramReport
            .put(ByteStringDecryptor.decrypt(new byte[]{}, 40), mediaCacheEnable);
        String adFileSize = String.valueOf(cacheEntry.fileSize);
        paramReport.put(StringDecoderAlt.decode(new byte[]{}, 159), adFileSize);
        String adCostTime = String.valueOf(cacheEntry.costTime);
        paramReport.put(ByteStringDecryptor.decrypt(new byte[]{}, 112), adCostTime);
        String adCacheDesc = cacheEntry.description;
        paramReport.put(ByteStringDecryptor.decrypt(new byte[]{}, 76), adCacheDesc);
      }
    }
    paramReport.put(StringDecoderAlt.decode(new byte[]{}, 103),
        StringDecoderAlt.decode(new byte[]{}, 122));
    paramReport.put(StringDecoderAlt.decode(new byte[]{}, 241), adInfo.getDeepLink());
    paramReport.put(StringDecoderAlt.decode(new byte[]{}, 117), requestId);
    paramReport.put(StringDecoderAlt.decode(new byte[]{}, 198), adInfo.getIconUrl());
    if (adInfo.getRewardInfo() != null) {
      paramReport
          .put(ByteStringDecryptor.decrypt(new byte[]{}, 166),
              adInfo.getRewardInfo().getToken());
    } else if (adInfo.getImageInfo() != null) {
      paramReport
          .put(StringDecoderAlt.decode(new byte[]{}, 149),
              adInfo.getImageInfo().getAppId());
    }
    int inputTypeAutoClose = adInfo.getExtraConfig() == null ? -1
        : adInfo.getExtraConfig().getAutoCloseType();
    paramReport
        .put(StringDecoderAlt.decode(new byte[]{}, 191),
            String.valueOf(inputTypeAutoClose));
    int skipItme = adInfo.getSkipTime();
    paramReport
        .put(StringDecoderAlt.decode(new byte[]{}, 42), String.valueOf(skipItme));
    paramReport
        .put(StringDecoderAlt.decode(new byte[]{}, 12), String.valueOf(duration));

    reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), placementId, null,
        paramReport);
  }

  public static void reportAdEvent(AdInfo adInfo, int duration, AdClickInfo clickInfo,
      String placementId) {
    reportAdStatus(adInfo, duration, clickInfo, placementId, false,
        StringDecoderAlt.decode(new byte[]{}, 66));
  }

  public static void reportAdDetail(AdInfo adInfo, AdClickInfo clickInfo,
      String placementId, String adDetailInfo, String jumpType, int clickPlace, String md5) {
    if (adInfo == null) {
      return;
    }
    Map<String, String> map = new HashMap<>();

    map.put(StringDecoderAlt.decode(new byte[]{}, 176),
        ByteStringDecryptor.decrypt(new byte[]{}, 22));
    map.put(ByteStringDecryptor.decrypt(new byte[]{}, 165), adInfo.getIconUrl());
    if (adInfo.getRewardInfo() != null) {
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 171),
              adInfo.getRewardInfo().getToken());
    }
    map.put(StringDecoderAlt.decode(new byte[]{}, 178), adInfo.getDeepLink());
    map.put(StringDecoderAlt.decode(new byte[]{}, 2),
        String.valueOf(adInfo.getSkipTime()));
    if (clickInfo != null) {
      map.put(StringDecoderAlt.decode(new byte[]{}, 219), clickInfo.movingTrack);
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 209), String.valueOf(clickInfo.clickType));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 246), String.valueOf(clickInfo.downX));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 59), String.valueOf(clickInfo.downY));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 229), String.valueOf(clickInfo.upX));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 198), String.valueOf(clickInfo.upY));

      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 21), String.valueOf(clickInfo.clickTime));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 72), String.valueOf(clickInfo.realTimeClick));
      FunctionReportManager.putReportParams(clickInfo, map, adInfo.getMediaInfo());
    }
    if (adInfo.getEndCardInfo() != null) {
      String bgImg = adInfo.getEndCardInfo().getBgImg();
      map.put(StringDecoderAlt.decode(new byte[]{}, 150), bgImg);
    }
    AdPolicy adPolicy = adInfo.getAdPolicy();
    if (adPolicy != null) {
      if (adPolicy.isValid() && adPolicy
          .isPolicyOn()) {
        if (!TextUtils.isEmpty(placementId)) {
          map.put(ByteStringDecryptor.decrypt(new byte[]{}, 157), placementId);
        }
        if (clickPlace != -1) {
          map.put(StringDecoderAlt.decode(new byte[]{}, 43), String.valueOf(clickPlace));
        }
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 97), adPolicy.getVersion());
        map.put(StringDecoderAlt.decode(new byte[]{}, 150), adPolicy.getMode());
        map.put(StringDecoderAlt.decode(new byte[]{}, 235), String.valueOf(adPolicy.getType()));
      }

      if (adInfo.getAdType() == 9) {
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 229),
            String.valueOf(adPolicy.isPolicyOn() ? 1 : 0));
      }
    }
    map.put(ByteStringDecryptor.decrypt(new byte[]{}, 244), adDetailInfo);
    if (adInfo.getEndCardInfo() != null
        && !TextUtils.isEmpty(adInfo.getEndCardInfo().getResourceUrl())) {
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 230),
          String.valueOf(adInfo.getSelectedSource()));
    }

    int inputTypeAutoClose = adInfo.getExtraConfig() == null ? -1
        : adInfo.getExtraConfig().getAutoCloseType();
    map.put(StringDecoderAlt.decode(new byte[]{}, 152),
        String.valueOf(inputTypeAutoClose));
    if (adInfo.getAdType() == 9) {
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 246),
          String.valueOf(adInfo.getActionType()));
    }

    if (!TextUtils.isEmpty(jumpType)) {
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 206), jumpType);
    }

    if (!TextUtils.isEmpty(md5)) {
      md5 = Base64.encodeToString(md5.getBytes(), Base64.NO_WRAP);
      map.put(StringDecoderAlt.decode(new byte[]{}, 212), md5);
    }


    String costTime = String
        .valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText()));
    map.put(ByteStringDecryptor.decrypt(new byte[]{}, 73), costTime);
    AdViewUtils.fillAdInfoMap(adInfo, map);
    DeviceIdUtils.appendDeviceParams(map);
    reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), "", null,
        map);
  }

  public static void reportAdStatusWithCode(AdInfo adInfo, int duration, AdClickInfo clickInfo,
      String placementId, boolean isSelected, String requestId, int status) {
    reportAdEventWithExtras(adInfo, duration, clickInfo, placementId, isSelected, requestId,
        status, null);
  }

  public static void reportAdEventWithExtras(AdInfo adInfo, int duration, AdClickInfo clickInfo,
      String placementId, boolean isSelected, String requestId, int status,
      Map<String, String> extraParams) {
    reportAdEventFull(adInfo, duration, clickInfo, placementId, isSelected, requestId, status, extraParams, null);
  }

  public static void reportAdEventFull(AdInfo adInfo, int duration, AdClickInfo clickInfo,
          String placementId, boolean isSelected, String requestId, int status,
          Map<String, String> extraParams, ActionItem actionItem) {
    if (adInfo == null) {
      return;
    }
    Map<String, String> map = new HashMap<>();
    if (extraParams != null) {
      map.putAll(extraParams);
    }
    map.put(StringDecoderAlt.decode(new byte[]{}, 224),
        ByteStringDecryptor.decrypt(new byte[]{}, 193));
    map.put(ByteStringDecryptor.decrypt(new byte[]{}, 134), adInfo.getIconUrl());
    if (actionItem != null) {
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 231),
              StringDecoderAlt.decode(new byte[]{}, 233));
    }

    if (status != -1) {
      String reportStatus = String.valueOf(status);
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 230), reportStatus);
    }

    if (adInfo.getRewardInfo() != null) {
      map.put(StringDecoderAlt.decode(new byte[]{}, 100),
              adInfo.getRewardInfo().getToken());
    }
    map.put(ByteStringDecryptor.decrypt(new byte[]{}, 18), adInfo.getDeepLink());
    map.put(StringDecoderAlt.decode(new byte[]{}, 232),
        String.valueOf(adInfo.getSkipTime()));
    if (clickInfo != null) {
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 204), clickInfo.movingTrack);
      map.put(StringDecoderAlt.decode(new byte[]{}, 23), String.valueOf(clickInfo.clickType));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 119), String.valueOf(clickInfo.downX));
      map.put(StringDecoderAlt.decode(new byte[]{}, 168), String.valueOf(clickInfo.downY));
      map.put(StringDecoderAlt.decode(new byte[]{}, 53), String.valueOf(clickInfo.upX));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 200), String.valueOf(clickInfo.upY));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 222), String.valueOf(clickInfo.triggerType));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 136), String.valueOf(clickInfo.clickScene));

      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 47), String.valueOf(clickInfo.clickTime));
      map.put(StringDecoderAlt.decode(new byte[]{}, 198), String.valueOf(clickInfo.realTimeClick));
      // duration is only reported for trigger types 1 and 4
      if (clickInfo.triggerType == 1 ||
              clickInfo.triggerType == 4) {
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 106), String.valueOf(duration));
      }
      FunctionReportManager.putReportParams(clickInfo, map, adInfo.getMediaInfo());
    }
    if (adInfo.getEndCardInfo() != null) {
      String bgImg = adInfo.getEndCardInfo().getBgImg();
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 1), bgImg);
    }
    map.put(ByteStringDecryptor.decrypt(new byte[]{}, 156), placementId);
    if (adInfo.getAdType() == 9) {
      AdPolicy adPolicy = adInfo.getAdPolicy();
      if (adPolicy != null) {
        if (adPolicy.isValid()) {
          map.put(StringDecoderAlt.decode(new byte[]{}, 151),
              adPolicy.isPolicyOn() ? String.valueOf(1)
                  : String.valueOf(0));
        }
      }
    }
    if (adInfo.getEndCardInfo() != null
        && !TextUtils.isEmpty(adInfo.getEndCardInfo().getResourceUrl())) {
      map.put(StringDecoderAlt.decode(new byte[]{}, 59),
          String.valueOf(adInfo.getSelectedSource()));
    }
    int inputTypeAutoClose = adInfo.getExtraConfig() != null
        ? adInfo.getExtraConfig().getAutoCloseType() : -1;
    map.put(StringDecoderAlt.decode(new byte[]{}, 117),
        String.valueOf(inputTypeAutoClose));
    if (AdValidator.isAdValid(adInfo)) {
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 173),
          isSelected ? String.valueOf(1) : String.valueOf(0));
    }
    if (adInfo.getAdType() == 9) {
      map.put(StringDecoderAlt.decode(new byte[]{}, 17),
          String.valueOf(adInfo.getActionType()));
    }

    if (!TextUtils.isEmpty(requestId)) {
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 45), requestId);
    }
    if (adInfo.isClicked()) {
      AdItem item;
      if (TextUtils.equals(requestId, ByteStringDecryptor.decrypt(new byte[]{}, 48))) {
        item = adInfo.getBannerAd();
      } else {
        item = adInfo.getInteractionAd();
      }
      if (item != null && item.isValid()) {
        String adItemInfo = Base64.encodeToString(item.getInfo().getBytes(), Base64.NO_WRAP);
        map.put(StringDecoderAlt.decode(new byte[]{}, 232), adItemInfo);
      }
    }
    // play types 1 and 2 are reported as 2 and 3, anything else as 1
    int action = 1;
    if (adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getPlayConfig() != null) {
      int playType = adInfo.getMediaInfo().getPlayConfig().getPlayType();
      if (playType == 1 || playType == 2) {
        action = 1 + playType;
      }
    }
    map.put(StringDecoderAlt.decode(new byte[]{}, 179), String.valueOf(action));
    String costTime = String
            .valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText()));
    map.put(StringDecoderAlt.decode(new byte[]{}, 247), costTime);
    AdViewUtils.fillAdInfoMap(adInfo, map);
    AdUtils2.putAdParams(adInfo, map);
    DeviceIdUtils.appendDeviceParams(map);
    reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), "", null,
        map);
  }

}
