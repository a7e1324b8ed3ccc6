/*
 * Turns ad clicks into Android activity launches and reports how each attempt ended. handleAdClick
 * chooses between a shake-info URL (openUrlWithAd) and an app-store intent (openAppStoreIntent).
 * When those fail, control falls to openByType, which opens the in-app web view, opens the URL
 * externally via openUrlOrFallback, or reports a failure. Deep links go through openIntentUrl
 * (callback codes) or openIntentUrlWithResult (a ClickResult); both rewrite the link with
 * appendBackUrl and tag the launched intent with putEncryptedAdInfo. All members are static, and
 * the only shared field is webUrlMarker, fixed once when the class loads.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.bridge.NativeBridge;
import com.vivo.ad.BaseAdLoader.AdCallback;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.network.HttpUtils;
import com.vivo.mobilead.splash.cache.AdCacheManager;
import com.vivo.mobilead.util.event.EventDispatcher;
import com.vivo.mobilead.util.event.EventHub;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.mobilead.web.VivoADSDKWebView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;

import app.storage.kv.NativeLogger;
import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class AdClickHandler {
    /**
     * Set once in the static block. openWebViewActivityWithType adds a boolean extra to the web
     * view intent when the landing URL contains it.
     */
    public static final String webUrlMarker;

    /**
     * Returns -1 both when the package is absent and when the lookup yields no PackageInfo. A null
     * context is not guarded and throws to the caller.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = -1;
        }
        return versionCode;
    }

    /**
     * Nests the parsed JSON under one fixed key, so input {"a":1} yields an object whose single
     * key maps to {"a":1}. Invalid or null input is caught and logged, which leaves the wrapper
     * empty and makes the result "{}". The result is logged before it is returned.
     */
    private static String wrapInJsonObject(String json) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoderAlt.decode(new byte[]{}, 126), new JSONObject(json));
        } catch (Exception e) {
            AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 138), StringDecoderAlt.decode(new byte[]{}, 140), e);
        }
        String result = wrapper.toString();
        AdLogger.logInfo(ByteStringDecryptor.decrypt(new byte[]{}, 29), ByteStringDecryptor.decrypt(new byte[]{}, 63) + result);
        return result;
    }

    private static void openUrlIntent(Context context, String url) throws Exception {
        Intent intent = new Intent(ByteStringDecryptor.decrypt(new byte[]{}, 99));
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when an activity is
        // started from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.setFlags(268435456);
        }
        try {
            intent.setData(Uri.parse(url));
            // This is the first target package. If no activity in it handles the intent, the catch
            // retries with a second fixed package. A failure there is not caught, so the exception
            // reaches openUrlOrFallback, which then tries without a package.
            intent.setPackage(StringDecoderAlt.decode(new byte[]{}, 249));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(ByteStringDecryptor.decrypt(new byte[]{}, 108));
            context.startActivity(intent);
        }
    }

    static {
        // Runs once at class load: a fixed string with one substring replaced, so webUrlMarker
        // never changes afterwards.
        String rawMarker = StringDecoderAlt.decode(new byte[]{}, 138);
        webUrlMarker = rawMarker.replace(ByteStringDecryptor.decrypt(new byte[]{}, 152), ByteStringDecryptor.decrypt(new byte[]{}, 239));
    }

    /**
     * Maps a URL's scheme to a package through AdWebViewClient.schemeToPackage. An unknown scheme
     * or any parse exception yields null, and callers then leave the intent's package unset.
     */
    private static String getSchemePackage(String url) {
        try {
            String scheme = Uri.parse(url).getScheme();
            if (!AdWebViewClient.schemeToPackage.containsKey(scheme)) {
                return null;
            }
            return AdWebViewClient.schemeToPackage.get(scheme);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a URI with a fixed scheme and authority that carries the landing URL and one fixed
     * parameter. It sends the URI to a fixed package as a new task and reports through postAdEvent
     * with kind 4: status 1 once startActivity returns, status 2 on any exception.
     */
    public static void launchAdIntent(Context context, AdInfo adInfo, String traceId) {
        try {
            Intent intent = new Intent();
            Uri.Builder builder = new Uri.Builder().scheme(ByteStringDecryptor.decrypt(new byte[]{}, 185)).authority(ByteStringDecryptor.decrypt(new byte[]{}, 60)).appendQueryParameter(StringDecoderAlt.decode(new byte[]{}, 170), adInfo.getLandingUrl()).appendQueryParameter(ByteStringDecryptor.decrypt(new byte[]{}, 15), StringDecoderAlt.decode(new byte[]{}, 133));
            String deepLinkUrl = "";
            if (!(adInfo == null || adInfo.getEndCardInfo() == null)) {
                deepLinkUrl = adInfo.getEndCardInfo().getDeepLinkUrl();
            }
            // The deep-link parameter is added only when the end card has a non-empty one, so the
            // URI carries two or three query parameters.
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                builder.appendQueryParameter(ByteStringDecryptor.decrypt(new byte[]{}, 120), deepLinkUrl);
            }
            Uri data = builder.build();
            intent.setPackage(StringDecoderAlt.decode(new byte[]{}, 227));
            intent.setFlags(268435456);
            intent.setData(data);
            context.startActivity(intent);
            AdReportUtil.postAdEvent(adInfo, 4, 1, "", traceId);
        } catch (Exception e) {
            AdReportUtil.postAdEvent(adInfo, 4, 2, "", traceId);
        }
    }

    /**
     * Returns false for a null context or an empty name without any lookup. Otherwise it returns
     * true exactly when getPackageInfo returns a value; a missing package is logged and treated as
     * not installed.
     */
    public static boolean isPackageInstalled(Context context, String targetPackage) {
        boolean isInstalled = false;
        if (context != null && !TextUtils.isEmpty(targetPackage)) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(targetPackage, 0);
            } catch (PackageManager.NameNotFoundException e) {
                AdLogger.logWarn(ByteStringDecryptor.decrypt(new byte[]{}, 192), ByteStringDecryptor.decrypt(new byte[]{}, 30) + targetPackage + StringDecoderAlt.decode(new byte[]{}, 70));
            }
            if (packageInfo != null) {
                isInstalled = true;
            }
        }
        return isInstalled;
    }

    private static void openUrlWithAd(Context context, AdInfo adInfo, AdClickInfo adClickInfo) {
        // Acts only when the ad has shake info, whose label serves as a URL template. Without
        // shake info nothing is started or posted.
        if (adInfo != null && adInfo.getShakeInfo() != null) {
            String url = adInfo.getShakeInfo().getLabel();
            int shakeType = adInfo.getShakeInfo() == null ? 0 : adInfo.getShakeInfo().getSortOrder();
            // replaceAll reads the pattern as a regular expression. For any sort order other than
            // 1, the placeholder becomes "1" when clickFlag is 1 and "0" otherwise; sort order 1
            // uses two other fixed strings instead.
            if (shakeType != 1) {
                url = url.replaceAll(ByteStringDecryptor.decrypt(new byte[]{}, 56), adClickInfo.clickFlag == 1 ? String.valueOf(1) : String.valueOf(0));
            } else {
                url = url.replaceAll(ByteStringDecryptor.decrypt(new byte[]{}, 208), adClickInfo.clickFlag == 1 ? ByteStringDecryptor.decrypt(new byte[]{}, 154) : ByteStringDecryptor.decrypt(new byte[]{}, 95));
            }
            // Appends a fixed separator and the current time in milliseconds, so each launch URL
            // differs.
            url = url + ByteStringDecryptor.decrypt(new byte[]{}, 76) + System.currentTimeMillis();
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setFlags(268435456);
                intent.setPackage(ByteStringDecryptor.decrypt(new byte[]{}, 118));
                context.startActivity(intent);
                // Posts event kind 2 with status 1 after a start. The catch posts status 2 with
                // the truncated exception message and then tries the app-store path.
                AdReportUtil.postAdEvent(adInfo, 2, 1, "", adClickInfo.reportId);
            } catch (Exception e) {
                AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 103), ByteStringDecryptor.decrypt(new byte[]{}, 175), e);
                AdReportUtil.postAdEvent(adInfo, 2, 2, truncateMessage(e.getMessage()), adClickInfo.reportId);
                openAppStoreIntent(context, adInfo, adClickInfo, adInfo.getEndCardInfo());
            }
        }
    }

    /**
     * Null, empty and messages of up to 128 characters come back unchanged. Longer ones are cut to
     * their first 127 characters, so a 200-character message becomes 127 characters.
     */
    private static String truncateMessage(String value) {
        if (TextUtils.isEmpty(value) || value.length() <= 128) {
            return value;
        }
        return value.substring(0, 127);
    }

    /**
     * Tries openUrlIntent's two fixed packages first. Only when both fail does it start a
     * package-less intent with a fixed action, so any handler can take the URL. Nothing is
     * reported on success.
     */
    public static void openUrlOrFallback(Context context, String url, AdInfo adInfo, int positionIndex) {
        String errorMessage = "";
        AdLogger.logInfo(ByteStringDecryptor.decrypt(new byte[]{}, 110), StringDecoderAlt.decode(new byte[]{}, 32));
        try {
            openUrlIntent(context, url);
        } catch (Exception e) {
            try {
                Intent webIntent = new Intent(StringDecoderAlt.decode(new byte[]{}, 168));
                if (!(context instanceof Activity)) {
                    webIntent.setFlags(268435456);
                }
                webIntent.setData(Uri.parse(url));
                context.startActivity(webIntent);
            } catch (ActivityNotFoundException notFound) {
                AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 119), StringDecoderAlt.decode(new byte[]{}, 132));
                // errorMessage stays empty unless this second attempt fails. Only then is a click
                // failure reported, with positionIndex as a string.
                errorMessage = StringDecoderAlt.decode(new byte[]{}, 9);
            } catch (Exception webError) {
                AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 104), ByteStringDecryptor.decrypt(new byte[]{}, 55) + webError);
                errorMessage = ByteStringDecryptor.decrypt(new byte[]{}, 39);
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                AdEventReporter.reportAdClick(adInfo, errorMessage, String.valueOf(positionIndex));
            }
        }
    }

    /**
     * Passes a null URL, so openIntentUrlWithResult has a link only when the ad's video info has a
     * non-empty label. Otherwise parseUri gets null, the general catch leaves no intent and no
     * error text, and the fresh ClickResult comes back without a report.
     */
    public static ClickResult openLandingPage(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, int positionIndex) {
        return openIntentUrlWithResult(context, null, adInfo, backUrlInfo, positionIndex);
    }

    /** The names under which the report and view code ask {@link #isPackageInstalled}. */
    public static boolean isAppInstalled(Context context, String targetPackage) {
        return isPackageInstalled(context, targetPackage);
    }

    public static boolean isInstalled(Context context, String targetPackage) {
        return isPackageInstalled(context, targetPackage);
    }

    /** The name under which the report code asks {@link #isBitSet}. */
    public static boolean isLevelEnabled(int number, int position) {
        return isBitSet(number, position);
    }

    /** The names under which the view code asks for the click handler's existing jobs. */
    public static int getFlag(int number, int position) {
        return getBit(number, position);
    }

    /**
     * Same path as openLandingPage, so the link comes only from the ad's video info label.
     */
    public static ClickResult openDeepLink(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, int positionIndex) {
        return openLandingPage(context, adInfo, backUrlInfo, positionIndex);
    }

    public static void openDefault(Context context, AdInfo adInfo, AdClickInfo adClickInfo) {
        // Returns nothing; results surface only as posted events and reports.
        handleAdClick(context, adInfo, adClickInfo);
    }

    public static void openLink(Context context, String link, AdInfo adInfo, String positionId, String adStyle, String positionIndex) {
        // positionId and adStyle are ignored. positionIndex is converted with ParamUtil.toInt
        // before it reaches openUrlOrFallback.
        openUrlOrFallback(context, link, adInfo, ParamUtil.toInt(positionIndex));
    }

    public static void openUrlAndReport(Context context, AdInfo adInfo, String traceId) {
        launchAdIntent(context, adInfo, traceId);
    }

    public static boolean isValid(com.vivo.ad.model.AdConfig adConfig) {
        // Delegates to AdUtils2 with the same config object.
        return AdUtils2.isVivoPhoneSupported(adConfig);
    }

    /** Whether an app on the device opens the link. */
    public static boolean canOpenLink(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }
        // resolveActivity returns null when no activity matches this ACTION_VIEW intent, so the
        // check starts nothing.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isBitSet(int number, int position) {
        // For number 5 (binary 101), positions 1 and 3 give true and position 2 gives false.
        return getBit(number, position) != 0;
    }

    public static void openWebViewActivity(Context context, AdInfo adInfo, boolean isDeepLinked, boolean jumpToBrowser, BackUrlInfo backUrlInfo, String labelText, int duration, int positionIndex, int jumpType, boolean jumpByType, String url, int duration2, boolean deleteTask) {
        // Same as openWebViewActivityWithType with type fixed at 1.
        openWebViewActivityWithType(context, adInfo, isDeepLinked, jumpToBrowser, backUrlInfo, labelText, duration, positionIndex, jumpType, jumpByType, url, duration2, deleteTask, 1);
    }

    /**
     * Starts the in-app web view activity with the ad and every option as intent extras. Any
     * failure to start is logged and reported through reportAdInstall with positionIndex.
     */
    public static void openWebViewActivityWithType(Context context, AdInfo adInfo, boolean isDeepLinked, boolean jumpToBrowser, BackUrlInfo backUrlInfo, String labelText, int duration, int positionIndex, int jumpType, boolean jumpByType, String url, int duration2, boolean deleteTask, int type) {
        AdLogger.logInfo(ByteStringDecryptor.decrypt(new byte[]{}, 213), StringDecoderAlt.decode(new byte[]{}, 182));
        try {
            Intent newIntent = new Intent(context, VivoADSDKWebView.class);
            newIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{}, 60), adInfo);
            // A landing URL containing webUrlMarker adds a boolean extra set to true. Otherwise
            // that extra is absent.
            if (!(adInfo == null || adInfo.getLandingUrl() == null || !adInfo.getLandingUrl().contains(webUrlMarker))) {
                newIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{}, 48), true);
            }
            if (!(context instanceof Activity)) {
                newIntent.setFlags(268435456);
            }
            newIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{}, 26), positionIndex);
            newIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{}, 97), isDeepLinked);
            newIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{47, 74, 106, 72, 113, 115, 79, 110, 43, 73, 106, 112, 106, 117, 115, 61, 10}, 157), jumpToBrowser);
            newIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{104, 117, 101, 69, 55, 53, 114, 111, 104, 78, 117, 121, 51, 76, 114, 86, 10}, 228), backUrlInfo);
            newIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{121, 113, 47, 66, 112, 99, 67, 121, 53, 112, 47, 118, 105, 103, 61, 61, 10}, 184), jumpType);
            newIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{104, 79, 117, 101, 55, 73, 47, 113, 113, 57, 117, 114, 122, 113, 68, 69, 10}, 247), labelText);
            newIntent.putExtra(StringDecoderAlt.decode(new byte[]{24, 125, 24, 124, 35, 81, 52, 68, 43, 89, 45, 114, 17, 125, 18, 97, 4}, 118), jumpByType);
            newIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{65, 50, 56, 79, 100, 119, 82, 51, 65, 50, 73, 87, 89, 120, 65, 61, 10}, 115), url);
            newIntent.putExtra(StringDecoderAlt.decode(new byte[]{}, 12), duration2);
            newIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{}, 233), deleteTask);
            newIntent.putExtra(StringDecoderAlt.decode(new byte[]{}, 19), type);
            AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 1), ByteStringDecryptor.decrypt(new byte[]{}, 247) + duration);
            // Only ad style 9 gets duration as an extra, and it goes in as a String, while
            // duration2 goes in as an int.
            if (adInfo != null && adInfo.getAdStyle() == 9) {
                newIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{}, 43), String.valueOf(duration));
            }
            context.startActivity(newIntent);
        } catch (Exception e) {
            AdLogger.logWarn(ByteStringDecryptor.decrypt(new byte[]{}, 113), ByteStringDecryptor.decrypt(new byte[]{}, 202), e);
            AdEventReporter.reportAdInstall(adInfo, StringDecoderAlt.decode(new byte[]{}, 180), String.valueOf(positionIndex));
        }
    }

    public static boolean isViewVisibleOnScreen(Context context, View view) {
        try {
            // If the screen is off, the result is false; a missing PowerManager skips that check.
            // After that, a null view gives false, and otherwise View.isShown decides, which needs
            // the view and all its ancestors visible and attached. Any exception yields false.
            PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoderAlt.decode(new byte[]{}, 201));
            if (powerManager != null) {
                AdLogger.logInfo(StringDecoderAlt.decode(new byte[]{}, 3), ByteStringDecryptor.decrypt(new byte[]{}, 212) + powerManager.isScreenOn());
                if (!powerManager.isScreenOn()) {
                    return false;
                }
            }
            if (view == null) {
                return false;
            }
            return view.isShown();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * context must be non-null, because the launch-intent lookup runs before the try. Every path
     * ends in one reportAdImpression call: one status after a start, another after an exception,
     * and a third when the package has no launch intent. The last two also send reportAdStatus.
     */
    public static void launchAppWithCallback(Context context, String packageName, AdInfo adInfo, String developerInfo, String traceId, String adDataSource) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        String errorMessage = "";
        if (intent != null) {
            try {
                // The native bridge returns a mode string. One value wraps the launch intent in a
                // chooser with an empty title; any other value starts it directly.
                String openMode = NativeBridge.invoke(StringDecoderAlt.decode(new byte[]{}, 255));
                NativeLogger.log(ByteStringDecryptor.decrypt(new byte[]{}, 74), ByteStringDecryptor.decrypt(new byte[]{}, 137) + openMode);
                if (StringDecoderAlt.decode(new byte[]{}, 193).equals(openMode)) {
                    context.startActivity(Intent.createChooser(intent, ""));
                } else {
                    context.startActivity(intent);
                }
                AdReportUtil.reportAdImpression(adInfo, developerInfo, traceId, StringDecoderAlt.decode(new byte[]{}, 199), adDataSource);
            } catch (Exception e) {
                AdLogger.logWarn(ByteStringDecryptor.decrypt(new byte[]{}, 150), "" + e.getMessage());
                AdReportUtil.reportAdImpression(adInfo, developerInfo, traceId, StringDecoderAlt.decode(new byte[]{}, 12), adDataSource);
                errorMessage = ByteStringDecryptor.decrypt(new byte[]{}, 246);
            }
        } else {
            AdReportUtil.reportAdImpression(adInfo, developerInfo, traceId, ByteStringDecryptor.decrypt(new byte[]{}, 125), adDataSource);
            AdLogger.logWarn(ByteStringDecryptor.decrypt(new byte[]{}, 180), ByteStringDecryptor.decrypt(new byte[]{}, 50) + packageName);
            errorMessage = StringDecoderAlt.decode(new byte[]{}, 7);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            AdEventReporter.reportAdStatus(adInfo, errorMessage, String.valueOf(adDataSource));
        }
    }

    public static void launchAppByPackage(String packageName) {
        Context context;
        // Best effort with no report: a missing AdManager context, an empty name, no launch intent
        // or any exception all end without starting anything.
        if (!(AdManager.getInstance().getContext() == null || TextUtils.isEmpty(packageName))) {
            try {
                context = AdManager.getInstance().getContext();
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    public static void handleAdClick(Context context, AdInfo adInfo, AdClickInfo adClickInfo) {
        // Needs end-card info, and without it nothing happens. With no shake info or an empty
        // shake label, the click goes straight to the app-store intent. Otherwise the shake URL is
        // tried first, and its failure also falls back to the app store.
        if (adInfo != null && adInfo.getEndCardInfo() != null) {
            AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
            if (adInfo.getShakeInfo() == null || TextUtils.isEmpty(adInfo.getShakeInfo().getLabel())) {
                openAppStoreIntent(context, adInfo, adClickInfo, endCardInfo);
            } else {
                openUrlWithAd(context, adInfo, adClickInfo);
            }
        }
    }

    private static void openAppStoreIntent(Context context, AdInfo adInfo, AdClickInfo adClickInfo, AdDetailInfo adDetailInfo) {
        // Both adDetailInfo and adInfo must be non-null or nothing happens. adClickInfo is read
        // without a check.
        if (adDetailInfo != null && adInfo != null) {
            // When a fixed package is absent, the app-store intent is never built. Instead
            // openByType is called with reportId as label, duration -1 and jumpType 1, and no
            // download failure is reported on this path.
            if (!isPackageInstalled(context, ByteStringDecryptor.decrypt(new byte[]{}, 251))) {
                openByType(context, adInfo, false, null, adClickInfo.reportId, -1, adClickInfo.positionIndex, 1);
                return;
            }
            String errorMessage = "";
            String pkgName = adDetailInfo.getPackageName();
            try {
                Intent appStoreIntent = new Intent();
                // Fixed scheme and authority with the ad's package name as a query parameter. The
                // intent is sent to a fixed package as a new task.
                Uri data = new Uri.Builder().scheme(ByteStringDecryptor.decrypt(new byte[]{}, 79)).authority(ByteStringDecryptor.decrypt(new byte[]{}, 48)).appendQueryParameter(ByteStringDecryptor.decrypt(new byte[]{}, 189), pkgName).build();
                appStoreIntent.setPackage(StringDecoderAlt.decode(new byte[]{}, 37));
                appStoreIntent.setFlags(268435456);
                appStoreIntent.setData(data);
                HashMap<String, String> params = new HashMap<>();
                // The whole map goes into the intent as one extra. It holds the version code, the
                // wrapped extra info, the deep link, the click tag and, when present, the app name
                // and session id.
                params.put(StringDecoderAlt.decode(new byte[]{}, 106), String.valueOf(adDetailInfo.getVersionCode()));
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 114), Boolean.toString(true));
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 173), ByteStringDecryptor.decrypt(new byte[]{}, 32));
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 193), String.valueOf(6244));
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 193), adClickInfo.adTag);
                if (!TextUtils.isEmpty(adDetailInfo.getAppName())) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 37), adDetailInfo.getAppName());
                }
                params.put(StringDecoderAlt.decode(new byte[]{}, 153), wrapInJsonObject(adDetailInfo.getExtraInfo()));
                params.put(StringDecoderAlt.decode(new byte[]{}, 107), adDetailInfo.getDeepLinkUrl());
                // One timestamp feeds two entries, so they always hold the same value.
                long currentTimeMillis = System.currentTimeMillis();
                params.put(StringDecoderAlt.decode(new byte[]{}, 122), String.valueOf(currentTimeMillis));
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 189), String.valueOf(currentTimeMillis));
                String sessionId = adInfo.getSessionId();
                if (!TextUtils.isEmpty(sessionId)) {
                    params.put(ByteStringDecryptor.decrypt(new byte[]{}, 18), sessionId);
                }
                appStoreIntent.putExtra(ByteStringDecryptor.decrypt(new byte[]{}, 214), params);
                // Starting only after resolveActivity finds a handler avoids
                // ActivityNotFoundException. A null result takes the else branch and its fallback.
                if (context.getPackageManager().resolveActivity(appStoreIntent, 0) != null) {
                    context.startActivity(appStoreIntent);
                    AdReportUtil.postAdEvent(adInfo, 1, 1, "", adClickInfo.reportId);
                    // Session follow-up runs only after a successful start. With cache mode 1, the
                    // ad is cached under the session and package and EventHub is flushed. Any
                    // non-empty session is passed to EventDispatcher.ensureRegistered.
                    if (!TextUtils.isEmpty(sessionId)) {
                        if (adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getCacheMode() == 1) {
                            AdCacheManager.getInstance().cacheAd(adInfo, sessionId, pkgName);
                            EventHub.getInstance().flush();
                        }
                        EventDispatcher.getInstance().ensureRegistered(sessionId);
                    }
                } else {
                    errorMessage = ByteStringDecryptor.decrypt(new byte[]{82, 51, 100, 72, 99, 107, 74, 121, 81, 103, 61, 61, 10}, 116);
                    openByType(context, adInfo, false, null, adClickInfo.reportId, -1, adClickInfo.positionIndex, 1);
                }
            } catch (Exception e) {
                AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 169), StringDecoderAlt.decode(new byte[]{}, 43), e);
                errorMessage = StringDecoderAlt.decode(new byte[]{}, 185);
                openByType(context, adInfo, false, null, adClickInfo.reportId, -1, adClickInfo.positionIndex, 1);
            }
            // Both failure branches above fall back to openByType and also report a download
            // failure with positionIndex.
            if (!TextUtils.isEmpty(errorMessage)) {
                AdEventReporter.reportAdDownload(adInfo, errorMessage, String.valueOf(adClickInfo.positionIndex));
            }
        }
    }

    /**
     * Prefixes the URL with a fixed string and starts it with a fixed action as a new task. It
     * returns true once startActivity returns, without posting an event. On any exception it posts
     * kind 1, status 2 with the truncated message and returns false.
     */
    public static boolean openSchemeUrl(Context context, AdInfo adInfo, String url, String traceId) {
        try {
            Intent intent = new Intent(StringDecoderAlt.decode(new byte[]{}, 141), Uri.parse(StringDecoderAlt.decode(new byte[]{}, 155) + url));
            intent.setFlags(268435456);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdReportUtil.postAdEvent(adInfo, 1, 2, truncateMessage(e.getMessage()), traceId);
            return false;
        }
    }

    /**
     * Branches on adInfo.getDuration(), not on the duration parameter, which only flows into the
     * web view extras. A value of 1 opens the in-app web view with browser jump, type jump and
     * task deletion off, an empty url and duration2 -1. A value of 2 opens the landing URL
     * externally, and any other value reports an install failure. adInfo must be non-null, because
     * the log line reads it first.
     */
    public static void openByType(Context context, AdInfo adInfo, boolean isDeepLinked, BackUrlInfo backUrlInfo, String labelText, int duration, int positionIndex, int jumpType) {
        AdLogger.logInfo(ByteStringDecryptor.decrypt(new byte[]{}, 170), ByteStringDecryptor.decrypt(new byte[]{}, 87) + adInfo.getDuration());
        int adDuration = adInfo.getDuration();
        if (adDuration == 1) {
            openWebViewActivity(context, adInfo, isDeepLinked, false, backUrlInfo, labelText, duration, positionIndex, jumpType, false, "", -1, false);
        } else if (adDuration != 2) {
            AdEventReporter.reportAdInstall(adInfo, StringDecoderAlt.decode(new byte[]{}, 18), String.valueOf(positionIndex));
        } else {
            openUrlOrFallback(context, adInfo.getLandingUrl(), adInfo, positionIndex);
        }
    }

    /**
     * Callback form of the deep-link launch: each handled outcome calls adCallback once, with
     * onSuccess or onFailure and a code. Each failure is also sent to reportDeeplinkFailure with
     * positionIndex. adInfo and its video info must be non-null, because the link comes from the
     * video label.
     */
    public static void openIntentUrl(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, AdCallback adCallback, int positionIndex) {
        String scheme = "";
        String url = adInfo.getVideoInfo().getLabel();
        Intent intent;
        String errorMessage;
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so "intent:" URIs are parsed into full intents.
            // Clearing the selector and component afterwards stops the parsed string from naming
            // an explicit target, so resolution goes by action, data and the added category.
            intent = Intent.parseUri(appendBackUrl(url, backUrlInfo), 1);
            intent.addCategory(StringDecoderAlt.decode(new byte[]{}, 247));
            intent.setSelector(null);
            intent.setComponent(null);
            errorMessage = "";
        } catch (URISyntaxException e) {
            AdLogger.logWarn(ByteStringDecryptor.decrypt(new byte[]{}, 209), StringDecoderAlt.decode(new byte[]{}, 200), e);
            adCallback.onFailure(1, StringDecoderAlt.decode(new byte[]{}, 156));
            errorMessage = ByteStringDecryptor.decrypt(new byte[]{}, 2);
            intent = null;
        }
        if (intent != null) {
            String targetUrl = appendBackUrl(url, backUrlInfo);
            String openMode = NativeBridge.invoke(ByteStringDecryptor.decrypt(new byte[]{}, 75));
            NativeLogger.log(StringDecoderAlt.decode(new byte[]{}, 144), ByteStringDecryptor.decrypt(new byte[]{}, 100) + openMode);
            // One native-bridge mode wraps the intent in a chooser with an empty title before the
            // resolve check.
            if (ByteStringDecryptor.decrypt(new byte[]{}, 33).equals(openMode)) {
                intent = Intent.createChooser(intent, "");
            }
            // When no activity handles the intent and both scheme and host are present, the code
            // is 2 if the ad's target package is installed and 3 if not. A missing scheme or host
            // gives code 6.
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Uri schemeUri = intent.getData();
                String host;
                if (schemeUri != null) {
                    scheme = schemeUri.getScheme();
                    host = schemeUri.getHost();
                } else {
                    host = "";
                }
                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    if (isPackageInstalled(context, AdViewHelperPackage.getTargetPackage(adInfo))) {
                        adCallback.onFailure(2, StringDecoderAlt.decode(new byte[]{}, 35));
                        errorMessage = ByteStringDecryptor.decrypt(new byte[]{}, 13);
                    } else {
                        adCallback.onFailure(3, ByteStringDecryptor.decrypt(new byte[]{}, 113));
                        errorMessage = StringDecoderAlt.decode(new byte[]{}, 132);
                    }
                } else {
                    adCallback.onFailure(6, ByteStringDecryptor.decrypt(new byte[]{}, 179));
                    errorMessage = StringDecoderAlt.decode(new byte[]{}, 62);
                }
                AdLogger.logInfo(ByteStringDecryptor.decrypt(new byte[]{}, 68), StringDecoderAlt.decode(new byte[]{}, 180));
            } else {
                // A scheme listed in AdWebViewClient.schemeToPackage pins the intent to that
                // package. Otherwise any matching app may take it.
                String schemePkgName = getSchemePackage(targetUrl);
                if (intent != null && !TextUtils.isEmpty(schemePkgName)) {
                    intent.setPackage(schemePkgName);
                }
                putEncryptedAdInfo(intent, adInfo);
                intent.setFlags(268435456);
                AdLogger.logInfo(StringDecoderAlt.decode(new byte[]{}, 148), ByteStringDecryptor.decrypt(new byte[]{}, 180));
                try {
                    // The cast needs an Activity context; any other context throws and lands in
                    // the catch as code 4. startActivityIfNeeded with request code -1 returns
                    // false when the current activity would handle the intent itself, which gives
                    // code 5.
                    if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                        adCallback.onSuccess();
                    } else {
                        adCallback.onFailure(5, StringDecoderAlt.decode(new byte[]{}, 48));
                        errorMessage = StringDecoderAlt.decode(new byte[]{}, 30);
                        AdLogger.logWarn(ByteStringDecryptor.decrypt(new byte[]{}, 80), StringDecoderAlt.decode(new byte[]{}, 172));
                    }
                } catch (Exception e) {
                    adCallback.onFailure(4, ByteStringDecryptor.decrypt(new byte[]{}, 68));
                    errorMessage = StringDecoderAlt.decode(new byte[]{}, 70);
                    AdLogger.logWarn(ByteStringDecryptor.decrypt(new byte[]{}, 253), StringDecoderAlt.decode(new byte[]{}, 221), e);
                }
            }
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            AdEventReporter.reportDeeplinkFailure(adInfo, errorMessage, String.valueOf(positionIndex));
        }
    }

    public static ClickResult openAdUrl(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, int jumpType) {
        ClickResult clickResult = new ClickResult();
        // The landing URL is URL-encoded with a fixed charset and appended to a fixed prefix. Any
        // exception is swallowed and the fresh ClickResult is returned. The built URL is used only
        // when the video info has no label, because openIntentUrlWithResult prefers that label.
        // jumpType becomes the report's position string.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getLandingUrl())) {
            try {
                clickResult = openIntentUrlWithResult(context, ByteStringDecryptor.decrypt(new byte[]{}, 41).concat(URLEncoder.encode(adInfo.getLandingUrl(), ByteStringDecryptor.decrypt(new byte[]{}, 204))), adInfo, backUrlInfo, jumpType);
            } catch (Exception e) {
            }
            return clickResult;
        }
        // Reached when adInfo is null or has an empty landing URL; nothing is started or reported.
        clickResult.success = false;
        clickResult.code = 6;
        clickResult.message = StringDecoderAlt.decode(new byte[]{}, 59);
        return clickResult;
    }

    /**
     * Result form of openIntentUrl: the same steps fill a ClickResult instead of calling a
     * callback, and there is no native-bridge chooser. A non-empty video label replaces the url
     * argument. A start leaves clickResult as constructed. Each failure sets success to false, a
     * code from 2 to 6 and a message, and also sends reportDeeplinkFailure with jumpType.
     */
    public static ClickResult openIntentUrlWithResult(Context context, String url, AdInfo adInfo, BackUrlInfo backUrlInfo, int jumpType) {
        String scheme = "";
        AdStyleInfo adVideoInfo = adInfo.getVideoInfo();
        if (adVideoInfo != null && !TextUtils.isEmpty(adVideoInfo.getLabel())) {
            url = adVideoInfo.getLabel();
        }
        ClickResult clickResult = new ClickResult();
        Intent intent = null;
        String errorMessage;
        try {
            intent = Intent.parseUri(appendBackUrl(url, backUrlInfo), 1);
            intent.addCategory(StringDecoderAlt.decode(new byte[]{}, 102));
            intent.setSelector(null);
            intent.setComponent(null);
            errorMessage = "";
        } catch (URISyntaxException e) {
            AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 84), StringDecoderAlt.decode(new byte[]{}, 138), e);
            errorMessage = StringDecoderAlt.decode(new byte[]{}, 184);
            clickResult.success = false;
            clickResult.code = 6;
            clickResult.message = StringDecoderAlt.decode(new byte[]{}, 159);
        } catch (Exception e) {
            // Any other exception, such as from a null url, leaves intent null and the error text
            // empty, so the method returns the fresh result without reporting.
            errorMessage = "";
        }
        if (intent != null) {
            String targetUrl = appendBackUrl(url, backUrlInfo);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                AdLogger.logInfo(ByteStringDecryptor.decrypt(new byte[]{}, 207), StringDecoderAlt.decode(new byte[]{}, 153));
                clickResult.success = false;
                Uri schemeUri = intent.getData();
                String host;
                if (schemeUri != null) {
                    scheme = schemeUri.getScheme();
                    host = schemeUri.getHost();
                } else {
                    host = "";
                }
                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    if (isPackageInstalled(context, AdViewHelperPackage.getTargetPackage(adInfo))) {
                        clickResult.code = 2;
                        clickResult.message = ByteStringDecryptor.decrypt(new byte[]{}, 220);
                        errorMessage = StringDecoderAlt.decode(new byte[]{}, 157);
                    } else {
                        clickResult.code = 3;
                        clickResult.message = ByteStringDecryptor.decrypt(new byte[]{}, 165);
                        errorMessage = StringDecoderAlt.decode(new byte[]{}, 152);
                    }
                } else {
                    clickResult.code = 6;
                    clickResult.message = ByteStringDecryptor.decrypt(new byte[]{}, 237);
                    errorMessage = ByteStringDecryptor.decrypt(new byte[]{}, 197);
                }
            } else {
                String schemePkgName = getSchemePackage(targetUrl);
                if (!TextUtils.isEmpty(schemePkgName)) {
                    intent.setPackage(schemePkgName);
                }
                putEncryptedAdInfo(intent, adInfo);
                intent.setFlags(268435456);
                AdLogger.logInfo(ByteStringDecryptor.decrypt(new byte[]{}, 158), StringDecoderAlt.decode(new byte[]{}, 92));
                try {
                    // As in openIntentUrl, a non-Activity context fails the cast and becomes code
                    // 4, and a false return becomes code 5.
                    if (!((Activity) context).startActivityIfNeeded(intent, -1)) {
                        clickResult.success = false;
                        clickResult.code = 5;
                        clickResult.message = StringDecoderAlt.decode(new byte[]{}, 45);
                        errorMessage = ByteStringDecryptor.decrypt(new byte[]{}, 18);
                        AdLogger.logWarn(ByteStringDecryptor.decrypt(new byte[]{}, 233), StringDecoderAlt.decode(new byte[]{}, 63));
                    }
                } catch (Exception e) {
                    clickResult.success = false;
                    clickResult.code = 4;
                    clickResult.message = ByteStringDecryptor.decrypt(new byte[]{}, 253);
                    errorMessage = ByteStringDecryptor.decrypt(new byte[]{}, 135);
                    AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 126), StringDecoderAlt.decode(new byte[]{}, 138), e);
                }
            }
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            AdEventReporter.reportDeeplinkFailure(adInfo, errorMessage, String.valueOf(jumpType));
        }
        return clickResult;
    }

    /**
     * Rewrites only when the URL holds a fixed marker and a non-empty back URL exists. Otherwise
     * the URL, including null, is returned unchanged.
     */
    private static String appendBackUrl(String url, BackUrlInfo backUrlInfo) {
        String result = url;
        if (url != null && url.contains(StringDecoderAlt.decode(new byte[]{}, 111)) && backUrlInfo != null && !TextUtils.isEmpty(backUrlInfo.getBackUrl())) {
            try {
                String encodedBackUrl;
                // A back URL lacking a certain substring gets a fixed suffix first. Either way it
                // is URL-encoded and put in place of a fixed placeholder. An encoding failure is
                // logged and leaves the URL as it was.
                if (backUrlInfo.getBackUrl().contains(ByteStringDecryptor.decrypt(new byte[]{}, 208))) {
                    encodedBackUrl = URLEncoder.encode(backUrlInfo.getBackUrl(), StringDecoderAlt.decode(new byte[]{}, 186));
                } else {
                    encodedBackUrl = URLEncoder.encode(backUrlInfo.getBackUrl() + ByteStringDecryptor.decrypt(new byte[]{}, 31), ByteStringDecryptor.decrypt(new byte[]{}, 76));
                }
                result = url.replace(ByteStringDecryptor.decrypt(new byte[]{74, 72, 115, 53, 101, 68, 116, 119, 74, 88, 99, 55, 90, 68, 115, 61, 10}, 123), encodedBackUrl);
            } catch (UnsupportedEncodingException e) {
                AdLogger.logWarn(ByteStringDecryptor.decrypt(new byte[]{}, 206), ByteStringDecryptor.decrypt(new byte[]{}, 249), e);
            }
            // If a second placeholder is present and a button name exists, the placeholder takes
            // the name shortened by TextFormatter.truncate with limit 10 and URL-encoded. A
            // failure here keeps the back-URL substitution.
            if (result.contains(ByteStringDecryptor.decrypt(new byte[]{}, 89)) && !TextUtils.isEmpty(backUrlInfo.getBtnName())) {
                try {
                    result = result.replace(ByteStringDecryptor.decrypt(new byte[]{}, 76), URLEncoder.encode(TextFormatter.truncate(backUrlInfo.getBtnName(), 10), ByteStringDecryptor.decrypt(new byte[]{}, 18)));
                } catch (Exception e) {
                    AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 75), ByteStringDecryptor.decrypt(new byte[]{}, 62), e);
                }
            }
        }
        return result;
    }

    /**
     * Joins the title and deep link with a fixed separator, Base64-encodes and then URL-encodes
     * the result through HttpUtils, and attaches it as one extra. A null adInfo adds nothing. Both
     * deep-link launchers call this just before starting.
     */
    public static void putEncryptedAdInfo(Intent intent, AdInfo adInfo) {
        if (adInfo != null) {
            intent.putExtra(ByteStringDecryptor.decrypt(new byte[]{}, 42), HttpUtils.urlEncode(HttpUtils.base64Encode(adInfo.getTitle() + ByteStringDecryptor.decrypt(new byte[]{}, 219) + adInfo.getDeepLink())));
        }
    }

    // Returns the bit at the 1-based position.
    public static int getBit(int number, int position) {
        // For number 6 (binary 110), position 1 shifts by 0 and gives 0, and position 2 shifts to
        // 3 and gives 1. Java masks int shift counts to five bits, so position 0 shifts by 31 and
        // reads the sign bit.
        return (number >> (position - 1)) & 1;
    }
}
