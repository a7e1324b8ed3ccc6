package com.vivo.mobilead.util;

import android.text.TextUtils;
import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.storage.AdCacheDatabase;
import com.vivo.mobilead.db.ReportRecord;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdReporter;
import com.vivo.mobilead.parser.ParserConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;
import org.json.JSONObject;

/**
 * <pre>
 *     定义上报帮助类
 * </pre>
 */
public class AdReportUtil {

    public static void sendReport(final String type1, final String type2, final String type3, final JSONObject customInfos, final Map params) {
        doReport(type1, type2, type3, customInfos, params);
    }
    public static void reportAdEvent(AdInfo adInfo, int button_action, int button_rank, String adButtonStyle) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 169), ByteStringDecryptor.decrypt(new byte[]{}, 88));

        String source_name = adInfo.getSourceName();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 254), source_name);

        String deepLink = adInfo.getDeepLink();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 139), deepLink);

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 209), logoUrl);

        String skipTime = String.valueOf(adInfo.getSkipTime());
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 125), skipTime);

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 63), appName);

        AdLinkInfo endCardInfo = adInfo.getEndCardInfo();

        if (endCardInfo != null) {
            if (!TextUtils.isEmpty(endCardInfo.getBrandName())) {
                String end_card_brand = endCardInfo.getBrandName();
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 40), end_card_brand);
            }
            String end_card_id = String.valueOf(endCardInfo.getAdId());
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 137), end_card_id);
        }

        String button_act = String.valueOf(button_action);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 215), button_act);
        String rank = String.valueOf(button_rank);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 184), rank);

        params.put(StringDecoderAlt.decode(new byte[]{}, 37), adButtonStyle);
        sendReport(adInfo.getExtraConfigText() /* type1 */, adInfo.getTitle() /* type2 */, null /* type3 */, null, params);
    }

    public static void reportAdShown(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 173), StringDecoderAlt.decode(new byte[]{}, 98));

        String source_name = adInfo.getSourceName();
        params.put(StringDecoderAlt.decode(new byte[]{}, 182), source_name);

        String deepLink = adInfo.getDeepLink();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 10), deepLink);

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 207), logoUrl);

        String skipTime = String.valueOf(adInfo.getSkipTime());
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 207), skipTime);

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 35), appName);

        AdLinkInfo endCardInfo = adInfo.getEndCardInfo();

        if (endCardInfo != null) {
            if (!TextUtils.isEmpty(endCardInfo.getBrandName())) {
                String end_card_brand = endCardInfo.getBrandName();
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 104), end_card_brand);
            }
            String end_card_id = String.valueOf(endCardInfo.getAdId());
            params.put(StringDecoderAlt.decode(new byte[]{}, 165), end_card_id);
        }
        sendReport(adInfo.getExtraConfigText() /* type1 */, adInfo.getTitle() /* type2 */, null /* type3 */, null, params);
    }

    public static void reportAdStatus(AdInfo adInfo, String download_status, String download_size, String place) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 166), StringDecoderAlt.decode(new byte[]{}, 57));

        String source_name = adInfo.getSourceName();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 55), source_name);

        String deepLink = adInfo.getDeepLink();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 244), deepLink);

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 234), logoUrl);

        String skipTime = String.valueOf(adInfo.getSkipTime());
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 111), skipTime);

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 54), appName);

        String download_result = String.valueOf(ParserConstants.StatusCodes.success);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 206), download_result);

        params.put(StringDecoderAlt.decode(new byte[]{}, 36), download_status);
        params.put(StringDecoderAlt.decode(new byte[]{}, 180), download_size);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 117), place);
        sendReport(adInfo.getExtraConfigText() /* type1 */, adInfo.getTitle() /* type2 */, null /* type3 */, null, params);
    }

    public static void reportAdDetail(AdInfo adInfo, String type) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        params.put(StringDecoderAlt.decode(new byte[]{}, 82), ByteStringDecryptor.decrypt(new byte[]{}, 26));

        if (adInfo != null && adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getDisplayType() == 1) {
            List<ButtonStyle> buttonStyles = adInfo.getMediaInfo().getButtonStyles();

            if (buttonStyles != null && buttonStyles.size() > 0) {
                String button_style_type = String.valueOf(buttonStyles.get(0).getCode());
                params.put(StringDecoderAlt.decode(new byte[]{}, 199), button_style_type);
            }
        }

        sendReport(adInfo.getExtraConfigText(), adInfo.getTitle(), type, null, params);
    }

    public static void reportSlotLoad3(String slotUuid, int failReason) {
        reportPackageInfo(slotUuid, failReason, 3);
    }

    public static void reportSlotShow3(String slotUuid, int cachePrepareTime) {
        reportAppInfoDetail(slotUuid, cachePrepareTime, 3);
    }

    public static void reportSlotClose3(String slotUuid, int millis) {
        reportAppInfo(slotUuid, millis, 3);
    }

    public static void reportSlotLoad1(String slotUuid, int failReason) {
        reportInstalledApp(slotUuid, failReason, 1);
    }

    public static void reportSlotShow1(String slotUuid, int cachePrepareTime) {
        reportPackageInfo(slotUuid, cachePrepareTime, 1);
    }

    public static void reportSlotClose1(String slotUuid, int millis) {
        reportAppInfoDetail(slotUuid, millis, 1);
    }

    public static void reportSlotDownload1(String slotUuid, int millis) {
        reportAppInfo(slotUuid, millis, 1);
    }

    public static void dispatchEvent(ReportRecord record) {
        dispatchReport(record);
    }

    public static void reportDeviceInfo() {
        // 仅在非 vivo 设备上，且满足上报条件时，在后台线程上报
        if(SystemUtils.isVivoPhone()) {
            return;
        }
        if(AppInstallUtil.isSupported()) {
            if(AppInstallUtil.isDue()) {
                AppInstallUtil.setLastCheckTime(System.currentTimeMillis());

                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        if(AdManager.getInstance().getContext() == null) {
                            return;
                        }

                        final Map params = new HashMap<>();

                        params.put(StringDecoderAlt.decode(new byte[]{}, 200)
                                , StringDecoderAlt.decode(new byte[]{}, 3));

                        String deviceInfo = AppInstallUtil.getInstallInfo(AdManager.getInstance().getContext());

                        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 57), deviceInfo);

                        sendReport(null, null, null, null, params);
                    }
                });
            }
        }
    }

    public static void reportAdDownload(AdInfo adInfo, int download_status, int download_size, String place) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 16), StringDecoderAlt.decode(new byte[]{}, 249));

        String source_name = adInfo.getSourceName();
        params.put(StringDecoderAlt.decode(new byte[]{}, 59), source_name);

        String deepLink = adInfo.getDeepLink();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 90), deepLink);

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 27), logoUrl);

        String skipTime = String.valueOf(adInfo.getSkipTime());
        params.put(StringDecoderAlt.decode(new byte[]{}, 7), skipTime);

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 185), appName);

        AdLinkInfo endCardInfo = adInfo.getEndCardInfo();

        if (endCardInfo != null) {
            if (!TextUtils.isEmpty(endCardInfo.getBrandName())) {
                String end_card_brand = endCardInfo.getBrandName();
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 72), end_card_brand);
            }
            String end_card_id = String.valueOf(endCardInfo.getAdId());
            params.put(StringDecoderAlt.decode(new byte[]{}, 234), end_card_id);
        }
        String download_st = String.valueOf(download_status);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 69), download_st);
        if (download_status == 0) {
            String size = String.valueOf(download_size);
            params.put(StringDecoderAlt.decode(new byte[]{}, 209), size);
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 201), place);
        sendReport(adInfo.getExtraConfigText() /* type1 */, adInfo.getTitle() /* type2 */, null /* type3 */, null, params);
    }

    public static void reportSlotExpose2(String slotUuid, int failReason) {
        reportAppInfo(slotUuid, failReason, 2);
    }

    public static void reportSlotDownload3(String slotUuid, int millis) {
        reportInstalledApp(slotUuid, millis, 3);
    }

    public static void reportAdIndex(AdInfo adInfo, int index) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        params.put(StringDecoderAlt.decode(new byte[]{}, 170), StringDecoderAlt.decode(new byte[]{}, 166));

        String source_name = adInfo.getSourceName();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 107), source_name);

        String deepLink = adInfo.getDeepLink();
        params.put(StringDecoderAlt.decode(new byte[]{}, 118), deepLink);

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 135), logoUrl);

        String skipTime = String.valueOf(adInfo.getSkipTime());
        params.put(StringDecoderAlt.decode(new byte[]{}, 136), skipTime);

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 38), appName);

        AdLinkInfo endCardInfo = adInfo.getEndCardInfo();

        if (endCardInfo != null) {
            if (!TextUtils.isEmpty(endCardInfo.getBrandName())) {
                String end_card_brand = endCardInfo.getBrandName();
                params.put(StringDecoderAlt.decode(new byte[]{}, 179), end_card_brand);
            }
            String end_card_id = String.valueOf(endCardInfo.getAdId());
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 201), end_card_id);
        }

        String adShowId = String.valueOf(index);
        params.put(StringDecoderAlt.decode(new byte[]{}, 210), adShowId);

        sendReport(adInfo.getExtraConfigText() /* type1 */, adInfo.getTitle() /* type2 */, null /* type3 */, null, params);
    }

    public static void dispatchAdEvent(AdInfo adInfo, String landingUrl) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 205)
                , StringDecoderAlt.decode(new byte[]{}, 207));

        String source_name = adInfo.getSourceName();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 96), source_name);

        String deepLink = adInfo.getDeepLink();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 71), deepLink);

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 167), logoUrl);

        String skipTime = String.valueOf(adInfo.getSkipTime());
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 228), skipTime);

        if (adInfo.getRewardInfo() != null) {
            String appName = adInfo.getRewardInfo().getAppName();
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 227), appName);
        } else if (adInfo.getImageInfo() != null) {
            String appName = adInfo.getImageInfo().getContentText();
            params.put(StringDecoderAlt.decode(new byte[]{}, 54), appName);
        }

        String ext_type = String.valueOf(adInfo.getExtraConfig().getType());
        params.put(StringDecoderAlt.decode(new byte[]{}, 18), ext_type);

        String adInfoText = ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 167), params);

        ReportRecord dbAdInfo = new ReportRecord(adInfoText, ByteStringDecryptor.decrypt(new byte[]{}, 232));
        dbAdInfo.setTitle(adInfo.getExtraConfigText());
        dbAdInfo.setLandingUrl(landingUrl);
        dbAdInfo.setDescription(adInfo.getTitle());
        AdCacheDatabase.getInstance().insertRecord(dbAdInfo);

        AdReporter.getInstance().submit(dbAdInfo);
    }

    public static void reportAdCount(AdInfo adInfo, int show_count, String adButtonStyle) {
        if (adInfo == null) {
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 37), StringDecoderAlt.decode(new byte[]{}, 41));

        String source_name = adInfo.getSourceName();
        params.put(StringDecoderAlt.decode(new byte[]{}, 21), source_name);

        String deepLink = adInfo.getDeepLink();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 33), deepLink);

        String logoUrl = adInfo.getIconUrl();
        params.put(StringDecoderAlt.decode(new byte[]{}, 30), logoUrl);

        String skipTime = String.valueOf(adInfo.getSkipTime());
        params.put(StringDecoderAlt.decode(new byte[]{}, 65), skipTime);

        if (adInfo.getRewardInfo() != null) {
            String appName = adInfo.getRewardInfo().getAppName();
            params.put(StringDecoderAlt.decode(new byte[]{}, 7), appName);
        } else if (adInfo.getImageInfo() != null) {
            String appName = adInfo.getImageInfo().getContentText();
            params.put(StringDecoderAlt.decode(new byte[]{}, 38), appName);
        }

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 64), adButtonStyle);

        String showCount = String.valueOf(show_count);
        params.put(StringDecoderAlt.decode(new byte[]{}, 38), showCount);

        sendReport(adInfo.getExtraConfigText() /* type1 */, adInfo.getTitle() /* type2 */, null /* type3 */, null, params);
    }

    public static void reportAdProgress(AdInfo adInfo, int video_progress) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 223), ByteStringDecryptor.decrypt(new byte[]{}, 116));

        String source_name = adInfo.getSourceName();
        params.put(StringDecoderAlt.decode(new byte[]{}, 127), source_name);

        String deepLink = adInfo.getDeepLink();
        params.put(StringDecoderAlt.decode(new byte[]{}, 93), deepLink);

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 69), logoUrl);

        String skipTime = String.valueOf(adInfo.getSkipTime());
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 201), skipTime);

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 104), appName);

        AdLinkInfo endCardInfo = adInfo.getEndCardInfo();
        if (endCardInfo != null) {
            if (!TextUtils.isEmpty(endCardInfo.getBrandName())) {
                String end_card_brand = endCardInfo.getBrandName();
                params.put(StringDecoderAlt.decode(new byte[]{}, 173), end_card_brand);
            }
            String end_card_id = String.valueOf(endCardInfo.getAdId());
            params.put(StringDecoderAlt.decode(new byte[]{}, 74), end_card_id);
        }

        String progress = String.valueOf(video_progress);
        params.put(StringDecoderAlt.decode(new byte[]{}, 83), progress);

        sendReport(adInfo.getExtraConfigText() /* type1 */, adInfo.getTitle() /* type2 */, null /* type3 */, null, params);
    }

    public static void reportStartup() {
        final Map<String, String> params = new HashMap<>();

        params.put(StringDecoderAlt.decode(new byte[]{}, 173)
                , ByteStringDecryptor.decrypt(new byte[]{}, 91));

        String sdkVersion = String.valueOf(CommonUtils.AppPackageInfo.getVersionNameValue());
        params.put(StringDecoderAlt.decode(new byte[]{}, 145), sdkVersion);

        AdManager.getInstance().getContext();

        sendReport(null, null, null, null, params);
    }

    public static void reportAdResult(AdInfo adInfo, String duration, String download_size, String download_time) {
        reportResultEvent(adInfo, duration, download_size, download_time, null);
    }
}
