/*
 * Collects touch, alpha, coordinate and cover data from ad views into AdClickInfo objects, copies
 * those fields into report parameter maps, builds short status strings for request reports, and
 * destroys groups of loaded ads. The update methods merge new view data into an AdClickInfo they
 * are given, appending button values to earlier ones, while the build methods start a fresh one.
 * applyClickStatus fills the touch fields that putReportParams later accepts or zeroes depending
 * on how old the touch is. Other helpers read orientation, process name, package version code and
 * cached server id state. The class's only own state is the id sequence that newViewId uses on old
 * API levels.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.ExtraItem;
import com.vivo.mobilead.listener.ClickInfoListener;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.listener.ReportingAdView;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.unified.BaseAdLoader;
import com.vivo.mobilead.unified.banner.AbstractBannerAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.interstitial.InterstitialAdBase;
import com.vivo.mobilead.unified.reward.AdBaseController;
import com.vivo.mobilead.unified.splash.SplashAd;
import com.vivo.mobilead.unified.vnative.NativeAdLoader;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.vnative.NativeVideoAd;
import com.vivo.mobilead.unified.vnative.VNativeAdLoader;
import com.vivo.mobilead.util.exposure.AdCoordinateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdClickReporter {

    /**
     * Starts at 1, so the first fallback id is 1; the sequence only ever holds values from 1 to
     * 0xFFFFFF.
     */
    private static final AtomicInteger idSequence = new AtomicInteger(1);

    // Fallback view id generator for old API levels; wraps around after 0xFFFFFF.
    private static int nextSequenceId() {
        int id;
        AtomicInteger seq = idSequence;
        // Compare-and-set loop: if another thread moved the counter between get and compareAndSet,
        // the loop retries, so concurrent callers never receive the same id before a wrap.
        // Example: with the counter at 0xFFFFFF the call returns 0xFFFFFF and stores 1.
        do {
            id = seq.get();
            int next = id + 1;
            if (next > 0x00FFFFFF) {
                next = 1;
            }
            if (seq.compareAndSet(id, next)) {
                break;
            }
        } while (true);
        return id;
    }

    public static boolean isSingleByte(char c) {
        // Encodes with the platform default charset, so the answer depends on it; under UTF-8 'a'
        // gives 1 byte (true) and a CJK character gives 3 bytes (false).
        return String.valueOf(c).getBytes().length == 1;
    }

    public static String encodeBase64Text(String input) {
        // Stays empty if any step below throws.
        String string = "";
        try {
            // The input is wrapped between two fixed strings before encoding, so the result
            // encodes the wrapped text, not the input alone.
            String string2 = StringDecoderAlt.decode(new byte[]{}, 55) + input + StringDecoder.decode(new byte[]{}, 61);
            LogUtil.logInfo(StringDecoderAlt.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 50) + string2);
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
            byte[] base64Bytes = Base64.encode(string2.getBytes(), 2);
            string = new String(base64Bytes, StringDecoderAlt.decode(new byte[]{}, 64));
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 133), e);
        }
        return string;
    }

    /**
     * Only codes 2, 3, 4, 5 and 9 have names; every other code, including 0 and 1, yields an empty
     * string.
     */
    public static String getAdTypeName(int adType) {
        if (adType == 3) {
            return StringDecoder.decode(new byte[]{}, 208);
        } else if (adType == 4) {
            return StringDecoder.decode(new byte[]{}, 75);
        } else if (adType == 5) {
            return StringDecoderAlt.decode(new byte[]{}, 70);
        } else if (adType == 9) {
            return StringDecoder.decode(new byte[]{}, 192);
        } else {
            return adType == 2 ? StringDecoderAlt.decode(new byte[]{}, 204) : "";
        }
    }

    /**
     * A null info leaves the map untouched; when info is present the map must be non-null. Alpha,
     * coordinate and cover fields are copied unconditionally, while the touch fields depend on how
     * recent the touch was.
     */
    public static void putReportParams(AdClickInfo info, Map<String, String> map,
            AdConfig config) {
        if (info != null) {
            map.put(StringDecoder.decode(new byte[]{}, 152), info.adAlpha);
            map.put(StringDecoderAlt.decode(new byte[]{}, 85), info.btnAlpha);
            map.put(StringDecoderAlt.decode(new byte[]{}, 33), String.valueOf(info.closeAlpha));
            map.put(StringDecoder.decode(new byte[]{}, 141), String.valueOf(info.alphaPercent));
            map.put(StringDecoderAlt.decode(new byte[]{}, 166), info.adCoordinate);
            map.put(StringDecoder.decode(new byte[]{}, 29), info.btnCoordinate);
            map.put(StringDecoder.decode(new byte[]{}, 23), info.viewBounds);
            map.put(StringDecoder.decode(new byte[]{}, 4), info.adAreaCover);
            map.put(StringDecoder.decode(new byte[]{}, 103), info.closeAreaCover);
            map.put(StringDecoderAlt.decode(new byte[]{}, 99), info.closeCoordinate);
            // The ratio is a time window in seconds; without a config it is 1.5, so a touch at
            // most 1500 ms old counts. A touchTime never set (0) is always older than the window
            // and takes the else branch.
            float ratio = config != null ? config.getRatio() : 1.5f;
            // Touch state is only reported while the last touch is recent enough
            if (System.currentTimeMillis() - info.touchTime <= ratio * 1000.0f) {
                map.put(StringDecoder.decode(new byte[]{}, 200), String.valueOf(info.touchable));
                map.put(StringDecoder.decode(new byte[]{}, 78), String.valueOf(info.clicked));
            } else {
                // For a stale touch both touch values are reported as 0 instead of the recorded
                // state.
                map.put(StringDecoder.decode(new byte[]{}, 85), String.valueOf(0));
                map.put(StringDecoder.decode(new byte[]{}, 91), String.valueOf(0));
            }
        }
    }

    /**
     * Compares the Euclidean distance with an inclusive bound. Example: (0,0) and (3,4) are 5
     * apart, so a distance of 5 returns true and 4.9 returns false.
     */
    public static boolean isWithinDistance(float x1, float y1, float x2, float y2, float distance) {
        // Builds a log message that computes the same distance again; it has no effect on the
        // result.
        String format = StringDecoder.decode(new byte[]{}, 103) + x1 + StringDecoder.decode(new byte[]{}, 162) + y1 + StringDecoder.decode(new byte[]{}, 122) + Math.sqrt(Math.pow(x1 - x2, 2.0d) + Math.pow(y1 - y2, 2.0d)) + StringDecoderAlt.decode(new byte[]{}, 113) + distance + StringDecoder.decode(new byte[]{}, 150) + x2 + StringDecoderAlt.decode(new byte[]{}, 225) + y2;
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 134), format);
        return Math.sqrt(Math.pow(x1 - x2, 2.0d) + Math.pow(y1 - y2, 2.0d)) <= (double) distance;
    }

    /** 1 while the media app is in front, 0 while it is paused: the visibility reports carry. */
    public static int getVisibility() {
        return com.vivo.mobilead.activity.SdkIdProvider.getInstance().isPaused() ? 0 : 1;
    }

    /** The request type of the formats that keep no setting of their own: real time (1). */
    public static int getDefaultRequestType() {
        return 1;
    }

    /** The media's activities are not tracked yet: no activity has been seen since the SDK started. */
    public static boolean shouldTrackLifecycle() {
        return com.vivo.mobilead.activity.SdkIdProvider.getInstance().getCurrentActivity() == null;
    }

    /** The device fields an ad request carries. */
    public static Map<String, String> getDeviceParams() {
        Map<String, String> params = new HashMap<>();
        // A new map is created on each call, so callers may change it freely.
        com.vivo.mobilead.network.ParamsBuilder.addDeviceInfo(params);
        return params;
    }

    /** Keeps the source a multi-source load picked, under its position. */
    public static void cacheAd(BaseAd ad, HashMap<String, BaseAd> cache) {
        if (ad != null && cache != null) {
            // Keyed by the ad's position id, so a later ad for the same position replaces the
            // earlier one; ad.extraInfo must be non-null.
            cache.put(ad.extraInfo.positionId, ad);
        }
    }

    /** The request report's detail: each further source's type, and whether its bid params went with the request. */
    public static String buildBidInfo(int requestCode, Map<String, String> params, com.vivo.ad.model.AdBidInfo... bidInfos) {
        // Starts with the request code, then adds ",type:flag" for each non-null bid info. The
        // flag depends only on params, so it is the same for every entry. Example: code 7, infos
        // of types 2 and 5 and non-empty params give "7,2:1,5:1"; no infos give "7".
        StringBuilder detail = new StringBuilder().append(requestCode);
        for (com.vivo.ad.model.AdBidInfo info : bidInfos) {
            if (info != null) {
                detail.append(',').append(info.type).append(':').append(params == null || params.isEmpty() ? 0 : 1);
            }
        }
        return detail.toString();
    }

    /**
     * Inputs match Android's View visibility constants: INVISIBLE (4) becomes 2, GONE (8) becomes
     * 3, and VISIBLE (0) or any other value becomes 1, the same codes buildVisibilityReport uses.
     */
    public static int mapSourceType(int mapType) {
        switch (mapType) {
            case 4: {
                return 2;
            }
            case 8: {
                return 3;
            }
        }
        return 1;
    }

    /**
     * Picks which stored URL to report from the ad's class; the checks run in order and only the
     * first matching type reports. An ad of none of these types reports nothing, and a null map
     * returns at once.
     */
    public static void forwardNativeUrl(BaseAd ad,
            HashMap<Integer, String> map) {
        if (map == null) {
            return;
        }
        if (ad instanceof VNativeAdLoader) {
            SplashReportUtil.report(map.get(StatusCodes.success));
        } else if (ad instanceof BaseNativeExpressAd) {
            SplashReportUtil.report(map.get(StatusCodes.failure));
        } else if (ad instanceof NativeAdLoader) {
            SplashReportUtil.report(map.get(StatusCodes.timeout));
        } else if (ad instanceof NativeVideoAd) {
            SplashReportUtil.report(map.get(StatusCodes.cancelled));
        }
    }

    /**
     * Null or empty text gives false; otherwise stops at the first character that does not encode
     * to one byte.
     */
    public static boolean containsMultiByte(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (!isSingleByte(str.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins three per-source state strings, in fixed order, with two separator strings between
     * them.
     */
    public static String describeAdStates(int adType, Map<String, String> map,
            com.vivo.ad.model.AdBidInfo adBidInfo,
            com.vivo.ad.model.AdBidInfo adBidInfo2,
            com.vivo.ad.model.AdBidInfo adBidInfo3) {
        return describeBannerState(adType, adBidInfo, map) + StringDecoder.decode(new byte[]{}, 154) + describeNativeState(adType, adBidInfo2, map) + StringDecoder.decode(new byte[]{}, 51) + describeInterstitialState(adType, adBidInfo3, map);
    }

    /**
     * Precedence: a non-empty map value for its key decides first; otherwise a bid info with a
     * non-empty label is checked for ad type support and then network availability; with no label
     * the default string is returned.
     */
    private static String describeInterstitialState(int adType, com.vivo.ad.model.AdBidInfo adBidInfo,
            Map<String, String> map) {
        if (map != null && !TextUtils.isEmpty(map.get(StringDecoder.decode(new byte[]{}, 189)))) {
            return StringDecoder.decode(new byte[]{}, 91);
        }
        if (adBidInfo != null && !TextUtils.isEmpty(adBidInfo.label)) {
            if (!AdTypeChecker.canUseMixed(adType)) {
                return StringDecoderAlt.decode(new byte[]{}, 133);
            }
            if (!NetworkUtil.isAvailable()) {
                return StringDecoderAlt.decode(new byte[]{}, 174);
            }
            return StringDecoderAlt.decode(new byte[]{}, 116);
        }
        return StringDecoderAlt.decode(new byte[]{}, 35);
    }

    private static String describeNativeState(int adType, com.vivo.ad.model.AdBidInfo adBidInfo,
            Map<String, String> map) {
        // A non-empty map value for this key decides first; after that the label, ad type support
        // and the initialization state of another SDK are checked in that order.
        if (map != null && !TextUtils.isEmpty(map.get(StringDecoderAlt.decode(new byte[]{}, 108)))) {
            return StringDecoder.decode(new byte[]{}, 60);
        }
        if (adBidInfo != null && !TextUtils.isEmpty(adBidInfo.label)) {
            if (!AdTypeChecker.canUseGdt(adType)) {
                return StringDecoder.decode(new byte[]{}, 189);
            }
            if (!SdkInitHelper.isInitialized()) {
                return StringDecoder.decode(new byte[]{}, 177);
            }
            return StringDecoderAlt.decode(new byte[]{}, 205);
        }
        return StringDecoder.decode(new byte[]{}, 183);
    }

    private static String describeBannerState(int adType, com.vivo.ad.model.AdBidInfo adBidInfo,
            Map<String, String> map) {
        // Same precedence as the other two state methods, with ParamParser readiness as the last
        // check before the success string.
        if (map != null && !TextUtils.isEmpty(map.get(StringDecoder.decode(new byte[]{}, 7)))) {
            return StringDecoder.decode(new byte[]{}, 23);
        }
        if (adBidInfo != null && !TextUtils.isEmpty(adBidInfo.label)) {
            if (!AdTypeChecker.canUseTt(adType)) {
                return StringDecoder.decode(new byte[]{}, 217);
            }
            if (!ParamParser.isReady()) {
                return StringDecoderAlt.decode(new byte[]{}, 191);
            }
            return StringDecoder.decode(new byte[]{}, 14);
        }
        return StringDecoderAlt.decode(new byte[]{}, 189);
    }

    /**
     * Codes 1, 2, 3 and 9 have their own labels; every other code shares one default label.
     */
    public static String getAdTypeLabel(int adType) {
        if (adType == 1) {
            return StringDecoderAlt.decode(new byte[]{}, 217);
        } else if (adType == 2) {
            return StringDecoderAlt.decode(new byte[]{}, 224);
        } else if (adType == 3) {
            return StringDecoderAlt.decode(new byte[]{}, 74);
        } else {
            return adType == 9 ? StringDecoderAlt.decode(new byte[]{}, 113) : StringDecoder.decode(new byte[]{}, 142);
        }
    }

    public static boolean isFeatureEnabled() {
        // Always false, whatever the configuration.
        return false;
    }

    /**
     * Returns Configuration.orientation (1 portrait, 2 landscape); a null context or any exception
     * while reading gives 0, which is ORIENTATION_UNDEFINED.
     */
    public static int getOrientation(Context context) {
        if (context != null) {
            try {
                return context.getResources().getConfiguration().orientation;
            } catch (Exception e) {
                // ignore
            }
        }
        return 0;
    }

    /**
     * Finds the running process entry whose pid equals this process's pid. A null context, a null
     * list, no matching entry or any exception all give an empty string.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            int myPid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(
                    StringDecoder.decode(new byte[]{}, 158));
            List<android.app.ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos == null) {
                return "";
            }
            for (android.app.ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == myPid) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return "";
    }

    /**
     * Looks up keys 0 to size-1, destroying each ad found and then detaching its listener, and
     * clears the map afterwards so it no longer holds any ad.
     */
    public static <T extends BaseAd> void destroyAll(HashMap<Integer, T> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        for (int i = 0; i < map.size(); i++) {
            BaseAd baseAd = map.get(i);
            if (baseAd != null) {
                baseAd.destroy();
                baseAd.setAdEventListener(null);
            }
        }
        map.clear();
    }

    /**
     * A null except destroys every loader; otherwise the loader under that key is skipped but
     * still removed by the final clear, so it survives only if the caller holds it elsewhere. A
     * loader can match several of the listener checks below, and each matching listener is
     * cleared.
     */
    public static <T extends BaseAdLoader> void destroyAllExcept(Integer except,
            SparseArray<T> sparseArray) {
        if (sparseArray == null || sparseArray.size() == 0) {
            return;
        }
        for (int i = 0; i < sparseArray.size(); i++) {
            if (except == null || sparseArray.keyAt(i) != except.intValue()) {
                T baseAdLoader = sparseArray.valueAt(i);
                if (baseAdLoader != null) {
                    baseAdLoader.destroy();
                    if (baseAdLoader instanceof InterstitialAdBase) {
                        ((InterstitialAdBase) baseAdLoader).setAdEventListener(null);
                    }
                    if (baseAdLoader instanceof AdBaseController) {
                        ((AdBaseController) baseAdLoader).setAdEventListener(null);
                    }
                    if (baseAdLoader instanceof AbstractBannerAd) {
                        ((AbstractBannerAd) baseAdLoader).setListener(null);
                    }
                    if (baseAdLoader instanceof SplashAd) {
                        ((SplashAd) baseAdLoader).setAdEventListener(null);
                    }
                }
            }
        }
        sparseArray.clear();
    }

    public static <T extends BaseAd> void destroyAllExceptBase(Integer except,
            SparseArray<T> sparseArray) {
        if (sparseArray == null || sparseArray.size() == 0) {
            return;
        }
        for (int i = 0; i < sparseArray.size(); i++) {
            // The Integer is unboxed for the comparison, so keys are compared by value.
            if (except == null || sparseArray.keyAt(i) != except) {
                T baseAd = sparseArray.valueAt(i);
                if (baseAd != null) {
                    baseAd.destroy();
                    baseAd.setAdEventListener(null);
                }
            }
        }
        sparseArray.clear();
    }

    /**
     * Returns null unless adView supplies report data; otherwise it fills the given info, or a new
     * one when info is null, and returns it. Alpha percent and view bounds are measured from view
     * only on the first call, while button values accumulate across calls.
     */
    public static com.vivo.mobilead.model.AdClickInfo updateReportInfo(com.vivo.mobilead.model.AdClickInfo info, View view, View adView) {
        if (!(adView instanceof ReportingAdView)) {
            return null;
        }
        if (info == null) {
            info = new com.vivo.mobilead.model.AdClickInfo();
        }
        ReportingAdView clickInfoListener = (ReportingAdView) adView;
        info.adAlpha = clickInfoListener.getAdAlpha();
        // An existing non-empty button alpha, unless it equals a fixed marker value, gets the new
        // value appended after a separator, so repeated clicks keep one value per call; an empty
        // or marker value is replaced.
        if (!StringDecoderAlt.decode(new byte[]{}, 171).equals(info.btnAlpha)
                && !TextUtils.isEmpty(info.btnAlpha)) {
            info.btnAlpha = info.btnAlpha + StringDecoder.decode(new byte[]{}, 221) + clickInfoListener.getBtnAlpha();
        } else {
            info.btnAlpha = clickInfoListener.getBtnAlpha();
        }
        info.closeAlpha = clickInfoListener.getCloseAlpha();
        // -1 means not measured yet; once set, later calls keep the first measurement.
        if (info.alphaPercent == -1) {
            info.alphaPercent = AdCoordinateUtils.getAlphaPercent(view);
        }
        info.adCoordinate = clickInfoListener.getAdCoordinate();
        // Button coordinates accumulate the same way: an empty value is replaced, otherwise the
        // new one is appended after a separator.
        if (TextUtils.isEmpty(info.btnCoordinate)) {
            info.btnCoordinate = clickInfoListener.getBtnCoordinate();
        } else {
            info.btnCoordinate = info.btnCoordinate + StringDecoder.decode(new byte[]{}, 132) + clickInfoListener.getBtnCoordinate();
        }
        if (TextUtils.isEmpty(info.viewBounds)) {
            info.viewBounds = AdCoordinateUtils.getViewBoundsString(view);
        }
        info.adAreaCover = clickInfoListener.getAdAreaCover();
        info.closeAreaCover = clickInfoListener.getCloseAreaCover();
        info.closeCoordinate = clickInfoListener.getCloseCoordinate();
        // Copies touch time, clicked and touchable from the view, if it provides them, for
        // putReportParams.
        applyClickStatus(view, info);
        if (clickInfoListener.getAdCompntInfo() != null) {
            // Each call replaces the previous component arrays with fresh one-element arrays,
            // while the button component infos are taken as the view returns them.
            info.adCompntInfo = new JSONArray();
            info.adCompntInfo.put(clickInfoListener.getAdCompntInfo());
        }
        if (clickInfoListener.getBtnCompntInfos() != null) {
            info.btnCompntInfos = clickInfoListener.getBtnCompntInfos();
        }
        if (clickInfoListener.getCloseCompntInfo() != null) {
            info.closeCompntInfo = new JSONArray();
            info.closeCompntInfo.put(clickInfoListener.getCloseCompntInfo());
        }
        return info;
    }

    public static boolean isOneDayPassed() {
        // A stored time of 0 means no server id time has been saved, which counts as a day having
        // passed.
        long serverIdTime = SecondaryCacheManager.getInstance().getServerIdTime();
        if (serverIdTime == 0) {
            return true;
        }
        // Integer division by 86,400,000 ms (one day): 23 h 59 min gives 0 (false), while 24 h or
        // more gives at least 1 (true).
        return (System.currentTimeMillis() - serverIdTime) / 86400000 >= 1;
    }

    public static AdParams cloneAdParams(AdParams adParams, String positionId) {
        // Returns null for missing params or an empty position id; otherwise copies the listed
        // settings onto a builder for the new position.
        if (adParams == null || TextUtils.isEmpty(positionId)) {
            return null;
        }
        AdParams.Builder builder = new AdParams.Builder(positionId);
        builder.setWxAppid(adParams.getWxAppId())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setSourceAppend(adParams.getSourceAppend())
                .setFetchTimeout(adParams.getFetchTimeout())
                .setSplashOrientation(adParams.getSplashOrientation())
                .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                .setVideoPolicy(adParams.getVideoPolicy())
                .setNativeExpressWidth(adParams.getNativeExpressWidth())
                .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                .setFloorPrice(adParams.getFloorPrice())
                .setWxAppid(adParams.getWxAppId())
                .setVideoPlayMute(adParams.getVideoPlayMute())
                .setAudioFocus(adParams.getAudioFocus())
                .setAdCount(adParams.getAdCount());
        // Automatic height has no value to pass along; the builder call is made only when the
        // source params had it turned on.
        if (adParams.getAutoNativeExpressHegiht()) {
            builder.autoNativeExpressHegiht();
        }
        return builder.build();
    }

    public static void applyClickStatus(View view, com.vivo.mobilead.model.AdClickInfo info) {
        // Does nothing unless the view reports click status and info is non-null.
        if (view instanceof ClickStatusCallback && info != null) {
            ClickStatusCallback clickStatusCallback = (ClickStatusCallback) view;
            info.touchTime = clickStatusCallback.getTouchTime();
            info.clicked = clickStatusCallback.isClicked();
            info.touchable = clickStatusCallback.isTouchable();
        }
    }

    public static String resolveAdSource() {
        // The default source is kept when there is no server id or it matches neither prefix.
        String source = StringDecoder.decode(new byte[]{}, 142);
        String serverId = SecondaryCacheManager.getInstance().getServerId();
        if (TextUtils.isEmpty(serverId)) {
            serverId = SecondaryCacheManager.getInstance().getServerId();
        }
        if (!TextUtils.isEmpty(serverId)) {
            // A server id starting with the first prefix is used as the source itself; one
            // starting with the second prefix maps to a fixed source string.
            if (serverId.startsWith(StringDecoderAlt.decode(new byte[]{}, 75))) {
                source = serverId;
            } else if (serverId.startsWith(StringDecoder.decode(new byte[]{}, 85))) {
                source = StringDecoderAlt.decode(new byte[]{}, 161);
            }
        }
        return source;
    }

    public static int newViewId() {
        // View.generateViewId exists only from API 17; older devices use the sequence above.
        return Build.VERSION.SDK_INT < 17 ? nextSequenceId() : View.generateViewId();
    }

    /**
     * Returns 2 only for landscape; portrait, undefined, a missing context or any exception give
     * 1.
     */
    public static int getCurrentOrientation() {
        try {
            if (AdManager.getInstance().getContext() == null) {
                return 1;
            }
            return AdManager.getInstance().getContext().getResources().getConfiguration().orientation == 2 ? 2 : 1;
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoderAlt.decode(new byte[]{}, 180), e.getMessage(), e);
            return 1;
        }
    }

    /**
     * Only ad styles 3, 4 and 9 are changed, and only when the ad has media info. The ad's extra
     * list is rebuilt from copies of the configured items, and the list object is reused rather
     * than replaced when it already exists.
     */
    public static void syncAdMaterialList(com.vivo.ad.model.AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        if (adInfo.getAdStyle() == 3
                || adInfo.getAdStyle() == 9
                || adInfo.getAdStyle() == 4) {
            com.vivo.ad.model.AdConfig mediaInfo = adInfo.getMediaInfo();
            if (mediaInfo == null) {
                return;
            }
            List<ExtraItem> extraItems = mediaInfo.getExtraItems();
            ArrayList arrayList = null;
            if (extraItems != null && extraItems.size() > 0) {
                arrayList = new ArrayList();
                for (int i = 0; i < extraItems.size(); i++) {
                    ExtraItem extraItem2 = extraItems.get(i);
                    // Null items are skipped, and the item at index 1 is also dropped unless
                    // AdValidator accepts the ad.
                    if (extraItem2 != null
                            && (AdValidator.isAdValid(adInfo) || i != 1)) {
                        ExtraItem extraItem = new ExtraItem();
                        extraItem.setTitle(extraItem2.getTitle());
                        extraItem.setUrl(extraItem2.getUrl());
                        extraItem.setName(extraItem2.getName());
                        extraItem.setId(extraItem2.getId());
                        // Only the last item carries the existing list as children
                        if (i == extraItems.size() - 1) {
                            if (adInfo.getExtraList() != null) {
                                // The copy is taken here, before the list is cleared below, so the
                                // last item keeps the old entries as its children.
                                extraItem.setChildren(new ArrayList<ExtraItem>(adInfo.getExtraList()));
                            }
                        } else {
                            extraItem.setChildren((ArrayList<ExtraItem>) null);
                        }
                        arrayList.add(extraItem);
                    }
                }
            }
            if (arrayList != null && arrayList.size() > 0) {
                if (adInfo.getExtraList() == null) {
                    adInfo.setExtraList(new ArrayList<ExtraItem>());
                    // When the ad had no list, an empty one is created and the last built item is
                    // removed before the others are added.
                    arrayList.remove(arrayList.size() - 1);
                }
                // Clearing and refilling keeps the same list object, so any holder of that
                // reference sees the new items.
                adInfo.getExtraList().clear();
                adInfo.getExtraList().addAll(arrayList);
            } else if (adInfo.getExtraList() != null) {
                // No usable items: an existing list is emptied rather than left with its old
                // entries.
                adInfo.getExtraList().clear();
            }
        }
    }

    public static boolean hasValidHeader(byte[] data) {
        // Needs more than 16 bytes, so exactly 16 bytes returns false.
        if (data == null || data.length <= 16) {
            return false;
        }
        // Decodes the first 16 bytes with the default charset and uppercases them, so the prefix
        // match ignores case.
        return new String(data, 0, 16).toUpperCase().startsWith(StringDecoderAlt.decode(new byte[]{}, 116));
    }

    /**
     * Returns null unless the view supplies report data. Unlike updateReportInfo it always starts
     * a fresh info, takes no touch state, alpha percent or bounds, and records the view's
     * effective visibility as a 1/2/3 code.
     */
    public static com.vivo.mobilead.model.AdClickInfo buildViewReport(View view) {
        if (!(view instanceof ReportingAdView)) {
            return null;
        }
        ReportingAdView clickInfoListener = (ReportingAdView) view;
        com.vivo.mobilead.model.AdClickInfo adClickInfo = new AdClickInfo();
        adClickInfo.adAlpha = clickInfoListener.getAdAlpha();
        adClickInfo.btnAlpha = clickInfoListener.getBtnAlpha();
        adClickInfo.closeAlpha = clickInfoListener.getCloseAlpha();
        adClickInfo.adCoordinate = clickInfoListener.getAdCoordinate();
        adClickInfo.btnCoordinate = clickInfoListener.getBtnCoordinate();
        adClickInfo.closeCoordinate = clickInfoListener.getCloseCoordinate();
        adClickInfo.adAreaCover = clickInfoListener.getAdAreaCover();
        adClickInfo.closeAreaCover = clickInfoListener.getCloseAreaCover();
        adClickInfo.visibility = mapSourceType(AdCoordinateUtils.getEffectiveVisibility(view));
        if (clickInfoListener.getAdCompntInfo() != null) {
            adClickInfo.adCompntInfo = new JSONArray();
            adClickInfo.adCompntInfo.put(clickInfoListener.getAdCompntInfo());
        }
        if (clickInfoListener.getBtnCompntInfos() != null) {
            adClickInfo.btnCompntInfos = clickInfoListener.getBtnCompntInfos();
        }
        if (clickInfoListener.getCloseCompntInfo() != null) {
            adClickInfo.closeCompntInfo = new JSONArray();
            adClickInfo.closeCompntInfo.put(clickInfoListener.getCloseCompntInfo());
        }
        return adClickInfo;
    }

    /**
     * Same merge rules as updateReportInfo for views that implement ClickInfoListener, except that
     * no component infos are copied.
     */
    public static com.vivo.mobilead.model.AdClickInfo updateViewReport(com.vivo.mobilead.model.AdClickInfo info, View view, View adView) {
        if (!(adView instanceof ClickInfoListener)) {
            return null;
        }
        if (info == null) {
            info = new com.vivo.mobilead.model.AdClickInfo();
        }
        ClickInfoListener clickInfoListener = (ClickInfoListener) adView;
        info.adAlpha = clickInfoListener.getAdAlpha();
        if (!StringDecoder.decode(new byte[]{}, 73).equals(info.btnAlpha)
                && !TextUtils.isEmpty(info.btnAlpha)) {
            info.btnAlpha = info.btnAlpha + StringDecoderAlt.decode(new byte[]{}, 168) + clickInfoListener.getBtnAlpha();
        } else {
            info.btnAlpha = clickInfoListener.getBtnAlpha();
        }
        info.closeAlpha = clickInfoListener.getCloseAlpha();
        if (info.alphaPercent == -1) {
            info.alphaPercent = AdCoordinateUtils.getAlphaPercent(view);
        }
        info.adCoordinate = clickInfoListener.getAdCoordinate();
        if (TextUtils.isEmpty(info.btnCoordinate)) {
            info.btnCoordinate = clickInfoListener.getBtnCoordinate();
        } else {
            info.btnCoordinate = info.btnCoordinate + StringDecoderAlt.decode(new byte[]{}, 59) + clickInfoListener.getBtnCoordinate();
        }
        if (TextUtils.isEmpty(info.viewBounds)) {
            info.viewBounds = AdCoordinateUtils.getViewBoundsString(view);
        }
        info.adAreaCover = clickInfoListener.getAdAreaCover();
        info.closeAreaCover = clickInfoListener.getCloseAreaCover();
        info.closeCoordinate = clickInfoListener.getCloseCoordinate();
        applyClickStatus(view, info);
        return info;
    }

    /**
     * Returns null unless the view supplies click info; visibility comes from the parent
     * ViewGroup, not the view itself.
     */
    public static com.vivo.mobilead.model.AdClickInfo buildVisibilityReport(View view, ViewParent viewParent) {
        if (!(view instanceof ClickInfoListener)) {
            return null;
        }
        ClickInfoListener clickInfoListener = (ClickInfoListener) view;
        com.vivo.mobilead.model.AdClickInfo adClickInfo = new AdClickInfo();
        adClickInfo.adAlpha = clickInfoListener.getAdAlpha();
        adClickInfo.btnAlpha = clickInfoListener.getBtnAlpha();
        adClickInfo.closeAlpha = clickInfoListener.getCloseAlpha();
        adClickInfo.adCoordinate = clickInfoListener.getAdCoordinate();
        adClickInfo.btnCoordinate = clickInfoListener.getBtnCoordinate();
        adClickInfo.closeCoordinate = clickInfoListener.getCloseCoordinate();
        adClickInfo.adAreaCover = clickInfoListener.getAdAreaCover();
        adClickInfo.closeAreaCover = clickInfoListener.getCloseAreaCover();
        if (viewParent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            // GONE (8) gives 3 and INVISIBLE (4) gives 2, otherwise 1; a parent that is not a
            // ViewGroup, such as null, leaves visibility unset.
            if (viewGroup.getVisibility() == 8) {
                adClickInfo.visibility = 3;
            } else if (viewGroup.getVisibility() == 4) {
                adClickInfo.visibility = 2;
            } else {
                adClickInfo.visibility = 1;
            }
        }
        return adClickInfo;
    }

    /**
     * Returns null for a null view or if building the JSON throws. Otherwise the object holds
     * bounds, the mapped visibility code, the smallest ancestor alpha and the overlapping views.
     */
    public static JSONObject buildViewJson(View view) {
        if (view == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(
                    StringDecoderAlt.decode(new byte[]{}, 251),
                    AdCoordinateUtils.getViewBoundsString(view));
            json.put(
                    StringDecoder.decode(new byte[]{}, 212),
                    mapSourceType(AdCoordinateUtils.getEffectiveVisibility(view)));
            json.put(
                    StringDecoderAlt.decode(new byte[]{}, 154),
                    AdCoordinateUtils.getMinAncestorAlpha(view));
            json.put(
                    StringDecoder.decode(new byte[]{}, 189),
                    AdCoordinateUtils.getOverlappingViewsJson(view));
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context, String str) {
        // The context must be non-null, since it is used before the try block.
        PackageManager packageManager = context.getPackageManager();
        int i = 0;
        try {
            i = packageManager.getPackageInfo(str, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package is logged and gives version code 0.
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 255), "", e);
        }
        return i;
    }
}
