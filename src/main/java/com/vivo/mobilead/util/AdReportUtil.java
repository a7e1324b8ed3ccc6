package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ActionItem;
import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdButtonItem;
import com.vivo.ad.model.AdAttachment;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.ad.model.AdPolicy;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.ad.model.AltAppInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.model.DeepLink;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.ad.model.EndCard;
import com.vivo.ad.model.Material;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.cacheinfo.AdCacheEntry;
import com.vivo.mobilead.core.status.SdkStatus;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdReporter;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdEventInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.report.EventParams;
import com.vivo.mobilead.report.ReportData;
import com.vivo.mobilead.report.ReportInfo;
import com.vivo.mobilead.report.ReportItem;
import com.vivo.mobilead.report.ReportRequest;
import com.vivo.mobilead.storage.AdCacheDatabase;
import com.vivo.mobilead.storage.ReportPayload;
import com.vivo.mobilead.storage.ReportRecord;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.appinfo.AppInfoRegistry;
import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no per-call state, so every report method builds a
 * fresh map and a fresh record on each call; the one field, requestStartTime, is shared by all
 * callers.
 */
public class AdReportUtil {

    /**
     * Public entry that forwards its five arguments unchanged to reportWithExtras; the raw Map is
     * passed unchecked into that method's Map<String, String> parameter, so callers are expected
     * to fill it with String keys and values.
     */
    public static void sendReport(final String title, final String description, final String landingUrl, final JSONObject customInfos, final Map params) {
        reportWithExtras(title, description, landingUrl, customInfos, params);
    }
    /**
     * Builds the common ad block shared by the small ad reports that follow: source name, deep
     * link, icon URL and skip time, then an app name, the end-card brand and id, and finally the
     * two button numbers and the button style. The record's title is the ad's extra config text
     * and its description the ad's title, with no landing URL and no JSON extras.
     */
    public static void reportAdEvent(AdInfo adInfo, int button_action, int button_rank, String adButtonStyle) {
        // A null ad sends nothing, since every later line reads from adInfo.
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        // The first entry is a fixed pair of decoded constants; it does not depend on the ad or on
        // the arguments.
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 169), ByteStringDecryptor.decrypt(new byte[]{}, 88));

        String source_name = adInfo.getSourceName();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 254), source_name);

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 139), adInfo.getDeepLink());

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 209), logoUrl);

        // Skip time is an int on the ad and is sent as its decimal text, so 5 becomes "5".
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 125), String.valueOf(adInfo.getSkipTime()));

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        // The app name prefers the reward info's app name; only without reward info does it fall
        // back to the image info's content text, and with neither it stays the empty string
        // instead of being left out.
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 63), appName);

        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();

        // End-card fields are added only when end-card info exists; the brand goes in only when it
        // is non-empty, but the id is always written as String.valueOf of getAdId().
        if (endCardInfo != null) {
            if (!TextUtils.isEmpty(endCardInfo.getBrandName())) {
                String end_card_brand = endCardInfo.getBrandName();
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 40), end_card_brand);
            }
            String end_card_id = String.valueOf(endCardInfo.getAdId());
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 137), end_card_id);
        }

        // Both button numbers are sent as decimal strings, so an action of 2 and a rank of 0
        // become "2" and "0".
        String button_act = String.valueOf(button_action);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 215), button_act);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 184), String.valueOf(button_rank));

        // The button style string is put as given, so a null style is stored as a null value in
        // the map.
        params.put(StringDecoderAlt.decode(new byte[]{}, 37), adButtonStyle);
        // Passing null for the landing URL and the extras means reportWithExtras sets a null
        // landing URL and skips the image URL on the record.
        sendReport(adInfo.getExtraConfigText() /* title */, adInfo.getTitle() /* description */, null /* landingUrl */, null, params);
    }

    /**
     * Same common ad block as the button report above, with the same reward-then-image choice for
     * the app name and the same end-card rules, but without any button fields.
     */
    public static void reportAdShown(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 173), StringDecoderAlt.decode(new byte[]{}, 98));

        String source_name = adInfo.getSourceName();
        params.put(StringDecoderAlt.decode(new byte[]{}, 182), source_name);

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 10), adInfo.getDeepLink());

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 207), logoUrl);

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 207), String.valueOf(adInfo.getSkipTime()));

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        // Reward info wins over image info here as well; with neither, the empty string is sent as
        // the app name.
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 35), appName);

        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();

        if (endCardInfo != null) {
            // An empty brand is skipped, while the end-card id is still sent as its text.
            if (!TextUtils.isEmpty(endCardInfo.getBrandName())) {
                String end_card_brand = endCardInfo.getBrandName();
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 104), end_card_brand);
            }
            String end_card_id = String.valueOf(endCardInfo.getAdId());
            params.put(StringDecoderAlt.decode(new byte[]{}, 165), end_card_id);
        }
        sendReport(adInfo.getExtraConfigText() /* title */, adInfo.getTitle() /* description */, null /* landingUrl */, null, params);
    }

    /**
     * Common ad block without end-card fields, followed by a result entry and the caller's status,
     * size and place strings exactly as given, nulls included.
     */
    public static void reportAdStatus(AdInfo adInfo, String download_status, String download_size, String place) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 166), StringDecoderAlt.decode(new byte[]{}, 57));

        String source_name = adInfo.getSourceName();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 55), source_name);

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 244), adInfo.getDeepLink());

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 234), logoUrl);

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 111), String.valueOf(adInfo.getSkipTime()));

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 54), appName);

        // The result value is the success code from ParserConstants.StatusCodes on every call; no
        // branch here writes any other value, so the state travels in download_status.
        String download_result = String.valueOf(ParserConstants.StatusCodes.success);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 206), download_result);

        params.put(StringDecoderAlt.decode(new byte[]{}, 36), download_status);
        params.put(StringDecoderAlt.decode(new byte[]{}, 180), download_size);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 117), place);
        // Title and description come from the ad; the landing URL and extras are null, as in the
        // sibling reports.
        sendReport(adInfo.getExtraConfigText() /* title */, adInfo.getTitle() /* description */, null /* landingUrl */, null, params);
    }

    /**
     * Sends a fixed pair plus, for display type 1 ads with media info, the code of the first
     * button style; the type argument becomes the record's landing URL rather than a map entry.
     */
    public static void reportAdDetail(AdInfo adInfo, String type) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        params.put(StringDecoderAlt.decode(new byte[]{}, 82), ByteStringDecryptor.decrypt(new byte[]{}, 26));

        // The button style is read only when display type is 1 and media info exists; a null or
        // empty style list leaves the entry out.
        if (adInfo != null && adInfo.getMediaInfo() != null && adInfo.getDisplayType() == 1) {
            List<ButtonStyle> buttonStyles = adInfo.getMediaInfo().getStyleList();

            if (buttonStyles != null && buttonStyles.size() > 0) {
                // Only the first style in the list is reported, so a list whose first style has
                // code 3 sends "3" whatever the later styles hold.
                String button_style_type = String.valueOf(buttonStyles.get(0).getCode());
                params.put(StringDecoderAlt.decode(new byte[]{}, 199), button_style_type);
            }
        }

        sendReport(adInfo.getExtraConfigText(), adInfo.getTitle(), type, null, params);
    }

    /**
     * Forwards to reportPackageInfo with registry index 3, so the uuid is sent as its key and
     * failReason as its type.
     */
    public static void reportSlotLoad3(String slotUuid, int failReason) {
        reportPackageInfo(slotUuid, failReason, 3);
    }

    /**
     * Forwards to reportAppInfoDetail with registry index 3; cachePrepareTime fills that method's
     * request slot.
     */
    public static void reportSlotShow3(String slotUuid, int cachePrepareTime) {
        reportAppInfoDetail(slotUuid, cachePrepareTime, 3);
    }

    /**
     * Forwards to the three-argument reportAppInfo with 3 as the registry index, so millis is sent
     * in the installed-method slot and 3 also appears as the result value.
     */
    public static void reportSlotClose3(String slotUuid, int millis) {
        reportAppInfo(slotUuid, millis, 3);
    }

    /**
     * Forwards to reportInstalledApp with activeType 1; failReason lands in its appIndex slot.
     */
    public static void reportSlotLoad1(String slotUuid, int failReason) {
        reportInstalledApp(slotUuid, failReason, 1);
    }

    /**
     * Forwards to reportPackageInfo with registry index 1, sending cachePrepareTime as the type
     * value.
     */
    public static void reportSlotShow1(String slotUuid, int cachePrepareTime) {
        reportPackageInfo(slotUuid, cachePrepareTime, 1);
    }

    /**
     * Forwards to reportAppInfoDetail with registry index 1; millis becomes the request value.
     */
    public static void reportSlotClose1(String slotUuid, int millis) {
        reportAppInfoDetail(slotUuid, millis, 1);
    }

    /**
     * Forwards to the three-argument reportAppInfo with registry index 1, so millis is sent as the
     * installed method.
     */
    public static void reportSlotDownload1(String slotUuid, int millis) {
        reportAppInfo(slotUuid, millis, 1);
    }

    /**
     * Public alias of the package-private dispatchReport, so a record built elsewhere is stored
     * and then submitted; a null record is ignored there.
     */
    public static void dispatchEvent(com.vivo.mobilead.storage.AdInfo record) {
        dispatchReport(record);
    }

    /**
     * The support check, the due check and the stamp of the new check time all run on the calling
     * thread; only reading the install info and sending it move to a background thread.
     */
    public static void reportDeviceInfo() {
        // 仅在非 vivo 设备上，且满足上报条件时，在后台线程上报
        if(SystemUtils.isVivoPhone()) {
            return;
        }
        if(AppInstallUtil.isSupported()) {
            if(AppInstallUtil.isDue()) {
                // The check time is stored before the task is queued, so it is updated even when
                // the task later returns early because no context is available.
                AppInstallUtil.setLastCheckTime(System.currentTimeMillis());

                TaskExecutor.executeInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Without a context the install info cannot be read, so the task ends
                        // without a report.
                        if(AdManager.getInstance().getContext() == null) {
                            return;
                        }

                        final Map params = new HashMap<>();

                        params.put(StringDecoderAlt.decode(new byte[]{}, 200)
                                , StringDecoderAlt.decode(new byte[]{}, 3));

                        // The install info is read on the background thread, after the context
                        // check, with the same AdManager context that was just tested.
                        String deviceInfo = AppInstallUtil.getInstallInfo(AdManager.getInstance().getContext());

                        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 57), deviceInfo);

                        // The report has no title, description, landing URL or extras; everything
                        // it carries is in the parameter map.
                        sendReport(null, null, null, null, params);
                    }
                });
            }
        }
    }

    /**
     * Common ad block plus the download state and place; the size is written only when the state
     * is 0, so a state of 1 with size 500 sends the state alone.
     */
    public static void reportAdDownload(AdInfo adInfo, int download_status, int download_size, String place) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 16), StringDecoderAlt.decode(new byte[]{}, 249));

        String source_name = adInfo.getSourceName();
        params.put(StringDecoderAlt.decode(new byte[]{}, 59), source_name);

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 90), adInfo.getDeepLink());

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 27), logoUrl);

        params.put(StringDecoderAlt.decode(new byte[]{}, 7), String.valueOf(adInfo.getSkipTime()));

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 185), appName);

        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();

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
        // Only a state of exactly 0 carries the size; any other state, negative ones included,
        // leaves the size out.
        if (download_status == 0) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 209), String.valueOf(download_size));
        }
        // place is put as given, so a null place is stored as a null value.
        params.put(StringDecoderAlt.decode(new byte[]{}, 201), place);
        sendReport(adInfo.getExtraConfigText() /* title */, adInfo.getTitle() /* description */, null /* landingUrl */, null, params);
    }

    /**
     * Forwards to the three-argument reportAppInfo with registry index 2, sending failReason as
     * the installed method.
     */
    public static void reportSlotExpose2(String slotUuid, int failReason) {
        reportAppInfo(slotUuid, failReason, 2);
    }

    /**
     * Forwards to reportInstalledApp with activeType 3; millis lands in its appIndex slot.
     */
    public static void reportSlotDownload3(String slotUuid, int millis) {
        reportInstalledApp(slotUuid, millis, 3);
    }

    /**
     * Common ad block with end-card fields, followed by the caller's index as a decimal string; an
     * index of 4 is sent as "4".
     */
    public static void reportAdIndex(AdInfo adInfo, int index) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        params.put(StringDecoderAlt.decode(new byte[]{}, 170), StringDecoderAlt.decode(new byte[]{}, 166));

        String source_name = adInfo.getSourceName();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 107), source_name);

        params.put(StringDecoderAlt.decode(new byte[]{}, 118), adInfo.getDeepLink());

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 135), logoUrl);

        params.put(StringDecoderAlt.decode(new byte[]{}, 136), String.valueOf(adInfo.getSkipTime()));

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 38), appName);

        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();

        if (endCardInfo != null) {
            if (!TextUtils.isEmpty(endCardInfo.getBrandName())) {
                String end_card_brand = endCardInfo.getBrandName();
                params.put(StringDecoderAlt.decode(new byte[]{}, 179), end_card_brand);
            }
            String end_card_id = String.valueOf(endCardInfo.getAdId());
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 201), end_card_id);
        }

        // The index is sent as text; nothing here checks its range, so a negative index is sent as
        // is.
        String adShowId = String.valueOf(index);
        params.put(StringDecoderAlt.decode(new byte[]{}, 210), adShowId);

        sendReport(adInfo.getExtraConfigText() /* title */, adInfo.getTitle() /* description */, null /* landingUrl */, null, params);
    }

    /**
     * Builds its record without sendReport: it appends the map to a decoded base with
     * ReportRecord.appendParams, sets title, landing URL and description, then inserts and submits
     * it itself, the same two steps dispatchReport performs.
     */
    public static void dispatchAdEvent(AdInfo adInfo, String landingUrl) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 205)
                , StringDecoderAlt.decode(new byte[]{}, 207));

        String source_name = adInfo.getSourceName();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 96), source_name);

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 71), adInfo.getDeepLink());

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 167), logoUrl);

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 228), String.valueOf(adInfo.getSkipTime()));

        // Reward info wins; the image content text is written only when there is no reward info,
        // and with neither no app-name entry exists at all, unlike the empty string sent by the
        // methods above.
        if (adInfo.getRewardInfo() != null) {
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 227), adInfo.getRewardInfo().getAppName());
        } else if (adInfo.getImageInfo() != null) {
            String appName = adInfo.getImageInfo().getContentText();
            params.put(StringDecoderAlt.decode(new byte[]{}, 54), appName);
        }

        // getExtraConfig() must not be null here, since its type is read without a check and a
        // null config throws before any record is built.
        String ext_type = String.valueOf(adInfo.getExtraConfig().getType());
        params.put(StringDecoderAlt.decode(new byte[]{}, 18), ext_type);

        // appendParams returns a String built from the finished map, so every entry must be in
        // place before this line; puts made after it would not reach the record.
        String adInfoText = ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 167), params);

        ReportRecord dbAdInfo = new ReportRecord(adInfoText, ByteStringDecryptor.decrypt(new byte[]{}, 232));
        dbAdInfo.setTitle(adInfo.getExtraConfigText());
        dbAdInfo.setLandingUrl(landingUrl);
        dbAdInfo.setDescription(adInfo.getTitle());
        // The record is written to the database before AdReporter receives it, matching the order
        // used by dispatchReport and reportWithExtras.
        AdCacheDatabase.getInstance().insertRecord(dbAdInfo);

        AdReporter.getInstance().submit(dbAdInfo);
    }

    /**
     * Common fields without end-card info, then the button style and the show count, sent through
     * sendReport with the ad's extra config text as title.
     */
    public static void reportAdCount(AdInfo adInfo, int show_count, String adButtonStyle) {
        if (adInfo == null) {
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 37), StringDecoderAlt.decode(new byte[]{}, 41));

        String source_name = adInfo.getSourceName();
        params.put(StringDecoderAlt.decode(new byte[]{}, 21), source_name);

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 33), adInfo.getDeepLink());

        String logoUrl = adInfo.getIconUrl();
        params.put(StringDecoderAlt.decode(new byte[]{}, 30), logoUrl);

        params.put(StringDecoderAlt.decode(new byte[]{}, 65), String.valueOf(adInfo.getSkipTime()));

        // As in dispatchAdEvent, the app-name entry is absent when the ad has neither reward nor
        // image info.
        if (adInfo.getRewardInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 7), adInfo.getRewardInfo().getAppName());
        } else if (adInfo.getImageInfo() != null) {
            String appName = adInfo.getImageInfo().getContentText();
            params.put(StringDecoderAlt.decode(new byte[]{}, 38), appName);
        }

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 64), adButtonStyle);

        // The show count is sent as its decimal text, so 3 shows become "3".
        params.put(StringDecoderAlt.decode(new byte[]{}, 38), String.valueOf(show_count));

        sendReport(adInfo.getExtraConfigText() /* title */, adInfo.getTitle() /* description */, null /* landingUrl */, null, params);
    }

    /**
     * Common ad block with end-card fields, then the video progress as a decimal string; a
     * progress of 75 is sent as "75".
     */
    public static void reportAdProgress(AdInfo adInfo, int video_progress) {
        if (adInfo == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 223), ByteStringDecryptor.decrypt(new byte[]{}, 116));

        String source_name = adInfo.getSourceName();
        params.put(StringDecoderAlt.decode(new byte[]{}, 127), source_name);

        params.put(StringDecoderAlt.decode(new byte[]{}, 93), adInfo.getDeepLink());

        String logoUrl = adInfo.getIconUrl();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 69), logoUrl);

        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 201), String.valueOf(adInfo.getSkipTime()));

        AdContent imageInfo = adInfo.getImageInfo();
        String appName = "";
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        } else if (imageInfo != null) {
            appName = imageInfo.getContentText();
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 104), appName);

        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
        if (endCardInfo != null) {
            if (!TextUtils.isEmpty(endCardInfo.getBrandName())) {
                String end_card_brand = endCardInfo.getBrandName();
                params.put(StringDecoderAlt.decode(new byte[]{}, 173), end_card_brand);
            }
            String end_card_id = String.valueOf(endCardInfo.getAdId());
            params.put(StringDecoderAlt.decode(new byte[]{}, 74), end_card_id);
        }

        params.put(StringDecoderAlt.decode(new byte[]{}, 83), String.valueOf(video_progress));

        sendReport(adInfo.getExtraConfigText() /* title */, adInfo.getTitle() /* description */, null /* landingUrl */, null, params);
    }

    /**
     * Sends a fixed pair and the version name from CommonUtils.AppPackageInfo, with no ad, no
     * title, no landing URL and no extras.
     */
    public static void reportStartup() {
        final Map<String, String> params = new HashMap<>();

        params.put(StringDecoderAlt.decode(new byte[]{}, 173)
                , ByteStringDecryptor.decrypt(new byte[]{}, 91));

        String sdkVersion = String.valueOf(CommonUtils.AppPackageInfo.getVersionNameValue());
        params.put(StringDecoderAlt.decode(new byte[]{}, 145), sdkVersion);

        AdManager.getInstance().getContext();

        // All four record fields besides the map are null, so the record carries only the map and
        // a cache key looked up from it.
        sendReport(null, null, null, null, params);
    }

    /**
     * Forwards to reportResultEvent with no extras map; in reportValues a null map is not merged,
     * so the report carries an "extras" entry with a null value.
     */
    public static void reportAdResult(AdInfo adInfo, String duration, String download_size, String download_time) {
        reportResultEvent(adInfo, duration, download_size, download_time, null);
    }

	/**
	 * Returns at once for a null ad or an empty str; otherwise the map is built and sent on the
	 * cached pool, so the ad's fields are read on that worker thread when the task runs, not at
	 * call time.
	 */
	public static void reportAdEvent(final AdInfo adInfo, final String str, final String url) {
		if (adInfo == null || TextUtils.isEmpty(str)) {
			return;
		}

		// adInfo, str and url are captured as final values, so the task sees the references passed
		// in even if the caller reassigns its own variables.
		TaskExecutor.executeOnCachedPool(new SafeRunnable() {
			@Override
			public void safelyRun() {
				Map<String, String> params = new HashMap();
				params.put(ByteStringDecryptor.decrypt(new byte[]{}, 23), ByteStringDecryptor.decrypt(new byte[]{}, 255));
				params.put(ByteStringDecryptor.decrypt(new byte[]{}, 168), adInfo.getSourceName());
				params.put(ByteStringDecryptor.decrypt(new byte[]{}, 166), adInfo.getDeepLink());
				params.put(ByteStringDecryptor.decrypt(new byte[]{}, 82), adInfo.getIconUrl());
				// Skip time is sent as text under a key named for an id; only the value's source
				// is fixed here.
				String adID = String.valueOf(adInfo.getSkipTime());
				params.put(StringDecoderAlt.decode(new byte[]{}, 174), adID);
				// packageName first holds str and is then reused for the status code; each value
				// is put before the variable changes, so both reach the map.
				String packageName = str;
				params.put(StringDecoderAlt.decode(new byte[]{}, 48), packageName);
				// A missing extra config is sent as -1 instead of failing.
				int statusCode = adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getCode();
				packageName = String.valueOf(statusCode);
				params.put(StringDecoderAlt.decode(new byte[]{}, 27), packageName);
				AdAssetInfo rewardInfo = adInfo.getRewardInfo();
				String emptyValue = "";
				// With reward info the reward app name is sent; otherwise the image URL, or the
				// empty string when there is no image info either.
				if (rewardInfo != null) {
					params.put(ByteStringDecryptor.decrypt(new byte[]{}, 223),
							adInfo.getRewardInfo() != null ? adInfo.getRewardInfo().getAppName() : emptyValue);
				} else {
					params.put(ByteStringDecryptor.decrypt(new byte[]{}, 154),
							adInfo.getImageInfo() != null ? adInfo.getImageInfo().getUrl() : emptyValue);
				}
				// The same variable now holds the extra config text, which becomes the title; the
				// ad title becomes the description and url the landing URL.
				packageName = adInfo.getExtraConfigText();
				String title = adInfo.getTitle();
				sendReport(packageName, title, url, null, params);

			}
		});
	}

	/**
	 * Reports the registry entry at index installedResult, its app id, package name, version name
	 * and version code, beside pkgName, installedMethod and the index itself, as a ReportRecord
	 * passed to dispatchReport with no title.
	 */
	public static void reportAppInfo(String pkgName, int installedMethod, int installedResult) {
		// Any exception while building, including a failed registry lookup, is swallowed and no
		// record is dispatched, because dispatchReport is the last step inside the try.
		try {
			Map<String, String> map = new HashMap<>();
			map.put(StringDecoderAlt.decode(new byte[]{}, 19), StringDecoderAlt.decode(new byte[]{}, 5));
			map.put(StringDecoderAlt.decode(new byte[]{}, 195), pkgName);
			// getInfo is called anew for each field; all four reads use the same index, so they
			// describe one registry entry as long as it does not change between calls.
			map.put(ByteStringDecryptor.decrypt(new byte[]{
				}, 206),
				AppInfoRegistry.getInstance().getInfo(installedResult).getAppId());
			map.put(StringDecoderAlt.decode(new byte[]{}, 179), String.valueOf(installedMethod));
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 227),
				AppInfoRegistry.getInstance().getInfo(installedResult).getPackageName());
			map.put(StringDecoderAlt.decode(new byte[]{}, 26),
				AppInfoRegistry.getInstance().getInfo(installedResult).getVersionName());
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 57),
				AppInfoRegistry.getInstance().getInfo(installedResult)
					.getVersionCode());
			// The index doubles as the result value, so index 3 is sent both as the lookup index
			// and as "3" here.
			int statusCode = installedResult;
			String packageName = String.valueOf(statusCode);
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 185), packageName);
			ReportRecord info = new ReportRecord(ReportRecord.appendParams(StringDecoderAlt.decode(new byte[]{}, 48), map),
				ByteStringDecryptor.decrypt(new byte[]{}, 195));
			dispatchReport(info);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a ReportRecord directly and inserts and submits it, like dispatchAdEvent;
	 * getExtraConfig() must be non-null, since its code is read without a check.
	 */
	public static void reportAdStatus(final AdInfo adInfo, final String landingUrl) {
		if (adInfo == null) {
			return;
		}
		Map<String, String> map = new HashMap();
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 43), ByteStringDecryptor.decrypt(new byte[]{}, 228));
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 224), adInfo.getSourceName());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 203), adInfo.getDeepLink());
		map.put(StringDecoderAlt.decode(new byte[]{}, 223), adInfo.getIconUrl());
		// Skip time is sent as text under a decoded key; a skip time of 0 is sent as "0".
		String adID = String.valueOf(adInfo.getSkipTime());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 154), adID);
		// Reward app name first, else the image URL; with neither, no entry is added.
		if (adInfo.getRewardInfo() != null) {
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 45), adInfo.getRewardInfo().getAppName());
		} else if (adInfo.getImageInfo() != null) {
			String packageName = adInfo.getImageInfo().getUrl();
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 134), packageName);
		}
		String packageName = String.valueOf(adInfo.getExtraConfig().getCode());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 217), packageName);
		ReportRecord info = new ReportRecord(ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 152), map),
				ByteStringDecryptor.decrypt(new byte[]{}, 18));
		// title is reused: first the extra config text for the record title, then the ad title for
		// the description.
		String title = adInfo.getExtraConfigText();
		info.setTitle(title);
		info.setLandingUrl(landingUrl);
		title = adInfo.getTitle();
		info.setDescription(title);
		// Stored first, then submitted, the same order as dispatchReport.
		AdCacheDatabase.getInstance().insertRecord(info);
		AdReporter.getInstance().submit(info);
	}

	/**
	 * Shorter form of the click report that forwards every argument and passes no extra
	 * parameters.
	 */
	public static void reportAdDetail(AdClickInfo clickInfo, AdInfo adInfo, int source, int type, int x, int y, String cacheKey, String landingUrl, int code) {
		reportAdDetail(clickInfo, adInfo, source, type, x, y, cacheKey, landingUrl, code, null);
	}

	/**
	 * Builds the richest click report: click coordinates, source and type, ad state, policy
	 * fields, two ages and the click info, then stores and queues a ReportRecord carrying title,
	 * description, landing URL, page count and cache key. It also stamps the ad's timestamp with
	 * the current time, which reportAdElapsed and the six-argument reportAdDownload later subtract
	 * from.
	 */
	public static void reportAdDetail(AdClickInfo clickInfo, AdInfo adInfo, int source, int type, int x, int y, String cacheKey, String landingUrl, int code, Map<String, String> extraParams) {
		if (adInfo == null) {
			return;
		}
		// The stamp is written on the passed AdInfo itself, so it outlives this call and is seen
		// by later reports on the same ad object.
		adInfo.setTimeStamp(System.currentTimeMillis());
		Map<String, String> map = new HashMap();
		// Caller extras are copied first; every fixed entry put afterwards under an equal key
		// replaces the caller's value.
		if (extraParams != null) {
			map.putAll(extraParams);
		}
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 39), StringDecoderAlt.decode(new byte[]{}, 73));
		// cacheKey goes into the map here and onto the record as its cache key at the end.
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 198), cacheKey);
		map.put(StringDecoderAlt.decode(new byte[]{}, 226), adInfo.getIconUrl());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 215), adInfo.getDeepLink());
		AdAssetInfo rewardInfo = adInfo.getRewardInfo();
		// currentSourceType starts at 1 and changes below only for video modes 1 and 2; the "1"
		// put in the reward branch is a separate entry.
		int currentSourceType = 1;
		// With reward info, the reward app name and a flag of "1" are sent; without it, the image
		// URL when image info exists.
		if (rewardInfo != null) {
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 16), adInfo.getRewardInfo().getAppName());
			map.put(StringDecoderAlt.decode(new byte[]{}, 109), String.valueOf(1));
		} else if (adInfo.getImageInfo() != null) {
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 32), adInfo.getImageInfo().getUrl());
		}
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 29), String.valueOf(adInfo.getSkipTime()));
		map.put(StringDecoderAlt.decode(new byte[]{}, 58), String.valueOf(source));
		map.put(StringDecoderAlt.decode(new byte[]{}, 250), String.valueOf(type));
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 114), String.valueOf(x));
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 4), String.valueOf(y));
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 51), String.valueOf(code));
		// The SDK status is read from the static SdkStatus.status at build time.
		map.put(StringDecoderAlt.decode(new byte[]{}, 215), String.valueOf(SdkStatus.status));
		// The full-screen content is sent, Base64 encoded without line breaks, only when the ad
		// was clicked and its full-screen item allows encoding.
		if (adInfo.isClicked()) {
			AdItem fullScreenAd = adInfo.getFullScreenAd();
			if (fullScreenAd != null && fullScreenAd.isEncodeEnabled()) {
				map.put(StringDecoderAlt.decode(new byte[]{}, 63), Base64.encodeToString(fullScreenAd.getContent().getBytes(), Base64.NO_WRAP));
			}
		}
		// Source types 1 and 2 are reported as 2 and 3, everything else as 1
		if (adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getVideoConfig() != null) {
			int sourceType = adInfo.getMediaInfo().getVideoConfig().getMode();
			if (sourceType == 1 || sourceType == 2) {
				currentSourceType = 1 + sourceType;
			}
		}
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 149), String.valueOf(currentSourceType));
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 243), String.valueOf(adInfo.getWidth()));
		// A missing extra config is sent as -1.
		int statusCode = adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getCode();
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 199), String.valueOf(statusCode));
		AdPolicy dspInfo = adInfo.getDspInfo();
		// Policy fields need all three: a policy object, enabled and valid; a valid but disabled
		// policy sends none of them.
		if (dspInfo != null && dspInfo.isEnabled() && dspInfo.isValid()) {
			map.put(StringDecoderAlt.decode(new byte[]{}, 219), dspInfo.getPolicyName());
			map.put(StringDecoderAlt.decode(new byte[]{}, 4), dspInfo.getPolicyValue());
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 82), String.valueOf(dspInfo.getPolicyCode()));
		}
		// One clock reading serves both ages, so they are measured from the same instant.
		long currentTimeMillis = System.currentTimeMillis();
		// With an extra config text that has no leading number, parseTimestamp returns -1, so this
		// age equals the current time plus one millisecond.
		map.put(StringDecoderAlt.decode(new byte[]{}, 98), String.valueOf(currentTimeMillis - parseTimestamp(adInfo.getExtraConfigText())));
		// Age since the ad's cache time, in milliseconds; a cache time of 0 makes it the current
		// epoch time.
		map.put(StringDecoderAlt.decode(new byte[]{}, 59), String.valueOf(currentTimeMillis - adInfo.getCacheTime()));
		// Click fields are sent only with click info; the last entry holds one of two decoded
		// values chosen by AdUtils2.isValidVideoInfo.
		if (clickInfo != null) {
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 165), String.valueOf(clickInfo.clickType));
			map.put(StringDecoderAlt.decode(new byte[]{}, 4), String.valueOf(clickInfo.clickArea));
			map.put(StringDecoderAlt.decode(new byte[]{}, 15), String.valueOf(clickInfo.clickSource));
			map.put(StringDecoderAlt.decode(new byte[]{}, 53), clickInfo.triggerInfo);
			map.put(StringDecoderAlt.decode(new byte[]{}, 210), clickInfo.sceneInfo);
			map.put(StringDecoderAlt.decode(new byte[]{}, 128), clickInfo.sessionId);
			map.put(StringDecoderAlt.decode(new byte[]{}, 231), clickInfo.requestId);
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 215), clickInfo.extraInfo);
			map.put(StringDecoderAlt.decode(new byte[]{}, 239), String.valueOf(clickInfo.clickCount));
			map.put(StringDecoderAlt.decode(new byte[]{}, 29), AdUtils2.isValidVideoInfo(adInfo) ? ByteStringDecryptor.decrypt(new byte[]{}, 205) : ByteStringDecryptor.decrypt(new byte[]{}, 211));
		}
		// The shared helpers run after every local put, so their entries are added last and any
		// key they write over an earlier one wins.
		AdViewUtils.fillAdInfoMap(adInfo, map);
		DeviceIdUtils.appendDeviceParams(map);
		ReportRecord reportInfo = new ReportRecord(ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 197), map), ByteStringDecryptor.decrypt(new byte[]{}, 89));
		reportInfo.setDescription(adInfo.getTitle());
		reportInfo.setTitle(adInfo.getExtraConfigText());
		reportInfo.setLandingUrl(landingUrl);
		// The ad's status is stored on the record as its page count, and cacheKey as its cache
		// key, besides being in the map.
		reportInfo.setPageCount(adInfo.getStatus());
		reportInfo.setCacheKey(cacheKey);
		dispatchReport(reportInfo);
	}

	/**
	 * Sends param2 under a decoded key beside a fixed pair, through reportWithExtras with no
	 * title, description, landing URL or extras.
	 */
	public static void reportErrorMessage(String param, String param2) {
		Map<String, String> map = new HashMap<>();
		map.put(StringDecoderAlt.decode(new byte[]{}, 211), StringDecoderAlt.decode(new byte[]{}, 196));
		map.put(StringDecoderAlt.decode(new byte[]{}, 65), param2);
		reportWithExtras(null, null, null, null, map);
	}

	/**
	 * Compact ad report with source, icon, deep link, app name or image URL, config code, width,
	 * skip time and the caller's number; getExtraConfig() must be non-null, since its code is read
	 * without a check.
	 */
	public static void reportAdAction(AdInfo adInfo, int i) {
		if (adInfo == null) {
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 102), ByteStringDecryptor.decrypt(new byte[]{}, 147));
		// value is reused for each field, and each is put before the next assignment, so every
		// field reaches the map.
		String value = adInfo.getSourceName();
		map.put(StringDecoderAlt.decode(new byte[]{}, 148), value);
		value = adInfo.getIconUrl();
		map.put(StringDecoderAlt.decode(new byte[]{}, 231), value);
		value = adInfo.getDeepLink();
		map.put(StringDecoderAlt.decode(new byte[]{}, 18), value);
		if (adInfo.getRewardInfo() != null) {
			value = adInfo.getRewardInfo().getAppName();
			map.put(StringDecoderAlt.decode(new byte[]{}, 94), value);
		} else if (adInfo.getImageInfo() != null) {
			value = adInfo.getImageInfo().getUrl();
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 190), value);
		}
		value = String.valueOf(adInfo.getExtraConfig().getCode());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 201), value);
		value = String.valueOf(adInfo.getWidth());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 17), value);
		value = String.valueOf(adInfo.getSkipTime());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 52), value);
		// The caller's number is sent as its decimal text, so 7 becomes "7".
		value = String.valueOf(i);
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 28), value);
		// Only the title is set on this record; description and landing URL are not set here.
		ReportRecord reportInfo = new ReportRecord(ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 169), map),
				StringDecoderAlt.decode(new byte[]{}, 133));
		String title = adInfo.getExtraConfigText();
		reportInfo.setTitle(title);
		dispatchReport(reportInfo);
	}

	/**
	 * Shorthand that fills a status code of 1 and forwards to the six-argument form.
	 */
	public static void reportEvent(String category, String action, String title, String label, String message) {
		reportEvent(category, action, title, label, 1, message);
	}

	/**
	 * Fills success false and no extras, reaching the reportValues-based overload, where category
	 * becomes the event name and the rest are sent under plain names.
	 */
	public static void reportEvent(String category, String action, String title, String label, int statusCode, String message) {
		reportEvent(category, action, title, label, statusCode, message, false, null);
	}

    /**
     * Fills clickAreaType with -999, so no click-area entry is sent, and appRequestNum with 1;
     * ecpmPrice becomes its decimal text, so a price of 0 is sent as "0" and is never empty.
     */
    public static void reportAdEventByPosition(String slotId, String pid, String storeName, int ecpmPrice, String reqId, String startTime, String eventName, String status, String reportUrl, boolean mode) {
        reportAdRequestEventDetail(slotId, pid, storeName, String.valueOf(ecpmPrice), reqId, startTime, eventName, status, reportUrl, -999, 1, mode);
    }

    /**
     * Request-detail report: the status argument titles the record and eventName describes it, and
     * the same status string is also parsed as a timestamp for the elapsed entry.
     */
    public static void reportAdRequestEventDetail(String slotId, String pid, String storeName, String ecpmPrice, String reqId, String startTime, String eventName, String status, String reportUrl, int clickAreaType, int appRequestNum, boolean mode) {
        Map<String, String> params = new HashMap<>();

        params.put(StringDecoder.decode(new byte[]{}, 76), StringDecoderAlt.decode(new byte[]{}, 188));
        params.put(StringDecoderAlt.decode(new byte[]{}, 146), slotId);
        // mode true sends the price alone and substitutes a decoded default when it is empty; mode
        // false sends the price as given together with storeName.
        if (mode) {
            params.put(StringDecoder.decode(new byte[]{}, 159), TextUtils.isEmpty(ecpmPrice) ? StringDecoder.decode(new byte[]{}, 137) : ecpmPrice);
        } else {
            params.put(StringDecoderAlt.decode(new byte[]{}, 187), ecpmPrice);
            params.put(StringDecoder.decode(new byte[]{}, 149), storeName);
        }
        params.put(StringDecoder.decode(new byte[]{}, 117), pid);
        params.put(StringDecoder.decode(new byte[]{}, 155), startTime);
        params.put(StringDecoder.decode(new byte[]{}, 202), reqId);
        // reportUrl stays a map entry; the record's landing URL is null for this report.
        params.put(StringDecoder.decode(new byte[]{}, 239), reportUrl);

        // -999 marks "no value"; the field is only sent when one was given
        if (-999 != clickAreaType) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 32), String.valueOf(clickAreaType));
        }
        // Elapsed time since the time parsed from status; a status without a leading number yields
        // the current time plus one.
        params.put(StringDecoder.decode(new byte[]{}, 127), String.valueOf(System.currentTimeMillis() - parseTimestamp(status)));
        // getDurationMillis(slotId) gives -1 unless slotId equals one of the five names that
        // method recognizes.
        params.put(StringDecoderAlt.decode(new byte[]{}, 68), String.valueOf(getDurationMillis(slotId)));
        params.put(StringDecoder.decode(new byte[]{}, 121), String.valueOf(appRequestNum));

        // No landing URL and no extras; everything beyond title and description is in the map.
        reportWithExtras(status, eventName, null, null, params);
    }

    /**
     * Request report: slot id, request id, optional error message, response code, elapsed time
     * since startTime, the AdManager load state and the request number; startTime titles the
     * record and eventName describes it.
     */
    public static void reportAdRequestEvent(String slotId, String reqId, String startTime, String eventName, int requestNum, String respCode, boolean isSuccess, String errorMsg) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 17));
        params.put(StringDecoderAlt.decode(new byte[]{}, 44), slotId);

        // isSuccess picks which of two decoded keys holds the request id; exactly one of them is
        // present in any report.
        if (isSuccess) {
            params.put(StringDecoder.decode(new byte[]{}, 207), reqId);
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 217), reqId);
        }
        // A null errorMsg leaves the entry out, but an empty string is still written.
        if (errorMsg != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 182), errorMsg);
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 88), respCode);

        // startTime is parsed for its leading number; an unparsable startTime makes this value the
        // current time plus one.
        params.put(StringDecoderAlt.decode(new byte[]{}, 219), String.valueOf(System.currentTimeMillis() - parseTimestamp(startTime)));
        // The load state is read from AdManager at build time.
        params.put(StringDecoder.decode(new byte[]{}, 65), String.valueOf(AdManager.getInstance().getLoadState()));
        params.put(StringDecoderAlt.decode(new byte[]{}, 127), String.valueOf(requestNum));

        reportWithExtras(startTime, eventName, null, null, params);
    }

    /**
     * Two-argument form that uses registry index 2 and sends request as the request value.
     */
    public static void reportAppInfo(String slotId, int request) {
        reportAppInfoDetail(slotId, request, 2);
    }

    /**
     * Sends the registry entry at index, its app id, package name, version name and version code,
     * together with slotId, request and the index itself, as a storage AdInfo passed to
     * dispatchReport.
     */
    public static void reportAppInfoDetail(String slotId, int request, int index) {
        // any failure while collecting the app info silently drops the report
        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 192));
            params.put(StringDecoder.decode(new byte[]{}, 16), slotId);
            try {
                // Each field calls getInfo(index) again; a failing call stops the puts that follow
                // it.
                params.put(StringDecoderAlt.decode(new byte[]{}, 79), AppInfoRegistry.getInstance().getInfo(index).getAppId());
                params.put(StringDecoder.decode(new byte[]{}, 104), String.valueOf(request));
                params.put(StringDecoder.decode(new byte[]{}, 70), AppInfoRegistry.getInstance().getInfo(index).getPackageName());
                params.put(StringDecoder.decode(new byte[]{}, 139), AppInfoRegistry.getInstance().getInfo(index).getVersionName());
                params.put(StringDecoderAlt.decode(new byte[]{}, 137), AppInfoRegistry.getInstance().getInfo(index).getVersionCode());
                params.put(StringDecoderAlt.decode(new byte[]{}, 120), String.valueOf(index));
                // The record is dispatched only after every registry read succeeds; the first
                // failure skips it.
                dispatchReport(new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(StringDecoder.decode(new byte[]{}, 158), params), StringDecoder.decode(new byte[]{}, 239)));
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Material report: app must be non-null, as nothing here checks it. The material info is sent
     * through toString or as null, the ad type as text, and the record takes positionId as
     * description, requestId as title and the token as cache key.
     */
    public static void reportAdInfo(AdInfo app, int imgType, String itActionCode) {
        Map<String, String> params = new HashMap<>();

        params.put(StringDecoderAlt.decode(new byte[]{}, 148), StringDecoderAlt.decode(new byte[]{}, 233));

        params.put(StringDecoder.decode(new byte[]{}, 155), app.getToken());
        // A missing material info is stored as a null value instead of the text "null".
        params.put(StringDecoder.decode(new byte[]{}, 181), app.getMaterialInfo() == null ? null : app.getMaterialInfo().toString());
        params.put(StringDecoderAlt.decode(new byte[]{}, 165), app.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 134), String.valueOf(app.getAdType()));
        // the video source wins over the image source
        if (app.getVideoInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 146), app.getVideoUrl());
        } else if (app.getImageInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 55), app.getImageInfo().getUrl());
        }
         AdDetailInfo endCard = app.getEndCardInfo();
         // End-card type and id are sent only when end-card info exists.
         if (endCard != null) {
             params.put(StringDecoder.decode(new byte[]{}, 197), String.valueOf(endCard.getType()));
             params.put(StringDecoder.decode(new byte[]{}, 196), endCard.getAdId());
         }

        // imgType and itActionCode are the caller's values, added after the ad fields.
        params.put(StringDecoderAlt.decode(new byte[]{}, 181), String.valueOf(imgType));

        params.put(StringDecoderAlt.decode(new byte[]{}, 204), itActionCode);

        com.vivo.mobilead.storage.AdInfo info = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(StringDecoder.decode(new byte[]{}, 152), params), StringDecoderAlt.decode(new byte[]{}, 133));

        info.setDescription(app.getPositionId());
        info.setTitle(app.getRequestId());
        info.setCacheKey(app.getToken());

        // dispatchReport stores the record before submitting it.
        dispatchReport(info);
    }

    /**
     * HTML timing report: app must be non-null. The three HTML times are sent as given, so a
     * caller passing 0 sends "0"; timingUrl titles the report and uuid becomes its description.
     */
    public static void reportAdTiming(AdInfo app, String timingAction, String pv,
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
        // The video URL is added only when the ad has video info.
        if (app.getVideoInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 145), app.getVideoUrl());
        }
        reportWithExtras(timingUrl, uuid, null, null, params);
    }

    // Reads the leading number of the value as a timestamp; -1 when it is missing or not a number.
    public static long parseTimestamp(String value) {
        // The separator from the decoder is handed to String.split, which treats it as a regular
        // expression; a value without it yields one piece, the whole value. A first piece of 1500
        // returns 1500, while a value that starts with the separator gives an empty first piece
        // and -1.
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(StringDecoderAlt.decode(new byte[]{}, 179));
            // An empty first piece counts the same as a missing value.
            if (parts != null && parts.length > 0 && !TextUtils.isEmpty(parts[0])) {
                try {
                    // Any text Long.parseLong rejects, such as a decimal point, a space or a
                    // number beyond the long range, falls to -1.
                    return Long.parseLong(parts[0]);
                } catch (NumberFormatException e) {
                    return -1L;
                }
            }
        }
        return -1L;
    }

    /** The event's config part: how long after a touch the touch still counts. */
    private static void appendEventParams(AdEventInfo eventInfo, Map<String, String> params, AdConfig config) {
        // Writes touchRatio from config.getRatio() only when both the event and the config are
        // present; eventInfo contributes nothing else here.
        if (eventInfo != null && config != null) {
            params.put("touchRatio", String.valueOf(config.getRatio()));
        }
    }

    /**
     * Click report from touch data: down and up points, click type, auto-click flag, scene and
     * action type come from eventInfo, ad state from app, then the request age and the shared
     * helper entries. The event's extraInfo becomes the landing URL, the requestId the title and
     * the positionId the description.
     */
    public static void reportAdAction(AdInfo app, AdEventInfo eventInfo) {
        if (app == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 67));
        // app's ad id is read here, so app must already have passed the null check above.
        params.put(StringDecoderAlt.decode(new byte[]{}, 61), app.getAdId());
        if (app.getVideoInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 143), app.getVideoUrl());
        } else if (app.getImageInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 72), app.getImageInfo().getUrl());
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 146), app.getMaterialInfo() == null ? null : app.getMaterialInfo().toString());
        // Install state is -1 when the ad has no app info; otherwise AdUtils2.getInstallState
        // decides it from the current context.
        params.put(StringDecoder.decode(new byte[]{}, 25), String.valueOf(app.getAppInfo() == null ? -1 : AdUtils2.getInstallState(AdManager.getInstance().getContext(), app)));
        params.put(StringDecoder.decode(new byte[]{}, 173), String.valueOf(app.getAdType()));
        int styleFlag = 1;
        String extraInfo;
        if (eventInfo != null) {
            params.put(StringDecoder.decode(new byte[]{}, 41), String.valueOf(eventInfo.downX));
            params.put(StringDecoderAlt.decode(new byte[]{}, 72), String.valueOf(eventInfo.downY));
            params.put(StringDecoder.decode(new byte[]{}, 102), String.valueOf(eventInfo.upX));
            params.put(StringDecoder.decode(new byte[]{}, 150), String.valueOf(eventInfo.upY));
            params.put(StringDecoder.decode(new byte[]{}, 73), String.valueOf(eventInfo.clickType));
            // Auto clicks are sent as 2 and user clicks as 1.
            params.put(StringDecoder.decode(new byte[]{}, 108), eventInfo.autoClick ? String.valueOf(2) : String.valueOf(1));
            params.put(StringDecoder.decode(new byte[]{}, 83), String.valueOf(eventInfo.sceneType));
            params.put(StringDecoderAlt.decode(new byte[]{}, 207), String.valueOf(eventInfo.actionType));
            params.put(StringDecoderAlt.decode(new byte[]{}, 184), eventInfo.extraParam);
            extraInfo = eventInfo.extraInfo;
            params.put(StringDecoderAlt.decode(new byte[]{}, 108), eventInfo.extraData);
            // The config argument is the ad's media info, so touchRatio appears only when that
            // media info exists.
            appendEventParams(eventInfo, params, app.getMediaInfo());
        } else {
            // Without event info the landing URL is the empty string rather than null.
            extraInfo = "";
        }
        if (app.getEndCardInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 49), app.getEndCardInfo().getExtraInfo());
        }
        params.put(StringDecoder.decode(new byte[]{}, 95), String.valueOf(SdkStatus.status));
        // A missing policy sends mode 0.
        params.put(StringDecoder.decode(new byte[]{}, 209), String.valueOf(app.getDspInfo() == null ? 0 : app.getDspInfo().getMode()));
        if (app.getAdStyle() == 2) {
            // For ad style 2, the deep-link flag is 2 with a deep link and 1 without; only with a
            // deep link and a non-empty deep-link URL is that URL also sent, Base64 without line
            // breaks.
            params.put(StringDecoder.decode(new byte[]{}, 224), !TextUtils.isEmpty(app.getDeepLink()) ? String.valueOf(2) : String.valueOf(1));
            if (!TextUtils.isEmpty(app.getDeepLink())) {
                DeepLinkInfo deepLink = app.getDeepLinkInfo();
                if (deepLink != null && !TextUtils.isEmpty(deepLink.getUrl())) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 8), Base64.encodeToString(deepLink.getUrl().getBytes(), Base64.NO_WRAP));
                }
            }
        }
        if (app.getEndCardInfo() != null && !TextUtils.isEmpty(app.getEndCardInfo().getAdId())) {
            // Link type is sent only when the end card has a non-empty ad id; a missing deep-link
            // info gives 0.
            params.put(StringDecoder.decode(new byte[]{}, 157), String.valueOf(app.getDeepLinkInfo() == null ? 0 : app.getDeepLinkInfo().getLinkType()));
        }
        // modes 1 and 2 are sent as 2 and 3, anything else as 1
        if (app.getMediaInfo() != null && app.getMediaInfo().getVideoConfig() != null) {
            int mode = app.getMediaInfo().getVideoConfig().getMode();
            if (mode == 1 || mode == 2) {
                styleFlag = 1 + mode;
            }
        }
        // styleFlag stays 1 unless the video mode is 1 or 2, which give 2 and 3.
        params.put(StringDecoderAlt.decode(new byte[]{}, 189), String.valueOf(styleFlag));
        // Age since the request, parsed from the request id's leading number.
        params.put(StringDecoderAlt.decode(new byte[]{}, 165), String.valueOf(System.currentTimeMillis() - parseTimestamp(app.getRequestId())));
        AdViewUtils.fillAdInfoMap(app, params);
        AdUtils2.putAdParams(app, params);
        DeviceIdUtils.appendDeviceParams(params);
        reportWithExtras(app.getRequestId(), app.getPositionId(), extraInfo, null, params);
    }

    /**
     * Sends the caller's values and the device params as a ReportRecord through dispatchReport;
     * reportForce goes through AdClickReporter.mapSourceType before it is sent.
     */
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
        params.put(StringDecoderAlt.decode(new byte[]{}, 201), String.valueOf(AdClickReporter.mapSourceType(reportForce)));

        // Device params are added before the record is built, since appendParams reads the map
        // only once.
        DeviceIdUtils.appendDeviceParams(params);

        // The record has no title, description or landing URL; everything it carries is in the
        // map.
        ReportRecord record = new ReportRecord(ReportRecord.appendParams(StringDecoder.decode(new byte[]{}, 152), params), StringDecoder.decode(new byte[]{}, 49));
        dispatchReport(record);
    }

    /**
     * 在后台线程中组装并发送上报
     *
     * @param event     为 null 时不上报
     */
    public static void reportAdEventAsync(final AdInfo event, final int clickPos, final int clickUseTime, final String buttonTxt, final String from, final int type, final int totalStep, final String errorMsg) {
        // The task is queued even for a null event; the null check runs on the worker, where it
        // ends the task without a report.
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
                params.put(StringDecoder.decode(new byte[]{}, 206), event.getMaterialInfo() == null ? null : event.getMaterialInfo().toString());
                params.put(StringDecoder.decode(new byte[]{}, 128), String.valueOf(event.getAdSource()));
                // Video info wins: its id, type and total step are sent; without video, only the
                // cover's image id when a cover exists.
                if (event.getVideoInfo() != null) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 251), event.getVideoInfo().getVideoId());
                    params.put(StringDecoderAlt.decode(new byte[]{}, 49), String.valueOf(type));
                    params.put(StringDecoderAlt.decode(new byte[]{}, 95), String.valueOf(totalStep));
                } else if (event.getCoverInfo() != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 183), event.getCoverInfo().getImageId());
                }
                // Install state is looked up only off vivo devices and only when the app info has
                // a package name.
                if (!SystemUtils.isVivoPhone()) {
                    if (event.getAppInfo() != null && !TextUtils.isEmpty(event.getAppInfo().getPackageName())) {
                        params.put(StringDecoder.decode(new byte[]{}, 56), String.valueOf(AppInstallUtil.getInstallState(AdManager.getInstance().getContext(), event.getAppInfo().getPackageName())));
                    }
                }
                params.put(StringDecoderAlt.decode(new byte[]{}, 72), String.valueOf(clickPos));
                params.put(StringDecoderAlt.decode(new byte[]{}, 154), String.valueOf(event.getAdStyle()));

                AdStyleInfo adStyleInfo = event.getStyleInfo();
                // Style id, button text and click time are sent only for clickPos 1; a missing
                // style info sends an empty style id.
                if (1 == clickPos) {
                    String style = "";
                    if (adStyleInfo != null) {
                        style = adStyleInfo.getStyleId();
                    }
                    params.put(StringDecoder.decode(new byte[]{}, 180), style);
                    params.put(StringDecoder.decode(new byte[]{}, 126), buttonTxt);
                    params.put(StringDecoderAlt.decode(new byte[]{}, 171), String.valueOf(clickUseTime));
                }
                // The request id titles the report, the position id describes it and from becomes
                // the landing URL.
                sendReport(event.getRequestId(), event.getPositionId(), from, null, params);
            }
        });
    }

    // -999 表示未设置
    public static void reportAdDetail(AdInfo event, String eventCode, String from, String clickSource, int needCache, String desc, int actionCode) {
        // Every -999 reaches reportValues as the text "-999" under downX, downY, upX and upY,
        // since reportValues writes every value it receives.
        reportAdDetailFull(event, eventCode, from, clickSource, needCache, desc, actionCode, -999, -999, -999, -999);
    }

    /**
     * Stamps the ad's report time, which the isCached() branches of other reports subtract from
     * the current time, then builds an event with optional download, channel, preload, deep-source
     * and can-play entries. channelType -999, isPreload -1 and canPlay -1 each leave their entry
     * out.
     */
    public static void reportAdEventFull(AdInfo event, int type, String eventCode, String action, String from, int detailShow,
                                         int channelType, ActionItem needDownLoad, int isPreload, String deepSource, int canPlay, int skip) {

        if (event == null) {
            return;
        }
        // The report time is written on the ad itself before the map is built, so it is set even
        // when the later steps fail.
        event.setReportTime(System.currentTimeMillis());

        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 133));

        params.put(StringDecoderAlt.decode(new byte[]{}, 39), action);

        params.put(StringDecoder.decode(new byte[]{}, 135), event.getAdId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 18), event.getMaterialInfo() == null ? null : event.getMaterialInfo().toString());
        // needDownLoad only switches a fixed decoded entry on; its contents are not read.
        if (needDownLoad != null) {
            params.put(StringDecoder.decode(new byte[]{}, 88), StringDecoderAlt.decode(new byte[]{}, 244));
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 50), String.valueOf(detailShow));

        if (channelType != -999) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 106), String.valueOf(channelType));
        }

        // Video info wins over cover info; with video, its id and a flag of "1" are sent.
        if (event.getVideoInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 198), event.getVideoInfo().getVideoId());
            params.put(StringDecoder.decode(new byte[]{}, 48), String.valueOf(1));
        } else if (event.getCoverInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 116), event.getCoverInfo().getImageId());
        }

        params.put(StringDecoderAlt.decode(new byte[]{}, 153), from);
        params.put(StringDecoder.decode(new byte[]{}, 125), String.valueOf(event.getAdSource()));
        params.put(StringDecoderAlt.decode(new byte[]{}, 14), String.valueOf(event.getAdStyle()));
        params.put(StringDecoderAlt.decode(new byte[]{}, 184), String.valueOf(type));
        // Duration is sent only for ad type 9.
        if (event.getAdType() == 9) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 104), String.valueOf(event.getDuration()));
        }

        // pkg joins the targets of the valid primary and secondary items: one valid item gives its
        // target alone, two give primary, a decoded separator and secondary; the result is Base64
        // without line breaks, and nothing is sent when neither is valid.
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
        if (event.getMediaInfo() != null) {
            if (event.getMediaInfo().getVideoConfig() != null) {
                mediaType = event.getMediaInfo().getVideoConfig().getMode();
                if (mediaType == 1 || mediaType == 2) {
                    mediaType += 1;
                } else {
                    mediaType = 1;
                }
            }
        }

        params.put(StringDecoder.decode(new byte[]{}, 81), String.valueOf(mediaType));

        // The switch state is sent as 1 or 0 only for ad type 9 with a policy that has a switch.
        if (event.getAdType() == 9) {
            AdPolicy policy = event.getDspInfo();
            if (policy != null && policy.hasSwitch()) {
                params.put(StringDecoder.decode(new byte[]{}, 153), policy.isSwitchOn() ? String.valueOf(1) : String.valueOf(0));
            }
        }

        // Time since the ad was loaded, then time since the request, the latter parsed from the
        // request id.
        long cacheInterval = System.currentTimeMillis() - event.getLoadedTime();
        params.put(StringDecoder.decode(new byte[]{}, 216), String.valueOf(cacheInterval));
        String reqStartTime = event.getRequestId();
        long lastRequestInterval = System.currentTimeMillis() - parseTimestamp(reqStartTime);
        params.put(StringDecoderAlt.decode(new byte[]{}, 22), String.valueOf(lastRequestInterval));

        // fillAdInfoMap runs before the preload, device, deep-source and can-play entries, which
        // are put after it.
        AdViewUtils.fillAdInfoMap(event, params);
        if (isPreload != -1) {
            params.put(StringDecoder.decode(new byte[]{}, 212), String.valueOf(isPreload));
        }

        DeviceIdUtils.appendDeviceParams(params);

        // Only with a non-empty deepSource: one decoded marker for a valid primary item, another
        // for a valid secondary item alone, or the primary marker followed by a third decoded
        // piece when both are valid; with neither valid the entry is the empty string.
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
        // skip goes through AdClickReporter.mapSourceType before it is sent.
        params.put(StringDecoderAlt.decode(new byte[]{}, 233), String.valueOf(AdClickReporter.mapSourceType(skip)));

        // The request id titles the report and the position id describes it; eventCode becomes the
        // landing URL.
        reportWithExtras(event.getRequestId(), event.getPositionId(), eventCode, null, params);
    }

    /**
     * Plain exposure: reaches reportAdParams with autoPlay false, no config, an empty policy tag,
     * policy code -1 and no extras, so neither optional policy entry is written.
     */
    public static void exposeAd(AdInfo adInfo, AdClickInfo clickInfo, boolean isCache) {
        exposeAdWithFlags(adInfo, clickInfo, isCache, false);
    }

    /**
     * The reserved flag becomes reportAdParams' autoPlay, which is only reported for ad style 5.
     */
    public static void exposeAdWithFlags(AdInfo adInfo, AdClickInfo clickInfo, boolean isCache, boolean reserved) {
        reportAdParams(adInfo, clickInfo, null, isCache, reserved, "", -1, null);
    }

    public static void exposeAdWithTemplate(AdInfo adInfo, AdClickInfo clickInfo, AdConfig config, boolean isCache) {
        // Sends the same report as exposeAd with the reserved flag false.
        reportAdParams(adInfo, clickInfo, null, isCache, false, "", -1, null);
    }

    /**
     * Needs both the ad and the click info; builds the exposure entries from the click's tag,
     * orientation, source, position and element fields, the ad's state and either the auto-trigger
     * flag or the policy fields, then sends through reportWithExtras with the click URL as landing
     * URL. interacted feeds the valid-ad flag and autoPlay the style-5 flag.
     */
    public static void reportAdParams(AdInfo adInfo, AdClickInfo adClickInfo, AdConfig2 adConfig, boolean interacted, boolean autoPlay, String policyTag, int policyCode, Map<String, String> extraParams) {
        if (adInfo == null || adClickInfo == null) {
            return;
        }
        HashMap params = new HashMap();
        // Caller extras go in first, so fixed entries under equal keys override them.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 95), StringDecoderAlt.decode(new byte[]{}, 209));
        params.put(StringDecoderAlt.decode(new byte[]{}, 136), adInfo.getIconUrl());
        // Reward info sends the reward name; otherwise the image URL when image info exists.
        if (adInfo.getRewardInfo() != null) {
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 252), adInfo.getRewardInfo().getRewardName());
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getUrl();
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 247), imgUrl);
        }
        String materialWidth = String.valueOf(adInfo.getWidth());
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 125), materialWidth);
        params.put(StringDecoderAlt.decode(new byte[]{}, 242), adClickInfo.clickTag);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 82), String.valueOf(adClickInfo.eleOrientation));
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 102), String.valueOf(adClickInfo.interactionSource));
        params.put(StringDecoderAlt.decode(new byte[]{}, 200), String.valueOf(adClickInfo.posId));
        params.put(StringDecoderAlt.decode(new byte[]{}, 114), String.valueOf(adClickInfo.elementType));
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 83), String.valueOf(adClickInfo.eleType));
        // Auto-triggered clicks are sent as 2 and others as 1.
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 217), adClickInfo.autoTriggered ? String.valueOf(2) : String.valueOf(1));
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 118), String.valueOf(adClickInfo.clickScene));
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 252), String.valueOf(adClickInfo.clickSceneType));
        // realClick chooses between two decoded values for the same key.
        params.put(StringDecoderAlt.decode(new byte[]{}, 251), adClickInfo.realClick ? StringDecoderAlt.decode(new byte[]{}, 247) : StringDecoderAlt.decode(new byte[]{}, 215));
        // AdClickReporter adds its click entries before the ad entries below, so the ad entries
        // win on equal keys.
        AdClickReporter.putReportParams(adClickInfo, params, adInfo.getMediaInfo());
        if (adInfo.getEndCardInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 41), adInfo.getEndCardInfo().getUrl());
        }
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 153), adInfo.getDeepLink());
        // A missing extra config is sent as -1.
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 196), String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));
        params.put(StringDecoderAlt.decode(new byte[]{}, 31), String.valueOf(adInfo.getSkipTime()));
        // autoPlay is reported only for ad style 5, as 2 when true and 1 when false.
        if (adInfo.getAdStyle() == 5) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 41), autoPlay ? String.valueOf(2) : String.valueOf(1));
        }
        if (adInfo.getEndCardInfo() != null && !TextUtils.isEmpty(adInfo.getEndCardInfo().getLink())) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 228), String.valueOf(adInfo.getSelectedSource()));
        }
        AdPolicy dspInfo = adInfo.getDspInfo();
        // When the policy is missing, disabled or unsupported, only the auto-trigger flag is sent;
        // otherwise the tag and code appear when given and the policy name, value and level always
        // do.
        if (dspInfo == null || !dspInfo.isEnabled() || !dspInfo.isSupported()) {
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 172), adClickInfo.autoTriggered ? String.valueOf(2) : String.valueOf(1));
        } else {
            if (!TextUtils.isEmpty(policyTag)) {
                params.put(StringDecoderAlt.decode(new byte[]{}, 149), policyTag);
            }
            if (policyCode != -1) {
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 19), String.valueOf(policyCode));
            }
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 252), dspInfo.getPolicyName());
            params.put(StringDecoderAlt.decode(new byte[]{}, 217), dspInfo.getPolicyValue());
            params.put(StringDecoderAlt.decode(new byte[]{}, 63), String.valueOf(dspInfo.getPolicyLevel()));
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 139), String.valueOf(ParserConstants.StatusCodes.success));
        // The ad type is sent only for orientation 0 on style 2 ads.
        if (adClickInfo.eleOrientation == 0 && adInfo.getAdStyle() == 2) {
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 52), String.valueOf(adInfo.getAdType()));
        }
        // Clicked ads with content in their full-screen item send that content, Base64 with flag
        // 2, which is Base64.NO_WRAP.
        if (adInfo.isClicked()) {
            AdItem fullAdItem = adInfo.getFullScreenAd();
            if (fullAdItem != null && fullAdItem.hasContent()) {
                params.put(StringDecoderAlt.decode(new byte[]{}, 39), Base64.encodeToString(fullAdItem.getContent().getBytes(), 2));
            }
        }
        // interacted is sent as 1 or 0 only for ads that AdValidator accepts.
        if (AdValidator.isAdValid(adInfo)) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 55), interacted ? String.valueOf(1) : String.valueOf(0));
        }
        // For style 2 ads the clicked state is sent as 2 or 1, and a clicked ad's full-screen
        // content is sent a second time under another key.
        if (adInfo.getAdStyle() == 2) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 216), adInfo.isClicked() ? String.valueOf(2) : String.valueOf(1));
            if (adInfo.isClicked()) {
                AdItem fullAdItem = adInfo.getFullScreenAd();
                if (fullAdItem != null && fullAdItem.hasContent()) {
                    params.put(ByteStringDecryptor.decrypt(new byte[]{}, 255), Base64.encodeToString(fullAdItem.getContent().getBytes(), 2));
                }
            }
        }
        // Source types 1 and 2 are reported as 2 and 3; anything else as 1
        int currentSourceType = 1;
        if (!(adInfo.getMediaInfo() == null || adInfo.getMediaInfo().getVideoConfig() == null)) {
            int sourceType = adInfo.getMediaInfo().getVideoConfig().getMode();
            if (sourceType == 1 || sourceType == 2) {
                currentSourceType = 1 + sourceType;
            }
        }
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 43), String.valueOf(currentSourceType));
        // Age since the request, parsed from the extra config text's leading number.
        params.put(StringDecoderAlt.decode(new byte[]{}, 163), String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText())));
        AdViewUtils.fillAdInfoMap(adInfo, params);
        AdUtils2.putAdParams(adInfo, params);
        DeviceIdUtils.appendDeviceParams(params);
        // The click URL is the landing URL, so the click info decides where the record points.
        reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), adClickInfo.clickUrl, null, params);
    }

    /**
     * A null AdParams sends nothing; otherwise its source append and splash orientation are read
     * and handed to the ten-argument reportAdEvent.
     */
    public static void reportAdWithParams(AdClickInfo adClickInfo, AdInfo adInfo, AdParams adParams, int showType, int showSubType, String reason, long duration, String extraInfo, int resultCode) {
        if (adParams == null) {
            return;
        }
        reportAdEvent(adClickInfo, adInfo, showType, showSubType, adParams.getSourceAppend(), reason, adParams.getSplashOrientation(), duration, extraInfo, resultCode);
    }

    /**
     * Stamps the ad's timestamp like the click report, then builds a show report with reason,
     * duration, result code and extra info, the trigger fields from the click info and two ages;
     * sourceAppend becomes the record's landing URL.
     */
    public static void reportAdEvent(AdClickInfo adClickInfo, AdInfo adInfo, int showType, int showSubType, String sourceAppend, String reason, int splashOrientation, long duration, String extraInfo, int resultCode) {
        if (adInfo == null) {
            return;
        }
        // The timestamp set here is the one reportAdElapsed measures its render time from.
        adInfo.setTimeStamp(System.currentTimeMillis());
        Map<String, String> adParams = new HashMap<>();
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 12), ByteStringDecryptor.decrypt(new byte[]{}, 161));
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 186), reason);
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 25), adInfo.getIconUrl());
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 52), adInfo.getDeepLink());
        String durationText = String.valueOf(duration);
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 97), durationText);
        String resultText = String.valueOf(resultCode);
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 32), resultText);
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 184), extraInfo);
        // getExtraConfig() must be non-null, since its type is read without a check.
        String configType = String.valueOf(adInfo.getExtraConfig().getType());
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 53), configType);
        // Reward info sends a flag of "1" and the reward name; otherwise the image URL when image
        // info exists.
        if (adInfo.getRewardInfo() != null) {
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 110), String.valueOf(1));
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 177), adInfo.getRewardInfo().getRewardName());
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getUrl();
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 93), imgUrl);
        }
        // For style 2 ads the show type is sent, the sub type only when the show type is 2, and
        // the clicked flag as 2 or 1; a show type of 1 with sub type 4 sends just "1".
        if (adInfo.getAdStyle() == 2) {
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 173), String.valueOf(showType));
            if (showType == 2) {
                adParams.put(StringDecoderAlt.decode(new byte[]{}, 58), String.valueOf(showSubType));
            }
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 9), adInfo.isClicked() ? String.valueOf(2) : String.valueOf(1));
        }
        if (adInfo.isClicked()) {
            AdItem fullAdItem = adInfo.getFullScreenAd();
            if (fullAdItem != null && fullAdItem.hasContent()) {
                adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 175), Base64.encodeToString(fullAdItem.getContent().getBytes(), 2));
            }
        }
        // Trigger fields are sent only when click info is given.
        if (adClickInfo != null) {
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 252), String.valueOf(adClickInfo.triggerScene));
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 245), String.valueOf(adClickInfo.triggerAction));
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 8), String.valueOf(adClickInfo.triggerMode));
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 85), adClickInfo.triggerText);
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 214), adClickInfo.triggerExtra);
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 131), adClickInfo.triggerInfo);
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 227), adClickInfo.triggerDetail);
            adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 143), adClickInfo.triggerSource);
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 155), String.valueOf(adClickInfo.triggerType));
        }
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 124), String.valueOf(adInfo.getSkipTime()));
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 64), String.valueOf(adInfo.getAdType()));
        // One clock reading serves both ages.
        long currentTimeMillis = System.currentTimeMillis();
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 44), String.valueOf(currentTimeMillis - parseTimestamp(adInfo.getExtraConfigText())));
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 94), String.valueOf(currentTimeMillis - adInfo.getCacheTime()));
        AdViewUtils.fillAdInfoMap(adInfo, adParams);
        DeviceIdUtils.appendDeviceParams(adParams);
        // dispatchReport stores the record before submitting it.
        ReportRecord record = new ReportRecord(ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 147), adParams), ByteStringDecryptor.decrypt(new byte[]{}, 26));
        record.setDescription(adInfo.getTitle());
        record.setTitle(adInfo.getExtraConfigText());
        record.setLandingUrl(sourceAppend);
        dispatchReport(record);
    }

    /**
     * Render timing: loaded time and loadTime as given, code, the time since the ad's timestamp
     * and the request age; adLcId becomes the cache key and landingPage the landing URL.
     */
    public static void reportAdElapsed(AdInfo adInfo, long loadTime, int code, String adLcId, String landingPage) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> adParams = new HashMap<>();
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 138), ByteStringDecryptor.decrypt(new byte[]{}, 159));
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 135), adLcId);
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 161), adInfo.getIconUrl());
        // Only the image URL is sent; a reward ad without image info has no material entry.
        if (adInfo.getImageInfo() != null) {
            String materialUrl = adInfo.getImageInfo().getUrl();
            adParams.put(StringDecoderAlt.decode(new byte[]{}, 165), materialUrl);
        }
        String renderStartTime = String.valueOf(adInfo.getLoadedTime());
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 107), renderStartTime);
        String printTime = String.valueOf(loadTime);
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 136), printTime);
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 187), String.valueOf(adInfo.getSkipTime()));
        String linkUrl = adInfo.getDeepLink();
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 46), linkUrl);
        String status = String.valueOf(code);
        adParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 115), status);
        // Elapsed since the ad's timestamp, for example 350 when a stamping report ran 350 ms
        // earlier; the value depends on which stamping report last ran on this ad.
        String renderElapsed = String.valueOf(System.currentTimeMillis() - adInfo.getTimeStamp());
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 147), renderElapsed);
        adParams.put(StringDecoderAlt.decode(new byte[]{}, 255), String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText())));
        // putAdParams runs last, after every local entry.
        AdUtils2.putAdParams(adInfo, adParams);
        ReportRecord record = new ReportRecord(ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 37), adParams), StringDecoderAlt.decode(new byte[]{}, 179));
        record.setTitle(adInfo.getExtraConfigText());
        record.setLandingUrl(landingPage);
        record.setCacheKey(adLcId);
        dispatchReport(record);
    }

    /**
     * Cached-ad record: cache state for posId, image and video URLs, icon, deep link, reward text,
     * skip time and config type; imageUrl doubles as cache key and landingUrl as landing URL.
     */
    public static void reportCachedAdEvent(AdInfo adInfo, String landingUrl, String imageUrl, String videoUrl, String posId) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        // Cache fields are read only for a non-empty posId with an entry in AdCacheManager; the
        // switch flag is 1 only when the SpConfig switch is on and a token exists for posId.
        if (!TextUtils.isEmpty(posId)) {
            AdCacheEntry adCacheEntry = AdCacheManager.getInstance().getEntry(posId);
            if (adCacheEntry != null) {
                boolean isCacheSwitchOn = SpConfig.getInstance().isSwitchOn() && (!TextUtils.isEmpty(AdCacheManager.getInstance().getToken(posId)));
                map.put(StringDecoderAlt.decode(new byte[]{}, 231), String.valueOf(isCacheSwitchOn ? 1 : 0));
                map.put(StringDecoderAlt.decode(new byte[]{}, 48), String.valueOf(adCacheEntry.state));
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 181), String.valueOf(adCacheEntry.count));
            }
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 167), ByteStringDecryptor.decrypt(new byte[]{}, 130));
        map.put(StringDecoderAlt.decode(new byte[]{}, 52), imageUrl);
        map.put(StringDecoderAlt.decode(new byte[]{}, 221), adInfo.getIconUrl());
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 111), adInfo.getDeepLink());
        // Without reward info the reward text entry is the empty string rather than absent.
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 190), adInfo.getRewardInfo() != null ? adInfo.getRewardInfo().getText() : "");
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 248), String.valueOf(adInfo.getSkipTime()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 96), videoUrl);
        // A missing extra config is sent as -1.
        map.put(StringDecoderAlt.decode(new byte[]{}, 64),
                String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));

        AdUtils2.putAdParams(adInfo, map);

        // imageUrl doubles as the record's cache key.
        ReportData adInfoObj = new ReportData(ReportData.appendParams(StringDecoderAlt.decode(new byte[]{}, 69), map), StringDecoderAlt.decode(new byte[]{}, 63));
        adInfoObj.setDescription(adInfo.getTitle());
        adInfoObj.setTitle(adInfo.getExtraConfigText());
        adInfoObj.setLandingUrl(landingUrl);
        adInfoObj.setCacheKey(imageUrl);
        dispatchReport(adInfoObj);
    }

    /**
     * Forwards every argument with no extra parameters.
     */
    public static void reportClickEvent(AdClickInfo clickInfo, AdInfo adInfo, int code, int jumpType, int jumpResult, int needJumpPopTime, String actionMessage, String url, int costTime) {
        reportClickEventWithExtras(clickInfo, adInfo, code, jumpType, jumpResult, needJumpPopTime, actionMessage, url, costTime, null);
    }

    /**
     * Click outcome report: action message, code, jump type and result, pop time, cost time, ad
     * state, policy values, ages and click touch data; the record takes the title, description,
     * landing URL url and the ad's status as page count.
     */
    public static void reportClickEventWithExtras(AdClickInfo clickInfo, AdInfo adInfo, int code, int jumpType, int jumpResult, int needJumpPopTime, String actionMessage, String url, int costTime, Map<String, String> expandParams) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        // Caller extras go in first, so fixed entries under equal keys replace them.
        if (expandParams != null) {
            map.putAll(expandParams);
        }
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 8), ByteStringDecryptor.decrypt(new byte[]{}, 7));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 162), actionMessage);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 224), adInfo.getIconUrl());
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 156), adInfo.getDeepLink());
        // Reward info sends its text and a flag of "1"; otherwise the image label.
        if (adInfo.getRewardInfo() != null) {
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 120), adInfo.getRewardInfo().getText());
            map.put(StringDecoderAlt.decode(new byte[]{}, 179), String.valueOf(1));
        } else if (adInfo.getImageInfo() != null) {
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 131), adInfo.getImageInfo().getLabel());
        }
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 248), String.valueOf(adInfo.getSkipTime()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 131), String.valueOf(code));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 129), String.valueOf(jumpType));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 249), String.valueOf(jumpResult));
        map.put(StringDecoderAlt.decode(new byte[]{}, 220), String.valueOf(needJumpPopTime));
        map.put(StringDecoderAlt.decode(new byte[]{}, 219), String.valueOf(costTime));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 169), String.valueOf(StatusCodes.success));
        // Only a clicked ad whose full-screen item has image support sends that item's content,
        // Base64 without line breaks.
        if (adInfo.isClicked()) {
            AdItem adItem = adInfo.getFullScreenAd();
            if (adItem != null && adItem.isImageEnabled()) {
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 212), Base64.encodeToString(adItem.getContent().getBytes(), Base64.NO_WRAP));
            }
        }
        // mediaType stays 1 unless the video mode is 1 or 2, which give 2 and 3; a mode of 5 or no
        // video config leaves 1.
        int mediaType = 1;
        if (adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getVideoConfig() != null) {
            int videoMode = adInfo.getMediaInfo().getVideoConfig().getMode();
            if (videoMode == 1 || videoMode == 2) {
                mediaType = videoMode + 1;
            }
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 40), String.valueOf(mediaType));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 109), String.valueOf(adInfo.getWidth()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 178),
                String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));
        AdPolicy adPolicy = adInfo.getDspInfo();
        // Policy value, token and count need a policy that is enabled and available.
        if (adPolicy != null && adPolicy.isEnabled() && adPolicy.isAvailable()) {
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 98), adPolicy.getValue());
            map.put(StringDecoderAlt.decode(new byte[]{}, 147), adPolicy.getToken());
            map.put(StringDecoderAlt.decode(new byte[]{}, 21), String.valueOf(adPolicy.getCount()));
        }
        long currentTime = System.currentTimeMillis();
        // One clock reading serves both ages.
        map.put(StringDecoderAlt.decode(new byte[]{}, 103), String.valueOf(currentTime - AdReportUtil.parseTimestamp(adInfo.getExtraConfigText())));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 159), String.valueOf(currentTime - adInfo.getCacheTime()));
        AdConfig adConfig = adInfo.getMediaInfo();
        if (adConfig != null) {
            // With media info: for a cached ad the time since its report time, set by
            // reportAdEventFull; otherwise the media info's log level.
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 106), String.valueOf(adInfo.isCached() ? System.currentTimeMillis() - adInfo.getReportTime() : adConfig.getLogLevel()));
        }

        // The helpers run before the click fields here, so the click fields are put last.
        AdViewUtils.fillAdInfoMap(adInfo, map);
        AdUtils2.putAdParams(adInfo, map);
        DeviceIdUtils.appendDeviceParams(map);
        // Touch data comes only with click info; the interactive flag is one of two decoded values
        // chosen by AdUtils2.isInteractiveAd.
        if (clickInfo != null) {
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 164), String.valueOf(clickInfo.clickType));
            map.put(StringDecoderAlt.decode(new byte[]{}, 218), String.valueOf(clickInfo.touchCount));
            map.put(StringDecoderAlt.decode(new byte[]{}, 107), String.valueOf(clickInfo.touchDuration));
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 47), clickInfo.downPoint);
            map.put(StringDecoderAlt.decode(new byte[]{}, 133), clickInfo.upPoint);
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 151), String.valueOf(clickInfo.moveDistance));
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 186), clickInfo.pressArea);
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 56), String.valueOf(clickInfo.clickArea));
            map.put(StringDecoderAlt.decode(new byte[]{}, 0), String.valueOf(clickInfo.clickMode));
            map.put(StringDecoderAlt.decode(new byte[]{}, 202),
                    AdUtils2.isInteractiveAd(adInfo) ? StringDecoderAlt.decode(new byte[]{}, 243) : ByteStringDecryptor.decrypt(new byte[]{}, 160));
        }

        ReportData adInfoObj = new ReportData(ReportData.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 254), map), ByteStringDecryptor.decrypt(new byte[]{}, 167));
        adInfoObj.setDescription(adInfo.getTitle());
        adInfoObj.setTitle(adInfo.getExtraConfigText());
        adInfoObj.setLandingUrl(url);
        adInfoObj.setPageCount(adInfo.getStatus());
        dispatchReport(adInfoObj);
    }

    /**
     * Video record: videoUrl and posId with the ad's state, reward text only with reward info;
     * videoUrl doubles as the cache key and landingUrl is the landing URL.
     */
    public static void reportVideoEvent(AdInfo adInfo, String videoUrl, String posId, String landingUrl) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoderAlt.decode(new byte[]{}, 207), ByteStringDecryptor.decrypt(new byte[]{}, 157));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 178), videoUrl);
        map.put(StringDecoderAlt.decode(new byte[]{}, 141), posId);
        if (adInfo.getRewardInfo() != null) {
            map.put(StringDecoderAlt.decode(new byte[]{}, 84), adInfo.getRewardInfo().getText());
        }
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 194), adInfo.getDeepLink());
        map.put(StringDecoderAlt.decode(new byte[]{}, 117), adInfo.getIconUrl());
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 61), String.valueOf(adInfo.getSkipTime()));
        // A missing extra config is sent as -1.
        map.put(StringDecoderAlt.decode(new byte[]{}, 83),
                String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));

        ReportData adInfoEncrypt = new ReportData(ReportData.appendParams(StringDecoderAlt.decode(new byte[]{}, 121), map), StringDecoderAlt.decode(new byte[]{}, 72));
        adInfoEncrypt.setDescription(adInfo.getTitle());
        adInfoEncrypt.setTitle(adInfo.getExtraConfigText());
        adInfoEncrypt.setLandingUrl(landingUrl);
        adInfoEncrypt.setCacheKey(videoUrl);
        dispatchReport(adInfoEncrypt);
    }

    /**
     * Jump record: posId, icon, deep link, cover URL, skip time, event, optional pop time, config
     * type and pop result; posId is both a map entry and the cache key.
     */
    public static void reportJumpEvent(AdInfo adInfo, int event, int needJumpPopTime, int jumpPopResult, String landingUrl, String posId) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 184), ByteStringDecryptor.decrypt(new byte[]{}, 49));
        map.put(StringDecoderAlt.decode(new byte[]{}, 92), posId);
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 27), adInfo.getIconUrl());
        map.put(StringDecoderAlt.decode(new byte[]{}, 136), adInfo.getDeepLink());
        map.put(StringDecoderAlt.decode(new byte[]{}, 77), AdUtils2.getAdCoverUrl(adInfo));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 67), String.valueOf(adInfo.getSkipTime()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 113), String.valueOf(event));
        // The pop time is sent only when positive, so 0 or -1 leaves it out.
        if (needJumpPopTime > 0) {
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 21), String.valueOf(needJumpPopTime));
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 70),
                String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType()));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 255), String.valueOf(jumpPopResult));

        ReportData adInfoObj = new ReportData(ReportData.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 167), map), ByteStringDecryptor.decrypt(new byte[]{}, 160));
        adInfoObj.setDescription(adInfo.getTitle());
        adInfoObj.setTitle(adInfo.getExtraConfigText());
        adInfoObj.setLandingUrl(landingUrl);
        adInfoObj.setCacheKey(posId);
        dispatchReport(adInfoObj);
    }

    /**
     * Only a non-null ad is reported; for type 0 the error and click position are added, and the
     * policy's name, code and level when a policy exists.
     */
    public static void reportAdWithPosition(String cacheKey, final AdInfo adInfo, int type, int clickPos, String error) {
        if (adInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecryptor.decode(new byte[]{}, 115), ByteStringDecryptor.decode(new byte[]{}, 27));
            params.put(ByteStringDecryptor.decode(new byte[]{}, 197), cacheKey);
            params.put(ByteStringDecryptor.decode(new byte[]{}, 230), adInfo.getDeepLink());
            params.put(ByteStringDecryptor.decode(new byte[]{}, 197), adInfo.getIconUrl());
            params.put(ByteStringDecryptor.decode(new byte[]{}, 18), String.valueOf(type));
            // Any type other than 0 sends only the type, without error or position.
            if (type == 0) {
                params.put(StringDecoderAlt.decode(new byte[]{}, 33), error);
                params.put(StringDecoderAlt.decode(new byte[]{}, 104), String.valueOf(clickPos));
            }

            AdPolicy dspInfo = adInfo.getDspInfo();
            if (dspInfo != null) {
                params.put(ByteStringDecryptor.decode(new byte[]{}, 225), dspInfo.getDspName());
                params.put(ByteStringDecryptor.decode(new byte[]{}, 192), dspInfo.getDspCode());
                params.put(StringDecoderAlt.decode(new byte[]{}, 198), String.valueOf(dspInfo.getDspLevel()));
            }

            com.vivo.mobilead.storage.AdInfo info = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 201), params), StringDecoderAlt.decode(new byte[]{}, 175));
            info.setDescription(adInfo.getTitle());
            info.setTitle(adInfo.getExtraConfigText());

            // cacheKey is both a map entry and the record's cache key.
            info.setCacheKey(cacheKey);
            dispatchReport(info);
        }
    }


    /**
     * Timing counts report: adInfo must be non-null, since getMediaInfo() is called on it without
     * a check. Counts of loads, successes, failures and timeouts go with the event and timing
     * length, and adSource becomes the cache key.
     */
    public static void reportAdTimingEvent(final AdInfo adInfo, String event, String adSource, int adLoad, int adSuccess, int adFail, int adTimeout, long timingLength, int statusCode) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decode(new byte[]{}, 136), StringDecoderAlt.decode(new byte[]{}, 35));
        params.put(StringDecoderAlt.decode(new byte[]{}, 97), adSource);

        params.put(ByteStringDecryptor.decode(new byte[]{}, 53), String.valueOf(adLoad));
        params.put(StringDecoderAlt.decode(new byte[]{}, 66), String.valueOf(adSuccess));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 186), String.valueOf(adFail));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 109), String.valueOf(adTimeout));

        params.put(StringDecoderAlt.decode(new byte[]{}, 240), event);
        params.put(StringDecoderAlt.decode(new byte[]{}, 79), String.valueOf(timingLength));

        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo != null) {
            long diff;
            // For a cached ad the value is the time since its report time; otherwise the media
            // info's log level.
            if (adInfo.isCached()) {
                diff = System.currentTimeMillis() - adInfo.getReportTime();
            } else {
                diff = mediaInfo.getLogLevel();
            }
            params.put(ByteStringDecryptor.decode(new byte[]{}, 126), String.valueOf(diff));
        }

        DeviceIdUtils.appendDeviceParams(params);

        // statusCode goes through AdClickReporter.mapSourceType before it is sent.
        int adType = AdClickReporter.mapSourceType(statusCode);
        params.put(StringDecoderAlt.decode(new byte[]{}, 56), String.valueOf(adType));

        com.vivo.mobilead.storage.AdInfo info = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 118), params), StringDecoderAlt.decode(new byte[]{}, 130));
        info.setCacheKey(adSource);
        dispatchReport(info);
    }

    /**
     * Common sink for ready records: a null record is skipped, otherwise it is stored in
     * AdCacheDatabase and then handed to AdReporter, in that order.
     */
    static void dispatchReport(com.vivo.mobilead.storage.AdInfo adReportInfo) {
        if (adReportInfo != null) {
            AdCacheDatabase.getInstance().insertRecord(adReportInfo);
            AdReporter.getInstance().submit(adReportInfo);
        }
    }


    /**
     * event travels as the landing URL, not in the map; the map holds two fixed decoded pairs and
     * the cache key is a third decoded value.
     */
    public static void reportEventName(String event) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 1), StringDecoderAlt.decode(new byte[]{}, 222));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 34), ByteStringDecryptor.decode(new byte[]{}, 136));
        com.vivo.mobilead.storage.AdInfo adInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 43), params), StringDecoderAlt.decode(new byte[]{}, 74));
        adInfo.setLandingUrl(event);
        adInfo.setCacheKey(StringDecoderAlt.decode(new byte[]{}, 39));
        dispatchReport(adInfo);
    }

    /**
     * Sink for map-based reports: builds a storage AdInfo from the params, sets title, landing URL
     * and description, copies one map value into the cache key, stores the JSON extras' text as
     * the image URL, then inserts and submits like dispatchReport. Unlike dispatchReport it always
     * builds a record, so a null map still reaches appendParams.
     */
    static void reportWithExtras(String title, String description, String landingUrl, JSONObject extras, Map<String, String> map) {
        com.vivo.mobilead.storage.AdInfo adInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 61), map), StringDecoderAlt.decode(new byte[]{}, 38));
        adInfo.setTitle(title);
        adInfo.setLandingUrl(landingUrl);
        adInfo.setDescription(description);
        // The cache key is looked up under a decoded key; a map without that key sets a null cache
        // key.
        if (map != null) {
            adInfo.setCacheKey(map.get(ByteStringDecryptor.decode(new byte[]{}, 182)));
        }
        if (extras != null) {
            // extras is stored as its JSON text; without extras the image URL is left unset.
            adInfo.setImageUrl(extras.toString());
        }
        AdCacheDatabase.getInstance().insertRecord(adInfo);
        AdReporter.getInstance().submit(adInfo);
    }


    /**
     * Impression report: source name, cacheKey, deep link, icon, app name, interaction type, a
     * video flag, sourceType and errorCode; flag becomes the landing URL.
     */
    public static void reportAdImpression(final AdInfo adInfo, String flag, String cacheKey, String sourceType, String errorCode) {
        if (adInfo == null) {
            return;
        }

        AdStyleInfo videoInfo = adInfo.getVideoInfo();
        // 1 only when video info exists and its priority is 1; any other priority sends 0.
        int isVideoAd = videoInfo != null && 1 == videoInfo.getPriority() ? 1 : 0;

        AdContent imageInfo = adInfo.getImageInfo();
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        String appName = "";
        // The image app name is read first and the reward app name second, so the reward name wins
        // when both exist; with neither it is the empty string.
        if (imageInfo != null) {
            appName = imageInfo.getAppName();
        }
        if (rewardInfo != null) {
            appName = rewardInfo.getAppName();
        }

        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decode(new byte[]{}, 128), StringDecoderAlt.decode(new byte[]{}, 110));
        params.put(StringDecoderAlt.decode(new byte[]{}, 166), adInfo.getSourceName());
        params.put(ByteStringDecryptor.decode(new byte[]{}, 58), cacheKey);
        params.put(ByteStringDecryptor.decode(new byte[]{}, 213), adInfo.getDeepLink());
        params.put(StringDecoderAlt.decode(new byte[]{}, 35), adInfo.getIconUrl());
        params.put(StringDecoderAlt.decode(new byte[]{}, 103), appName);
        params.put(ByteStringDecryptor.decode(new byte[]{}, 193), String.valueOf(adInfo.getInteractionType()));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 13), String.valueOf(isVideoAd));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 106), sourceType);

        params.put(StringDecoderAlt.decode(new byte[]{}, 25), errorCode);

        // flag is passed as the landing URL, not as a map entry.
        reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), flag, null, params);
    }

    /**
     * The caller chooses the third key; HashMap accepts a null adkey as a null key. The source
     * name becomes the record's cache key.
     */
    public static void reportAdAction(final AdInfo adInfo, String adkey, String traceId) {
        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decode(new byte[]{}, 106), StringDecoderAlt.decode(new byte[]{}, 86));
        params.put(StringDecoderAlt.decode(new byte[]{}, 76), adInfo.getIconUrl());
        params.put(adkey, traceId);

        com.vivo.mobilead.storage.AdInfo info = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(StringDecoderAlt.decode(new byte[]{}, 26), params), ByteStringDecryptor.decode(new byte[]{}, 31));
        info.setDescription(adInfo.getTitle());
        info.setTitle(adInfo.getExtraConfigText());
        info.setCacheKey(adInfo.getSourceName());
        dispatchReport(info);
    }

    /**
     * Detail info record: source name, deep link, icon, skip time, app name and config type,
     * inserted and submitted directly with landingUrl as landing URL.
     */
    public static void reportAdDetailInfo(final AdInfo adInfo, String landingUrl) {
        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decode(new byte[]{}, 139), ByteStringDecryptor.decode(new byte[]{}, 46));
        params.put(StringDecoderAlt.decode(new byte[]{}, 116), adInfo.getSourceName());
        params.put(StringDecoderAlt.decode(new byte[]{}, 201), adInfo.getDeepLink());
        params.put(StringDecoderAlt.decode(new byte[]{}, 55), adInfo.getIconUrl());
        params.put(StringDecoderAlt.decode(new byte[]{}, 246), String.valueOf(adInfo.getSkipTime()));

        // Reward app name first, else the image info's app name; with neither, no entry.
        if (adInfo.getRewardInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 173), adInfo.getRewardInfo().getAppName());
        } else if (adInfo.getImageInfo() != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 192), adInfo.getImageInfo().getAppName());
        }

        // getExtraConfig() must be non-null, since its type is read without a check.
        params.put(ByteStringDecryptor.decode(new byte[]{}, 235), String.valueOf(adInfo.getExtraConfig().getType()));

        com.vivo.mobilead.storage.AdInfo info = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 241), params), StringDecoderAlt.decode(new byte[]{}, 52));
        info.setTitle(adInfo.getExtraConfigText());
        info.setLandingUrl(landingUrl);
        info.setDescription(adInfo.getTitle());
        AdCacheDatabase.getInstance().insertRecord(info);
        AdReporter.getInstance().submit(info);
    }

    /**
     * Runs on AdRequestUtil.execute with all arguments captured as finals; isSuccess goes under
     * one of two keys chosen by cachingDepth. startTime titles the record and is parsed for the
     * elapsed entry, sdkVersion is its description and resultCode its cache key.
     */
    public static void reportLoadTiming(final String sdkVersion, final String startTime, final String resultCode, final int debugMsg, final int adCount, final int priority, final int isSuccess, final int cacheKey, final int statusCode, final boolean cachingDepth) {
        AdRequestUtil.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoderAlt.decode(new byte[]{}, 96), StringDecoderAlt.decode(new byte[]{}, 204));
                params.put(StringDecoderAlt.decode(new byte[]{}, 196), resultCode);
                params.put(StringDecoderAlt.decode(new byte[]{}, 231), String.valueOf(debugMsg));
                params.put(ByteStringDecryptor.decode(new byte[]{}, 158), String.valueOf(priority));
                params.put(StringDecoderAlt.decode(new byte[]{}, 37), String.valueOf(adCount));

                if (cachingDepth) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 215), String.valueOf(isSuccess));
                } else {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 10), String.valueOf(isSuccess));
                }

                params.put(StringDecoderAlt.decode(new byte[]{}, 20), String.valueOf(cacheKey));

                // The key is decoded before the try, so only the three state reads can fail inside
                // it.
                String groupKey = ByteStringDecryptor.decode(new byte[]{}, 31);
                // 任一项读取失败时，其后的项不再写入
                try {
                    params.put(groupKey, ConfigManager.getInstance().getPrimaryState());
                    params.put(StringDecoderAlt.decode(new byte[]{}, 25), ConfigManager.getInstance().getSecondaryState());
                    params.put(StringDecoderAlt.decode(new byte[]{}, 48), ConfigManager.getInstance().getExtraState());
                } catch (Exception e) {
                }


                // Elapsed time since startTime, measured on the worker thread when the task runs.
                String duration = String.valueOf(System.currentTimeMillis() - parseTimestamp(startTime));
                params.put(StringDecoderAlt.decode(new byte[]{}, 124), duration);

                com.vivo.mobilead.storage.AdInfo adInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.appendParams(ByteStringDecryptor.decode(new byte[]{}, 171), params), StringDecoderAlt.decode(new byte[]{}, 196));
                adInfo.setDescription(sdkVersion);
                adInfo.setTitle(startTime);
                adInfo.setCacheKey(resultCode);
                // dispatchEvent is the public alias of dispatchReport, so the record is stored and
                // then submitted.
                dispatchEvent(adInfo);
            }
        });
    }

	/**
	 * Background report of a request's position, counts and size; isSdk selects which decoded key
	 * carries width, and the record's key, show request id and request id come from the arguments.
	 */
	public static void reportAsync(final String key, final String showRequestId, final String requestId,
			final int position, final int adCount, final int pageCount, final int width, final int height,
			final boolean isSdk) {
		TaskExecutor.executeInBackground(new Runnable() {
			@Override
			public void run() {
				Map<String, String> extMap = new HashMap<>();
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 199), StringDecoderAlt.decode(new byte[]{}, 39));
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 213), requestId);
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 75), String.valueOf(position));
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 171), String.valueOf(pageCount));
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 73), String.valueOf(adCount));
				if (isSdk) {
					extMap.put(StringDecoderAlt.decode(new byte[]{}, 210), String.valueOf(width));
				} else {
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 172), String.valueOf(width));
				}
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 201), String.valueOf(height));
				// Elapsed since the time parsed from showRequestId, taken when the task runs.
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 60), String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(showRequestId)));
				// App id, media id and channel are read inside a try, so a failure leaves the
				// later ones out but the record is still built and dispatched.
				try {
					extMap.put(StringDecoderAlt.decode(new byte[]{}, 107), ConfigManager.getInstance().getAppId());
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 89), AdManager.getInstance().getMediaId());
					extMap.put(StringDecoderAlt.decode(new byte[]{}, 128), ConfigManager.getInstance().getChannel());
				} catch (Exception e) {

				}
				// ReportItem.buildUrl turns the finished map into the record's URL text.
				ReportItem info = new ReportItem(ReportItem.buildUrl(ByteStringDecryptor.decode(new byte[]{}, 180), extMap),
						ByteStringDecryptor.decode(new byte[]{}, 154));
				info.setKey(key);
				info.setShowRequestId(showRequestId);
				info.setRequestId(requestId);
				AdReportUtil.dispatchEvent(info);
			}
		});
	}

	/**
	 * Background report; isHot chooses the key for expiredTime, actionResult -1 leaves its entry
	 * out, and the report goes through sendReport with showRequestId as title, requestId as
	 * description and reason as landing URL.
	 */
	public static void reportTimedEvent(final String key, final String showRequestId,
			final String requestId, final String reason, final int position, final int adCount, final int pageCount, final int width, final int height, final int action, final int actionResult, final int expiredTime, final boolean isHot) {
		TaskExecutor.executeInBackground(new Runnable() {
			@Override
			public void run() {
				Map<String, String> extMap = new HashMap<>();
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 28), StringDecoderAlt.decode(new byte[]{}, 0));
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 115), key);
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 130), String.valueOf(width));
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 198), String.valueOf(pageCount));
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 228), String.valueOf(adCount));
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 220), String.valueOf(height));
				if (isHot) {
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 8), String.valueOf(expiredTime));
				} else {
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 115), String.valueOf(expiredTime));
				}
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 108), String.valueOf(action));
				// Any result other than -1, including 0, is sent.
				if (actionResult != -1) {
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 249), String.valueOf(actionResult));
				}
				// The three config reads share one try, so a failing read skips those after it.
				try {
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 243), ConfigManager.getInstance().getAppId());
					extMap.put(StringDecoderAlt.decode(new byte[]{}, 244), AdManager.getInstance().getMediaId());
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 38), ConfigManager.getInstance().getChannel());
				} catch (Exception e) {

				}
				// Elapsed since the time parsed from showRequestId.
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 130), String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(showRequestId)));
				AdReportUtil.sendReport(showRequestId, requestId, reason, null, extMap);
			}
		});
	}

	/**
	 * Result record: type 1 adds the start and end times; any exception while building is
	 * swallowed, so nothing is dispatched then. The ad's title, extra config text and requestId
	 * become the record's key, show request id and request id.
	 */
	public static void reportAdResult(AdInfo ad, String requestId, String createTime, long startTime, long endTime,
									  String errorMsg, int type) {
		if(ad==null){
			return;
		}
		try {
			Map<String, String> extMap = new HashMap<>();
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 226), ByteStringDecryptor.decode(new byte[]{}, 174));
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 132), requestId);
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 215), String.valueOf(type));
			// Only type 1 carries the two times; other types send the type alone.
			if (1 == type) {
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 206), String.valueOf(startTime));
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 19), String.valueOf(endTime));
			}
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 243), String.valueOf(ad.getActionType()));
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 231), errorMsg);
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 54), createTime);
			ReportItem info = new ReportItem(ReportItem.buildUrl(ByteStringDecryptor.decode(new byte[]{}, 198), extMap), StringDecoderAlt.decode(new byte[]{}, 111));
			info.setKey(ad.getTitle());
			info.setShowRequestId(ad.getExtraConfigText());
			info.setRequestId(requestId);
			AdReportUtil.dispatchReport(info);
		} catch (Exception e) {

		}
	}

	/**
	 * Reports the registry entry at index with key and type, as a ReportItem passed to
	 * dispatchReport; any exception, such as a failed registry lookup, is swallowed and nothing is
	 * sent.
	 */
	public static void reportPackageInfo(String key, int type, int index) {
		try {
			Map<String, String> extMap = new HashMap<>();
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 230), ByteStringDecryptor.decode(new byte[]{}, 235));
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 232), key);
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 85), AppInfoRegistry.getInstance().getInfo(index).getAppId());
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 118), String.valueOf(type));
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 47), AppInfoRegistry.getInstance().getInfo(index).getPackageName());
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 138), AppInfoRegistry.getInstance().getInfo(index).getVersionName());
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 122), AppInfoRegistry.getInstance().getInfo(index).getVersionCode());
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 154), String.valueOf(index));
			ReportItem info = new ReportItem(ReportItem.buildUrl(StringDecoderAlt.decode(new byte[]{}, 116), extMap), StringDecoderAlt.decode(new byte[]{}, 137));
			AdReportUtil.dispatchReport(info);
		} catch (Exception e) {

		}
	}

	/**
	 * Uses registry index 2.
	 */
	public static void reportPackageEvent(String key, int type) {
		reportPackageInfo(key, type, 2);
	}

	/**
	 * Display report: success picks the key for result; the elapsed entry measures from startTime
	 * and the duration comes from getDurationMillis(createTime). showRequestId, startTime and
	 * createTime fill the record's key, show request id and request id.
	 */
	public static void reportAdDisplay(final String showRequestId, final String startTime, String createTime,
									   final String showTime, final int position, final int duration, final int pageCount, final int adCount,
									   final String recommendId, final int result, final boolean success) {
		Map<String, String> extMap = new HashMap<>();
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 246), ByteStringDecryptor.decode(new byte[]{}, 240));
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 174), createTime);
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 216), showTime);
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 6), String.valueOf(position));
		extMap.put(StringDecoderAlt.decode(new byte[]{}, 164), String.valueOf(duration));
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 172), String.valueOf(pageCount));
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 110), String.valueOf(adCount));
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 157), recommendId);
		if (success) {
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 169), String.valueOf(result));
		} else {
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 155), String.valueOf(result));
		}
		// startTime is parsed for its leading number; an unparsable value makes this the current
		// time plus one.
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 108), String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(startTime)));
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 34), String.valueOf(AdReportUtil.getDurationMillis(createTime)));
		ReportItem info = new ReportItem(ReportItem.buildUrl(ByteStringDecryptor.decode(new byte[]{}, 13), extMap), StringDecoderAlt.decode(new byte[]{}, 59));
		info.setKey(showRequestId);
		info.setShowRequestId(startTime);
		info.setRequestId(createTime);
		AdReportUtil.dispatchReport(info);
	}

	/**
	 * Error report: deep link, source name, icon, skip time, reward URL or else image URL,
	 * end-card id and brand, and the code; the source name is also the record's request id.
	 */
	public static void reportAdInfo(AdInfo ad, int errorCode) {
		if (ad == null) {
			return;
		}
		Map<String, String> extMap = new HashMap<>();
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 151), StringDecoderAlt.decode(new byte[]{}, 130));
		extMap.put(StringDecoderAlt.decode(new byte[]{}, 112), ad.getDeepLink());
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 48), ad.getSourceName());
		extMap.put(StringDecoderAlt.decode(new byte[]{}, 217), ad.getIconUrl());
		extMap.put(StringDecoderAlt.decode(new byte[]{}, 143), String.valueOf(ad.getSkipTime()));
		if (ad.getRewardInfo() != null) {
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 224), ad.getRewardInfo().getUrl());
		} else if (ad.getImageInfo() != null) {
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 19), ad.getImageInfo().getUrl());
		}
		AdDetailInfo link = ad.getEndCardInfo();
		if (link != null) {
			// The end-card brand is sent as is here, null included, unlike the earlier reports
			// that skip an empty brand.
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 113), String.valueOf(link.getAdId()));
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 117), link.getBrandName());
		}
		extMap.put(StringDecoderAlt.decode(new byte[]{}, 51), String.valueOf(errorCode));
		ReportItem info = new ReportItem(ReportItem.buildUrl(StringDecoderAlt.decode(new byte[]{}, 57), extMap),
				ByteStringDecryptor.decode(new byte[]{}, 180));
		info.setKey(ad.getTitle());
		info.setShowRequestId(ad.getExtraConfigText());
		info.setRequestId(ad.getSourceName());
		AdReportUtil.dispatchReport(info);
	}

    /**
     * Reports only the first item of a non-empty list; a null first item ends the call. Builds the
     * show report with app name, landing URL, counts, attachment contents and flags, display mode
     * and two config values, and sends it with a JSON extras object whose code is -99 and count 1.
     */
    public static void reportAdShow(List<AdItem> adsItems, String adType, String traceId, int listNum, int winnerItemId, int adUsage, int scalableState, int errorCode, boolean isCached) {
        if (adsItems != null && !adsItems.isEmpty()) {
            AdItem adItem = adsItems.get(0);
            if (adItem == null) {
                return;
            }
            String landUrlString = "";
            String appNameString = "";
            int adCountdown = 0;
            String adReportData = "";
            String adShowData = "";
            if (adItem != null) {
                adShowData = adItem.getAdId();
                AppInfo paramAd = adItem.getAppInfo();
                AltAppInfo reportParamAd = adItem.getAltAppInfo();
                // App name: the alternate app's name when present, else the app info's name, else
                // the ad id.
                appNameString = paramAd != null ? paramAd.getName() : adShowData;
                if (reportParamAd != null) {
                    appNameString = reportParamAd.getName();
                }
                adCountdown = adItem.getCountdown();
                adReportData = adItem.getReportData();
                landUrlString = adItem.getLandingUrl();
            }
            String key = StringDecoderAlt.decode(new byte[]{}, 180);
            String formattedString = StringDecoderAlt.decode(new byte[]{}, 18);
            // The item's ad id is logged before the report is built.
            AdLogger.logInfo(formattedString, key + adShowData);
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoderAlt.decode(new byte[]{}, 72), StringDecoderAlt.decode(new byte[]{}, 204));
            map.put(StringDecoderAlt.decode(new byte[]{}, 236), String.valueOf(adUsage));
            map.put(StringDecoderAlt.decode(new byte[]{}, 57), adType);
            map.put(StringDecoderAlt.decode(new byte[]{}, 127), String.valueOf(1));
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 89), adShowData);
            map.put(StringDecoderAlt.decode(new byte[]{}, 128), appNameString);
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 225), landUrlString);
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 60), String.valueOf(winnerItemId));
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 95), String.valueOf(adItem.getPageSize()));
            // isCached picks which decoded key holds scalableState.
            if (isCached) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 169), String.valueOf(scalableState));
            } else {
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 57), String.valueOf(scalableState));
            }
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 25), String.valueOf(errorCode));
            // Type 4 items send 2 when they have alternate app info and 1 when they do not.
            if (adItem.getType() == 4) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 209), String.valueOf(adItem.getAltAppInfo() != null ? 2 : 1));
            }
            String sourceId;
            // A missing slot id is sent as "-1".
            if (adItem.getSlotId() != null) {
                sourceId = adItem.getSlotId();
            } else {
                sourceId = "-1";
            }
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 5), sourceId);
            // The item type is added only when adType equals one of two decoded names.
            if (ByteStringDecryptor.decrypt(new byte[]{}, 229).equals(adType) || ByteStringDecryptor.decrypt(new byte[]{}, 3).equals(adType)) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 26), String.valueOf(adItem.getType()));
            }
            if (adItem != null) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 41), String.valueOf(adCountdown));
            }
            if (9 == adItem.getType()) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 129), String.valueOf(adItem.getSubStyle()));
            }
            String headerFlag;
            if (PacketHeader.getHeader(adItem) != null) {
                headerFlag = StringDecoderAlt.decode(new byte[]{}, 6);
            } else {
                headerFlag = ByteStringDecryptor.decrypt(new byte[]{}, 87);
            }
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 192), headerFlag);
            // Attachment contents: one valid attachment gives its content, two give primary, a
            // decoded separator and secondary; the result is Base64 with flag 2, which is
            // Base64.NO_WRAP, and nothing is sent without a valid attachment.
            String attachmentInfo = "";
            AdAttachment packageList = adItem.getPrimaryAttachment();
            if (packageList != null && packageList.isValid()) {
                attachmentInfo = packageList.getContent();
            }
            AdAttachment listItem = adItem.getSecondaryAttachment();
            if (listItem != null && listItem.isValid()) {
                if (TextUtils.isEmpty(attachmentInfo)) {
                    attachmentInfo = listItem.getContent();
                } else {
                    attachmentInfo = attachmentInfo + ByteStringDecryptor.decrypt(new byte[]{}, 203) + listItem.getContent();
                }
            }
            if (!TextUtils.isEmpty(attachmentInfo)) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 15), Base64.encodeToString(attachmentInfo.getBytes(), 2));
            }
            // For types 9 and 4 a flag entry is always written: a marker per valid attachment, or
            // the empty string with none.
            if (adItem.getType() == 9 || adItem.getType() == 4) {
                String attachmentFlags = "";
                packageList = adItem.getPrimaryAttachment();
                if (packageList != null && packageList.isValid()) {
                    attachmentFlags = ByteStringDecryptor.decrypt(new byte[]{}, 25);
                }
                listItem = adItem.getSecondaryAttachment();
                if (listItem != null && listItem.isValid()) {
                    if (TextUtils.isEmpty(attachmentFlags)) {
                        attachmentFlags = ByteStringDecryptor.decrypt(new byte[]{}, 159);
                    } else {
                        attachmentFlags = attachmentFlags + StringDecoderAlt.decode(new byte[]{}, 60);
                    }
                }
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 59), attachmentFlags);
            }
            // Display modes 1 and 2 are reported shifted by one; everything else reports as 1
            int displayMode = adItem.getShowStyle();
            if (displayMode == 1 || displayMode == 2) {
                displayMode++;
            } else {
                displayMode = 1;
            }
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 254), String.valueOf(displayMode));
            // Age since the time parsed from the item's report data, then a duration chosen by
            // getDurationMillis for adType.
            map.put(StringDecoderAlt.decode(new byte[]{}, 83), String.valueOf(System.currentTimeMillis() - parseTimestamp(adReportData)));
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 29), String.valueOf(getDurationMillis(adType)));
            int subType = adItem.getSubStyle();
            map.put(StringDecoderAlt.decode(new byte[]{}, 46), String.valueOf(subType));
            // The config wraps the item and supplies two values that are sent as text.
            AdConfig2 config = new AdConfig2(adItem);
            if (config != null) {
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 53), String.valueOf(config.getPrimaryValue()));
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 235), String.valueOf(config.getSecondaryValue()));
            }
            // The extras object carries a decoded name, code -99, count 1 and an empty message;
            // reportWithExtras stores its JSON text as the record's image URL.
            EventParams eventParams = new EventParams();
            eventParams.setName(ByteStringDecryptor.decrypt(new byte[]{}, 244));
            eventParams.setCode(String.valueOf(-99));
            eventParams.setCount(String.valueOf(1));
            eventParams.setMessage("");
            // The report data titles the record, the slot id describes it and traceId becomes the
            // landing URL.
            reportWithExtras(adReportData, adItem.getSlotId(), traceId, eventParams.build(), map);
        }
    }

    /**
     * Needs both arguments; the three JSON arrays on adInfo are sent as text only when non-null,
     * and the item's report data is set on the record before dispatch.
     */
    public static void reportAdExtra(AdItem adItem, com.vivo.mobilead.model.AdInfo adInfo, int errorCode) {
        if (adItem != null && adInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoderAlt.decode(new byte[]{}, 164), StringDecoderAlt.decode(new byte[]{}, 160));
            String value = adItem.getRequestId();
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 204), value);
            value = adItem.getLandingUrl();
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 248), value);
            value = adItem.getAdId();
            map.put(StringDecoderAlt.decode(new byte[]{}, 4), value);
            value = String.valueOf(adItem.getCountdown());
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 86), value);
            // The alternate app's name wins over the app info's name; with neither, no name is
            // sent.
            if (adItem.getAltAppInfo() != null) {
                value = adItem.getAltAppInfo().getName();
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 163), value);
            } else if (adItem.getAppInfo() != null) {
                value = adItem.getAppInfo().getName();
                map.put(StringDecoderAlt.decode(new byte[]{}, 176), value);
            }
            value = adItem.getSlotId();
            map.put(StringDecoderAlt.decode(new byte[]{}, 64), value);
            value = String.valueOf(errorCode);
            map.put(StringDecoderAlt.decode(new byte[]{}, 59), value);
            JSONArray array = adInfo.trackArray;
            if (array != null) {
                value = array.toString();
                map.put(StringDecoderAlt.decode(new byte[]{}, 223), value);
            }
            array = adInfo.eventArray;
            if (array != null) {
                value = array.toString();
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 215), value);
            }
            array = adInfo.stateArray;
            if (array != null) {
                value = array.toString();
                map.put(ByteStringDecryptor.decrypt(new byte[]{}, 235), value);
            }
            // ReportRequest.buildUrl turns the finished map into the record's URL text.
            ReportRequest payload = new ReportRequest(ReportRequest.buildUrl(StringDecoderAlt.decode(new byte[]{}, 125), map), ByteStringDecryptor.decrypt(new byte[]{}, 175));
            payload.setReportData(adItem.getReportData());
            dispatchReport(payload);
        }
    }

    /**
     * Returns the URLs of the non-null materials joined by a decoded separator, ending before the
     * last character the loop appended, and an MD5 from the materials; null when the ad, its list,
     * or every entry is missing. Two materials with URLs a and b give a, the separator, b, and the
     * separator again minus that final character.
     */
    private static String[] collectMaterialInfo(AdInfo adItem) {
        StringBuilder materialUrlBuilder = new StringBuilder();
        StringBuilder md5Builder = new StringBuilder();
        if (adItem == null || adItem.getMaterials() == null) {
            return null;
        }
        for (Material material : adItem.getMaterials()) {
            if (material == null) {
                continue;
            } else {
                materialUrlBuilder.append(material.getUrl());
                materialUrlBuilder.append(StringDecoderAlt.decode(new byte[]{}, 33));
                // The MD5 is appended while the builder is still empty, so the first material that
                // gives a non-empty value supplies it and later ones are ignored.
                if (md5Builder.length() == 0) {
                    md5Builder.append(material.getMd5());
                }
            }
        }
        if (materialUrlBuilder.length() != 0) {
            // Drops the final character, which the loop appended last as part of the trailing
            // separator.
            materialUrlBuilder.deleteCharAt(materialUrlBuilder.length() - 1);
        }
        if (materialUrlBuilder.length() != 0) {
            // An empty URL text returns null even if an MD5 was collected.
            return new String[]{materialUrlBuilder.toString(), md5Builder.toString()};
        }
        return null;
    }

    /**
     * Builds one JSON object per non-null ad (landing URL, ad id, countdown, app name, fillCount)
     * and sends them as an array with list, slot and load counts; adItems must not be null.
     * pageSize and material info come from the last non-null ad in the list.
     */
    public static void reportAdList(List<AdInfo> adItems, int listSize, int slotCount, int loadType, String advanceTime, String adToken, String extraInfo, String token, int showTime, int outerSuccess, int fillCount) {
        JSONArray array = new JSONArray();
        Map<String, String> map = new HashMap<>();
        int fallbackSubType = 0;
        String[] materialInfoArray = null;
        int pageSize = 0;
        for (AdInfo adItem : adItems) {
            if (adItem == null) {
                continue;
            } else {
                String landUrl;
                AdItem item = adItem.getFullScreenAd();
                // pageSize is overwritten on each ad, so the last non-null ad's page size is sent,
                // or 0 when its full-screen item is missing.
                pageSize = item == null ? 0 : item.getPageSize();
                JSONObject itemJson = new JSONObject();
                if (!TextUtils.isEmpty(adItem.getLandingUrl())) {
                    landUrl = adItem.getLandingUrl();
                    JsonUtil.putJsonString(itemJson, StringDecoderAlt.decode(new byte[]{}, 155), landUrl);
                }
                if (!TextUtils.isEmpty(adItem.getAdId())) {
                    landUrl = adItem.getAdId();
                    JsonUtil.putJsonString(itemJson, StringDecoderAlt.decode(new byte[]{}, 48), landUrl);
                }
                // A countdown of 0 is left out of the item.
                if (item != null && item.getCountdown() != 0) {
                    landUrl = String.valueOf(item.getCountdown());
                    JsonUtil.putJsonString(itemJson, ByteStringDecryptor.decrypt(new byte[]{}, 117), landUrl);
                }
                AppInfo paramAd = adItem.getAppInfo();
                AltAppInfo reportParamAd = item == null ? null : item.getAltAppInfo();
                String appNameString = "";
                // The alternate app's name wins over the app info's name.
                if (paramAd != null) {
                    appNameString = paramAd.getName();
                }
                if (reportParamAd != null) {
                    appNameString = reportParamAd.getName();
                }
                if (!TextUtils.isEmpty(appNameString)) {
                    JsonUtil.putJsonString(itemJson, ByteStringDecryptor.decrypt(new byte[]{}, 37), appNameString);
                }
                JsonUtil.putJsonString(itemJson, StringDecoderAlt.decode(new byte[]{}, 56), String.valueOf(fillCount));
                // An item is added to the array only when it holds at least one field.
                if (itemJson.length() > 0) {
                    array.put(itemJson);
                }
                // Reassigned on each ad, so only the last ad's material info reaches the map; a
                // last ad without materials leaves it null and drops both material entries.
                materialInfoArray = collectMaterialInfo(adItem);
            }
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 213), StringDecoderAlt.decode(new byte[]{}, 75));
        map.put(StringDecoderAlt.decode(new byte[]{}, 208), String.valueOf(slotCount));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 202), token);
        map.put(StringDecoderAlt.decode(new byte[]{}, 213), String.valueOf(1));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 151), String.valueOf(listSize));
        map.put(StringDecoderAlt.decode(new byte[]{}, 63), String.valueOf(pageSize));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 142), String.valueOf(loadType));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 140), String.valueOf(showTime));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 224), String.valueOf(outerSuccess));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 4), array.toString());
        // Age since the time parsed from advanceTime, then a duration looked up from token.
        map.put(StringDecoderAlt.decode(new byte[]{}, 139), String.valueOf(System.currentTimeMillis() - parseTimestamp(advanceTime)));
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 72), String.valueOf(getDurationMillis(token)));
        if (materialInfoArray != null) {
            map.put(StringDecoderAlt.decode(new byte[]{}, 145), materialInfoArray[0]);
            map.put(ByteStringDecryptor.decrypt(new byte[]{}, 198), materialInfoArray[1]);
        }
        // The first ad's full-screen sub style, or 0 when the list is empty or that item is
        // missing.
        map.put(StringDecoderAlt.decode(new byte[]{}, 142), String.valueOf(adItems != null && !adItems.isEmpty() && adItems.get(0).getFullScreenAd() != null ? adItems.get(0).getFullScreenAd().getSubStyle() : fallbackSubType));
        // The extras object carries code -99 and fillCount as its count.
        EventParams eventParams = new EventParams();
        eventParams.setName(ByteStringDecryptor.decrypt(new byte[]{}, 184));
        eventParams.setCode(String.valueOf(-99));
        eventParams.setCount(String.valueOf(fillCount));
        eventParams.setMessage("");
        // advanceTime titles the record, adToken describes it and extraInfo becomes the landing
        // URL.
        reportWithExtras(advanceTime, adToken, extraInfo, eventParams.build(), map);
    }

    /**
     * Builds one JSON object per non-null ad (icon, skip time, title, deep link, image style,
     * special-action materials, bid price and position) and sends them with the request's counts
     * and timing; adInfoList must not be null. Width and interaction info come from the last
     * non-null ad.
     */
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
            // Overwritten on each ad, so the last non-null ad's width is sent.
            initWidth = adInfo.getWidth();
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
                JsonUtils.putString(jsonObject, StringDecoderAlt.decode(new byte[]{}, 246),
                        adInfo.getIconUrl());

            }
            // Skip time goes into the object only when non-zero.
            if (adInfo.getSkipTime() != 0) {
                JsonUtils.putString(jsonObject, ByteStringDecryptor.decode(new byte[]{}, 89),
                        String.valueOf(adInfo.getSkipTime()));
            }
            AdContent adContent = adInfo.getImageInfo();
            AdAssetInfo rewardInfo = adInfo.getRewardInfo();
            String title = "";
            // The image subtitle is read first and the reward app name second, so the reward name
            // wins when both exist.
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
                    String.valueOf(AdImageStyle.getImageStyle(adInfo)));
            AdItem fullScreen = adInfo.getFullScreenAd();
            // Only a full-screen item with a special action sends its materials, Base64 without
            // line breaks.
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
            // Reassigned on each ad, so the last non-null ad's interaction type and flag are sent.
            interact = getInteractInfo(adInfo);
        }

        params.put(ByteStringDecryptor.decode(new byte[]{}, 88), ByteStringDecryptor.decode(new byte[]{}, 178));
        params.put(StringDecoderAlt.decode(new byte[]{}, 193), String.valueOf(adCount));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 119), token);
        params.put(ByteStringDecryptor.decode(new byte[]{}, 128), String.valueOf(1));
        params.put(StringDecoderAlt.decode(new byte[]{}, 211), String.valueOf(slotType));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 195), String.valueOf(initWidth));
        // interactVideo picks which decoded key holds pageSize.
        if (interactVideo) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 76), String.valueOf(pageSize));
        } else {
            params.put(StringDecoderAlt.decode(new byte[]{}, 29), String.valueOf(pageSize));
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 82), String.valueOf(pos));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 218), String.valueOf(sourceId));
        params.put(StringDecoderAlt.decode(new byte[]{}, 108), materialsJsonArray.toString());
        // Elapsed since the time parsed from requestId, then a duration looked up from token.
        params.put(StringDecoderAlt.decode(new byte[]{}, 205),
                String.valueOf(System.currentTimeMillis() - parseTimestamp(requestId)));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 95),
                String.valueOf(getDurationMillis(token)));
        // The first ad's media code, or 0 when the list is empty or the first ad lacks media info.
        params.put(StringDecoderAlt.decode(new byte[]{}, 176),
                String.valueOf(adInfoList == null || adInfoList.isEmpty() || adInfoList.get(0).getMediaInfo() == null ? 0 : adInfoList.get(0).getMediaInfo().getCode()));
        if (interact != null) {
            params.put(ByteStringDecryptor.decode(new byte[]{}, 245), interact[0]);
            params.put(ByteStringDecryptor.decode(new byte[]{}, 2), interact[1]);
        }


        // ReportPayload's JSON becomes the record's image URL in reportWithExtras.
        ReportPayload payload = new ReportPayload();
        payload.setAppId(StringDecoderAlt.decode(new byte[]{}, 131));
        payload.setNetworkType(String.valueOf(-99));
        payload.setDeviceId(String.valueOf(1));
        payload.setErrorMsg("");


        // requestId titles the record, sessionId describes it and eventName becomes the landing
        // URL.
        reportWithExtras(requestId, sessionId, eventName, payload.toJson(), params);

    }

    /**
     * Maps the media info's cache time 0, 1 and 2 to 1, 2 and 3; any other value, a missing media
     * info or a null ad give 1, so 2 gives 3 and 7 gives 1.
     */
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

    /**
     * Request error report: errorCode must be non-null; video picks the key for slideInteractType,
     * the elapsed entry measures from the error's request id and the duration comes from
     * getDurationMillis(eventType). The payload carries the error's message and the error's
     * request id titles the record.
     */
    public static void reportRequestError(AdError errorCode, String sessionId, String errorType,
                                       String eventType, int list, int pos, int adCount,
                                       int interactType, int slideInteractType, int index, boolean video) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 47), ByteStringDecryptor.decode(new byte[]{}, 93));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 97), eventType);
        params.put(ByteStringDecryptor.decode(new byte[]{}, 243), String.valueOf(adCount));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 81), String.valueOf(2));
        // The ad id, token and material ids are read from the error object.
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
        // Elapsed since the error's request id, parsed for its leading number.
        params.put(ByteStringDecryptor.decode(new byte[]{}, 214),
                String.valueOf(System.currentTimeMillis() - parseTimestamp(errorCode.getRequestId())));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 33), String.valueOf(getDurationMillis(eventType)));
        params.put(ByteStringDecryptor.decode(new byte[]{}, 119), StringDecoderAlt.decode(new byte[]{}, 119));


        // The payload's JSON becomes the record's image URL in reportWithExtras.
        ReportPayload payload = new ReportPayload();
        payload.setAppId(StringDecoderAlt.decode(new byte[]{}, 224));
        payload.setNetworkType(String.valueOf(-99));
        payload.setDeviceId(StringDecoderAlt.decode(new byte[]{}, 7));
        payload.setErrorMsg(errorCode.getErrorMsg());


        reportWithExtras(errorCode.getRequestId(), sessionId, errorType, payload.toJson(), params);
    }

    /**
     * Sends the code beside a fixed decoded pair with no title, description, landing URL or
     * extras.
     */
    public static void reportStartAdCode(int startAdCode) {

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 234),
                StringDecoderAlt.decode(new byte[]{}, 90));
        params.put(StringDecoderAlt.decode(new byte[]{}, 123), String.valueOf(startAdCode));


        reportWithExtras(null, null, null, null, params);
    }

    /**
     * Runs on AdRequestUtil.execute and checks for a null ad there; type 1 adds the extra info
     * content, message and code. Reward info adds the app name and the two reward numbers,
     * otherwise the image subtitle, and the report goes through sendReport with requestId as
     * title.
     */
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
                // A missing style info sends -1.
                params.put(StringDecoderAlt.decode(new byte[]{}, 128),
                        String.valueOf(adInfo.getStyleInfo() == null ? -1 : adInfo.getStyleInfo().getType()));
                if (adInfo.getRewardInfo() != null) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 46), adInfo.getRewardInfo().getAppName());
                    params.put(StringDecoderAlt.decode(new byte[]{}, 55), String.valueOf(rewardParam));
                    params.put(StringDecoderAlt.decode(new byte[]{}, 8), String.valueOf(rewardExtra));
                } else if (adInfo.getImageInfo() != null) {
                    params.put(ByteStringDecryptor.decode(new byte[]{}, 88), adInfo.getImageInfo().getSubTitle());
                }
                // Package state is looked up only off vivo devices and only for an app info with a
                // package name.
                if (!SystemUtils.isVivoPhone() && adInfo.getAppInfo() != null
                        && !TextUtils.isEmpty(adInfo.getAppInfo().getPackageName())) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 231),
                            String.valueOf(PackageUtils.getPackageState(AdManager.getInstance().getContext(),
                                    adInfo.getAppInfo().getPackageName())));
                }
                params.put(ByteStringDecryptor.decode(new byte[]{}, 58), String.valueOf(type));
                params.put(ByteStringDecryptor.decode(new byte[]{}, 243), String.valueOf(adInfo.getSkipTime()));
                AdExtraInfo extraInfo = adInfo.getExtraInfo();
                // Only type 1 adds the extra content, message and code; a missing extra info sends
                // the empty string.
                if (1 == type) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 118),
                            extraInfo != null ? extraInfo.getContent() : "");
                    params.put(StringDecoderAlt.decode(new byte[]{}, 179), message);
                    params.put(StringDecoderAlt.decode(new byte[]{}, 254), String.valueOf(code));
                }
                // requestId titles the report, sessionId describes it and eventType becomes the
                // landing URL.
                AdReportUtil.sendReport(adInfo.getRequestId(), adInfo.getSessionId(), eventType, null, params);
            }
        });
    }

    /**
     * Synchronous form of the reward report above, without install state, message or code; the
     * ad's state is read at call time.
     */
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
        reportWithExtras(adInfo.getRequestId(), adInfo.getSessionId(), eventType, null, params);
    }

    /**
     * Stamps the ad's timestamp, then sends status, extra value, config type, ages and shared
     * entries; style 9 adds the action type and the policy flag, a non-empty message is Base64
     * without line breaks, and code -1 leaves the code out. source becomes the landing URL.
     */
    public static void reportAdEvent(AdInfo adInfo, String source, String eventValue, String extraValue, int status,
            String message, int code) {
        if (adInfo == null) {
            return;
        }
        adInfo.setTimeStamp(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 14),
                StringDecoder.decode(new byte[]{}, 53));
        map.put(StringDecoderAlt.decode(new byte[]{}, 57), eventValue);
        map.put(StringDecoder.decode(new byte[]{}, 108), adInfo.getIconUrl());
        map.put(StringDecoderAlt.decode(new byte[]{}, 11), adInfo.getDeepLink());
        String statusText = String.valueOf(status);
        map.put(StringDecoder.decode(new byte[]{}, 177), statusText);
        // Reward info sends the reward id and a flag of "1"; otherwise the image URL.
        if (adInfo.getRewardInfo() != null) {
            String rewardId = adInfo.getRewardInfo().getId();
            map.put(StringDecoder.decode(new byte[]{},
                    205), rewardId);
            String rewardFlag = String.valueOf(1);
            map.put(StringDecoder.decode(new byte[]{}, 218), rewardFlag);
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getUrl();
            map.put(StringDecoderAlt.decode(new byte[]{}, 97), imageUrl);
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 168), extraValue);
        String configType = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType());
        map.put(StringDecoderAlt.decode(new byte[]{}, 225), configType);
        map.put(StringDecoder.decode(new byte[]{}, 75), String.valueOf(adInfo.getSkipTime()));
        AdConfig mediaInfo = adInfo.getMediaInfo();
        // For a cached ad, the time since its report time; otherwise the media info's log level.
        if (mediaInfo != null) {
            map.put(StringDecoderAlt.decode(new byte[]{}, 148), String.valueOf(adInfo.isCached()
                    ? System.currentTimeMillis() - adInfo.getReportTime() : mediaInfo.getLogLevel()));
        }
        if (adInfo.getAdStyle() == 9) {
            map.put(StringDecoder.decode(new byte[]{}, 183), String.valueOf(adInfo.getActionType()));
        }
        // Base64 with flag 2, which is Base64.NO_WRAP, so the value has no line breaks.
        if (!TextUtils.isEmpty(message)) {
            String encodedMessage = Base64.encodeToString(message.getBytes(), 2);
            map.put(StringDecoderAlt.decode(new byte[]{}, 150), encodedMessage);
        }
        if (adInfo.getAdStyle() == 9) {
            AdPolicy policy = adInfo.getDspInfo();
            if (policy != null) {
                map.put(StringDecoderAlt.decode(new byte[]{},
                        31), policy.isEnabled() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        // Age since the cache time, then the request age parsed from the extra config text.
        String cacheAge = String.valueOf(System.currentTimeMillis() - adInfo.getCacheTime());
        map.put(StringDecoder.decode(new byte[]{}, 26), cacheAge);
        String requestAge = String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 110), requestAge);
        AdViewUtils.fillAdInfoMap(adInfo, map);
        DeviceIdUtils.appendDeviceParams(map);
        // The code is put after the helpers, so it is the last entry written.
        if (code != -1) {
            String codeText = String.valueOf(code);
            map.put(StringDecoderAlt.decode(new byte[]{}, 122), codeText);
        }
        sendReport(adInfo.getExtraConfigText(), adInfo.getTitle(), source, null, map);
    }

    /**
     * Forwards with no action item and position -1, so neither of those entries is written.
     */
    public static void reportAdAction(AdInfo adInfo, int scene, String source, String eventValue, String extraValue,
            int status, int subStatus, String message, int code, int sourceType) {
        reportAdAction(adInfo, scene, source, eventValue, extraValue, status, subStatus, null, -1, message, code,
                sourceType);
    }

    /**
     * Action report: event value, status, optional sub status, config type, scene, item texts,
     * play mode, policy flag, ages, shared entries, optional position, item flags, optional code
     * and mapped source type, sent with source as the landing URL.
     */
    public static void reportAdAction(AdInfo adInfo, int scene, String source, String eventValue, String extraValue,
            int status, int subStatus, ActionItem actionItem, int position, String message, int code,
            int sourceType) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 200),
                StringDecoderAlt.decode(new byte[]{}, 82));
        map.put(StringDecoderAlt.decode(new byte[]{}, 202), eventValue);
        map.put(StringDecoderAlt.decode(new byte[]{}, 196), adInfo.getIconUrl());
        map.put(StringDecoderAlt.decode(new byte[]{}, 89), adInfo.getDeepLink());
        // actionItem only switches a fixed decoded entry on.
        if (actionItem != null) {
            map.put(StringDecoder.decode(new byte[]{}, 104),
                    StringDecoder.decode(new byte[]{}, 121));
        }
        String statusText = String.valueOf(status);
        map.put(StringDecoder.decode(new byte[]{}, 224), statusText);
        // subStatus -999 leaves the entry out; any other value, -1 included, is sent.
        if (subStatus != -999) {
            String subStatusText = String.valueOf(subStatus);
            map.put(StringDecoderAlt.decode(new byte[]{}, 156), subStatusText);
        }
        if (adInfo.getRewardInfo() != null) {
            String rewardId = adInfo.getRewardInfo().getId();
            map.put(StringDecoderAlt.decode(new byte[]{}, 103), rewardId);
            String rewardFlag = String.valueOf(1);
            map.put(StringDecoderAlt.decode(new byte[]{}, 174), rewardFlag);
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getUrl();
            map.put(StringDecoderAlt.decode(new byte[]{}, 112), imageUrl);
        }
        map.put(StringDecoder.decode(new byte[]{}, 83), extraValue);
        String configType = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getType());
        map.put(StringDecoderAlt.decode(new byte[]{}, 205), configType);
        map.put(StringDecoder.decode(new byte[]{}, 213), String.valueOf(adInfo.getSkipTime()));
        String sceneText = String.valueOf(scene);
        map.put(StringDecoderAlt.decode(new byte[]{}, 249), sceneText);
        if (adInfo.getAdStyle() == 9) {
            map.put(StringDecoderAlt.decode(new byte[]{}, 71), String.valueOf(adInfo.getActionType()));
        }
        // itemText joins the texts of the valid full-screen and interaction items: one gives its
        // text alone, two give both around a decoded separator.
        AdItem fullScreenAd = adInfo.getFullScreenAd();
        String itemFlags = "";
        String itemText;
        if (fullScreenAd != null && fullScreenAd.isValid()) {
            itemText = fullScreenAd.getText();
        } else {
            itemText = "";
        }
        AdItem interactionAd = adInfo.getInteractionAd();
        if (interactionAd != null && interactionAd.isValid()) {
            if (TextUtils.isEmpty(itemText)) {
                itemText = interactionAd.getText();
            } else {
                itemText = itemText + StringDecoder.decode(new byte[]{}, 85) + interactionAd.getText();
            }
        }
        // The joined text is sent Base64 without line breaks, and nothing is sent when it is
        // empty.
        if (!TextUtils.isEmpty(itemText)) {
            String encodedText = Base64.encodeToString(itemText.getBytes(), 2);
            map.put(StringDecoderAlt.decode(new byte[]{}, 98), encodedText);
        }
        // Modes 1 and 2 are reported as 2 and 3; anything else as 1.
        int playMode;
        if (adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getVideoConfig() != null) {
            int mode = adInfo.getMediaInfo().getVideoConfig().getMode();
            if (mode == 1 || mode == 2) {
                playMode = mode + 1;
            } else {
                playMode = 1;
            }
        } else {
            playMode = 1;
        }
        String playModeText = String.valueOf(playMode);
        map.put(StringDecoderAlt.decode(new byte[]{}, 43), playModeText);
        // The policy flag is sent only for style 9 ads with an available policy.
        if (adInfo.getAdStyle() == 9) {
            AdPolicy policy = adInfo.getDspInfo();
            if (policy != null && policy.isAvailable()) {
                map.put(StringDecoder.decode(new byte[]{}, 159), policy.isEnabled() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        String cacheAge = String.valueOf(System.currentTimeMillis() - adInfo.getCacheTime());
        map.put(StringDecoder.decode(new byte[]{}, 28), cacheAge);
        String requestAge = String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText()));
        map.put(StringDecoder.decode(new byte[]{},
                129), requestAge);
        // For a cached ad, the time since its report time; otherwise the log level.
        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo != null) {
            map.put(StringDecoder.decode(new byte[]{}, 166),
                    String.valueOf(adInfo.isCached() ? System.currentTimeMillis() - adInfo.getReportTime() : mediaInfo.getLogLevel()));
        }
        AdViewUtils.fillAdInfoMap(adInfo, map);
        AdUtils2.putAdParams(adInfo, map);
        DeviceIdUtils.appendDeviceParams(map);
        // position -1 leaves the entry out.
        if (position != -1) {
            String positionText = String.valueOf(position);
            map.put(StringDecoderAlt.decode(new byte[]{}, 89), positionText);
        }
        // Item flags are sent only with a non-empty message: a marker per valid item, joined when
        // both are valid, or the empty string with none.
        if (!TextUtils.isEmpty(message)) {
            AdItem fullScreenItem = adInfo.getFullScreenAd();
            if (fullScreenItem != null && fullScreenItem.isValid()) {
                itemFlags = StringDecoderAlt.decode(new byte[]{}, 206);
            }
            AdItem interactionItem = adInfo.getInteractionAd();
            if (interactionItem != null && interactionItem.isValid()) {
                if (TextUtils.isEmpty(itemFlags)) {
                    itemFlags = StringDecoder.decode(new byte[]{}, 22);
                } else {
                    itemFlags = itemFlags + StringDecoder.decode(new byte[]{}, 251);
                }
            }
            map.put(StringDecoderAlt.decode(new byte[]{}, 215),
                    itemFlags);
        }
        // code -1 leaves the entry out; the code is written after the helpers.
        if (code != -1) {
            String codeText = String.valueOf(code);
            map.put(StringDecoder.decode(new byte[]{}, 121),
                    codeText);
        }
        // sourceType goes through AdClickReporter.mapSourceType before it is sent.
        String sourceTypeText = String.valueOf(AdClickReporter.mapSourceType(sourceType));
        map.put(StringDecoderAlt.decode(new byte[]{}, 25), sourceTypeText);
        sendReport(adInfo.getExtraConfigText(), adInfo.getTitle(), source, null, map);
    }

    /**
     * A null AdParams sends nothing; otherwise its source append and splash orientation are passed
     * to the full splash report.
     */
    public static void reportSplashAd(AdClickInfo clickInfo, AdInfo adInfo, AdParams adParams, int renderMode,
            int renderValue, String eventValue, long costTime, String extraValue, int status) {
        if (adParams == null) {
            return;
        }
        reportSplashAd(clickInfo, adInfo, renderMode, renderValue, adParams.getSourceAppend(), eventValue,
                adParams.getSplashOrientation(), costTime, extraValue, status);
    }

    /**
     * Splash report: getExtraConfig() must be non-null, and so must getMediaInfo() for an ad that
     * is not cached, since both are read without a check. Style 2 ads send the render mode and,
     * for mode 2, its value; eventValue becomes the cache key and sourceAppend the landing URL.
     */
    public static void reportSplashAd(AdClickInfo clickInfo, AdInfo adInfo, int renderMode, int renderValue,
            String sourceAppend, String eventValue, int orientation, long costTime, String extraValue, int status) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 197),
                StringDecoder.decode(new byte[]{}, 237));
        map.put(StringDecoder.decode(new byte[]{}, 106), eventValue);
        map.put(StringDecoderAlt.decode(new byte[]{}, 187), adInfo.getIconUrl());
        map.put(StringDecoder.decode(new byte[]{}, 73), adInfo.getDeepLink());
        String costTimeText = String.valueOf(costTime);
        map.put(StringDecoder.decode(new byte[]{}, 65), costTimeText);
        String statusText = String.valueOf(status);
        map.put(StringDecoder.decode(new byte[]{}, 214), statusText);
        map.put(StringDecoder.decode(new byte[]{}, 208), extraValue);
        String configType = String.valueOf(adInfo.getExtraConfig().getType());
        map.put(StringDecoder.decode(new byte[]{}, 179),
                configType);
        // Reward info sends a flag of "1" and the reward id; otherwise the image URL.
        if (adInfo.getRewardInfo() != null) {
            String rewardFlag = String.valueOf(1);
            map.put(StringDecoder.decode(new byte[]{}, 186), rewardFlag);
            String rewardId = adInfo.getRewardInfo().getId();
            map.put(StringDecoder.decode(new byte[]{},
                    195), rewardId);
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getUrl();
            map.put(StringDecoder.decode(new byte[]{},
                    111), imageUrl);
        }
        if (adInfo.getAdStyle() == 2) {
            String renderModeText = String.valueOf(renderMode);
            map.put(StringDecoder.decode(new byte[]{},
                    89), renderModeText);
            if (renderMode == 2) {
                String renderValueText = String.valueOf(renderValue);
                map.put(StringDecoderAlt.decode(new byte[]{}, 251), renderValueText);
            }
            map.put(StringDecoder.decode(new byte[]{}, 33),
                    adInfo.isClicked() ? String.valueOf(2) : String.valueOf(1));
        }
        // A clicked ad with a valid full-screen item sends that item's text, Base64 without line
        // breaks.
        if (adInfo.isClicked()) {
            AdItem fullScreenAd = adInfo.getFullScreenAd();
            if (fullScreenAd != null && fullScreenAd.isValid()) {
                String encodedText = Base64.encodeToString(fullScreenAd.getText().getBytes(), 2);
                map.put(StringDecoderAlt.decode(new byte[]{}, 200), encodedText);
            }
        }
        // Click position, area, view, touch, sensor and trigger data come only with click info.
        if (clickInfo != null) {
            map.put(StringDecoder.decode(new byte[]{}, 183), String.valueOf(clickInfo.clickX));
            map.put(StringDecoderAlt.decode(new byte[]{}, 59), String.valueOf(clickInfo.clickY));
            map.put(StringDecoderAlt.decode(new byte[]{}, 111), String.valueOf(String.valueOf(clickInfo.clickArea)));
            map.put(StringDecoderAlt.decode(new byte[]{}, 66), String.valueOf(clickInfo.clickPosition));
            String viewInfo = clickInfo.viewInfo;
            map.put(StringDecoder.decode(new byte[]{},
                    73), viewInfo);
            String touchInfo = clickInfo.touchInfo;
            map.put(StringDecoderAlt.decode(new byte[]{},
                    254), touchInfo);
            map.put(StringDecoder.decode(new byte[]{}, 104), clickInfo.extraInfo);
            String sensorInfo = clickInfo.sensorInfo;
            map.put(StringDecoderAlt.decode(new byte[]{}, 148),
                    sensorInfo);
            String triggerType = String.valueOf(clickInfo.triggerType);
            map.put(StringDecoderAlt.decode(new byte[]{}, 201),
                    triggerType);
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 184), String.valueOf(adInfo.getSkipTime()));
        String adState = String.valueOf(adInfo.getStatus());
        map.put(StringDecoderAlt.decode(new byte[]{}, 79), adState);
        // One clock reading serves the request age and the cache age.
        long currentTimeMillis = System.currentTimeMillis();
        String requestAge = String.valueOf(currentTimeMillis - parseTimestamp(adInfo.getExtraConfigText()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 14), requestAge);
        String cacheAge = String.valueOf(currentTimeMillis - adInfo.getCacheTime());
        map.put(StringDecoder.decode(new byte[]{}, 233), cacheAge);
        map.put(StringDecoder.decode(new byte[]{}, 131),
                String.valueOf(adInfo.isCached() ? System.currentTimeMillis() - adInfo.getReportTime() : adInfo.getMediaInfo().getLogLevel()));
        AdViewUtils.fillAdInfoMap(adInfo, map);
        AdUtils2.putAdParams(adInfo, map);
        DeviceIdUtils.appendDeviceParams(map);
        // ReportInfo.appendParams turns the finished map into the record's URL text.
        ReportInfo reportInfo = new ReportInfo(ReportInfo.appendParams(StringDecoderAlt.decode(new byte[]{}, 66),
                map), StringDecoderAlt.decode(new byte[]{}, 45));
        reportInfo.setDescription(adInfo.getTitle());
        reportInfo.setTitle(adInfo.getExtraConfigText());
        reportInfo.setLandingUrl(sourceAppend);
        reportInfo.setCacheKey(eventValue);
        dispatchReport(reportInfo);
    }

    /**
     * Forwards with no click info, so the reportValues-based overload writes a "click" entry with
     * a null value.
     */
    public static void reportAdStatus(AdInfo adInfo, int status, String source, String eventValue) {
        reportAdStatus(adInfo, status, source, eventValue, null);
    }

  /**
   * Play-times report: sum and count of the play times, cache details for type 9 reward ads, the
   * ad's state, auto-close type, skip time and duration; placementId becomes the landing URL.
   */
  public static void reportPlayTimes(AdInfo adInfo, int duration, String placementId,
      String requestId, List<Long> playTimes) {
    if (adInfo == null) {
      return;
    }
    Map<String, String> paramReport = new HashMap<>();
    // Sum and count only for a non-empty list; for 1200 and 800 the values are 2000 and 2.
    // Elements must be non-null, since each is unboxed when added.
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
    // Cache details need ad type 9, reward info and a non-empty ad id, plus a cache entry for that
    // id.
    if (adInfo.getAdType() == 9 && adInfo.getRewardInfo() != null && !TextUtils
        .isEmpty(adInfo.getAdId())) {
      String adId = adInfo.getAdId();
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
    // Reward ads send the ad's token; others the image info's app id.
    if (adInfo.getRewardInfo() != null) {
      paramReport
          .put(ByteStringDecryptor.decrypt(new byte[]{}, 166),
              adInfo.getToken());
    } else if (adInfo.getImageInfo() != null) {
      paramReport
          .put(StringDecoderAlt.decode(new byte[]{}, 149),
              adInfo.getImageInfo().getAppId());
    }
    // A missing extra config sends -1 as the auto-close type.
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

  /**
   * Forwards to the six-argument reportAdStatus with duration as its status, placementId as its
   * title, success false and a decoded fail reason.
   */
  public static void reportAdEvent(AdInfo adInfo, int duration, AdClickInfo clickInfo,
      String placementId) {
    reportAdStatus(adInfo, duration, clickInfo, placementId, false,
        StringDecoderAlt.decode(new byte[]{}, 66));
  }

  /**
   * Detail report: icon, token for reward ads, deep link, skip time, click data, end-card
   * background, policy fields, detail info, source choice, auto-close type, action type, jump type
   * and the MD5 in Base64, then the request age and shared entries; the landing URL is the empty
   * string.
   */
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
              adInfo.getToken());
    }
    map.put(StringDecoderAlt.decode(new byte[]{}, 178), adInfo.getDeepLink());
    map.put(StringDecoderAlt.decode(new byte[]{}, 2),
        String.valueOf(adInfo.getSkipTime()));
    // Click data comes only with click info; AdClickReporter adds its own entries after them.
    if (clickInfo != null) {
      map.put(StringDecoderAlt.decode(new byte[]{}, 219), clickInfo.movingTrack);
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 209), String.valueOf(clickInfo.clickType));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 246), String.valueOf(clickInfo.downX));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 59), String.valueOf(clickInfo.downY));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 229), String.valueOf(clickInfo.upX));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 198), String.valueOf(clickInfo.upY));

      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 21), String.valueOf(clickInfo.clickTime));
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 72), String.valueOf(clickInfo.realTimeClick));
      AdClickReporter.putReportParams(clickInfo, map, adInfo.getMediaInfo());
    }
    if (adInfo.getEndCardInfo() != null) {
      map.put(StringDecoderAlt.decode(new byte[]{}, 150), adInfo.getEndCardInfo().getBgImg());
    }
    AdPolicy adPolicy = adInfo.getDspInfo();
    if (adPolicy != null) {
      // placementId, clickPlace and the policy's version, mode and type need a valid policy that
      // is on; an empty placementId or clickPlace -1 are left out.
      if (adPolicy.isValid() && adPolicy
          .isPolicyOn()) {
        if (!TextUtils.isEmpty(placementId)) {
          map.put(ByteStringDecryptor.decrypt(new byte[]{}, 157), placementId);
        }
        if (clickPlace != -1) {
          map.put(StringDecoderAlt.decode(new byte[]{}, 43), String.valueOf(clickPlace));
        }
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 97), adPolicy.getVersion());
        map.put(StringDecoderAlt.decode(new byte[]{}, 150), String.valueOf(adPolicy.getMode()));
        map.put(StringDecoderAlt.decode(new byte[]{}, 235), String.valueOf(adPolicy.getType()));
      }

      // Type 9 ads with a policy also send whether the policy is on, as 1 or 0, valid or not.
      if (adInfo.getAdType() == 9) {
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 229),
            String.valueOf(adPolicy.isPolicyOn() ? 1 : 0));
      }
    }
    map.put(ByteStringDecryptor.decrypt(new byte[]{}, 244), adDetailInfo);
    // The selected source is sent only when the end card has a non-empty resource URL.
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

    // A non-empty md5 is sent Base64 without line breaks.
    if (!TextUtils.isEmpty(md5)) {
      md5 = Base64.encodeToString(md5.getBytes(), Base64.NO_WRAP);
      map.put(StringDecoderAlt.decode(new byte[]{}, 212), md5);
    }


    String costTime = String
        .valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText()));
    map.put(ByteStringDecryptor.decrypt(new byte[]{}, 73), costTime);
    AdViewUtils.fillAdInfoMap(adInfo, map);
    DeviceIdUtils.appendDeviceParams(map);
    // The landing URL is the empty string rather than null.
    reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), "", null,
        map);
  }

  /**
   * Forwards with no extra parameters.
   */
  public static void reportAdStatusWithCode(AdInfo adInfo, int duration, AdClickInfo clickInfo,
      String placementId, boolean isSelected, String requestId, int status) {
    reportAdEventWithExtras(adInfo, duration, clickInfo, placementId, isSelected, requestId,
        status, null);
  }

  /**
   * Forwards with no action item.
   */
  public static void reportAdEventWithExtras(AdInfo adInfo, int duration, AdClickInfo clickInfo,
      String placementId, boolean isSelected, String requestId, int status,
      Map<String, String> extraParams) {
    reportAdEventFull(adInfo, duration, clickInfo, placementId, isSelected, requestId, status, extraParams, null);
  }

  /**
   * Event report: extras first, then icon, optional action item marker and status, token for
   * reward ads, deep link, skip time, click data, placement, policy flag, source choice,
   * auto-close type, validity flag, action type, request id, item info, play action and request
   * age, sent with an empty landing URL.
   */
  public static void reportAdEventFull(AdInfo adInfo, int duration, AdClickInfo clickInfo,
          String placementId, boolean isSelected, String requestId, int status,
          Map<String, String> extraParams, ActionItem actionItem) {
    if (adInfo == null) {
      return;
    }
    Map<String, String> map = new HashMap<>();
    // Caller extras go in first, so fixed entries under equal keys replace them.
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

    // status -1 leaves the entry out.
    if (status != -1) {
      String reportStatus = String.valueOf(status);
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 230), reportStatus);
    }

    if (adInfo.getRewardInfo() != null) {
      map.put(StringDecoderAlt.decode(new byte[]{}, 100),
              adInfo.getToken());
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
      // AdClickReporter adds its entries after the click fields.
      AdClickReporter.putReportParams(clickInfo, map, adInfo.getMediaInfo());
    }
    if (adInfo.getEndCardInfo() != null) {
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 1), adInfo.getEndCardInfo().getBgImg());
    }
    map.put(ByteStringDecryptor.decrypt(new byte[]{}, 156), placementId);
    // Type 9 ads with a valid policy send whether it is on, as 1 or 0.
    if (adInfo.getAdType() == 9) {
      AdPolicy adPolicy = adInfo.getDspInfo();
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
    // isSelected is sent as 1 or 0 only for ads that AdValidator accepts.
    if (AdValidator.isAdValid(adInfo)) {
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 173),
          isSelected ? String.valueOf(1) : String.valueOf(0));
    }
    if (adInfo.getAdType() == 9) {
      map.put(StringDecoderAlt.decode(new byte[]{}, 17),
          String.valueOf(adInfo.getActionType()));
    }

    // An empty requestId is left out of the map but is still compared below.
    if (!TextUtils.isEmpty(requestId)) {
      map.put(ByteStringDecryptor.decrypt(new byte[]{}, 45), requestId);
    }
    if (adInfo.isClicked()) {
      AdItem item;
      // requestId equal to a decoded constant selects the full-screen item; any other value, null
      // included, selects the interaction item, whose info is Base64 when valid.
      if (TextUtils.equals(requestId, ByteStringDecryptor.decrypt(new byte[]{}, 48))) {
        item = adInfo.getFullScreenAd();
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
    if (adInfo.getPlayConfig() != null) {
      int playType = adInfo.getPlayConfig().getPlayType();
      if (playType == 1 || playType == 2) {
        action = 1 + playType;
      }
    }
    // action is 1 unless the play type is 1 or 2, which give 2 and 3.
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

    /**
     * Status report: icon, reward video URL, deep link, skip time, title, click data with status
     * for click types 1 and 4, end-card button text, config id, success flag, action type, fail
     * reason, source choice and request age; the click event becomes the landing URL.
     */
    public static void reportAdStatus(AdInfo adInfo, int status, AdClickInfo clickInfo, String title, boolean success, String failReason) {
        if (adInfo == null) return;

        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 189), StringDecoderAlt.decode(new byte[]{}, 43));

        params.put(StringDecoderAlt.decode(new byte[]{}, 103), adInfo.getIconUrl());

        if (adInfo.getRewardInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 173), adInfo.getRewardInfo().getVideoUrl());
        }

        params.put(StringDecoder.decode(new byte[]{}, 111), adInfo.getDeepLink());

        params.put(StringDecoder.decode(new byte[]{}, 123), String.valueOf(adInfo.getSkipTime()));

        params.put(StringDecoderAlt.decode(new byte[]{}, 166), title);

        String clickEvent;
        // Click data comes only with click info; without it the landing URL is the empty string.
        if (clickInfo != null) {
            String areaValue = String.valueOf(clickInfo.area);
            params.put(StringDecoder.decode(new byte[]{}, 88), areaValue);

            String areaValue2 = String.valueOf(clickInfo.area);
            params.put(StringDecoderAlt.decode(new byte[]{}, 64), areaValue2);

            String areaValue3 = String.valueOf(clickInfo.scene);
            params.put(StringDecoder.decode(new byte[]{}, 85), areaValue3);

            String areaValue4 = String.valueOf(clickInfo.source);
            params.put(StringDecoderAlt.decode(new byte[]{}, 0), areaValue4);

            String typeValue = String.valueOf(clickInfo.clickType);
            params.put(StringDecoder.decode(new byte[]{}, 169), typeValue);

            String devType = String.valueOf(clickInfo.deviceType);
            params.put(StringDecoder.decode(new byte[]{}, 124), devType);

            params.put(StringDecoder.decode(new byte[]{}, 161), String.valueOf(clickInfo.validClick));

            int clickType = clickInfo.clickType;
            // status is sent only for click types 1 and 4.
            if (clickType == 1 || clickType == 4) {
                String areaValue5 = String.valueOf(status);
                params.put(StringDecoderAlt.decode(new byte[]{}, 47), areaValue5);
            }

            String showValue = String.valueOf(clickInfo.showType);
            params.put(StringDecoderAlt.decode(new byte[]{}, 96), showValue);

            params.put(StringDecoder.decode(new byte[]{}, 168), clickInfo.buttonTitle);

            String newType = String.valueOf(clickInfo.reportType);
            params.put(StringDecoderAlt.decode(new byte[]{}, 189), newType);

            clickEvent = clickInfo.clickEvent;
            AdClickReporter.putReportParams(clickInfo, params, adInfo.getMediaInfo());
        } else {
            clickEvent = "";
        }

        if (adInfo.getEndCardInfo() != null) {
            String endButtonText = adInfo.getEndCardInfo().getButtonText();
            params.put(StringDecoderAlt.decode(new byte[]{}, 5), endButtonText);
        }

        // A missing extra config sends -1 as the config id.
        String configValue = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 2), configValue);

        // success is sent as 1 or 0 only for ads that AdValidator accepts.
        if (AdValidator.isAdValid(adInfo)) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 125), success ? String.valueOf(1) : String.valueOf(0));
        }

        if (adInfo.getAdStyle() == 9) {
            String spacesValue = String.valueOf(adInfo.getActionType());
            params.put(StringDecoder.decode(new byte[]{}, 70), spacesValue);
        }

        // An empty fail reason is left out.
        if (!TextUtils.isEmpty(failReason)) {
            params.put(StringDecoder.decode(new byte[]{}, 46), failReason);
        }

        // The selected source is sent only when the end card has a non-empty URL.
        if (adInfo.getEndCardInfo() != null && !TextUtils.isEmpty(adInfo.getEndCardInfo().getUrl())) {
            String prepareValue = String.valueOf(adInfo.getSelectedSource());
            params.put(StringDecoder.decode(new byte[]{}, 201), prepareValue);
        }

        long waitTime = System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText());
        String waitTimeValue = String.valueOf(waitTime);
        params.put(StringDecoderAlt.decode(new byte[]{}, 234), waitTimeValue);

        AdViewUtils.fillAdInfoMap(adInfo, params);
        AdUtils2.putAdParams(adInfo, params);
        DeviceIdUtils.appendDeviceParams(params);
        reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), clickEvent, null, params);
    }

    /**
     * Download report: event type, icon, deep link, config id, reward position or image URL,
     * shared entries, skip time, button type, time since the ad's timestamp and request age; url
     * becomes the landing URL.
     */
    public static void reportAdDownload(AdInfo adInfo, int actionType, int position, int buttonType, String eventType, String url) {
        if (adInfo == null) return;

        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 126));
        params.put(StringDecoderAlt.decode(new byte[]{}, 100), eventType);

        params.put(StringDecoder.decode(new byte[]{}, 164), adInfo.getIconUrl());

        params.put(StringDecoderAlt.decode(new byte[]{}, 92), adInfo.getDeepLink());

        String configValue = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getId());
        params.put(StringDecoder.decode(new byte[]{}, 24), configValue);

        if (adInfo.getRewardInfo() != null) {
            // For reward ads, action type 1 sends the position and one fixed pair, any other type
            // another fixed pair; the action type and reward video URL follow in both cases.
            if (actionType == 1) {
                String dot = String.valueOf(position);
                params.put(StringDecoderAlt.decode(new byte[]{}, 203), dot);
                params.put(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 133));
            } else {
                params.put(StringDecoderAlt.decode(new byte[]{}, 145), StringDecoderAlt.decode(new byte[]{}, 156));
            }

            String actionValue = String.valueOf(actionType);
            params.put(StringDecoderAlt.decode(new byte[]{}, 250), actionValue);

            params.put(StringDecoderAlt.decode(new byte[]{}, 186), adInfo.getRewardInfo().getVideoUrl());
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getUrl();
            params.put(StringDecoder.decode(new byte[]{}, 232), imageUrl);
        }

        // putAdParams runs before the skip, button, resume and load entries, which are put after
        // it.
        AdUtils2.putAdParams(adInfo, params);
        String skipValue = String.valueOf(adInfo.getSkipTime());
        params.put(StringDecoder.decode(new byte[]{}, 24), skipValue);

        String sourceValue = String.valueOf(buttonType);
        params.put(StringDecoder.decode(new byte[]{}, 191), sourceValue);

        // Time since the ad's timestamp, set by the stamping reports such as the ten-argument
        // reportAdDetail.
        long resumeTime = System.currentTimeMillis() - adInfo.getTimeStamp();
        String resumeValue = String.valueOf(resumeTime);
        params.put(StringDecoder.decode(new byte[]{}, 243), resumeValue);

        long adLoadTime = System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText());
        String adLoadValue = String.valueOf(adLoadTime);
        params.put(StringDecoderAlt.decode(new byte[]{}, 162), adLoadValue);

        new ReportRequest(ReportRequest.appendParams(StringDecoder.decode(new byte[]{}, 59), params), StringDecoder.decode(new byte[]{}, 52));
        reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), url, null, params);
    }

    /**
     * Forwards to the eight-argument reportAdEvent: reportUrl becomes its description, eventType
     * its adTime, actionType its adType, position its skipSec and buttonType its curPosition, with
     * an empty imgCount and no extras.
     */
    public static void reportSimpleAdEvent(AdInfo adInfo, String reportUrl, String eventType, int actionType, int position, int buttonType) {
        reportAdEvent(adInfo, reportUrl, eventType, actionType, position, buttonType, "", null);
    }

    /**
     * Play progress report: sum and count of task times, cache details for style 9 reward ads,
     * event type, icon, deep link, config id, param, action type, width, reward branch by scene or
     * image URL, skip time, button type, resume time and request age; reportUrl becomes the
     * landing URL.
     */
    public static void reportAdPlayProgress(AdInfo adInfo, String reportUrl, String eventType, int actionType, int position, int buttonType, String scene, int param, List<Long> tasks) {
        if (adInfo == null) return;

        Map<String, String> params = new HashMap<String, String>();

        // Sum and count only for a non-empty list; elements must be non-null, since each is
        // unboxed.
        if (tasks != null && tasks.size() > 0) {
            long totalTime = 0;
            for (Long task : tasks) {
                totalTime += task;
            }

            String totalValue = String.valueOf(totalTime);
            params.put(StringDecoder.decode(new byte[]{}, 11), totalValue);

            String countValue = String.valueOf(tasks.size());
            params.put(StringDecoderAlt.decode(new byte[]{}, 168), countValue);
        }

        params.put(StringDecoderAlt.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 158));

        // Cache details need style 9, reward info with a non-empty cache key, and a cache entry
        // for that key.
        if (adInfo.getAdStyle() == 9 && adInfo.getRewardInfo() != null && !TextUtils.isEmpty(adInfo.getRewardInfo().getCacheKey())) {
            String cacheKey = adInfo.getRewardInfo().getCacheKey();
            AdCacheEntry cache = AdCacheManager.getInstance().getCacheEntry(cacheKey);

            if (cache != null) {
                // 1 when the switch is on and a cached copy exists for this key
                String hasCache = String.valueOf(SpConfig.getInstance().isSwitchOn() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedPath(cacheKey)) ? 1 : 0);
                params.put(StringDecoder.decode(new byte[]{}, 132), hasCache);

                String cacheValue = String.valueOf(cache.status);
                params.put(StringDecoder.decode(new byte[]{}, 136), cacheValue);

                String cacheValue2 = String.valueOf(cache.size);
                params.put(StringDecoderAlt.decode(new byte[]{}, 100), cacheValue2);

                String cacheValue3 = cache.message;
                params.put(StringDecoder.decode(new byte[]{}, 77), cacheValue3);
            }
        }

        params.put(StringDecoder.decode(new byte[]{}, 73), eventType);

        params.put(StringDecoderAlt.decode(new byte[]{}, 175), adInfo.getIconUrl());

        params.put(StringDecoder.decode(new byte[]{}, 216), adInfo.getDeepLink());

        String configValue = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 28), configValue);

        String paramValue = String.valueOf(param);
        params.put(StringDecoder.decode(new byte[]{}, 77), paramValue);

        String speedValue = String.valueOf(adInfo.getActionType());
        params.put(StringDecoder.decode(new byte[]{}, 22), speedValue);

        String screenValue = String.valueOf(adInfo.getWidth());
        params.put(StringDecoder.decode(new byte[]{}, 202), screenValue);

        // For reward ads, an empty scene works like the download report (action type 1 sends
        // position), a scene equal to a decoded name sends position too, and any other scene sends
        // one fixed pair.
        if (adInfo.getRewardInfo() != null) {
            if (TextUtils.isEmpty(scene)) {
                if (actionType == 1) {
                    String dot = String.valueOf(position);
                    params.put(StringDecoderAlt.decode(new byte[]{}, 142), dot);
                    params.put(StringDecoder.decode(new byte[]{}, 69), StringDecoderAlt.decode(new byte[]{}, 195));
                } else {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 22));
                }
            } else if (StringDecoderAlt.decode(new byte[]{}, 167).equals(scene)) {
                String dot = String.valueOf(position);
                params.put(StringDecoderAlt.decode(new byte[]{}, 190), dot);
                params.put(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 196));
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 130), StringDecoderAlt.decode(new byte[]{}, 162));
            }

            String actionValue = String.valueOf(actionType);
            params.put(StringDecoder.decode(new byte[]{}, 254), actionValue);

            params.put(StringDecoder.decode(new byte[]{}, 13), adInfo.getRewardInfo().getVideoUrl());
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getUrl();
            params.put(StringDecoder.decode(new byte[]{}, 195), imageUrl);
        }

        String skipValue = String.valueOf(adInfo.getSkipTime());
        params.put(StringDecoder.decode(new byte[]{}, 7), skipValue);

        String sourceValue = String.valueOf(buttonType);
        params.put(StringDecoderAlt.decode(new byte[]{}, 157), sourceValue);

        // Time since the ad's timestamp, then the request age.
        long resumeTime = System.currentTimeMillis() - adInfo.getTimeStamp();
        String resumeValue = String.valueOf(resumeTime);
        params.put(StringDecoder.decode(new byte[]{}, 122), resumeValue);

        long adLoadTime = System.currentTimeMillis() - parseTimestamp(adInfo.getExtraConfigText());
        String adLoadValue = String.valueOf(adLoadTime);
        params.put(StringDecoderAlt.decode(new byte[]{}, 107), adLoadValue);

        AdUtils2.putAdParams(adInfo, params);
        reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), reportUrl, null, params);
    }

    /**
     * Reward event report: ad time, icon, deep link, style type, promote value, reward branch by
     * imgCount or the image article id, ad style, show dsp, position and two ages; caller extras
     * go in last. The response time's text titles the record, the ad description describes it and
     * description becomes the landing URL.
     */
    public static void reportAdEvent(AdInfo adInfo, String description, String adTime, int adType, int skipSec, int curPosition, String imgCount, Map<String, String> ext) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(StringDecoder.decode(new byte[]{}, 183), StringDecoderAlt.decode(new byte[]{}, 66));
        paramMap.put(StringDecoder.decode(new byte[]{}, 182), adTime);
        paramMap.put(StringDecoder.decode(new byte[]{}, 85), adInfo.getIconUrl());
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 119), adInfo.getDeepLink());

        int clickMode = adInfo.getStyleInfo() == null ? -1 : adInfo.getStyleInfo().getType();
        String clickType = String.valueOf(clickMode);
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 173), clickType);

        paramMap.put(StringDecoder.decode(new byte[]{}, 142), String.valueOf(adInfo.getAdPromote()));
        if (adInfo.getRewardInfo() != null) {
            // With an empty imgCount, adType 1 sends skipSec and a fixed pair, other types a
            // different pair; a non-empty imgCount equal to a decoded name sends skipSec, any
            // other value another pair.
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
            paramMap.put(StringDecoder.decode(new byte[]{}, 126), adInfo.getRewardInfo().getAmount());
        } else if (adInfo.getImageInfo() != null) {
            paramMap.put(StringDecoder.decode(new byte[]{}, 187), adInfo.getImageInfo().getArticleId());
        }
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 234), String.valueOf(adInfo.getAdStyle()));
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 178), String.valueOf(adInfo.getShowDsp()));

        String po = String.valueOf(curPosition);
        paramMap.put(StringDecoder.decode(new byte[]{}, 172), po);

        // Time since the ad was received, then time since its response timestamp.
        String dur = String.valueOf(System.currentTimeMillis() - adInfo.getReceiveTime());
        paramMap.put(StringDecoder.decode(new byte[]{}, 44), dur);

        long respTime = adInfo.getRespTs();
        String rsp = String.valueOf(System.currentTimeMillis() - respTime);
        paramMap.put(StringDecoder.decode(new byte[]{}, 244), rsp);

        // ext is copied after the fixed entries, so its values win on equal keys.
        if (ext != null) {
            paramMap.putAll(ext);
        }
        //附加字段公共参数
        AdUtils2.putAdParams(adInfo, paramMap);
        // The response timestamp's text titles the record, so 1500 becomes "1500".
        reportWithExtras(String.valueOf(adInfo.getRespTs()), adInfo.getDescription(), description, null, paramMap);

    }

    /**
     * 将列表中各广告的信息汇总为 JSON 数组后上报
     */
    public static void reportAdListEvent(List<AdInfo> adInfoList, String adCodeTagId, int showDsp, int currentShowIndex, int currentResponseShowingAdCount) {
        // Only a non-empty list is reported; an empty or null list sends nothing.
        if (adInfoList != null && adInfoList.size() != 0) {
            JSONArray diffShowing = new JSONArray();

            for (AdInfo adInfoTemp : adInfoList) {
                if (adInfoTemp == null) {
                    continue;
                }
                JSONObject extMap = new JSONObject();
                // Each object holds deep link, icon, a non-zero show dsp and a non-empty article
                // id, and is kept only when at least one field was set.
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
                AdContent adContent = adInfoTemp.getImageInfo();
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
            // Title, description and landing URL are all empty strings.
            reportWithExtras("", "", "", null, paramMap);

        }
    }

    /**
     * Download action report: cache details for downloadUrl, cacheKey, icon, download time, deep
     * link, reward amount, show dsp, ts and style type; the record takes the response time as
     * title, landingPage as landing URL and cacheKey as cache key.
     */
    public static void reportAdAction(AdInfo adInfo, String landingPage, String cacheKey, String ts, long downloadTime, String downloadUrl) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        // Cache details need a non-empty downloadUrl with a cache entry; the cached flag is 1 only
        // when the switch is on and a cache path exists.
        if (!TextUtils.isEmpty(downloadUrl)) {
            AdCacheEntry e = AdCacheManager.getInstance().getCacheEntry(downloadUrl);
            if (e != null) {
                String cached = String.valueOf(SpConfig.getInstance().isSwitchOn() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(downloadUrl)) ? 1 : 0);
                paramMap.put(StringDecoder.decode(new byte[]{}, 207), cached);

                paramMap.put(StringDecoder.decode(new byte[]{}, 181), String.valueOf(e.validEndTime));

                String mCacheSize = String.valueOf(e.cacheSize);
                paramMap.put(StringDecoderAlt.decode(new byte[]{}, 164), mCacheSize);

            }
        }

        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 172), StringDecoderAlt.decode(new byte[]{}, 190));
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 43), cacheKey);

        paramMap.put(StringDecoder.decode(new byte[]{}, 38), adInfo.getIconUrl());

        String respTime = String.valueOf(downloadTime);
        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 122), respTime);

        paramMap.put(StringDecoder.decode(new byte[]{}, 221), adInfo.getDeepLink());
        // Without reward info the amount is the empty string.
        String thirdCode = adInfo.getRewardInfo() != null ? adInfo.getRewardInfo().getAmount() : "";
        paramMap.put(StringDecoder.decode(new byte[]{}, 59), thirdCode);

        String mMaterialShowX = String.valueOf(adInfo.getShowDsp());
        paramMap.put(StringDecoder.decode(new byte[]{}, 43), mMaterialShowX);

        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 120), ts);

        // A missing style info sends -1.
        int clickType = adInfo.getStyleInfo() == null ? -1 : adInfo.getStyleInfo().getType();
        String clickTypeStr = String.valueOf(clickType);
        paramMap.put(StringDecoder.decode(new byte[]{}, 124), clickTypeStr);
        ReportRecord appendedReport = new ReportRecord(ReportRecord.appendParams(StringDecoderAlt.decode(new byte[]{}, 93), paramMap), StringDecoderAlt.decode(new byte[]{}, 135));
        appendedReport.setDescription(adInfo.getDescription());
        appendedReport.setTitle(String.valueOf(adInfo.getRespTs()));
        appendedReport.setLandingUrl(landingPage);
        appendedReport.setCacheKey(cacheKey);
        dispatchReport(appendedReport);
    }

    /**
     * Play record: sum and count of play times, cache details for type 9 reward ads, cacheKey,
     * icon, deep link, image count, show dsp, ad type, picture index, style type and position;
     * posId becomes the landing URL and cacheKey the cache key.
     */
    public static void reportAdPlayEvent(AdInfo adInfo, int adType, int pictureIndex, int curPosition, String posId, String cacheKey, List<Long> playTimes) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        if (playTimes != null && playTimes.size() > 0) {
            long totalTime = 0L;
            for (Long time : playTimes) {
                totalTime += time;
            }
            String totalTimeStr = String.valueOf(totalTime);
            paramMap.put(StringDecoderAlt.decode(new byte[]{}, 96), totalTimeStr);
            paramMap.put(StringDecoderAlt.decode(new byte[]{}, 135), String.valueOf(playTimes.size()));
        }
        // Cache details need type 9, reward info with a non-empty video cache URL, and a cache
        // entry for that URL.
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

        paramMap.put(StringDecoder.decode(new byte[]{}, 39), adInfo.getIconUrl());

        paramMap.put(StringDecoderAlt.decode(new byte[]{}, 231), adInfo.getDeepLink());
        paramMap.put(StringDecoder.decode(new byte[]{}, 158), AdUtils2.getImageCount(adInfo));
        String mMaterialShowX = String.valueOf(adInfo.getShowDsp());
        paramMap.put(StringDecoder.decode(new byte[]{}, 154), mMaterialShowX);
        paramMap.put(StringDecoder.decode(new byte[]{}, 183), String.valueOf(adType));

        // Only a positive picture index is sent.
        if (pictureIndex > 0) {
            paramMap.put(StringDecoder.decode(new byte[]{}, 87), String.valueOf(pictureIndex));
        }
        int clickType = adInfo.getStyleInfo() == null ? -1 : adInfo.getStyleInfo().getType();
        String clickTypeStr = String.valueOf(clickType);
        paramMap.put(StringDecoder.decode(new byte[]{}, 160), clickTypeStr);

        paramMap.put(StringDecoder.decode(new byte[]{}, 231), String.valueOf(curPosition));

        ReportRecord appendedReport = new ReportRecord(ReportRecord.appendParams(StringDecoder.decode(new byte[]{}, 254), paramMap), StringDecoder.decode(new byte[]{}, 248));

        appendedReport.setDescription(adInfo.getDescription());
        appendedReport.setTitle(String.valueOf(adInfo.getRespTs()));
        appendedReport.setLandingUrl(posId);
        appendedReport.setCacheKey(cacheKey);
        dispatchReport(appendedReport);
    }


    /**
     * isClickUrl 决定 landingPage 写入哪个参数
     */
    public static void reportCustomEvent(String url, String posId, String landingPage, String description, String title, String cacheKey, boolean isClickUrl) {
        // Custom record: url, posId and cacheKey in the map, landingPage under a key chosen by
        // isClickUrl; the url also becomes the record's cache key.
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

    /**
     * Duration record: third extra, request id, ad id, video duration, and for ads not from cache
     * the ad's duration and the time since endTime; the elapsed time since videoArgs and the cache
     * flag are always sent.
     */
    public static void reportAdDuration(String thirdExtra, com.vivo.ad.model.AdInfo adInfo, String videoArgs, long endTime, int videoDuration) {
        if (adInfo == null) return;
        final Map<String, String> extendParams = new HashMap<>();
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 111), StringDecoderAlt.decode(new byte[]{}, 136));
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 115), thirdExtra);
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 36), adInfo.getRequestId());
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 91), adInfo.getAdId());
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 138), String.valueOf(videoDuration));
        long closedTime = System.currentTimeMillis();
        // Ads from cache leave out the duration and the time since endTime.
        if (!adInfo.isFromCache()) {
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 165), String.valueOf(adInfo.getDuration()));
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 216), String.valueOf(closedTime - endTime));
        }
        // closedTime is reused, so both times use the same clock reading.
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 193), String.valueOf(closedTime - parseTimestamp(videoArgs)));
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 122), String.valueOf(adInfo.isFromCache() ? 1 : 0));
        AdUtils2.putAdParams(adInfo, extendParams);
        // The record takes the ad's position id, token and the third extra as source id.
        com.vivo.mobilead.storage.AdInfo adExtendInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.buildUrl(StringDecoderAlt.decode(new byte[]{}, 118), extendParams), ByteStringDecryptor.decrypt(new byte[]{}, 159));
        adExtendInfo.setPositionId(adInfo.getPositionId());
        adExtendInfo.setEventToken(adInfo.getToken());
        adExtendInfo.setSourceId(thirdExtra);
        dispatchReport(adExtendInfo);
    }

    /**
     * Material record: third extra, request id, ad id and the flag; a flag of 0 adds extra and
     * videoArgs, and a policy adds its name, value and wait timeout.
     */
    public static void reportAdMaterial(String thirdExtra, com.vivo.ad.model.AdInfo adInfo, int materialFlag, int videoArgs, String extra) {
        if (adInfo == null) return;
        final Map<String, String> extendParams = new HashMap<>();
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 49), StringDecoderAlt.decode(new byte[]{}, 241));
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 11), thirdExtra);
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 9), adInfo.getRequestId());
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 47), adInfo.getAdId());
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 220), String.valueOf(materialFlag));

        // Only flag 0 carries extra and videoArgs.
        if (materialFlag == 0) {
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 144), extra);
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 126), String.valueOf(videoArgs));
        }
        com.vivo.ad.model.AdPolicy strategy = adInfo.getDspInfo();
        if (strategy != null) {
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 90), strategy.getPolicyName());
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 197), strategy.getPolicyValue());
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 149), String.valueOf(strategy.getWaitTimeout()));
        }
        com.vivo.mobilead.storage.AdInfo adExtendInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.buildUrl(StringDecoderAlt.decode(new byte[]{}, 255), extendParams), ByteStringDecryptor.decrypt(new byte[]{}, 195));
        adExtendInfo.setPositionId(adInfo.getPositionId());
        adExtendInfo.setEventToken(adInfo.getToken());
        adExtendInfo.setSourceId(thirdExtra);
        dispatchReport(adExtendInfo);
    }

    /**
     * Exit-float record: one JSON object per item with an ad, holding ad id, content id, request
     * id and source, sent as an array with orderId; null or empty lists send nothing.
     */
    public static void reportExitFloatAds(String orderId, List<com.vivo.mobilead.unified.exitFloat.ExitFloatItem> itemList, int source) {
        JSONArray dataArray = new JSONArray();
        if (itemList == null || itemList.size() <= 0) {
            return;
        }

        for (com.vivo.mobilead.unified.exitFloat.ExitFloatItem item : itemList) {
            if (item == null) {
                // Null items and items without an ad are skipped.
                continue;
            }
            com.vivo.ad.model.AdInfo adInfo = item.getAdInfo();
            if (adInfo == null) {
                continue;
            }
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(adInfo.getAdId())) {
                JsonUtils.putJsonString(object, ByteStringDecryptor.decrypt(new byte[]{}, 235), adInfo.getAdId());
            }
            com.vivo.ad.model.AdContent content = adInfo.getImageInfo();
            if (content != null && !TextUtils.isEmpty(content.getContentId())) {
                JsonUtils.putJsonString(object, StringDecoderAlt.decode(new byte[]{}, 36), content.getContentId());
            }
            if (!TextUtils.isEmpty(adInfo.getRequestId())) {
                JsonUtils.putJsonString(object, StringDecoderAlt.decode(new byte[]{}, 201), adInfo.getRequestId());
            }
            JsonUtils.putJsonString(object, ByteStringDecryptor.decrypt(new byte[]{}, 136), String.valueOf(source));
            if (object.length() > 0) {
                dataArray.put(object);
            }
        }
        final Map<String, String> extendParams = new HashMap<>();
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 6), ByteStringDecryptor.decrypt(new byte[]{}, 42));
        extendParams.put(StringDecoderAlt.decode(new byte[]{}, 245), orderId);
        extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 196), dataArray.toString());
        com.vivo.mobilead.storage.AdInfo adExtendInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.buildUrl(StringDecoderAlt.decode(new byte[]{}, 27), extendParams), ByteStringDecryptor.decrypt(new byte[]{}, 168));
        // orderId is both a map entry and the record's source id.
        adExtendInfo.setSourceId(orderId);
        dispatchReport(adExtendInfo);
    }

    /**
     * Filter record: filter type, request id, app id, ad source and video or image material URL;
     * filterMsg becomes the record's extra and the app id its source id.
     */
    public static void reportAdAction(com.vivo.ad.model.AdInfo adInfo, int filterType, String filterMsg) {
        if (adInfo == null) return;
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 111), ByteStringDecryptor.decrypt(new byte[]{}, 214));
        params.put(StringDecoderAlt.decode(new byte[]{}, 12), String.valueOf(filterType));
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 180), adInfo.getRequestId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 221), adInfo.getAppId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 138), String.valueOf(adInfo.getAdSource()));
        if (adInfo.getVideoInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 218), adInfo.getVideoUrl());
        } else if (adInfo.getImageInfo() != null) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 24), adInfo.getImageInfo().getMaterialUrl());
        }
        com.vivo.mobilead.storage.AdInfo adExtendInfo = new com.vivo.mobilead.storage.AdInfo(com.vivo.mobilead.storage.AdInfo.buildUrl(ByteStringDecryptor.decrypt(new byte[]{}, 97), params), ByteStringDecryptor.decrypt(new byte[]{}, 221));
        adExtendInfo.setEventToken(adInfo.getToken());
        adExtendInfo.setPositionId(adInfo.getPositionId());
        adExtendInfo.setExtra(filterMsg);
        adExtendInfo.setSourceId(adInfo.getAppId());
        dispatchReport(adExtendInfo);
    }

    public static void reportClick(com.vivo.ad.model.AdInfo adInfo, ClickConstants.ActionType actionType, String triggerArea, String waterMark) {
        // Fills every view and touch value with -999 and passes no click extra.
        com.vivo.mobilead.util.AdReporter.reportClick(adInfo, actionType, -999, -999, -999, -999, -999, -999, -999, -999, triggerArea, null, waterMark);
    }

    public static void reportClick(com.vivo.ad.model.AdInfo adInfo, ClickConstants.ActionType actionType, int downX, int downY, int upX, int upY,
                                   String triggerArea, String waterMark) {
        // Fills the view rectangle with -999 and passes the touch points and no click extra.
        com.vivo.mobilead.util.AdReporter.reportClick(adInfo, actionType, -999, -999, -999, -999, downX, downY, upX, upY, triggerArea, null, waterMark);
    }

    public static void reportClick(com.vivo.ad.model.AdInfo adInfo, ClickConstants.ActionType actionType, int viewX, int viewY, int viewWidth, int viewHeight,
                                   int downX, int downY, int upX, int upY, String triggerArea, com.vivo.ad.model.AdClickExtra clickExtra, String waterMark) {
        // Forwards with no touch info.
        reportClick(adInfo, actionType, viewX, viewY, viewWidth, viewHeight, null, downX, downY, upX, upY, triggerArea, clickExtra, waterMark);
    }

    public static void reportClick(com.vivo.ad.model.AdInfo adInfo, ClickConstants.ActionType actionType, int viewX, int viewY, int viewWidth, int viewHeight,
                                   com.vivo.mobilead.model.TouchInfo touchInfo, int downX, int downY, int upX, int upY, String triggerArea,
                                   com.vivo.ad.model.AdClickExtra clickExtra, String waterMark) {
        // Forwards with action code 0 and empty action name, target, URL and extra.
        reportClick(adInfo, actionType, viewX, viewY, viewWidth, viewHeight, touchInfo, downX, downY, upX, upY, triggerArea, 0, "", "", "", "", clickExtra, waterMark);
    }

    public static void reportClick(com.vivo.ad.model.AdInfo adInfo, ClickConstants.ActionType actionType, int viewX, int viewY, int viewWidth, int viewHeight,
                                   com.vivo.mobilead.model.TouchInfo touchInfo, int downX, int downY, int upX, int upY, String triggerArea, int actionCode,
                                   String actionName, String actionTarget, String actionUrl, String actionExtra,
                                   com.vivo.ad.model.AdClickExtra clickExtra, String waterMark) {
        // Passes two further empty strings to AdReporter.reportClick after the action fields.
        com.vivo.mobilead.util.AdReporter.reportClick(adInfo, actionType, viewX, viewY, viewWidth, viewHeight, touchInfo, downX, downY, upX, upY, triggerArea, actionCode,
                actionName, actionTarget, actionUrl, actionExtra, "", "", clickExtra, waterMark);
    }

    /**
     * Close URL report: fills macros in the ad's tracking URL and stores it as a priority-1,
     * one-retry record of action type CLOSE; nothing is sent without a tracking URL.
     */
    public static void reportCloseUrl(com.vivo.ad.model.AdInfo adInfo, boolean rewarded, int progress, int closeReason, String waterMark) {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getTrackingUrl())) {
            String url = adInfo.getTrackingUrl();
            // Fill the url macros; reasons outside 1..3 are reported as 10001
            if (!rewarded) {
                if (url.contains(ByteStringDecryptor.decrypt(new byte[]{}, 234))) {
                    // A close reason outside 1 to 3 becomes 10001: a reason of 5 or 0 sends 10001,
                    // a reason of 2 sends 2.
                    String code = com.vivo.mobilead.network.HttpUtils.urlEncode(String.valueOf(closeReason < 1 || closeReason > 3 ? 10001 : closeReason));
                    url = url.replace(ByteStringDecryptor.decrypt(new byte[]{}, 191), code);
                }
            } else if (adInfo.getRewardMode() == 2 && (progress <= 0 || progress > adInfo.getRewardDuration())
                    && url.contains(StringDecoderAlt.decode(new byte[]{}, 169))) {
                // For a rewarded close in reward mode 2, a progress of 0 or below, or above the
                // reward duration, puts 10001 in the URL; for a duration of 30, progress 31
                // qualifies and 30 does not.
                String code = com.vivo.mobilead.network.HttpUtils.urlEncode(String.valueOf(10001));
                url = url.replace(StringDecoderAlt.decode(new byte[]{}, 198), code);
            }
            // The progress macro is filled for every close, rewarded or not, when the URL contains
            // it.
            if (url.contains(ByteStringDecryptor.decrypt(new byte[]{}, 46))) {
                String value = com.vivo.mobilead.network.HttpUtils.urlEncode(String.valueOf(progress));
                url = url.replace(StringDecoderAlt.decode(new byte[]{}, 153), value);
            }
            // The filled URL itself is the record's URL; waterMark becomes its extra and the app
            // id its source id.
            com.vivo.mobilead.storage.AdInfo adExtendInfo = new com.vivo.mobilead.storage.AdInfo(url, StringDecoderAlt.decode(new byte[]{}, 167));
            adExtendInfo.setPriority(1);
            adExtendInfo.setRetryCount(1);
            adExtendInfo.setExtra(waterMark);
            adExtendInfo.setActionType(ClickConstants.ActionType.CLOSE);
            adExtendInfo.setSourceId(adInfo.getAppId());
            dispatchReport(adExtendInfo);
        }
    }

    /**
     * Close event report: ad ids and type, extra config text, source and material URL, then either
     * reward data or the close details; the token titles the report, the position id describes it
     * and waterMark becomes the landing URL.
     */
    public static void reportCloseEvent(com.vivo.ad.model.AdInfo adInfo, boolean rewarded, int progress, int closeReason, int closeType,
                                        String extra, String waterMark) {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getTrackingUrl())) {
            Map<String, String> extendParams = new HashMap<>();
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 236), StringDecoderAlt.decode(new byte[]{}, 85));
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 124), adInfo.getAppId());
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 20), adInfo.getRequestId());
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 69), adInfo.getAdId());
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 87), String.valueOf(adInfo.getAdType()));
            if (!TextUtils.isEmpty(adInfo.getExtraConfigText())) {
                extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 211), String.valueOf(adInfo.getExtraConfigText()));
            }
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 107), String.valueOf(adInfo.getAdSource()));
            if (adInfo.getVideoInfo() != null) {
                extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 125), adInfo.getVideoUrl());
            } else if (adInfo.getImageInfo() != null) {
                extendParams.put(StringDecoderAlt.decode(new byte[]{}, 157), adInfo.getImageInfo().getMaterialUrl());
            }
            // Rewarded closes send progress in reward mode 2 and the reward duration otherwise,
            // plus 10001 when mode 2 progress is outside 1 to the reward duration.
            if (rewarded) {
                extendParams.put(StringDecoderAlt.decode(new byte[]{}, 117), ByteStringDecryptor.decrypt(new byte[]{}, 191));
                if (adInfo.getRewardMode() == 2) {
                    extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 32), String.valueOf(progress));
                } else {
                    extendParams.put(StringDecoderAlt.decode(new byte[]{}, 9), String.valueOf(adInfo.getRewardDuration()));
                }
                if (adInfo.getRewardMode() == 2 && (progress <= 0 || progress > adInfo.getRewardDuration())) {
                    extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 186), String.valueOf(10001));
                }
            } else {
                // Non-rewarded closes leave out each of reason, progress and type that is -1, and
                // an empty extra.
                extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 15), StringDecoderAlt.decode(new byte[]{}, 87));
                if (closeReason != -1) {
                    extendParams.put(StringDecoderAlt.decode(new byte[]{}, 59), String.valueOf(closeReason));
                }
                if (progress != -1) {
                    extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 111), String.valueOf(progress));
                }
                if (closeType != -1) {
                    extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 95), String.valueOf(closeType));
                }
                if (!TextUtils.isEmpty(extra)) {
                    extendParams.put(StringDecoderAlt.decode(new byte[]{}, 168), extra);
                }
            }
            // The reward duration is sent for every close.
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 146), String.valueOf(adInfo.getRewardDuration()));
            sendReport(adInfo.getToken(), adInfo.getPositionId(), waterMark, null, extendParams);
        }
    }

    /**
     * Custom event report: needs an ad and a non-empty eventType; sends ad ids, type, event type,
     * source and the video or image material URL.
     */
    public static void reportCustomEvent(com.vivo.ad.model.AdInfo adInfo, String eventType, String waterMark) {
        if (adInfo != null && !TextUtils.isEmpty(eventType)) {
            Map<String, String> extendParams = new HashMap<>();
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 222), ByteStringDecryptor.decrypt(new byte[]{}, 234));
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 251), adInfo.getAppId());
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 3), adInfo.getRequestId());
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 2), adInfo.getAdId());
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 63), String.valueOf(adInfo.getAdType()));
            extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 15), eventType);
            extendParams.put(StringDecoderAlt.decode(new byte[]{}, 37), String.valueOf(adInfo.getAdSource()));
            if (adInfo.getVideoInfo() != null) {
                extendParams.put(ByteStringDecryptor.decrypt(new byte[]{}, 124), adInfo.getVideoUrl());
            } else if (adInfo.getImageInfo() != null) {
                extendParams.put(StringDecoderAlt.decode(new byte[]{}, 54), adInfo.getImageInfo().getMaterialUrl());
            }
            sendReport(adInfo.getToken(), adInfo.getPositionId(), waterMark, null, extendParams);
        }
    }

    /**
     * Detail record: getExtraConfig() must be non-null, since its id is read without a check; the
     * record takes the extra config text, reserves as extra and the ad title, and is inserted and
     * submitted directly.
     */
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
        // Reward app name first, else the image info's app name.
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
        AdReporter.getInstance().submit(info);
    }
    /**
     * Status report with source name, status, deep link, icon, a landing or policy URL, skip time,
     * config id and app name; adId becomes the landing URL.
     */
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
        // Interaction types 5 and 12 send the ad's landing URL; other types send the policy URL
        // when a policy exists.
        if (adInfo.getInteractionType() == 5 || adInfo.getInteractionType() == 12) {
            params.put(StringDecoder.decode(new byte[]{}, 133), adInfo.getLandingUrl());
        } else if (dspInfo != null) {
            params.put(StringDecoder.decode(new byte[]{}, 75), dspInfo.getUrl());
        }
        params.put(StringDecoder.decode(new byte[]{}, 15), String.valueOf(adInfo.getSkipTime()));
        // A missing extra config sends -1.
        String requestId = String.valueOf(adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getId());
        params.put(StringDecoderAlt.decode(new byte[]{}, 73), requestId);

        if (adInfo.getRewardInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 195), adInfo.getRewardInfo().getAppName());
        } else if (adInfo.getImageInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 85), adInfo.getImageInfo().getAppName());
        }

        sendReport(adInfo.getExtraConfigText(), adInfo.getTitle(), adId, null, params);
    }
    /**
     * Position report with position and tip; the policy URL is sent when a policy exists, else the
     * icon info's URL; adId becomes the landing URL.
     */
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
        // Forwards with no extra map.
        reportAdLocationExtra(adInfo, adId, density, centerLatitude, scaledDensity, null);

    }
    /**
     * Location record: extras first, then ad state; getExtraConfig() must be non-null. Clicked ads
     * also send the track URL in Base64 and the three density values, and the record is inserted
     * and submitted directly with adId as extra.
     */
    public static void reportAdLocationExtra(AdInfo adInfo, String adId, double density, double centerLatitude, double scaledDensity, Map<String, String> map) {
        if (adInfo == null)
            return;


        Map<String, String> params = new HashMap<>();
        // Extras go in first, so fixed entries under equal keys replace them.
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
        // The clicked state is sent as 2 or 1.
        params.put(StringDecoderAlt.decode(new byte[]{}, 239), adInfo.isClicked() ? String.valueOf(2) : String.valueOf(1));
        // The three numbers are sent only for clicked ads, as the text of each double, so 2.5
        // becomes "2.5".
        if (adInfo.isClicked()) {
            AdItem video = adInfo.getFullScreenAd();
            if (video != null) {
                if (video.hasTrackUrl()) {
                    params.put(StringDecoder.decode(new byte[]{}, 198), Base64.encodeToString(video.getTrackUrl().getBytes(), Base64.NO_WRAP));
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
        AdReporter.getInstance().submit(info);
    }
    /**
     * Failure record with source name, icon, deep link, config id, app name and skip time; any
     * exception, such as a missing extra config or image info, is swallowed and nothing is
     * dispatched.
     */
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
                // Without reward info the image info must exist; a missing one throws and the
                // catch drops the report.
                params.put(StringDecoderAlt.decode(new byte[]{}, 240), adInfo.getImageInfo().getAppName());
            }
            params.put(StringDecoderAlt.decode(new byte[]{}, 143), String.valueOf(adInfo.getSkipTime()));

            String url = ReportRecord.appendParams(StringDecoderAlt.decode(new byte[]{}, 183), params);
            ReportRecord info = new ReportRecord(url, StringDecoderAlt.decode(new byte[]{}, 81));
            info.setExtraConfigText(adInfo.getExtraConfigText());
            // downloadAdDetail becomes the record's extra and downloadPkgName its package name.
            info.setExtra(downloadAdDetail);
            info.setPackageName(downloadPkgName);
            info.setSourceName(adInfo.getSourceName());

            dispatchReport(info);
        } catch (Exception e) {
            // reporting is best-effort; failures are ignored
        }
    }
    /**
     * Download state record built only from the arguments; any exception is swallowed.
     */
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
    /**
     * Installed-app record for the registry entry at activeType; a failed lookup is swallowed and
     * nothing is dispatched.
     */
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

        // The task runs on the cached pool; extraParams must be non-null, since putAll is called
        // on it, and its entries go in after the fixed pair and replace it on an equal key.
        TaskExecutor.executeOnCachedPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> paramsMap = new HashMap<>(8);
                paramsMap.put(StringDecoderAlt.decode(new byte[]{}, 77), ByteStringDecryptor.decode(new byte[]{}, 5));
                paramsMap.putAll(extraParams);
                // eventName becomes the landing URL.
                AdReportUtil.sendReport(adInfo.getExtraConfigText(), adInfo.getTitle(), eventName, null, paramsMap);
            }
        });
    }

    public static void reportIdList(final String eventName, List<Integer> ids) {
        // An empty or null list sends nothing.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        Map<String, String> params = null;
        // The try is needed because JSONObject.put declares JSONException; any exception drops the
        // report.
        try {
            params = new HashMap<>();
            params.put(StringDecoderAlt.decode(new byte[]{}, 163), StringDecoderAlt.decode(new byte[]{}, 178));
            params.put(ByteStringDecryptor.decode(new byte[]{}, 245), AppInfoProvider.getInstance(AdManager.getInstance().getContext()).getPackageName());
            params.put(StringDecoderAlt.decode(new byte[]{}, 166), AppInfoProvider.getInstance(AdManager.getInstance().getContext()).getAppVersion());

            params.put(StringDecoderAlt.decode(new byte[]{}, 201), String.valueOf(CommonUtils.getVersionCode()));
            JSONArray jsonArray = new JSONArray();
            // Each id becomes one object with the id's text and a fixed decoded value.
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
        // Button report: adType 0 and 1 each add their own fixed pair, type 1 also the status;
        // then source, deep link, icon, skip time, material URL, media id and the ad's skip time,
        // and a button style for positive codes with flag 1.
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

        // The button entry needs media info with a non-empty style list whose first style is
        // non-null with a positive code and a style flag of 1; adType 0 sends the code, adType 1
        // sends 10.
        if (adInfo != null && adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getStyleList() != null) {
            List<ButtonStyle> bsl = adInfo.getMediaInfo().getStyleList();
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
        // eventName becomes the landing URL.
        AdReportUtil.reportWithExtras(adInfo.getExtraConfigText(), adInfo.getTitle(), eventName, null, params);
    }

    /**
     * Result record: event name, type, error description and code, with the sub code only when
     * code is 0; any exception is swallowed.
     */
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
            // Only a code of 0 carries the sub code.
            if (code == 0) {
                params.put(ByteStringDecryptor.decode(new byte[]{}, 204), String.valueOf(subCode));

            }
            params.put(ByteStringDecryptor.decode(new byte[]{}, 46), String.valueOf(adInfo.getActionType()));

            String url = ReportData.appendParams(ByteStringDecryptor.decode(new byte[]{}, 105), params);
            ReportData errorInfo = new ReportData(url, StringDecoderAlt.decode(new byte[]{}, 132));
            errorInfo.setDescription(adInfo.getTitle());
            errorInfo.setTitle(adInfo.getExtraConfigText());
            // eventName is also the record's cache key.
            errorInfo.setCacheKey(eventName);
            AdReportUtil.dispatchReport(errorInfo);
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }


    /**
     * Status record with source name, deep link, icon, skip time, material URL, end-card id and
     * brand, sub type and from; the source name is also the cache key.
     */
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

        AdDetailInfo adLinkInfo = adInfo.getEndCardInfo();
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


    /** A feedback item chosen in the feedback dialog, reported as a click from that item. */
    public static void reportAdClickEvent(AdInfo adInfo, String item, String adId) {
        // Forwards item as the from value of reportAdClick.
        reportAdClick(adInfo, item);
    }

    /**
     * Click record like the status record above with from in the map; adInfo must be non-null,
     * since nothing here checks it.
     */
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

        AdDetailInfo adLinkInfo = adInfo.getEndCardInfo();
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

    /**
     * Returns the configured duration for five recognized names and -1 for any other value or
     * null.
     */
    public static long getDurationMillis(String pageStyle) {
        if (pageStyle == null) {
            return -1;
        }
        long duration = -1;
        char mark = 65535;
        // The hash code only preselects a case; the equals check confirms the match, so another
        // string with the same hash still gets -1.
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
        // The matched name maps to AdConfigUtil.getDuration with 4, 3, 2, 5 or 9; an unmatched
        // mark stays 65535 and falls to -1.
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
        // Both the ad and the click info are required; getExtraConfig() must also be non-null,
        // since its type is read without a check.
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

        // Each of the three click lists is sent as its toString text, and a null list leaves its
        // entry out.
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
        // Only the title is set on this record.
        adDetailInfo.setTitle(adInfo.getExtraConfigText());
        AdReportUtil.dispatchReport(adDetailInfo);
    }

    // The reports below are called by the SDK's start, click, download and web code; each names its event and
    // hands its values to the common report record (reportWithExtras), which stores and sends it.

    private static Map<String, String> eventParams(String event, AdInfo adInfo) {
        // Starts every plain-named report map with the event name and media id, plus the ad's id,
        // request id and position id when an ad is given; later puts under the same names replace
        // these values.
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("mediaId", AdManager.getInstance().getMediaId());
        if (adInfo != null) {
            params.put("adId", adInfo.getAdId());
            params.put("requestId", adInfo.getRequestId());
            params.put("positionId", adInfo.getPositionId());
        }
        return params;
    }

    public static void reportPermission(int allowed) {
        // The permission flag is sent as its decimal text, so 1 becomes "1".
        Map<String, String> params = eventParams("permission", null);
        params.put("allowed", String.valueOf(allowed));
        reportWithExtras("permission", null, null, null, params);
    }

    public static void reportClassMissing() {
        // The event name is also the title; no other values are sent.
        reportWithExtras("classMissing", null, null, null, eventParams("classMissing", null));
    }

    public static void reportAdTypes(String mediaId, List<Integer> types) {
        Map<String, String> params = eventParams("adTypes", null);
        // Replaces the media id from AdManager with the caller's; types is sent as the list's
        // text, so a list of 1 and 2 becomes "[1, 2]" and a null list "null".
        params.put("mediaId", mediaId);
        params.put("types", String.valueOf(types));
        reportWithExtras("adTypes", null, null, null, params);
    }

    public static void reportInitLog(String mediaId, String log) {
        Map<String, String> params = eventParams("initLog", null);
        // The caller's media id replaces the one from AdManager.
        params.put("mediaId", mediaId);
        params.put("log", log);
        reportWithExtras("initLog", null, null, null, params);
    }

    public static void postAdEvent(AdInfo adInfo, int type, int result, String message, String requestId) {
        // The requestId argument replaces the ad's request id, and message is also the
        // description.
        Map<String, String> params = eventParams("adEvent", adInfo);
        params.put("type", String.valueOf(type));
        params.put("result", String.valueOf(result));
        params.put("message", message);
        params.put("requestId", requestId);
        reportWithExtras("adEvent", message, null, null, params);
    }

    public static void reportAdOutcome(AdInfo adInfo, int result, int code, String message, String reportKey,
                                       int sourceType, ClickConstants.ActionType actionType, int slotIndex) {
        // Sends a click outcome under the event name adOutcome.
        reportClickResult("adOutcome", adInfo, result, code, message, reportKey, sourceType, actionType, slotIndex);
    }

    /** The outcome of opening an ad's link in another app. */
    public static void reportAdEvent(AdInfo adInfo, int result, String reportKey, int sourceType,
                                     ClickConstants.ActionType actionType, int slotIndex) {
        // Sends the outcome under the event name uriIntent with code 0 and an empty message.
        reportClickResult("uriIntent", adInfo, result, 0, "", reportKey, sourceType, actionType, slotIndex);
    }

    public static void reportSilentInstall(AdInfo adInfo, int result, int code, String message, String reportKey,
                                           int sourceType, ClickConstants.ActionType actionType, int slotIndex) {
        // Sends the outcome under the event name silentInstall.
        reportClickResult("silentInstall", adInfo, result, code, message, reportKey, sourceType, actionType, slotIndex);
    }

    private static void reportClickResult(String event, AdInfo adInfo, int result, int code, String message, String reportKey,
                                          int sourceType, ClickConstants.ActionType actionType, int slotIndex) {
        // Shared click-outcome builder: result, code, message, key, source type, action value and
        // slot index, with message as the description.
        Map<String, String> params = eventParams(event, adInfo);
        params.put("result", String.valueOf(result));
        params.put("code", String.valueOf(code));
        params.put("message", message);
        params.put("reportKey", reportKey);
        params.put("sourceType", String.valueOf(sourceType));
        // A null action type sends the empty string.
        params.put("actionType", actionType == null ? "" : String.valueOf(actionType.getValue()));
        params.put("slotIndex", String.valueOf(slotIndex));
        reportWithExtras(event, message, null, null, params);
    }

    public static void reportUrlJump(AdInfo adInfo, String url, String jumpChain, String type) {
        // url is both a map entry and the landing URL.
        Map<String, String> params = eventParams("urlJump", adInfo);
        params.put("url", url);
        params.put("jumps", jumpChain);
        params.put("type", type);
        reportWithExtras("urlJump", null, url, null, params);
    }

    public static void reportHybridResult(AdInfo adInfo, AdButtonItem item, int code) {
        Map<String, String> params = eventParams("hybridResult", adInfo);
        params.put("code", String.valueOf(code));
        // Item code and status are sent only with an item.
        if (item != null) {
            params.put("itemCode", String.valueOf(item.getCode()));
            params.put("itemStatus", String.valueOf(item.getStatus()));
        }
        reportWithExtras("hybridResult", null, null, null, params);
    }

    public static void reportInstallStart(AdInfo adInfo) {
        // Start has no result, so -1 is sent.
        reportInstallEvent("installStart", adInfo, -1);
    }

    public static void reportInstallConfirm(AdInfo adInfo, int confirmed) {
        reportInstallEvent("installConfirm", adInfo, confirmed);
    }

    public static void reportInstallResult(AdInfo adInfo, int result) {
        reportInstallEvent("installResult", adInfo, result);
    }

    private static void reportInstallEvent(String event, AdInfo adInfo, int result) {
        // Shared install builder: the event name and the result value.
        Map<String, String> params = eventParams(event, adInfo);
        params.put("result", String.valueOf(result));
        reportWithExtras(event, null, null, null, params);
    }

    public static void reportDownloadStart(AdInfo adInfo, int reportType, int position, String requestId) {
        // reportType becomes the value and position the detail.
        reportDownloadEvent("downloadStart", adInfo, reportType, position, requestId);
    }

    public static void reportDownloadStart(AdInfo adInfo, String posId, int auto) {
        // posId replaces the ad's position id.
        Map<String, String> params = eventParams("downloadStart", adInfo);
        params.put("positionId", posId);
        params.put("auto", String.valueOf(auto));
        reportWithExtras("downloadStart", null, null, null, params);
    }

    public static void reportDownloadStatus(AdInfo adInfo, int result, int errorCode, String requestId) {
        // result becomes the value and errorCode the detail.
        reportDownloadEvent("downloadStatus", adInfo, result, errorCode, requestId);
    }

    public static void reportDownloadPause(AdInfo adInfo, String requestId) {
        // Pause has no value or detail, so both are -1.
        reportDownloadEvent("downloadPause", adInfo, -1, -1, requestId);
    }

    public static void reportDownloadResume(AdInfo adInfo, int reportType, String requestId) {
        // The detail is -1.
        reportDownloadEvent("downloadResume", adInfo, reportType, -1, requestId);
    }

    private static void reportDownloadEvent(String event, AdInfo adInfo, int first, int second, String requestId) {
        // The requestId argument replaces the ad's request id.
        Map<String, String> params = eventParams(event, adInfo);
        params.put("value", String.valueOf(first));
        params.put("detail", String.valueOf(second));
        params.put("requestId", requestId);
        reportWithExtras(event, null, null, null, params);
    }

    // The reports below are called by the unified ad formats and views; like the ones above, each names its event and
    // hands its values, under the names its callers give them, to the common report record.

    private static void reportValues(String event, AdInfo adInfo, Object... namesAndValues) {
        // Walks names and values in pairs: reportValues("x", ad, "a", 1, "b", null) adds a="1" and
        // b=null to the eventParams map before sending.
        Map<String, String> params = eventParams(event, adInfo);
        // A trailing name without a value is ignored, since the loop needs both elements of a
        // pair.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            // A map value is merged whole and its name is ignored; a null map is not a Map
            // instance, so it falls through and is stored as a null value.
            if (value instanceof Map) {
                params.putAll((Map<String, String>) value);
            } else if (value instanceof AdClickInfo) {
                // A click info value is merged through getReportData and its name ignored; a null
                // click info is stored as a null value.
                params.putAll(((AdClickInfo) value).getReportData());
            } else {
                // Names must be Strings, or the cast throws; other values are sent as their
                // String.valueOf text.
                params.put((String) namesAndValues[i], value == null ? null : String.valueOf(value));
            }
        }
        reportWithExtras(event, null, null, null, params);
    }

    public static void reportResultEvent(AdInfo adInfo, String duration, String downloadSize, String downloadTime,
            Map<String, String> extras) {
        // Sends the three strings and merges extras, under the event name result.
        reportValues("result", adInfo, "duration", duration, "downloadSize", downloadSize, "downloadTime", downloadTime,
                "extras", extras);
    }

    public static void reportEvent(String category, String action, String title, String label, int statusCode, String message,
            boolean success, String extras) {
        // category becomes the event name; the status code and success flag are sent as text, so 1
        // and false become "1" and "false".
        reportValues(category, null, "action", action, "title", title, "label", label, "statusCode", statusCode,
                "message", message, "success", success, "extras", extras);
    }

    public static void reportAdDetailFull(AdInfo adInfo, String eventCode, String from, String clickSource, int needCache,
            String desc, int actionCode, int downX, int downY, int upX, int upY) {
        // Sends each value under its plain name; the -999 fills from the shorter reportAdDetail
        // reach here as "-999".
        reportValues("adDetail", adInfo, "code", eventCode, "from", from, "clickSource", clickSource, "needCache", needCache,
                "desc", desc, "actionCode", actionCode, "downX", downX, "downY", downY, "upX", upX, "upY", upY);
    }

    public static void reportAdStatus(AdInfo adInfo, int status, String source, String eventValue, AdClickInfo clickInfo) {
        // A null click info is stored as a null "click" entry; a non-null one is merged.
        reportValues("adStatus", adInfo, "status", status, "source", source, "eventValue", eventValue, "click", clickInfo);
    }

    /** The ad's interaction: its type and whether it is interactive. */
    private static String[] getInteractInfo(AdInfo adInfo) {
        // adInfo must be non-null; returns the interaction type's text and "1" or "0" for the
        // interactive flag.
        return new String[]{String.valueOf(adInfo.getInteractionType()), adInfo.isInteractive() ? "1" : "0"};
    }

    /** The callers' form: the ad and the click that it reports. */
    public static void reportAdExtra(AdInfo adInfo, AdClickInfo clickInfo, int errorCode) {
        // Merges the click's report data and sends errorCode.
        reportValues("adExtra", adInfo, "click", clickInfo, "errorCode", errorCode);
    }

    public static int getAdType(AdInfo adInfo) {
        // A null ad gives -1.
        return adInfo == null ? -1 : adInfo.getAdType();
    }

    public static void reportAdDetailWithExtras(AdClickInfo clickInfo, AdInfo adInfo, int sourceType, int type, int x, int y,
            String adSource, String sourceAppend, int code, Map<String, String> extras) {
        // Forwards to the ten-argument reportAdDetail, where adSource becomes the cache key and
        // sourceAppend the landing URL.
        reportAdDetail(clickInfo, adInfo, sourceType, type, x, y, adSource, sourceAppend, code, extras);
    }

    public static void reportExposure(AdClickInfo clickInfo, AdInfo adInfo, int sourceType, int type, int x, int y,
            String adSource, String sourceAppend, int code, Map<String, String> extras) {
        // Merges the click data and extras and sends the other values under their names.
        reportValues("exposure", adInfo, "click", clickInfo, "sourceType", sourceType, "type", type, "x", x, "y", y,
                "adSource", adSource, "sourceAppend", sourceAppend, "code", code, "extras", extras);
    }

    public static void reportExposure(AdInfo adInfo, ClickConstants.AdSourceType sourceType, String sourceAppend, Map<String, String> extras) {
        // The source type enum is sent as its String.valueOf text.
        reportValues("exposure", adInfo, "sourceType", sourceType, "sourceAppend", sourceAppend, "extras", extras);
    }

    public static void reportExposureStatus(AdInfo adInfo, AdClickInfo clickInfo, int status) {
        // Merges the click data and sends the status.
        reportValues("exposureStatus", adInfo, "click", clickInfo, "status", status);
    }

    public static void reportAdEventSimple(AdInfo adInfo, ClickConstants.AdSourceType sourceType, String sourceAppend, Map<String, String> extras) {
        // Same values as reportExposure's three-value form, under the event name adEvent.
        reportValues("adEvent", adInfo, "sourceType", sourceType, "sourceAppend", sourceAppend, "extras", extras);
    }

    public static void reportMonitor(AdInfo adInfo, ClickConstants.AdSourceType sourceType, String sourceAppend, Map<String, String> extras) {
        // Same values under the event name monitor.
        reportValues("monitor", adInfo, "sourceType", sourceType, "sourceAppend", sourceAppend, "extras", extras);
    }

    public static void sendAdWithSource(AdInfo adInfo, ClickConstants.AdSourceType sourceType, int viewX, int viewY, int viewWidth,
            int viewHeight, int clickSourceType, int type, int x, int y, String sourceAppend, Map<String, String> extras, String clickExtra) {
        // Sends the view rectangle, click values and source append with the extras merged.
        reportValues("adSource", adInfo, "sourceType", sourceType, "viewX", viewX, "viewY", viewY, "viewWidth", viewWidth,
                "viewHeight", viewHeight, "clickSourceType", clickSourceType, "type", type, "x", x, "y", y,
                "sourceAppend", sourceAppend, "extras", extras, "clickExtra", clickExtra);
    }

    public static void sendAdUrl(AdInfo adInfo, boolean isWin, int winImp, int lossImp, Map<String, String> extras) {
        // isWin is sent as "true" or "false".
        reportValues("adUrl", adInfo, "isWin", isWin, "winImp", winImp, "lossImp", lossImp, "extras", extras);
    }

    public static void reportAdStat(AdInfo adInfo, boolean isWin, int winImp, int lossImp, int adnId, String currency, Map<String, String> extras) {
        // Adds the network id and currency to the win values.
        reportValues("adStat", adInfo, "isWin", isWin, "winImp", winImp, "lossImp", lossImp, "adnId", adnId,
                "currency", currency, "extras", extras);
    }

    public static void reportAdStat(AdInfo adInfo, int playTime, int totalTime, int status, String sourceAppend, String requestId) {
        // requestId goes under showRequestId, so the ad's requestId from eventParams stays in
        // place.
        reportValues("playStat", adInfo, "playTime", playTime, "totalTime", totalTime, "status", status,
                "sourceAppend", sourceAppend, "showRequestId", requestId);
    }

    public static void reportAdStats(AdInfo adInfo, String sourceAppend, String requestId, String code, int status, String clickId) {
        // requestId goes under showRequestId beside the ad's own request id.
        reportValues("adStats", adInfo, "sourceAppend", sourceAppend, "showRequestId", requestId, "code", code,
                "status", status, "clickId", clickId);
    }

    public static void reportShow(AdInfo adInfo, String sourceAppend, String requestId, String code, int status, String clickId, int playState) {
        // Same as reportAdStats with the play state added.
        reportValues("show", adInfo, "sourceAppend", sourceAppend, "showRequestId", requestId, "code", code,
                "status", status, "clickId", clickId, "playState", playState);
    }

    public static void reportRewardShow(AdInfo adInfo, String sourceAppend, String requestId, String code, int status, String clickId, int playState) {
        // Same values under the event name rewardShow.
        reportValues("rewardShow", adInfo, "sourceAppend", sourceAppend, "showRequestId", requestId, "code", code,
                "status", status, "clickId", clickId, "playState", playState);
    }

    public static void reportShow(String event, String code, String requestId, String mediaId, String positionId, long loadTime,
            int status, boolean ready) {
        // The caller's request, media and position ids replace the eventParams values; no ad is
        // given.
        reportValues(event, null, "code", code, "requestId", requestId, "mediaId", mediaId, "positionId", positionId,
                "loadTime", loadTime, "status", status, "ready", ready);
    }

    public static void reportClick(String event, String code, String requestId, String mediaId, String positionId, int status,
            boolean autoClick, boolean ready) {
        // Same as reportShow's string form with the auto-click flag instead of the load time.
        reportValues(event, null, "code", code, "requestId", requestId, "mediaId", mediaId, "positionId", positionId,
                "status", status, "autoClick", autoClick, "ready", ready);
    }

    public static void reportAdFullInfo(AdInfo adInfo, AdClickInfo clickInfo) {
        // Only the click's report data is merged.
        reportValues("adFullInfo", adInfo, "click", clickInfo);
    }

    public static void reportExposureStart(AdClickInfo clickInfo, AdInfo adInfo, int originX, int originY, int locationX,
            int locationY, String adSource, String sourceAppend, int code) {
        // Merges the click data and sends the origin and location points.
        reportValues("exposureStart", adInfo, "click", clickInfo, "originX", originX, "originY", originY,
                "locationX", locationX, "locationY", locationY, "adSource", adSource, "sourceAppend", sourceAppend, "code", code);
    }

    public static void reportCloseClick(AdInfo adInfo, String sourceAppend) {
        // Only the source append is sent with the ad fields.
        reportValues("closeClick", adInfo, "sourceAppend", sourceAppend);
    }

    public static void reportClose(AdInfo adInfo, String positionId, String sourceName, int closeType, int status, int scene) {
        // positionId goes under showPositionId, beside the ad's own position id.
        reportValues("close", adInfo, "showPositionId", positionId, "sourceName", sourceName, "closeType", closeType,
                "status", status, "scene", scene);
    }

    public static void reportRetainShow(int type, int width, AdInfo adInfo, String positionId, String sourceName, String code, int status) {
        // Sends the retain values with positionId under showPositionId.
        reportValues("retainShow", adInfo, "type", type, "width", width, "showPositionId", positionId,
                "sourceName", sourceName, "code", code, "status", status);
    }

    public static void reportDestroy(AdInfo adInfo, String sourceAppend, double progress, double speed, double distance) {
        // The doubles are sent as their text, so 0.5 becomes "0.5".
        reportValues("destroy", adInfo, "sourceAppend", sourceAppend, "progress", progress, "speed", speed, "distance", distance);
    }

    public static void reportPlayDuration(AdInfo adInfo, String sourceAppend, String requestId, String code, long playTime, String packageName) {
        // requestId goes under showRequestId.
        reportValues("playDuration", adInfo, "sourceAppend", sourceAppend, "showRequestId", requestId, "code", code,
                "playTime", playTime, "packageName", packageName);
    }

    public static void reportVideoStart(AdInfo adInfo, String sourceAppend, String requestId, String code) {
        // requestId goes under showRequestId.
        reportValues("videoStart", adInfo, "sourceAppend", sourceAppend, "showRequestId", requestId, "code", code);
    }

    public static void reportVideoError(AdInfo adInfo, int status, String sourceAppend, String requestId) {
        // requestId goes under showRequestId.
        reportValues("videoError", adInfo, "status", status, "sourceAppend", sourceAppend, "showRequestId", requestId);
    }

    public static void reportDeepLink(AdInfo adInfo, int type, int status, String deepLink, String sourceAppend, int code,
            int subCode, String message) {
        // Sends the deep-link values under their names.
        reportValues("deepLink", adInfo, "type", type, "status", status, "deepLink", deepLink, "sourceAppend", sourceAppend,
                "code", code, "subCode", subCode, "message", message);
    }

    public static void reportJsEvent(AdInfo adInfo, String name, String value) {
        // Sends the name and value under their names.
        reportValues("jsEvent", adInfo, "name", name, "value", value);
    }

    public static void reportBidResult(AdInfo adInfo, boolean isWin, int price, int winAdType, String reportParam) {
        // Sends the bid values under their names.
        reportValues("bidResult", adInfo, "isWin", isWin, "price", price, "winAdType", winAdType, "reportParam", reportParam);
    }

    public static void reportBidResultDetail(AdInfo adInfo, boolean isWin, int price, int winAdType, int bidFailure,
            String bidWinInfo, String reportParam) {
        // Adds the failure reason and win info to the bid values.
        reportValues("bidResultDetail", adInfo, "isWin", isWin, "price", price, "winAdType", winAdType,
                "bidFailure", bidFailure, "bidWinInfo", bidWinInfo, "reportParam", reportParam);
    }

    public static void reportRenderResult(String event, AdInfo adInfo, String requestId, long renderTime, int result) {
        // requestId goes under showRequestId.
        reportValues(event, adInfo, "showRequestId", requestId, "renderTime", renderTime, "result", result);
    }

    public static void reportTemplateLoad(String event, AdInfo adInfo, int code, int subCode, String message) {
        // Sends the code, sub code and message under the caller's event name.
        reportValues(event, adInfo, "code", code, "subCode", subCode, "message", message);
    }

    public static void reportTemplateRender(String event, AdInfo adInfo, int code, int subCode, String message) {
        // Same values as reportTemplateLoad under the caller's event name.
        reportValues(event, adInfo, "code", code, "subCode", subCode, "message", message);
    }

    /**
     * volatile so a start recorded on one thread is seen by reportAdList on another; 0 until
     * onRequestStart first runs.
     */
    private static volatile long requestStartTime;

    /** A loader asks the ad server: the time the request reports measure from. */
    public static void onRequestStart() {
        // Overwritten on each call, so reports measure from the latest start.
        requestStartTime = System.currentTimeMillis();
    }

    public static void reportAdList(List<AdInfo> adList, String event, String sourceAppend, int requestType, int loadType,
            int adType, int sdkType, int loadSource, boolean preload) {
        // Sends one report per ad; adList must not be null. Without a prior onRequestStart,
        // requestElapsed is the current epoch time, since the start is 0.
        for (AdInfo adInfo : adList) {
            reportValues(event, adInfo, "sourceAppend", sourceAppend, "requestType", requestType, "loadType", loadType,
                    "adType", adType, "sdkType", sdkType, "loadSource", loadSource, "preload", preload,
                    "requestElapsed", System.currentTimeMillis() - requestStartTime);
        }
    }

    public static void reportPreloadResult(AdInfo adInfo, String event, String requestId, long startTime, long endTime,
            String message, int result) {
        // requestId goes under showRequestId.
        reportValues(event, adInfo, "showRequestId", requestId, "startTime", startTime, "endTime", endTime,
                "message", message, "result", result);
    }

    public static void reportAdError(AdError adError, String positionId, String sourceAppend, String adSource, int code,
            int retryCount, int status, int retryTimeout, Integer statusCode, int adMode, boolean firstRequest) {
        // The error is sent as its String.valueOf text, and a null statusCode as a null value.
        reportValues("adError", null, "error", adError, "positionId", positionId, "sourceAppend", sourceAppend,
                "adSource", adSource, "code", code, "retryCount", retryCount, "status", status, "retryTimeout", retryTimeout,
                "statusCode", statusCode, "adMode", adMode, "firstRequest", firstRequest);
    }

    public static void reportAdRequest(String traceId, String requestId, String placementId, String adSourceId, int adOriginPosId,
            int bidMode, int templateType, int status, int adCount, int code, int priority, Integer statusCode, boolean hasParams) {
        // A null statusCode is stored as a null value.
        reportValues("adRequest", null, "traceId", traceId, "requestId", requestId, "placementId", placementId,
                "adSourceId", adSourceId, "adOriginPosId", adOriginPosId, "bidMode", bidMode, "templateType", templateType,
                "status", status, "adCount", adCount, "code", code, "priority", priority, "statusCode", statusCode,
                "hasParams", hasParams);
    }

    public static void reportResponse(String event, String source, String code, int subCode, String sourceName, String requestId,
            String extra1, String extra2, String extra3, boolean success) {
        // Sends the values under their names; no ad is given.
        reportValues(event, null, "source", source, "code", code, "subCode", subCode, "sourceName", sourceName,
                "requestId", requestId, "extra1", extra1, "extra2", extra2, "extra3", extra3, "success", success);
    }

    /** A multi-source load's answer: the winning bid's request, price, token, ad, deep link, material and time. */
    public static void reportResponse(String event, String requestId, String price, String token, String adId, String deepLink,
            String materialId, String extra, long costTime, boolean bySource) {
        // requestId goes under showRequestId beside the media id from eventParams.
        reportValues(event, null, "showRequestId", requestId, "price", price, "token", token, "adId", adId,
                "deepLink", deepLink, "materialId", materialId, "extra", extra, "costTime", costTime, "bySource", bySource);
    }

    public static void reportAdResponse(String event, int adCode, String status, int errorCode, String sourceName, String requestId,
            String extra1, String extra2, String extra3, boolean success) {
        // Sends the values under their names.
        reportValues(event, null, "adCode", adCode, "status", status, "errorCode", errorCode, "sourceName", sourceName,
                "requestId", requestId, "extra1", extra1, "extra2", extra2, "extra3", extra3, "success", success);
    }

    public static void reportAdEventDetail(String event, String source, String status, String count, String codes, String token,
            String messages, String detail, String extra, boolean flag, int adCount, boolean success) {
        // Sends the values under their names.
        reportValues(event, null, "source", source, "status", status, "count", count, "codes", codes, "token", token,
                "messages", messages, "detail", detail, "extra", extra, "flag", flag, "adCount", adCount, "success", success);
    }

    public static void reportSplashEvent(String positionId, String sourcePositionId, String event, String requestId, int type,
            int status, int adCount, int code, String message, Integer statusCode, boolean loaded) {
        // A null statusCode is stored as a null value.
        reportValues(event, null, "positionId", positionId, "sourcePositionId", sourcePositionId, "requestId", requestId,
                "type", type, "status", status, "adCount", adCount, "code", code, "message", message,
                "statusCode", statusCode, "loaded", loaded);
    }

    public static void reportMaterial(String event, String positionId, String timeout, String requestId, String mediaId,
            String materials, boolean flag) {
        // Sends the values under their names.
        reportValues(event, null, "positionId", positionId, "timeout", timeout, "requestId", requestId, "mediaId", mediaId,
                "materials", materials, "flag", flag);
    }

    public static void reportPlay(String event, String code, String requestId, String token, String traceId, boolean loaded) {
        // Sends the values under their names.
        reportValues(event, null, "code", code, "requestId", requestId, "token", token, "traceId", traceId, "loaded", loaded);
    }

    public static void reportAdEvent(AdInfo adInfo, ClickConstants.AdSourceType sourceType, String sourceAppend, Map<String, String> extras) {
        // Same values as reportAdEventSimple.
        reportValues("adEvent", adInfo, "sourceType", sourceType, "sourceAppend", sourceAppend, "extras", extras);
    }

    public static void reportClick(AdInfo adInfo, int installState, AdClickInfo clickInfo, String code, boolean fromBanner, String extra) {
        // Fills clickArea with -999, which is sent as "-999".
        reportClick(adInfo, installState, clickInfo, code, fromBanner, extra, -999);
    }

    public static void reportClick(AdInfo adInfo, int installState, AdClickInfo clickInfo, String code, boolean fromBanner, String extra,
            int clickArea) {
        // A non-null click info is merged; a null one is stored as a null "click" entry.
        reportValues("click", adInfo, "installState", installState, "click", clickInfo, "code", code, "fromBanner", fromBanner,
                "extra", extra, "clickArea", clickArea);
    }

    public static void reportAdStatus(AdInfo adInfo, String positionId, int status, int type) {
        // positionId goes under showPositionId.
        reportValues("adStatus", adInfo, "showPositionId", positionId, "status", status, "type", type);
    }

    public static void reportElapsedEvent(String event, String status, String requestId, String positionId, String traceId, long elapsed, int mode, boolean loaded) {
        // Adds elapsed time and mode to the shared source-event map.
        Map<String, String> params = sourceEventParams(event, status, requestId, positionId, traceId, loaded);
        params.put("elapsed", String.valueOf(elapsed));
        params.put("mode", String.valueOf(mode));
        reportWithExtras(event, null, null, null, params);
    }

    public static void reportSimpleEvent(String event, String status, String requestId, String positionId, String traceId, boolean loaded) {
        // Sends only the shared source-event map.
        reportWithExtras(event, null, null, null, sourceEventParams(event, status, requestId, positionId, traceId, loaded));
    }

    public static void reportVideoEvent(String event, String status, String requestId, String positionId, String traceId, int mode, boolean auto, boolean loaded) {
        // Adds mode and the auto flag as text.
        Map<String, String> params = sourceEventParams(event, status, requestId, positionId, traceId, loaded);
        params.put("mode", String.valueOf(mode));
        params.put("auto", String.valueOf(auto));
        reportWithExtras(event, null, null, null, params);
    }

    private static Map<String, String> sourceEventParams(String event, String status, String requestId, String positionId, String traceId, boolean loaded) {
        // Shared map for source events with no ad: status, request id, position id, trace id and
        // the loaded flag.
        Map<String, String> params = eventParams(event, null);
        params.put("status", status);
        params.put("requestId", requestId);
        params.put("positionId", positionId);
        params.put("traceId", traceId);
        params.put("loaded", String.valueOf(loaded));
        return params;
    }

    public static void reportAdFailure(AdInfo adInfo, ClickConstants.AdSourceType type, String sourceAppend, String extra) {
        // A null type sends -1.
        Map<String, String> params = eventParams("sourceEvent", adInfo);
        params.put("type", String.valueOf(type == null ? -1 : type.getValue()));
        params.put("sourceAppend", sourceAppend);
        params.put("extra", extra);
        reportWithExtras("sourceEvent", null, null, null, params);
    }

    public static void reportLoadResult(String positionId, String token, String event, String requestId, int loadType, int adType, int result,
                                        int code, String message, int source, boolean loaded) {
        // source goes under status, and no trace id is given.
        Map<String, String> params = sourceEventParams(event, String.valueOf(source), requestId, positionId, null, loaded);
        params.put("token", token);
        params.put("loadType", String.valueOf(loadType));
        params.put("adType", String.valueOf(adType));
        params.put("result", String.valueOf(result));
        params.put("code", String.valueOf(code));
        params.put("message", message);
        reportWithExtras(event, null, null, null, params);
    }

    public static void reportRequest(String event, String sources, String traceId, String positionId, int loadType, String token, boolean bidding, String detail) {
        // sources goes under status and bidding under loaded; no request id is given.
        Map<String, String> params = sourceEventParams(event, sources, null, positionId, traceId, bidding);
        params.put("loadType", String.valueOf(loadType));
        params.put("token", token);
        params.put("detail", detail);
        reportWithExtras(event, null, null, null, params);
    }

    public static void reportRequest(String event, String sources, String traceId, String positionId, String token) {
        // Fills loadType 1, bidding true and no detail.
        reportRequest(event, sources, traceId, positionId, 1, token, true, null);
    }

    public static void reportRequest(String positionId, String token, String event, int loadType, int adType, int result, int source, int count, boolean loaded) {
        // count is passed as the code, with no request id or message.
        reportLoadResult(positionId, token, event, null, loadType, adType, result, count, null, source, loaded);
    }

    public static void reportBid(String event, String traceId, String adsId, String sspId, String bidId, String positionId,
                                 String winPrice, String lossPrice, String requestId, boolean won) {
        // won is sent both as status and as loaded.
        Map<String, String> params = sourceEventParams(event, String.valueOf(won), requestId, positionId, traceId, won);
        params.put("adsId", adsId);
        params.put("sspId", sspId);
        params.put("bidId", bidId);
        params.put("winPrice", winPrice);
        params.put("lossPrice", lossPrice);
        reportWithExtras(event, null, null, null, params);
    }

    public static void reportVideoCache(AdInfo adInfo, String requestId, String deepLink, String title, String extra, long elapsed, int code, String message) {
        // The title is a map entry here, not the record title.
        Map<String, String> params = eventParams("videoCache", adInfo);
        params.put("requestId", requestId);
        params.put("deepLink", deepLink);
        params.put("title", title);
        params.put("extra", extra);
        params.put("elapsed", String.valueOf(elapsed));
        params.put("code", String.valueOf(code));
        params.put("message", message);
        reportWithExtras("videoCache", null, null, null, params);
    }

    public static void reportAdDetail(AdInfo adInfo, ClickConstants.AdSourceType sourceType, int downX, int downY, int upX,
            int upY, AdConfig2 adConfig, int viewX, int viewY, int viewWidth, int viewHeight, String sourceAppend,
            ClickConstants.ActionType actionType, String clickExtra) {
        // Position values are null when adConfig is null.
        reportValues("adDetail", adInfo, "sourceType", sourceType, "downX", downX, "downY", downY, "upX", upX, "upY", upY,
                "positionX", adConfig == null ? null : adConfig.getPositionX(), "positionY",
                adConfig == null ? null : adConfig.getPositionY(), "viewX", viewX, "viewY", viewY, "viewWidth", viewWidth,
                "viewHeight", viewHeight, "sourceAppend", sourceAppend, "actionType", actionType, "clickExtra", clickExtra);
    }
}
