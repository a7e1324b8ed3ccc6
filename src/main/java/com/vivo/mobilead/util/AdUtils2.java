/*
 * Static helpers that read an AdInfo and its nested parts (end card, media config with its action
 * rule and shake config, image and reward assets) to pick button labels, numeric install or status
 * codes, and display fields such as title, icon, cover and description. The label and code methods
 * share one decision path: reject null input, short-circuit on the dynamic, eight and nine type
 * flags, ask AdClickHandler whether the end card's package (or its deep-link package for type
 * nine) is installed, then fall back to the SystemUtils device check, the media config's extra
 * string, or FileCache. The class holds no state; each method works only on its arguments and
 * shared singletons.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.ActionRule;
import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.file.FileCache;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdModelConstants;
import com.vivo.mobilead.model.ClickConstants.ActionType;
import com.vivo.mobilead.model.ClickConstants.AdSourceType;
import androidx.annotation.ColorInt;

import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdUtils2 {

    /**
     * Picks the call-to-action text from the given AdImage. A null context, ad or image gives an
     * empty string.
     */
    public static String resolveActionText(Context context, AdInfo adInfo, AdImage adImage) {
        if (context == null) {
            return "";
        }

        if (adInfo == null || adImage == null) {
            return "";
        }
        // Default for any ad that matches neither branch below, so such ads keep the CTA text.
        String buttonText = adImage.getCtaText();
        if (adInfo.isDynamicType() || adInfo.isTypeNine() || adInfo.isTypeEight()) {
            buttonText = adImage.getCtaText();
        } else if (adInfo.isInteractive()) {
            AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
            boolean isInstalled = false;
            if (endCardInfo != null) {
                isInstalled = AdClickHandler.isPackageInstalled(context, endCardInfo.getPackageName());
            }

            // When the app is installed, an enabled video flag still wins and keeps the CTA text;
            // otherwise the installed text is used.
            if (isInstalled || adInfo.isTypeNine()) {
                if (adInfo.isVideoEnabled()) {
                    buttonText = adImage.getCtaText();
                } else if (isInstalled) {
                    buttonText = adImage.getInstalledText();
                } else {
                    buttonText = adImage.getDownloadText();
                }
            } else {
                AdConfig mediaInfo = adInfo.getMediaInfo();

                // isVivoPhoneSupported can be true for a null config, so the extra null check
                // guards the dereference. A non-empty extra string overrides the label; an empty
                // one falls back to CTA text (video) or download text.
                if (isVivoPhoneSupported(mediaInfo) && mediaInfo != null) {
                    buttonText = mediaInfo.getExtraString();
                    if (TextUtils.isEmpty(buttonText)) {
                        if (adInfo.isVideoEnabled()) {
                            buttonText = adImage.getCtaText();
                        } else {
                            buttonText = adImage.getDownloadText();
                        }
                    }
                } else {
                    if (adInfo.isVideoEnabled()) {
                        buttonText = adImage.getCtaText();
                    } else {
                        buttonText = adImage.getDownloadText();
                    }
                }
            }
        }
        return buttonText;
    }

    /**
     * Returns a fixed decoded label chosen by type and install state rather than text from an
     * AdImage. A null context or ad gives an empty string.
     */
    public static String getButtonLabel(Context context, AdInfo adInfo) {
        boolean isInstalled;
        String downloadText;
        if (context == null) {
            return "";
        }

        if (adInfo == null) {
            return "";
        }

        // Dynamic, eight and eleven types, and any ad without an end card, all get the same fixed
        // label.
        if (adInfo.isDynamicType() || adInfo.isTypeEight() || adInfo.isTypeEleven()) {
            return StringDecoderAlt.decode(new byte[] {}, 231);
        }
        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
        if (endCardInfo == null) {
            return StringDecoderAlt.decode(new byte[] {}, 231);
        }
        /**根据包名检测应用是否安装，决定按钮文案*/
        if (adInfo.isTypeNine()) {

            // Type nine checks the deep-link package, not the download package.
            isInstalled = AdClickHandler.isPackageInstalled(context, endCardInfo.getDeepLinkPackage());
            if (isInstalled) {
                downloadText = StringDecoder.decode(new byte[] {}, 182);
            } else {
                downloadText = StringDecoder.decode(new byte[] {}, 110);
            }

        } else {

            isInstalled = AdClickHandler.isPackageInstalled(context, endCardInfo.getPackageName());
            if (isInstalled) {
                // For an installed app, a video style of type 1 selects a different label from any
                // other style or a missing style.
                AdStyleInfo videoInfo = adInfo.getVideoInfo();
                if (videoInfo != null && 1 == videoInfo.getType()) {
                    downloadText = StringDecoderAlt.decode(new byte[] {}, 123);
                } else {

                    downloadText = StringDecoder.decode(new byte[] {}, 136);
                }
            } else {
                // Default label for an app that is not installed; the branches below may replace
                // it.
                downloadText = StringDecoderAlt.decode(new byte[] {}, 114);
                AdConfig mediaInfo = adInfo.getMediaInfo();

                // When the device check passes, a non-empty media extra string is returned at
                // once; otherwise the default label above stays.
                if (isVivoPhoneSupported(mediaInfo)) {
                    if (mediaInfo != null) {
                        String extraString = mediaInfo.getExtraString();
                        if (!TextUtils.isEmpty(extraString)) {
                            return extraString;
                        }
                    }
                } else {

                    String downUrl = endCardInfo.getDownloadUrl();
                    String pkg = endCardInfo.getPackageName();
                    // 可下载且安装包已缓存时切换文案
                    if (!endCardInfo.isDownloadDisabled() && !TextUtils.isEmpty(downUrl)) {
                        if (FileCache.getInstance()
                                .isCached(AdManager.getInstance().getContext(), pkg,
                                        endCardInfo.getFileSize())) {
                            downloadText = StringDecoderAlt.decode(new byte[] {}, 221);
                        }
                    }
                }
            }
        }
        return downloadText;
    }

    /**
     * 返回广告安装状态
     */
    public static int getInstallState(Context context, AdInfo adInfo) {
        // Codes: -1 for null input or no end card; 3 for dynamic or eight types, or installed with
        // video style type 1; 2 for installed otherwise; 4 for type nine not installed; 1 for any
        // other ad not installed. Example: an installed type-2 ad with no video info returns 2.
        if (context == null) {
            return -1;
        }

        if (adInfo == null) {
            return -1;
        }

        if (adInfo.isDynamicType() || adInfo.isTypeEight()) {
            return 3;
        }
        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
        if (endCardInfo == null) {
            return -1;
        }
        /**根据包名检测应用是否安装*/
        if (adInfo.isTypeNine()) {

            // Type nine checks the deep-link package, as in getButtonLabel.
            boolean isInstalled = AdClickHandler.isPackageInstalled(context, endCardInfo.getDeepLinkPackage());
            if (isInstalled) {
                return 2;
            } else {
                return 4;
            }

        } else {

            boolean isInstalled = AdClickHandler.isPackageInstalled(context, endCardInfo.getPackageName());
            if (isInstalled) {
                AdStyleInfo videoInfo = adInfo.getVideoInfo();
                if (videoInfo != null && 1 == videoInfo.getType()) {
                    return 3;
                } else {
                    return 2;
                }
            } else {
                return 1;
            }
        }
    }

    /**
     * A missing ad, media config or action rule gives an empty string; the rule's own URL is
     * returned as it is.
     */
    public static String getAppDownloadUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo == null) {
            return "";
        }
        ActionRule actionRule = mediaInfo.getActionRule();
        if (actionRule != null) {
            return actionRule.getDownloadUrl();
        }
        return "";
    }

    /**
     * Chooses a fixed label by interaction type: 2, 5 and 6 depend on install state, 9 picks one
     * of two labels by install state, 8 has its own label, and any other type gets the same label
     * as an installed type 5 or 6. adInfo must be non-null; it is dereferenced at once.
     */
    public static String getOpenButtonText(Context context, AdInfo adInfo) {
        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
        boolean isInstalled = false;
        if (endCardInfo != null) {
            isInstalled = AdClickHandler.isPackageInstalled(context, endCardInfo.getPackageName());
        }
        if (adInfo.getInteractionType() == 2
                || adInfo.getInteractionType() == 5
                || adInfo.getInteractionType() == 6) {
            if (isInstalled) {
                if (adInfo.getInteractionType() == 5
                        || adInfo.getInteractionType() == 6) {
                    return StringDecoder.decode(new byte[] {}, 193);
                } else {
                    // Installed type 2: the label depends only on whether video info exists, not
                    // on its style type.
                    AdStyleInfo videoInfo = adInfo.getVideoInfo();
                    String buttonText;
                    if (videoInfo == null) {
                        buttonText = StringDecoderAlt.decode(new byte[] {}, 221);
                    } else {
                        buttonText = StringDecoderAlt.decode(new byte[] {}, 122);
                    }
                    return buttonText;
                }
            } else {
                AdConfig mediaInfo = adInfo.getMediaInfo();
                String buttonText = StringDecoderAlt.decode(new byte[] {}, 142);
                // When the device check passes, a non-empty media extra string replaces the
                // default not-installed label.
                if (isVivoPhoneSupported(mediaInfo) && mediaInfo != null) {
                    String extraString = mediaInfo.getExtraString();
                    if (!TextUtils.isEmpty(extraString)) {
                        return extraString;
                    }
                }
                return buttonText;
            }
        } else if (adInfo.getInteractionType() == 9) {
            return isInstalled ? StringDecoderAlt.decode(new byte[] {}, 166)
                    : StringDecoderAlt.decode(new byte[] {}, 48);
        } else if (adInfo.getInteractionType() == 8) {
            return StringDecoder.decode(new byte[] {}, 169);
        }
        return StringDecoder.decode(new byte[] {}, 193);
    }

    /**
     * Same null-chain fallback as getAppDownloadUrl, reading the privacy URL instead.
     */
    public static String getAppPrivacyUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo != null) {
            ActionRule actionRule = mediaInfo.getActionRule();
            if (actionRule != null) {
                return actionRule.getPrivacyUrl();
            }
        }
        return "";
    }

    /**
     * Same null-chain fallback, reading the developer name from the action rule.
     */
    public static String getAppDeveloperName(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo != null) {
            ActionRule actionRule = mediaInfo.getActionRule();
            if (actionRule != null) {
                return actionRule.getDeveloperName();
            }
        }
        return "";
    }

    /**
     * A skippable ad with a play config returns that config's code; a skippable ad without one, or
     * any non-skippable ad, returns the parser's success code; null returns -1.
     */
    public static int getAdDuration(AdInfo adInfo) {
        if (adInfo == null) {
            return -1;
        }

        if (adInfo.isSkippable()) {
            if (adInfo.getPlayConfig() != null) {
                return adInfo.getPlayConfig().getCode();
            }
        }
        return StatusCodes.success;
    }

    /**
     * -1 marks a missing ad or end card.
     */
    public static int getAppVersionCode(AdInfo adInfo) {
        if (adInfo == null
                || adInfo.getEndCardInfo() == null) {
            return -1;
        }
        
        return adInfo.getEndCardInfo().getVersionCode();
    }

    /**
     * Returns null, not an empty string, when the ad or end card is missing; getAppIconDrawable
     * tests this with TextUtils.isEmpty.
     */
    public static String getAppVersionName(AdInfo adInfo) {
        if (adInfo == null
                || adInfo.getEndCardInfo() == null) {
            return null;
        }
        
        return adInfo.getEndCardInfo().getVersionName();
    }

    /**
     * Image info takes priority over reward info even when its icon URL is empty.
     */
    public static String getIconUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        if (adInfo.getImageInfo() != null) {
            return adInfo.getImageInfo().getIconUrl();
        } else if (adInfo.getRewardInfo() != null) {
            return adInfo.getRewardInfo().getIconUrl();
        }
        return "";
    }

    /**
     * Title source by interaction type: end card for 2, 5, 6, type nine and any unlisted type;
     * exposure info for 8; image info for 1. A missing source leaves an empty string. adInfo must
     * not be null.
     */
    public static String getAdTitle(AdInfo adInfo) {
        String title = "";

        if (adInfo.getInteractionType() == 2
                || adInfo.getInteractionType() == 5
                || adInfo.getInteractionType() == 6
                || adInfo.isTypeNine()) {

            AdDetailInfo endCard = adInfo.getEndCardInfo();
            if (endCard != null) {
                title = endCard.getTitle();
            }
        } else if (adInfo.getInteractionType() == 8) {
            AdLinkInfo endCard = adInfo.getExposureInfo();
            if (endCard != null) {
                title = endCard.getTitle();
            }
        } else if (adInfo.getInteractionType() == 1) {
            AdContent imageInfo = adInfo.getImageInfo();
            if (imageInfo != null) {
                title = imageInfo.getTitle();
            }
        } else {
            AdDetailInfo endCard = adInfo.getEndCardInfo();
            if (endCard != null) {
                title = endCard.getTitle();
            }
        }
        return title;
    }

    /**
     * The value is a package name only for types 2, 5, 6, 12 and nine; type 8 yields the exposure
     * target, and every other type yields the ad description. An empty package name or target
     * leaves the result empty.
     */
    public static String getAdDescription(AdInfo adInfo) {
        String packageName = "";
        if (adInfo == null) {
            return packageName;
        }
        if (adInfo.getInteractionType() == 2
                || adInfo.getInteractionType() == 5
                || adInfo.getInteractionType() == 6
                || adInfo.getInteractionType() == 12
                || adInfo.isTypeNine()) {
            AdDetailInfo downApp = adInfo.getEndCardInfo();
            if (downApp != null && !TextUtils.isEmpty(downApp.getPackageName())) {
                packageName = downApp.getPackageName();
            }
        } else if (adInfo.getInteractionType() == 8) {
            AdLinkInfo videoApp = adInfo.getExposureInfo();
            if (videoApp != null && !TextUtils.isEmpty(videoApp.getTarget())) {
                packageName = videoApp.getTarget();
            }
        } else {
            packageName = adInfo.getDescription();
        }
        return packageName;
    }

    @ColorInt
    public static int getBackgroundColor(AdInfo adInfo) {
        // The media config's app name is parsed as a color only when it is 7 or 9 characters and
        // starts with '#', e.g. "#FF0000" or "#80FF0000". Color.parseColor throws on bad hex
        // digits; that is logged and -1 is returned, which as a ColorInt is opaque white
        // (0xFFFFFFFF).
        try {
            if (adInfo != null && adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getAppName() != null
                    && (adInfo.getMediaInfo().getAppName().length() == 9
                    || adInfo.getMediaInfo().getAppName().length() == 7)
                    && adInfo.getMediaInfo().getAppName().charAt(0) == '#') {
                return Color.parseColor(adInfo.getMediaInfo().getAppName());
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return -1;
    }

    /**
     * Empty string when there is no end card; adInfo must be non-null.
     */
    public static String getAdSourceId(AdInfo adInfo) {
        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
        String pkgName = "";
        if (endCardInfo != null) {
            pkgName = endCardInfo.getPackageName();
        }
        return pkgName;
    }

    /**
     * The first URL of the image info list wins; if that list is absent or empty and reward info
     * exists, the ad's own image URL is used instead.
     */
    public static String getFirstImageUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        if (adInfo.getImageInfo() != null && adInfo.getImageInfo().getImageUrls() != null
                && !adInfo.getImageInfo().getImageUrls().isEmpty()) {
            return adInfo.getImageInfo().getImageUrls().get(0);
        }
        if (adInfo.getRewardInfo() != null) {
            return adInfo.getImageUrl();
        }
        return "";
    }

    /**
     * Fallback order: end card title when AdValidator.isAdValid passes, then image info title,
     * then reward info app name, then empty.
     */
    public static String getLandingUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        if (AdValidator.isAdValid(adInfo)) {
            return adInfo.getEndCardInfo().getTitle();
        }
        if (adInfo.getImageInfo() != null) {
            return adInfo.getImageInfo().getTitle();
        } else if (adInfo.getRewardInfo() != null) {
            return adInfo.getRewardInfo().getAppName();
        }
        return "";
    }

    /**
     * Image info takes priority over reward info, as in getIconUrl.
     */
    public static String getAdCoverUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        if (adInfo.getImageInfo() != null) {
            return adInfo.getImageInfo().getCoverUrl();
        } else if (adInfo.getRewardInfo() != null) {
            return adInfo.getRewardInfo().getCoverUrl();
        }
        return "";
    }

    /**
     * True only when the ad, media config and shake config all exist and the shake config is
     * skippable.
     */
    public static boolean isSkipEnabled(AdInfo adInfo) {
        return adInfo != null
                && adInfo.getMediaInfo() != null
                && adInfo.getMediaInfo().getShakeConfig() != null
                && adInfo.getMediaInfo().getShakeConfig().isSkippable();
    }

    /**
     * Same null chain as isSkipEnabled, reading the autoplay flag.
     */
    public static boolean isAutoplayEnabled(AdInfo adInfo) {
        return adInfo != null
                && adInfo.getMediaInfo() != null
                && adInfo.getMediaInfo().getShakeConfig() != null
                && adInfo.getMediaInfo().getShakeConfig().isAutoplay();
    }

    /**
     * True when reward info is missing or any of title, icon, image URL or target is empty. adInfo
     * must be non-null. The target rule differs from getAdDescription: deep-link ads use the
     * package name, while types 5 and 6 fall to the description. Example: a type 8 ad with no
     * exposure info has an empty target and returns true.
     */
    public static boolean isAdInfoIncomplete(AdInfo adInfo) {
        int interactionType = adInfo.getInteractionType();
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo == null) {
            return true;
        }
        String adTitle = rewardInfo.getAppName();
        String adIcon = rewardInfo.getIconUrl();
        String adImage = adInfo.getImageUrl();

        AdDetailInfo downloadApp = adInfo.getEndCardInfo();
        AdLinkInfo exposureApp = adInfo.getExposureInfo();
        String adTarget = "";
        if (interactionType == 2
                || adInfo.isTypeNine()
                || adInfo.isDeepLinkType()
                || interactionType == 12) {
            if (downloadApp != null) {
                adTarget = downloadApp.getPackageName();
            }
        } else {
            if (interactionType == 8) {
                if (exposureApp != null) {
                    adTarget = exposureApp.getTarget();
                }
            } else {
                adTarget = adInfo.getDescription();
            }
        }

        return TextUtils.isEmpty(adTitle)
                || TextUtils.isEmpty(adIcon)
                || TextUtils.isEmpty(adTarget)
                || TextUtils.isEmpty(adImage);
    }

    /**
     * Requires interaction type 12 and a non-empty landing URL.
     */
    public static boolean isInteractiveAd(AdInfo adInfo) {
        return adInfo != null
                && adInfo.getInteractionType() == 12
                && !TextUtils.isEmpty(adInfo.getLandingUrl());
    }

    /**
     * isSkipEnabled guarantees the media and shake configs are non-null, so the chain on the
     * return line cannot fail on them. Every other case, including an installed package, returns
     * Integer.MAX_VALUE.
     */
    public static int getMinDisplayTime(Context context, AdInfo adInfo) {
        if (adInfo != null && adInfo.isInteractive() &&
                adInfo.getEndCardInfo() != null && !AdClickHandler.isPackageInstalled(context, adInfo.getEndCardInfo().getPackageName())
                && isSkipEnabled(adInfo)) {
            return adInfo.getMediaInfo().getShakeConfig().getMinDisplayTime();
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Same null-chain fallback, reading the intro from the action rule.
     */
    public static String getAppIntro(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo != null) {
            ActionRule actionRule = mediaInfo.getActionRule();
            if (actionRule != null) {
                return actionRule.getIntro();
            }
        }
        return "";
    }

    /**
     * 标题、图标和描述都不为空时返回1，否则返回0
     */
    public static int hasDownloadInfo(AdInfo adInfo) {
        // The description check goes through getAdDescription, so for download types it tests the
        // package name. Example: a type 2 ad with title and icon but an empty end card package
        // returns 0.
        if (adInfo == null) {
            return 0;
        }
        String adTitle = null;
        String adIcon = null;
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null) {
            adTitle = adInfo.getRewardInfo().getAppName();
            adIcon = adInfo.getRewardInfo().getIconUrl();
        }
        if (TextUtils.isEmpty(adTitle)
                || TextUtils.isEmpty(adIcon)
                || TextUtils.isEmpty(getAdDescription(adInfo))) {
            return 0;
        }
        return 1;
    }

    /**
     * Same null-chain fallback, reading the permission URL.
     */
    public static String getAppPermissionUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo != null) {
            ActionRule actionRule = mediaInfo.getActionRule();
            if (actionRule != null) {
                return actionRule.getPermissionUrl();
            }
        }
        return "";
    }

    /**
     * A non-empty end card version name is passed to ResourceUtils.getDrawable as the resource
     * argument; otherwise pn is compared with two fixed strings to choose one of two fixed
     * resource pairs. A null pn falls through to the last pair.
     */
    public static Drawable getAppIconDrawable(Context context, AdInfo adInfo, String pn, int gravity) {

        if (!TextUtils.isEmpty(getAppVersionName(adInfo))) {
            return ResourceUtils.getDrawable(context,
                    gravity, getAppVersionName(adInfo));
        } else if (StringDecoder.decode(new byte[] {}, 102).equals(pn)
                || StringDecoder.decode(new byte[] {}, 242).equals(pn)) {
            return ResourceUtils.getDrawable(context, gravity, StringDecoder.decode(new byte[] {}, 178),
                    StringDecoder.decode(new byte[] {}, 226));
        } else {
            return ResourceUtils.getDrawable(context, gravity, StringDecoderAlt.decode(new byte[] {}, 155),
                    StringDecoder.decode(new byte[] {}, 112));
        }
    }

    /**
     * 返回广告状态code码
     */
    public static int getStatusCode(Context context, AdInfo adInfo) {
        // Same shape as getInstallState but with other codes: dynamic or eight types, and
        // installed with video style type 1, give 1; not installed gives 3, except 8 when the
        // SystemUtils.isVivoPhone check is false, download is allowed, the URL is non-empty and
        // FileCache holds the package. Unlike getButtonLabel, this uses the plain device check,
        // not isVivoPhoneSupported.
        if (context == null) {
            return -1;
        }
        if (adInfo == null) {
            return -1;
        }

        if (adInfo.isDynamicType() || adInfo.isTypeEight()) {
            return 1;
        }
        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
        if (endCardInfo == null) {
            return -1;
        }
        /**根据包名检测应用是否安装*/
        if (adInfo.isTypeNine()) {

            boolean isInstalled = AdClickHandler.isPackageInstalled(context, endCardInfo.getDeepLinkPackage());
            if (isInstalled) {
                return 2;
            } else {
                return 4;
            }

        } else {

            boolean isInstalled = AdClickHandler.isPackageInstalled(context, endCardInfo.getPackageName());
            if (isInstalled) {
                AdStyleInfo videoInfo = adInfo.getVideoInfo();
                if (videoInfo != null && 1 == videoInfo.getType()) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                if (SystemUtils.isVivoPhone()) {

                    return 3;
                } else {

                    String downUrl = endCardInfo.getDownloadUrl();
                    String pkg = endCardInfo.getPackageName();
                    if (endCardInfo.isDownloadDisabled() || TextUtils.isEmpty(downUrl)) {
                        return 3;
                    } else {
                        if (FileCache.getInstance()
                                .isCached(AdManager.getInstance().getContext(), pkg,
                                        endCardInfo.getFileSize())) {
                            return 8;
                        } else {
                            return 3;
                        }
                    }
                }
            }
        }
    }

    public static String getExtraStringValue(AdInfo adInfo, AdSourceType adSourceType, ActionType type) {

        // Only the DEFAULT source type can yield a value.
        if (adSourceType != AdSourceType.DEFAULT) {
            return "";
        }

        if (adInfo == null) {
            return "";
        }
        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo != null) {
            Map<String, Object> extraParams = mediaInfo.getExtraParams();
            if (extraParams != null && type != null) {
                // The key is the action type's numeric value as a string, e.g. a value of 3 looks
                // up "3"; a value that is not a String gives an empty string.
                Object o = extraParams.get(String.valueOf(type.getValue()));
                if (o instanceof String) {
                    return o + "";
                }
            }
        }
        return "";
    }

    /**
     * Map keys: 3 for video on dynamic or interactive ads, 2 for dynamic without video, 4 for type
     * nine, 5 for type eight, 1 otherwise. Dynamic is checked first, so an ad with several type
     * flags uses the first match. A missing key returns null.
     */
    public static AdImage getAdMaterial(AdInfo adInfo, HashMap<Integer, AdImage> map) {
        if (adInfo == null || map == null) {
            return null;
        }
        if (adInfo.isDynamicType()) {
            if (adInfo.isVideoEnabled()) {
                return map.get(3);
            } else {
                return map.get(2);
            }
        }

        if (adInfo.isTypeNine()) {
            return map.get(4);
        }

        if (adInfo.isTypeEight()) {
            return map.get(5);
        }

        if (adInfo.isInteractive()) {
            if (adInfo.isVideoEnabled()) {
                return map.get(3);
            } else {
                return map.get(1);
            }
        }
        return map.get(1);
    }

    /**
     * With no config only the device check counts; with a config the ad must also be
     * non-clickable.
     */
    public static boolean isVivoPhoneSupported(AdConfig adConfig) {
        if (adConfig == null) {
            return SystemUtils.isVivoPhone();
        } else {
            return !adConfig.isClickable() && SystemUtils.isVivoPhone();
        }
    }

    /** The number of images the ad shows. */
    public static String getImageCount(AdInfo adInfo) {
        // A null ad, image info or URL list counts as "0".
        AdContent content = adInfo == null ? null : adInfo.getImageInfo();
        return String.valueOf(content == null || content.getImageUrls() == null ? 0 : content.getImageUrls().size());
    }

    /**
     * Video mode takes precedence: the full-screen flag is read only when video mode is off, so at
     * most one entry is added, replacing any value under the same key.
     */
    public static void putAdParams(AdInfo adInfo, Map<String, String> adParams) {
        if (adInfo == null || adParams == null) {
            return;
        }

        AdConfig mediaInfo = adInfo.getMediaInfo();
        if (mediaInfo != null) {
            if (mediaInfo.isVideoMode()) {
                adParams.put(StringDecoderAlt.decode(new byte[] {}, 146), StringDecoder.decode(new byte[] {}, 70));
            } else {
                if (mediaInfo.isFullScreenVideo()) {
                    adParams.put(StringDecoderAlt.decode(new byte[] {}, 194),
                            StringDecoderAlt.decode(new byte[] {}, 192));
                }
            }
        }
    }

    /**
     * Requires icon info with a positive size, a non-empty URL and hash, and a type of 1 or 2.
     */
    public static boolean isValidVideoInfo(AdInfo adInfo) {
        return adInfo != null
                && adInfo.getIconInfo() != null
                && adInfo.getIconInfo().getSize() > 0
                && !TextUtils.isEmpty(adInfo.getIconInfo().getUrl())
                && !TextUtils.isEmpty(adInfo.getIconInfo().getHash())
                && (adInfo.getIconInfo().getType() == 1
                || adInfo.getIconInfo().getType() == 2);
    }

    /**
     * Needs a title, slot id and token key on the end card; any null gives false.
     */
    public static boolean matchesAdCode(AdInfo adInfo, String oldIntent) {
        if (oldIntent == null) {
            return false;
        }
        if (adInfo == null || adInfo.getEndCardInfo() == null) {
            return false;
        }
        AdDetailInfo advertVideoApp = adInfo.getEndCardInfo();
        if (advertVideoApp.getTitle() == null || advertVideoApp.getSlotId() == null || advertVideoApp.getTokenKey() == null) {
            return false;
        }

        // 拆分为四段后分别与标题、slotId、token比对
        String[] split = oldIntent.replace(StringDecoderAlt.decode(new byte[] {}, 22), "")
                .split(StringDecoderAlt.decode(new byte[] {}, 116));
        if (split != null && split.length == 4) {
            if (advertVideoApp.getTitle().contains(split[0]) &&
                    advertVideoApp.getSlotId().contains(split[2].replace(AdModelConstants.PLACEHOLDER, "")) &&
                    advertVideoApp.getTokenKey().contains(split[3])) {
                return true;
            }
        }
        return false;
    }
}
