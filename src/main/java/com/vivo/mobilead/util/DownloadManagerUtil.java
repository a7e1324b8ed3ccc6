/*
 * Routes an ad click to one of several handlers and returns an int code describing what was done.
 * handleAdClickWithCallback is the main entry. It resets the click's result code, then sends
 * clickable media to handleSystemInstall, launches the ad intent when shouldShowInstallDialog
 * holds, and otherwise switches on the ad's interaction type. Most branches first try the landing
 * page when the video style has priority 1 and report the outcome through AdReportUtil. They then
 * fall back to launching an installed package, a deep link, a scheme URL or
 * AdClickHandler.openByType. Download work is queued through DownloadRepository on a background
 * thread, where FileCache decides between plain and priority enqueueing, and install hints are
 * posted back to the main thread as InstallHintTask.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.DownloadRepository;
import com.vivo.mobilead.cache.file.FileCache;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.InstallStateManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Return codes seen across these methods: -1 when nothing was handled, 0 after a fallback opener
 * or intent ran, 1 on a launch or successful landing page, 2 after AdClickHandler.handleAdClick, 3
 * for a landing page in handleInstallClick, 4 after openUrlAndReport starts a URL, and 5 when
 * background download work or an install hint was started; clickInfo.initialResult is returned
 * where no branch sets its own code.
 */
public class DownloadManagerUtil {

    /**
     * A landing page is tried first when the video style has priority 1, and its outcome is
     * reported as success (0, 0) or as failure with the landing code and message. On failure, or
     * without that priority, the click result code is set to 1 and handleDeepLinkWithCallback
     * decides the result. The method returns 1 only after a successful landing page.
     */
    private static int handleSystemInstall(Context context, AdInfo adInfo, AdClickInfo clickInfo, AdClickCallback callback) {
        AdStyleInfo adStyleInfo = adInfo.getVideoInfo();
        int result = 1;

        if (adStyleInfo != null && 1 == adStyleInfo.getPriority()) {
            // 落地页
            ClickResult landing = AdClickHandler.openLandingPage(context, adInfo, clickInfo.backUrlInfo, clickInfo.clickX);
            if (landing.success) {
                AdReportUtil.reportAdOutcome(adInfo, 0, 0, "", clickInfo.reportKey,
                        clickInfo.sourceType, clickInfo.actionType, clickInfo.slotIndex);
            } else {
                clickInfo.setResultCode(1);
                AdReportUtil.reportAdOutcome(adInfo, 1, landing.code, landing.message, clickInfo.reportKey,
                        clickInfo.sourceType, clickInfo.actionType, clickInfo.slotIndex);
                // The callback is passed on, so the deep-link and download paths can use
                // onAdAction instead of openByType.
                result = handleDeepLinkWithCallback(context, adInfo, clickInfo, callback);
            }
        } else {
            clickInfo.setResultCode(1);
            result = handleDeepLinkWithCallback(context, adInfo, clickInfo, callback);
        }
        return result;
    }

    /**
     * Used for interaction type 10. When the ad URL opens, event 3 is posted with status 1 and 1
     * is returned. Otherwise event 3 is posted with status 2 and the error message, then
     * openByType runs with the caller's install-dialog flag and the mapped source type, and 0 is
     * returned.
     */
    private static int handleCheckedInstall(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        ClickResult apkUrl = AdClickHandler.openAdUrl(context, adInfo, clickInfo.backUrlInfo, clickInfo.clickX);
        if (apkUrl.success) {
            AdReportUtil.postAdEvent(adInfo, 3, 1, "", clickInfo.reportKey);
            return 1;
        }
        AdReportUtil.postAdEvent(adInfo, 3, 2, apkUrl.message, clickInfo.reportKey);
        // mapStatusCode turns the source type into the open type, for example source type 3
        // becomes 2.
        AdClickHandler.openByType(context, adInfo, clickInfo.showInstallDialog, clickInfo.backUrlInfo,
                clickInfo.reportKey, mapStatusCode(clickInfo.sourceType), clickInfo.clickX, clickInfo.clickY);
        return 0;
    }

    /**
     * Used for interaction type 8. It tries the same priority-1 landing page, but falls back to
     * startUriIntent and, unlike handleSystemInstall, never changes the click result code.
     */
    private static int handleDeepLinkClick(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        AdStyleInfo videoStyle = adInfo.getVideoInfo();
        int result = 1;

        if (videoStyle != null && 1 == videoStyle.getPriority()) {
            // 落地页
            ClickResult landing = AdClickHandler.openLandingPage(context, adInfo, clickInfo.backUrlInfo, clickInfo.clickX);
            if (landing.success) {
                AdReportUtil.reportAdOutcome(adInfo, 0, 0, "", clickInfo.reportKey,
                        clickInfo.sourceType, clickInfo.actionType, clickInfo.slotIndex);
            } else {
                AdReportUtil.reportAdOutcome(adInfo, 1, landing.code, landing.message, clickInfo.reportKey,
                        clickInfo.sourceType, clickInfo.actionType, clickInfo.slotIndex);
                // The whole clickInfo is unpacked into arguments here, with initialResult as the
                // value returned when the URI cannot be started.
                result = startUriIntent(context, adInfo, clickInfo.sourceType, clickInfo.actionType,
                        clickInfo.reportKey, clickInfo.slotIndex, clickInfo.initialResult, clickInfo.clickX);
            }
        } else {
            result = startUriIntent(context, adInfo, clickInfo.sourceType, clickInfo.actionType,
                    clickInfo.reportKey, clickInfo.slotIndex, clickInfo.initialResult, clickInfo.clickX);
        }
        return result;
    }

    /**
     * Used for interaction type 1. It returns 1 only when the priority-1 landing page opens. Every
     * other path opens by type without the install dialog and returns 0, and when a landing page
     * was tried, its failure is reported first.
     */
    private static int handleDownloadClick(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        AdStyleInfo adStyleInfo = adInfo.getVideoInfo();

        if (adStyleInfo != null && 1 == adStyleInfo.getPriority()) {
            // 落地页
            ClickResult landing = AdClickHandler.openLandingPage(context, adInfo, clickInfo.backUrlInfo, clickInfo.clickX);
            if (landing.success) {
                AdReportUtil.reportAdOutcome(adInfo, 0, 0, "", clickInfo.reportKey,
                        clickInfo.sourceType, clickInfo.actionType, clickInfo.slotIndex);
                return 1;
            }
            AdReportUtil.reportAdOutcome(adInfo, 1, landing.code, landing.message, clickInfo.reportKey,
                    clickInfo.sourceType, clickInfo.actionType, clickInfo.slotIndex);
            AdClickHandler.openByType(context, adInfo, false, clickInfo.backUrlInfo,
                    clickInfo.reportKey, mapStatusCode(clickInfo.sourceType),
                    clickInfo.clickX, clickInfo.clickY);
        } else {
            AdClickHandler.openByType(context, adInfo, false, clickInfo.backUrlInfo,
                    clickInfo.reportKey, mapStatusCode(clickInfo.sourceType),
                    clickInfo.clickX, clickInfo.clickY);
        }
        return 0;
    }

    /**
     * Used for interaction type 9. The end card's download URL is checked as an installed package,
     * and when it is installed it is launched and 1 is kept. Otherwise a priority-1 landing page,
     * opened without back-URL info, gives 3 and event 2 with status 1, while a failed one gives
     * -1. A -1 becomes 0 when the ad has a non-empty landing URL, because openByType then runs, so
     * -1 is returned only without a landing URL.
     */
    public static int handleInstallClick(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        int result = 1;
        AdDetailInfo adEndCardInfo = adInfo.getEndCardInfo();
        AdStyleInfo adVideoStyleInfo = adInfo.getVideoInfo();
        if (adEndCardInfo != null
                && AdClickHandler.isPackageInstalled(context, adEndCardInfo.getDownloadUrl())) {
            AdClickHandler.launchAppWithCallback(context, adEndCardInfo.getDownloadUrl(), adInfo,
                    clickInfo.reportKey, String.valueOf(clickInfo.clickY), String.valueOf(clickInfo.clickX));
        } else if (adVideoStyleInfo != null && adVideoStyleInfo.getPriority() == 1) {
            // 落地页
            ClickResult landing = AdClickHandler.openLandingPage(context, adInfo, null,
                    clickInfo.clickX);
            if (landing != null && landing.success) {
                result = 3;
                AdReportUtil.postAdEvent(adInfo, 2, 1, "", clickInfo.reportKey);
            } else {
                result = -1;
                AdReportUtil.postAdEvent(adInfo, 2, 2, landing.message, clickInfo.reportKey);
            }
        } else {
            result = -1;
        }
        // Example: no installed package and no priority-1 style gives -1 in the last else branch;
        // with a landing URL present, openByType runs and 0 is returned.
        if (result == -1 && !TextUtils.isEmpty(adInfo.getLandingUrl())) {
            result = 0;
            AdClickHandler.openByType(context, adInfo, false, null, clickInfo.reportKey,
                    mapStatusCode(clickInfo.sourceType), clickInfo.clickX, clickInfo.clickY);
        }
        return result;
    }

    /**
     * Used for interaction type 11. The checks run in this order: the request id must be valid for
     * InstallStateManager (else error 1), the manager must be enabled (3), the app must have a
     * package name (2), and launchInstall must succeed (4). Success reports status 0 and returns
     * 1. Any nonzero error code is reported with its message and followed by openByType, and the
     * method returns 0. A null appInfo also returns 0, with nothing reported or opened.
     */
    private static int handleSilentInstall(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        AppInfo appInfo = adInfo.getAppInfo();

        String errorMessage = "";
        int errorCode = 0;
        if (appInfo != null) {
            InstallStateManager mgr = InstallStateManager.getInstance(context);
            if (mgr.isRequestValid(adInfo.getRequestId())) {
                if (!mgr.isEnabled()) {
                    errorCode = 3;
                    errorMessage = StringDecoderAlt.decode(new byte[]{}, 18);
                } else if (TextUtils.isEmpty(appInfo.getPackageName())) {
                    errorCode = 2;
                    errorMessage = StringDecoderAlt.decode(new byte[]{}, 88);
                } else {
                    // Only on API level 29 (Q), an extra activity is started before the install,
                    // using the component from another package's launch intent. Any failure,
                    // including a null launch intent, is only logged and the install still goes
                    // ahead.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        try {
                            Intent packageIntent = context.getPackageManager().getLaunchIntentForPackage(StringDecoderAlt.decode(new byte[]{}, 24));
                            Intent intent = new Intent(StringDecoderAlt.decode(new byte[]{}, 160));
                            intent.addCategory(StringDecoderAlt.decode(new byte[]{}, 236));
                            intent.addFlags(268435456);
                            intent.setComponent(packageIntent.getComponent());
                            context.startActivity(intent);
                        } catch (Exception e) {
                            String msg = e.getMessage();
                            LogUtil.logWarn(StringDecoderAlt.decode(new byte[]{}, 194), msg);
                        }
                    }
                    boolean isSilent = mgr.launchInstall(appInfo);
                    if (isSilent) {
                        AdReportUtil.reportSilentInstall(adInfo, 0, 0, "", clickInfo.reportKey, clickInfo.sourceType,
                                clickInfo.actionType, clickInfo.slotIndex);
                        return 1;
                    } else {
                        errorCode = 4;
                        errorMessage = StringDecoderAlt.decode(new byte[]{}, 226);
                    }
                }
            } else {
                errorCode = 1;
                errorMessage = StringDecoderAlt.decode(new byte[]{}, 119);
            }
        }
        if (errorCode != 0) {
            AdReportUtil.reportSilentInstall(adInfo, 1, errorCode, errorMessage, clickInfo.reportKey, clickInfo.sourceType,
                    clickInfo.actionType, clickInfo.slotIndex);
            AdClickHandler.openByType(context, adInfo, false, clickInfo.backUrlInfo,
                    clickInfo.reportKey, mapStatusCode(clickInfo.sourceType),
                    clickInfo.clickX, clickInfo.clickY);
        }
        return 0;
    }

    /**
     * Passes no callback to handleInstallClickWithCallback, which bypasses the interaction-type
     * dispatch in handleAdClickWithCallback.
     */
    public static int handleAdClickWithoutCallback(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        return handleInstallClickWithCallback(context, adInfo, clickInfo, null);
    }

    /**
     * Runs the main dispatcher without a callback, so the interception and onAdAction hooks never
     * run on this path.
     */
    public static int handleAdClick(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        return handleAdClickWithCallback(context, adInfo, clickInfo, null);
    }

    /**
     * Handles interaction types 2, 5, 6 and 12. When the SystemUtils device check passes, a
     * priority-1 landing page is tried first and gives 1 on success, with handleVivoPhoneClick
     * running otherwise. On other devices the click goes through handleSystemInstall instead,
     * which itself starts with the landing-page attempt.
     */
    private static int handleVivoPhoneOrOther(Context context, AdInfo adInfo, AdClickInfo clickInfo, AdClickCallback callback) {
        int result = clickInfo.initialResult;
        AdStyleInfo adStyleInfo = adInfo.getVideoInfo();
        if (SystemUtils.isVivoPhone()) {
            if (adStyleInfo != null && 1 == adStyleInfo.getPriority()) {
                // 落地页
                ClickResult landing = AdClickHandler.openLandingPage(context, adInfo,
                        clickInfo.backUrlInfo, clickInfo.clickX);
                result = 1;
                if (landing.success) {
                    AdReportUtil.reportAdOutcome(adInfo, 0, 0, "", clickInfo.reportKey,
                            clickInfo.sourceType, clickInfo.actionType, clickInfo.slotIndex);
                } else {
                    AdReportUtil.reportAdOutcome(adInfo, 1, landing.code, landing.message, clickInfo.reportKey,
                            clickInfo.sourceType, clickInfo.actionType, clickInfo.slotIndex);
                    // The landing failure has already been reported, so the fallback's result
                    // replaces the 1 set above.
                    result = handleVivoPhoneClick(context, adInfo, clickInfo, callback);
                }
            } else {
                result = handleVivoPhoneClick(context, adInfo, clickInfo, callback);
            }
        } else {
            result = handleSystemInstall(context, adInfo, clickInfo, callback);
        }
        return result;
    }

    /**
     * The end card's brand name is checked as an installed package. When it is installed, that
     * package is launched, a show event is reported and 1 is returned. If the end card is null but
     * the check still passes, nothing is launched and initialResult comes back. Not-installed
     * clicks either stop at openByType or the callback's interception with 0, or go to
     * AdClickHandler.handleAdClick with 2.
     */
    private static int handleVivoPhoneClick(Context context, AdInfo adInfo, AdClickInfo clickInfo, AdClickCallback callback) {
        int interactionType = adInfo.getInteractionType();
        int result = clickInfo.initialResult;
        // 获取pkg是否安装的判断
        AdDetailInfo adLinkInfo = adInfo.getEndCardInfo();
        boolean isPkgInstalled = AdClickHandler.isPackageInstalled(context, adLinkInfo == null ? "" : adLinkInfo.getBrandName());
        if (isPkgInstalled) {
            if (adLinkInfo != null) {
                AdClickHandler.launchAppWithCallback(context, adLinkInfo.getBrandName(), adInfo,
                        clickInfo.reportKey, String.valueOf(clickInfo.clickY), String.valueOf(clickInfo.clickX));
                AdEventReporter.reportAdShow(adInfo, StringDecoderAlt.decode(new byte[]{}, 47), String.valueOf(clickInfo.clickX));
                result = 1;
            }
        } else {
            // Types 5, 6 and 12 form the same group that handleDeepLinkWithCallback and the
            // background download tasks test for.
            boolean downloadIAType = interactionType == 5 || interactionType == 6 || interactionType == 12;
            AdConfig adConfig = adInfo.getMediaInfo();
            if (((downloadIAType) && adConfig != null)) {
                // The early exit happens only when matchesType rejects the click action for the
                // media's banner height and the action is not 10, 11 or 5; every other combination
                // falls through to handleAdClick.
                if (!AdUtils.matchesType(adConfig.getBannerHeight(), clickInfo.clickAction)) {
                    int action = clickInfo.clickAction;
                    if ((10 != action) && (11 != action) && (5 != action)) {
                        // A callback that intercepts suppresses openByType, but the return value
                        // is 0 either way.
                        if (callback != null && callback.shouldInterceptAd(adInfo)) {
                            return 0;
                        }
                        AdClickHandler.openByType(context, adInfo, false, clickInfo.backUrlInfo,
                                clickInfo.reportKey, clickInfo.openType, clickInfo.clickX, clickInfo.clickY);
                        return 0;
                    }
                }
                AdClickHandler.handleAdClick(context, adInfo, clickInfo);
            } else {
                AdClickHandler.handleAdClick(context, adInfo, clickInfo);
            }
            // Set after both handleAdClick calls; the early returns above skip it.
            result = 2;
        }
        return result;
    }

    /**
     * Main entry. Clickable media takes precedence over everything, then the install-dialog check
     * (which launches the ad intent and returns 0), then the switch on interaction type. Example:
     * type 10 with non-clickable media and no dialog match goes to handleCheckedInstall.
     */
    public static int handleAdClickWithCallback(Context context, AdInfo adInfo, AdClickInfo clickInfo,
                                                AdClickCallback callback) {
        LogUtil.logInfo(StringDecoderAlt.decode(new byte[]{}, 5), StringDecoderAlt.decode(new byte[]{}, 21) + clickInfo.directOpen);
        // Set before the null check, so clickInfo reads -1 even when adInfo is null and the method
        // returns early.
        clickInfo.setResultCode(-1);
        if (adInfo == null) {
            return -1;
        }
        if (adInfo.getMediaInfo() != null && adInfo.getMediaInfo().isClickable()) {
            return handleSystemInstall(context, adInfo, clickInfo, callback);
        } else if (shouldShowInstallDialog(context, adInfo, clickInfo.showInstallDialog)) {
            AdClickHandler.launchAdIntent(context, adInfo, clickInfo.reportKey);
            return 0;
        } else {
            int interactionType = adInfo.getInteractionType();
            // Types 2, 5, 6 and 12 share handleVivoPhoneOrOther, and any type not listed returns
            // -1.
            switch (interactionType) {
                default:
                    return -1;
                case 1:
                    return handleDownloadClick(context, adInfo, clickInfo);
                case 5:
                case 6:
                case 12:
                    return handleVivoPhoneOrOther(context, adInfo, clickInfo, callback);
                case 2:
                    return handleVivoPhoneOrOther(context, adInfo, clickInfo, callback);
                case 8:
                    return handleDeepLinkClick(context, adInfo, clickInfo);
                case 9:
                    return handleInstallClick(context, adInfo, clickInfo);
                case 10:
                    return handleCheckedInstall(context, adInfo, clickInfo);
                case 11:
                    return handleSilentInstall(context, adInfo, clickInfo);
            }
        }
    }

    /**
     * Requires an end card, else -1. For clickAction 1, an installed package is launched and 1 is
     * returned. Otherwise the package must already be queued in DownloadRepository. A non-web-only
     * card with a deep-link URL then opens it directly (4 or -1) or starts a hint without dialog
     * (5), and a web-only card gives 1 only if the scheme URL opens. Any other clickAction resets
     * the result code and runs handleDefaultAdClick, but its result is dropped and -1 is returned.
     */
    public static int handleAdClickByType(Context context, AdInfo adInfo, int clickAction, AdClickInfo clickInfo) {
        int result = -1;
        if (adInfo == null || adInfo.getEndCardInfo() == null) {
            return result;
        }
        AdDetailInfo adEndCardInfo = adInfo.getEndCardInfo();
        String packageName = adEndCardInfo.getPackageName();

        if (clickAction == 1) {
            if (AdClickHandler.isPackageInstalled(context, packageName)) {
                result = 1;
                AdClickHandler.launchAppWithCallback(context, packageName, adInfo,
                        clickInfo.reportKey, String.valueOf(clickInfo.clickY), String.valueOf(clickInfo.clickX));
                return result;
            } else {
                if (!DownloadRepository.getInstance().isQueued(packageName)) {
                    return result;
                }

                if (!adEndCardInfo.isWebOnly()) {
                    String downloadUrl = adEndCardInfo.getDeepLinkUrl();
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        if (adEndCardInfo.isOpenDirect()) {
                            return openUrlAndReport(context, adInfo, downloadUrl);
                        } else {
                            result = 5;
                            // The hint gets clickInfo.clickAction, not this method's clickAction
                            // parameter.
                            startInstallHint(context, adInfo, adEndCardInfo, clickInfo.clickAction);
                            return result;
                        }
                    } else {
                        return result;
                    }
                } else if (!AdClickHandler.openSchemeUrl(context, adInfo, packageName, clickInfo.reportKey)) {
                    return result;
                } else {
                    result = 1;
                    return result;
                }
            }
        } else {
            clickInfo.setResultCode(-1);
            handleDefaultAdClick(context, adInfo, clickInfo);
        }
        return result;
    }

    /**
     * Without an end card it returns initialResult; with one it starts from 1. An installed
     * package is launched. A web-only card tries the scheme URL and falls back to
     * handleDownloadWithCallback only when that fails, while other cards go straight to the
     * download handler. No callback is passed on.
     */
    public static int handleDefaultAdClick(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        AdDetailInfo adEndCardInfo;
        int result = clickInfo.initialResult;
        if (adInfo != null && adInfo.getEndCardInfo() != null) {
            result = 1;
            adEndCardInfo = adInfo.getEndCardInfo();
            String packageName = adEndCardInfo.getPackageName();
            if (AdClickHandler.isPackageInstalled(context, packageName)) {
                AdClickHandler.launchAppWithCallback(context, packageName, adInfo, clickInfo.reportKey,
                        String.valueOf(clickInfo.clickY), String.valueOf(clickInfo.clickX));
            } else {
                if (adEndCardInfo.isWebOnly()) {
                    if (!AdClickHandler.openSchemeUrl(context, adInfo, packageName, clickInfo.reportKey)) {
                        result = handleDownloadWithCallback(context, adInfo, clickInfo, null);
                    }
                } else {
                    result = handleDownloadWithCallback(context, adInfo, clickInfo, null);
                }
            }
        }
        return result;
    }

    /**
     * With a deep-link URL, an open-direct card starts it at once (4 or -1). Otherwise a
     * background task is scheduled and 5 is returned immediately, before the task decides
     * anything. Without a deep-link URL, only interaction type 2 acts, handing the ad to
     * onAdAction or openByType and returning 0. Other types, and a missing end card, return
     * initialResult.
     */
    public static int handleDownloadWithCallback(Context context, final AdInfo adInfo, final AdClickInfo clickInfo, AdClickCallback callback) {
        int result;
        result = clickInfo.initialResult;
        if (adInfo != null && adInfo.getEndCardInfo() != null) {
            final AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
            final String deepLinkUrl = endCardInfo.getDeepLinkUrl();
            final String packageName = endCardInfo.getPackageName();
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                if (endCardInfo.isOpenDirect()) {
                    result = openUrlAndReport(context, adInfo, deepLinkUrl);
                } else {
                    final Context ctx = context;
                    // The task reads the application context from AdManager for FileCache and uses
                    // the captured caller context only for hints, which startInstallHintTask posts
                    // back to the main thread.
                    TaskExecutor.executeOffMainThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            Context context = AdManager.getInstance().getContext();
                            boolean cached = FileCache.getInstance().isCached(context, packageName, endCardInfo.getExpireTime());
                            boolean reportClick = false;
                            int clickAction = clickInfo.clickAction;
                            // Click actions 9, 2, 4 and 14 force the download path even when the
                            // package is neither queued nor cached. Any other action with neither
                            // condition makes the task do nothing.
                            if (((9 == clickAction) || (2 == clickAction) || (4 == clickAction) || (14 == clickAction))) {
                                reportClick = true;
                            }
                            if (reportClick || DownloadRepository.getInstance().isQueued(packageName) || cached) {
                                // Only a cached package whose addFile succeeds takes the plain
                                // enqueue. An uncached package, or a failed addFile, goes to the
                                // priority branch below.
                                if (cached && FileCache.getInstance().addFile(context, packageName, endCardInfo.getExpireTime())) {
                                    DownloadRepository.getInstance().enqueue(adInfo);
                                } else {
                                    // A package that is not pending is enqueued with priority and
                                    // interrupt flag 0, and the task ends without counting.
                                    if (!DownloadRepository.getInstance().isPending(packageName)) {
                                        DownloadRepository.getInstance().enqueueWithPriority(adInfo, clickInfo.clickAction, 0);
                                        return;
                                    }
                                    int orderIndex = adInfo.getOrderIndex();
                                    // Pending packages are enqueued again and counted when the
                                    // action forces it or the order index is 0. Otherwise only
                                    // types 2, 5, 6 and 12 get a hint, and other types do nothing.
                                    // Example: type 2 with order index 1 shows the dialog hint,
                                    // and order index 2 starts the hint without a dialog.
                                    if (reportClick || orderIndex == 0) {
                                        DownloadRepository.getInstance().enqueueWithPriority(adInfo, clickInfo.clickAction, 0);
                                        AdReportUtil.reportAdCount(adInfo, 0, "");
                                    } else {
                                        boolean showDialog = orderIndex == 1;
                                        int interactionType = adInfo.getInteractionType();
                                        if (interactionType == 2) {
                                            startInstallHintTask(ctx, adInfo, endCardInfo, showDialog, clickInfo.clickAction);
                                        } else if (interactionType == 5 || interactionType == 6 || interactionType == 12) {
                                            startInstallHintTask(ctx, adInfo, endCardInfo, false, clickInfo.clickAction);
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // Returned before the background task has run, so 5 says only that the work
                    // was scheduled.
                    return 5;
                }
            } else if (adInfo.getInteractionType() == 2) {
                if (callback != null) {
                    callback.onAdAction(adInfo);
                } else {
                    AdClickHandler.openByType(context, adInfo, false, clickInfo.backUrlInfo,
                            clickInfo.reportKey, clickInfo.openType, clickInfo.clickX, clickInfo.clickY);
                }
                result = 0;
            }
        }
        return result;
    }

    /**
     * An installed package is launched and 1 is returned. Non-web-only cards on API 24 and above
     * go to handleVersionedInstall. Web-only cards and older API levels try the scheme URL (1) and
     * fall back to openByType (0). A missing end card returns initialResult.
     */
    public static int handleInstallClickWithCallback(Context context, AdInfo adInfo, AdClickInfo clickInfo,
                                                     AdClickCallback callback) {
        if (adInfo == null || adInfo.getEndCardInfo() == null) {
            return clickInfo.initialResult;
        }

        int result = clickInfo.initialResult;
        AdDetailInfo adEndCardInfo = adInfo.getEndCardInfo();
        String packageName = adEndCardInfo.getPackageName();
        boolean isPackageInstalled = AdClickHandler.isPackageInstalled(context, packageName);

        if (isPackageInstalled) {
            AdClickHandler.launchAppWithCallback(context, packageName, adInfo, clickInfo.reportKey,
                    String.valueOf(clickInfo.clickY), String.valueOf(clickInfo.clickX));
            result = 1;
        } else if (!adEndCardInfo.isWebOnly() && Build.VERSION.SDK_INT >= 24) {
            result = handleVersionedInstall(context, adInfo, clickInfo, callback);
        } else {
            if (AdClickHandler.openSchemeUrl(context, adInfo, packageName, clickInfo.reportKey)) {
                result = 1;
            } else {
                result = 0;
                AdClickHandler.openByType(context, adInfo, false, clickInfo.backUrlInfo,
                        clickInfo.reportKey, clickInfo.openType, clickInfo.clickX, clickInfo.clickY);
            }
        }

        return result;
    }

    /**
     * An installed package is launched and 1 is returned. For types 5, 6 and 12 with a landing URL
     * and directOpen false, openByType runs and 0 is returned, before the end card's own handling.
     * Non-web-only cards then go to handleDownloadWithCallback with the callback. Web-only cards
     * return 1 when the scheme URL opens and initialResult otherwise.
     */
    public static int handleDeepLinkWithCallback(Context context, AdInfo adInfo, AdClickInfo clickInfo, AdClickCallback callback) {
        int result;
        AdDetailInfo endCardInfo;
        if (adInfo == null || adInfo.getEndCardInfo() == null) {
            return clickInfo.initialResult;
        } else {
            result = clickInfo.initialResult;
            endCardInfo = adInfo.getEndCardInfo();
            final String packageName = endCardInfo.getPackageName();
            if (AdClickHandler.isPackageInstalled(context, packageName)) {
                result = 1;
                AdClickHandler.launchAppWithCallback(context, packageName, adInfo, clickInfo.reportKey,
                        String.valueOf(clickInfo.clickY), String.valueOf(clickInfo.clickX));
            } else {
                int interactionType = adInfo.getInteractionType();
                String landingUrl = adInfo.getLandingUrl();
                if ((interactionType == 5 || interactionType == 6 || interactionType == 12)
                        && !TextUtils.isEmpty(landingUrl) && !clickInfo.directOpen) {
                    AdClickHandler.openByType(context, adInfo, false, clickInfo.backUrlInfo,
                            clickInfo.reportKey, clickInfo.openType, clickInfo.clickX, clickInfo.clickY);
                    return 0;
                } else if (!endCardInfo.isWebOnly()) {
                    result = handleDownloadWithCallback(context, adInfo, clickInfo, callback);
                } else {
                    if (AdClickHandler.openSchemeUrl(context, adInfo, packageName, clickInfo.reportKey)) {
                        result = 1;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Without a deep-link URL it hands the ad to onAdAction or openByType and returns 0 for every
     * interaction type, while handleDownloadWithCallback does so only for type 2. An open-direct
     * card starts the URL (4 or -1). Otherwise it schedules a cache-and-queue task like
     * handleDownloadWithCallback's and returns 5.
     */
    public static int handleVersionedInstall(final Context context, final AdInfo adInfo, final AdClickInfo clickInfo,
                                             final AdClickCallback callback) {
        int result = clickInfo.initialResult;
        if (adInfo != null && adInfo.getEndCardInfo() != null) {
            final AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
            final String deepLinkUrl = endCardInfo.getDeepLinkUrl();
            final String packageName = endCardInfo.getPackageName();
            if (TextUtils.isEmpty(deepLinkUrl)) {
                if (callback != null) {
                    callback.onAdAction(adInfo);
                } else {
                    AdClickHandler.openByType(context, adInfo, false, clickInfo.backUrlInfo,
                            clickInfo.reportKey, clickInfo.openType, clickInfo.clickX, clickInfo.clickY);
                }
                return 0;
            } else if (endCardInfo.isOpenDirect()) {
                result = openUrlAndReport(context, adInfo, deepLinkUrl);
            } else {
                final Context ctx = context;
                final AdClickCallback callBack = callback;
                TaskExecutor.executeOffMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        Context context1 = AdManager.getInstance().getContext();
                        boolean cache = FileCache.getInstance().isCached(context1, packageName, endCardInfo.getExpireTime());
                        boolean needCallback = false;
                        int clickAction = clickInfo.clickAction;
                        if (9 == clickAction || 2 == clickAction || 4 == clickAction || 14 == clickAction) {
                            needCallback = true;
                        }

                        if (needCallback || DownloadRepository.getInstance().isQueued(packageName) || cache) {
                            if (cache && FileCache.getInstance().addFile(context1, packageName, endCardInfo.getExpireTime())) {
                                DownloadRepository.getInstance().enqueue(adInfo);
                            } else {
                                if (!DownloadRepository.getInstance().isPending(packageName)) {
                                    DownloadRepository.getInstance().enqueueWithPriority(adInfo, clickInfo.clickAction, 0);
                                } else {
                                    // This branch differs from handleDownloadWithCallback when the
                                    // package is pending and no action forces it. Type 2 always
                                    // gets the dialog hint whatever the order index. Types 5, 6
                                    // and 12 get the dialog hint only without a landing URL, and
                                    // otherwise go to the callback or openByType from the
                                    // background task.
                                    int order = adInfo.getOrderIndex();
                                    if (needCallback || order == 0) {
                                        DownloadRepository.getInstance().enqueueWithPriority(adInfo, clickInfo.clickAction, 0);
                                        AdReportUtil.reportAdCount(adInfo, 0, "");
                                    } else {
                                        int interactionType = adInfo.getInteractionType();
                                        String landingUrl = adInfo.getLandingUrl();
                                        if (interactionType == 2) {
                                            startInstallHintTask(ctx, adInfo, endCardInfo, true, clickInfo.clickAction);
                                        } else if (interactionType == 5 || interactionType == 6 || interactionType == 12) {
                                            if (TextUtils.isEmpty(landingUrl)) {
                                                startInstallHintTask(ctx, adInfo, endCardInfo, true, clickInfo.clickAction);
                                            } else if (callBack != null) {
                                                callBack.onAdAction(adInfo);
                                            } else {
                                                AdClickHandler.openByType(ctx, adInfo, false, clickInfo.backUrlInfo,
                                                        clickInfo.reportKey, clickInfo.openType, clickInfo.clickX, clickInfo.clickY);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                result = 5;
            }
        }
        return result;
    }

    /**
     * An activity is started for the parsed URL and 4 is returned. Any exception from parsing or
     * starting returns -1 with no report. The count report that follows cannot change the result,
     * because its exception is swallowed and 4 is still returned.
     */
    private static int openUrlAndReport(Context context, AdInfo adInfo, String downloadUrl) {
        int result;
        try {
            Uri uri = Uri.parse(downloadUrl);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 102), uri);
            intent.setFlags(268435456);
            context.startActivity(intent);
            result = 4;
        } catch (Exception e) {
            return -1;
        }

        try {
            AdReportUtil.reportAdCount(adInfo, 0, "");
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Always takes the no-dialog branch of InstallHintTask, which enqueues and counts without
     * asking the user.
     */
    public static void startInstallHint(Context context, AdInfo adInfo, AdDetailInfo endCard, int clickAction) {
        startInstallHintTask(context, adInfo, endCard, false, clickAction);
    }

    public static void startInstallHintTask(final Context context, final AdInfo adInfo, AdDetailInfo endCard,
                                            final boolean showDialog, final int clickAction) {
        // The task can show a dialog or start an activity, so it is handed to the main thread even
        // when called from the background download tasks.
        TaskExecutor.runOnMainThread(new InstallHintTask(showDialog, adInfo, context, clickAction, endCard));
    }

    /**
     * Maps source types 1, 3 and 4 to 1, 2 and 3. Any other value, including 2, gives -1, which
     * callers pass to openByType unchanged.
     */
    private static int mapStatusCode(int firstStatus) {
        if (firstStatus == 1) {
            return 1;
        } else if (firstStatus == 3) {
            return 2;
        } else if (firstStatus == 4) {
            return 3;
        } else {
            return -1;
        }
    }

    /**
     * Reads the native style, not the video style. With priority 1, its label is parsed as a URI
     * and started with the encrypted ad info attached, reporting event 0 and returning 1. A failed
     * start reports event 1 and returns defaultResult, as does a missing or non-priority native
     * style. The jump report below runs only when a non-empty message was set, which success never
     * does.
     */
    private static int startUriIntent(Context context, AdInfo adInfo, int sourceType, ClickConstants.ActionType actionType, String reportKey,
                                      int slotIndex, int defaultResult, int clickX) {
        AdStyleInfo info = adInfo.getNativeInfo();
        int result = 1;
        String message;
        if (info != null && 1 == info.getPriority()) {
            String url = info.getLabel();

            try {
                Intent intent = new Intent(StringDecoderAlt.decode(new byte[]{}, 36));
                intent.addFlags(268435456);
                intent.setData(Uri.parse(url));
                AdClickHandler.putEncryptedAdInfo(intent, adInfo);
                context.startActivity(intent);
                AdReportUtil.reportAdEvent(adInfo, 0, reportKey, sourceType, actionType, slotIndex);
                message = "";
            } catch (Exception e) {
                message = StringDecoderAlt.decode(new byte[]{}, 144);
                AdReportUtil.reportAdEvent(adInfo, 1, reportKey, sourceType, actionType, slotIndex);
                result = defaultResult;
            }
        } else {
            message = StringDecoder.decode(new byte[]{}, 158);
            result = defaultResult;
        }

        if (!TextUtils.isEmpty(message)) {
            AdEventReporter.reportAdJump(adInfo, message, String.valueOf(clickX));
        }
        return result;
    }

    /** The names under which the web page's download calls ask for the click handling. */
    public static boolean canHandle(AdInfo adInfo) {
        // True exactly when shouldSkipAdClick is false: the SystemUtils device check passes and
        // the media info is not clickable.
        return !shouldSkipAdClick(adInfo);
    }

    /**
     * The clickAction parameter picks the branch in handleAdClickByType, while
     * clickInfo.clickAction feeds any install hint.
     */
    public static int handleDownload(Context context, AdInfo adInfo, int clickAction, AdClickInfo clickInfo) {
        return handleAdClickByType(context, adInfo, clickAction, clickInfo);
    }

    /**
     * Goes through the full dispatcher with no callback.
     */
    public static int startDownload(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        return handleAdClick(context, adInfo, clickInfo);
    }

    /**
     * Skips on any device that fails the SystemUtils check, and also whenever the media info is
     * clickable. A null ad on a passing device is not skipped.
     */
    public static boolean shouldSkipAdClick(AdInfo adInfo) {
        return !SystemUtils.isVivoPhone() || (adInfo != null && adInfo.getMediaInfo() != null && adInfo.getMediaInfo().isClickable());
    }

    /**
     * This method enqueues rather than only reporting. An uncached package goes in with priority,
     * the action code and the interrupt flag, and a cached one goes in by plain enqueue without
     * addFile. The cache is read with AdManager's application context. It does nothing for a null
     * ad, a null detail or an empty package name.
     */
    public static void reportDownloadState(AdInfo adInfo, AdDetailInfo detailInfo, int interruptFlag, int actionCode) {
        if (adInfo != null && detailInfo != null && !TextUtils.isEmpty(detailInfo.getPackageName())) {
            Context context = AdManager.getInstance().getContext();
            boolean isCached = FileCache.getInstance().isCached(context, detailInfo.getPackageName(), detailInfo.getExpireTime());
            if (!isCached) {
                DownloadRepository.getInstance().enqueueWithPriority(adInfo, actionCode, interruptFlag);
            } else {
                DownloadRepository.getInstance().enqueue(adInfo);
            }
        }
    }

    /**
     * Every condition must hold: the SystemUtils device check, skip mode 1, and an end card whose
     * package name is non-empty and not installed. The sort index must also be 2, or 1 together
     * with the caller's installDialog flag. Example: sort index 1 with installDialog false returns
     * false.
     */
    public static boolean shouldShowInstallDialog(Context context, AdInfo adInfo, boolean installDialog) {
        return SystemUtils.isVivoPhone()
                && adInfo != null
                && adInfo.getMediaInfo() != null
                && adInfo.getMediaInfo().getSkipMode() == 1
                && adInfo.getEndCardInfo() != null
                && !TextUtils.isEmpty(adInfo.getEndCardInfo().getPackageName())
                && !AdClickHandler.isPackageInstalled(context, adInfo.getEndCardInfo().getPackageName())
                && (adInfo.getMediaInfo().getSortIndex() == 2
                    || adInfo.getMediaInfo().getSortIndex() == 1 && installDialog);
    }

    /**
     * shouldInterceptAd is consulted only in handleVivoPhoneClick, before openByType. onAdAction
     * replaces openByType wherever a callback is supplied in the download and versioned-install
     * paths.
     */
    public interface AdClickCallback {
        boolean shouldInterceptAd(AdInfo adInfo);

        void onAdAction(AdInfo adInfo);
    }
}
