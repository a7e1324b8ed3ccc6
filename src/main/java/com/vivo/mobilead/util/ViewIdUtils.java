/*
 * Static helpers for ad views and ad resources. The geometry helpers measure how much of a view is
 * visible, as per-axis percentages, an area ratio or window bounds. Other helpers find ads and
 * containers stored as view tags, look up resource ids by name, and build backgrounds, web views
 * and an animated popup card. The media helpers start downloads through TaskExecutor and post any
 * listener results to the UI thread through MainThreadRunner. Preloading with a listener is handed
 * to PreloadTask, whose callback and timeout paths share one finished flag.
 */
package com.vivo.mobilead.util;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sf.qmmfw.vivo.R;
import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.network.AdRequestListener;
import com.vivo.mobilead.network.AdUrlRequest;
import com.vivo.mobilead.network.CacheCheckRequest;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.base.view.widget.CardView;
import com.vivo.mobilead.unified.base.view.widget.overlay.OverlayWebView;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class ViewIdUtils {
    /**
     * Fallback id counter used only at API level 17 and below; it starts at 1 and is shared by all
     * callers.
     */
    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    public static int generateId() {
        // Above API level 17 the platform generator is used and this counter is left untouched.
        if (Build.VERSION.SDK_INT > 17) {
            return View.generateViewId();
        }

        // Compare-and-set loop: it reads the current id, computes the next one and retries if
        // another thread changed the counter in between, so two racing callers cannot both take
        // the same value. For example, a counter at 5 returns 5 and leaves 6.
        while (true) {
            final int result = nextViewId.get();
            int newValue = result + 1;
            // Ids stay between 1 and 16777215 and never reach 0. A counter at 16777215 returns
            // 16777215 and resets to 1.
            if (newValue > 16777215) {
                newValue = 1;
            }
            if (nextViewId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Returns the container stored as the view's tag under R.id.dwf; a missing tag or a tag of any
     * other type gives null.
     */
    public static ViewGroup getAdContainer(View adItem){
        if (adItem == null){
            return null;
        }
        final Object tag = adItem.getTag(R.id.dwf);
        if (tag != null && tag instanceof VivoNativeAdContainer){
            return (VivoNativeAdContainer)tag;
        }
        return null;
    }

    /**
     * Returns the smaller of the rounded visible-width and visible-height percentages, relative to
     * the laid-out size. A view of 200x100 with a visible rect of 150x100 gives 75 and 100, so 75
     * is returned.
     */
    public static int getVisiblePercent(View adItem) {
        // A detached view, or one that is hidden itself or through an ancestor, counts as 0
        // percent.
        if (adItem == null || !adItem.isAttachedToWindow() ||
            !adItem.isShown()) {
            return 0;
        }

        Rect rect = new Rect();
        // A false result means no part of the view is visible.
        if (!adItem.getLocalVisibleRect(rect)) {
            return 0;
        }

        int width = rect.width();
        int height = rect.height();
        float viewSizeWidth = adItem.getWidth();
        float viewSizeHeight = adItem.getHeight();
        // A view not yet laid out has zero size; returning 0 here avoids dividing by it.
        if (viewSizeWidth == 0.0F || viewSizeHeight == 0.0F) {
            return 0;
        }

        int widthPercent = Math.round(width / viewSizeWidth * 100.0F);
        int heightPercent = Math.round(height / viewSizeHeight * 100.0F);
        return Math.min(widthPercent, heightPercent);
    }

    /**
     * Returns the visible area in window coordinates divided by the measured area, unlike
     * getVisiblePercent, which uses the laid-out size. A measured 100x200 view with a visible
     * 100x100 rect gives 0.5.
     */
    public static float getVisibleAreaRatio(View view) {
        if (view == null || !view.isAttachedToWindow() ||
            !view.isShown()) {
            return 0f;
        }

        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)){
            return 0f;
        }
        // The cast applies to the int area product, so the division is done in float and fractions
        // are kept.
        float era = (float) (rect.width() * rect.height())
            / (view.getMeasuredWidth() * view.getMeasuredHeight());
        return era;
    }

    /**
     * Returns left, top, right and bottom of the view's visible part in window coordinates; a null
     * view gives -999 in all four slots.
     */
    public static int[] getGlobalBounds(View view){
        int[] rect_bounds = new int[4];
        Rect floatingViewRect = new Rect();
        if (view != null) {
            view.getGlobalVisibleRect(floatingViewRect);
            rect_bounds[0] = floatingViewRect.left;
            rect_bounds[1] = floatingViewRect.top;
            rect_bounds[2] = floatingViewRect.right;
            rect_bounds[3] = floatingViewRect.bottom;
        }else{
            rect_bounds[0] = -999;
            rect_bounds[1] = -999;
            rect_bounds[2] = -999;
            rect_bounds[3] = -999;
        }
        return rect_bounds;
    }

    public static Drawable createButtonBackground(Context context){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The 12dp radius is converted to pixels for the context's screen density.
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(context, 12));
        gradientDrawable.setColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 45)));
        return gradientDrawable;
    }

    /**
     * Looks up a resource id by name in the package of AdManager's context. It returns 0 when
     * there is no context or no resources; getIdentifier also returns 0 when the name is not
     * found.
     */
    public static int getResourceId(String resourceId){
        if (AdManager.getInstance().getContext() != null && AdManager
            .getInstance().getContext().getResources() != null){
            final Resources resources = AdManager.getInstance().getContext().getResources();
            String packageName = AdManager.getInstance().getContext().getPackageName();
            int id = resources.getIdentifier(resourceId,  StringDecoderAlt.decode(new byte[]{}, 71), packageName);
            return id;
        }
        return 0;
    }

    @SuppressLint("JavascriptInterface")
    public static CommonWebView createWebView(Context context, AdInfo adInfo, String url,
        String productCode, LightComponentsListener lightComponentsListener){
        // The web view is bound to the ad and product code before the URL load starts, and is
        // returned as its CommonWebView supertype.
        OverlayWebView commonWebView = new OverlayWebView(context);
        commonWebView.bindAd(adInfo, productCode);
        commonWebView.loadUrl(url);
        commonWebView.setLightComponentsListener(lightComponentsListener);
        return commonWebView;
    }

    /**
     * Reads the ad stored as a view tag whose key is a resource id looked up by name at runtime. A
     * null view, a key id of 0 or a tag that is not an AdInfo gives null.
     */
    public static AdInfo getAdModel(View view){
        if (view == null){
            return null;
        }
        int adTagId = getResourceId( ByteStringDecryptor
                .decode(new byte[]{}, 222));
        if (adTagId != 0){
            Object tag = view.getTag(adTagId);
            if (tag instanceof AdInfo){
                return  (AdInfo) tag;
            }
        }
        return null;
    }

    /**
     * Asks cacheMedia to cache each non-empty media URL of the ad in a fixed order: video,
     * end-card icon, exposure icon, reward privacy URL, then subtitle. adModel is dereferenced
     * without a null check.
     */
    public static void cacheAllMedia(AdInfo adModel) {
        if (!TextUtils.isEmpty(adModel.getVideoUrl())) {
            cacheMedia(adModel.getVideoUrl(), adModel);
        }
        AdDetailInfo endCardAsset = adModel.getEndCardInfo();
        if (endCardAsset != null) {
            if (!TextUtils.isEmpty(endCardAsset.getIconUrl())) {
                cacheMedia(endCardAsset.getIconUrl(), adModel);
            }
        }
        AdLinkInfo exposureInfo = adModel.getExposureInfo();
        if (exposureInfo != null) {
            if (!TextUtils.isEmpty(exposureInfo.getIconUrl())) {
                cacheMedia(exposureInfo.getIconUrl(), adModel);
            }
        }
        AdAssetInfo stashInfo = adModel.getRewardInfo();
        if (stashInfo != null) {
            if (!TextUtils.isEmpty(stashInfo.getPrivacyUrl())) {
                cacheMedia(stashInfo.getPrivacyUrl(), adModel);
            }
        }
        if (!TextUtils.isEmpty(adModel.getSubTitle())) {
            cacheMedia(adModel.getSubTitle(), adModel);
        }
    }

    /**
     * True only when both the rounded visible-width and visible-height percentages of the measured
     * size reach the threshold. With a measured size of 200x100, a visible 120x40 and a threshold
     * of 50, the percentages are 60 and 40, so the result is false.
     */
    public static boolean isVisibleRatioAtLeast(View adItem, int expectedThresholdPercent) {
        if (adItem == null || !adItem.isAttachedToWindow() ||
            !adItem.isShown()) {
            return false;
        }

        Rect rect = new Rect();
        if (!adItem.getLocalVisibleRect(rect)) {
            return false;
        }
        float viewSizeWidth = adItem.getMeasuredWidth();
        float viewSizeHeight = adItem.getMeasuredHeight();
        int widthPercent = Math.round(rect.width() / viewSizeWidth * 100.0F);
        int heightPercent = Math.round(rect.height() / viewSizeHeight * 100.0F);
        return widthPercent >= expectedThresholdPercent
            && heightPercent >= expectedThresholdPercent;
    }

    /**
     * A white fill with 16dp corners converted to pixels for the context's density.
     */
    public static Drawable createRoundedBackground(Context context){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(context, 16));
        gradientDrawable.setColor(Color.WHITE);
        return gradientDrawable;
    }

    /**
     * A null or empty list returns at once. Otherwise one background task walks the list, which is
     * read inside that task.
     */
    public static void preloadVideos(final List<AdInfo> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }

        TaskExecutor.executeInBackground(new Runnable() {
            @Override
            public void run() {
                for (AdInfo ad : ads) {
                    if (ad == null) {
                        continue;
                    }
                    // Only a full-screen item that is cacheable and not already in the secondary
                    // cache triggers a CacheCheckRequest.
                    AdItem fullScreenAd = ad.getFullScreenAd();
                    if (fullScreenAd != null && fullScreenAd.isCacheable()
                        && !ResourceCache.getInstance()
                        .containsSecondary(fullScreenAd.getUrl())) {
                        String url = fullScreenAd.getUrl();
                        CacheCheckRequest request = new CacheCheckRequest(url, null);
                        HttpRequest httpRequest = new HttpRequest(request);
                        try {
                            httpRequest.execute();
                        } catch (RequestException e) {
                            AdLogger.logException(e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Caches only the end-card icon URL of the ad, when it is present and non-empty.
     */
    public static void cacheVideo(AdInfo model){
        AdDetailInfo endCardAsset = model.getEndCardInfo();
        if (endCardAsset != null) {
            if (!TextUtils.isEmpty(endCardAsset.getIconUrl())) {
                cacheMedia(endCardAsset.getIconUrl(), model);
            }
        }
    }

    /**
     * When the ad reports isManagerReady, the URL goes to the image loader. Otherwise a background
     * task submits an AdUrlRequest to the cached pool and waits at most 800 ms for its result
     * code. The result is only logged and no caller is notified.
     */
    private static void cacheMedia(String url, final AdInfo adModel) {
        if (adModel.isManagerReady()) {
            ImageLoaderHolder.getInstance().load(url);
        } else {
            TaskExecutor.executeInBackground(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String adId = url;
                    Future<Integer> downloadFuture = TaskExecutor.submitToCachedPool(
                        new AdUrlRequest(StringDecoderAlt.decode(new byte[]{}, 252), adId, null));
                    try {
                        Integer code = downloadFuture.get(800, TimeUnit.MILLISECONDS);
                        String tag = ByteStringDecryptor.decode(new byte[]{}, 185);
                        StringBuilder stringBuilder = new StringBuilder(StringDecoderAlt.decode(new byte[]{}, 0));
                        stringBuilder.append(code);
                        String message = stringBuilder.toString();
                        AdLogger.logDebug(tag, message);
                        // A code of 0 and any other code are logged with different messages.
                        if (code.intValue() == 0) {
                            AdLogger.logDebug(ByteStringDecryptor
                                .decode(new byte[]{}, 155), StringDecoderAlt.decode(new byte[]{}, 127));
                        } else {
                            AdLogger.logDebug(ByteStringDecryptor
                                .decode(new byte[]{}, 114), StringDecoderAlt.decode(new byte[]{}, 239));
                        }
                    } catch (Exception e) {
                        AdLogger.logDebug(ByteStringDecryptor
                            .decode(new byte[]{}, 125), ByteStringDecryptor.decode(new byte[]{}, 197));
                    }
                }
            });
        }
    }

    /**
     * Calls with an empty URL or a null listener are ignored. Otherwise a PreloadTask runs in the
     * background, and the listener later gets onSuccess or onError on the UI thread.
     */
    public static void preloadUrl(final AdInfo adModel, final String url, final long timeOutMs,
        final AdRequestListener listener) {
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }

        TaskExecutor.executeInBackground(new PreloadTask(adModel, url, listener, timeOutMs));
    }

    /**
     * Downloads the ad's subtitle URL, with the icon URL as the request's first argument, and
     * waits at most 800 ms. Code 0 posts onSuccess, and any other code posts onError with code
     * 402122. A null ad or an empty subtitle reports 402122 at once, without a download.
     */
    public static void fetchAdResource(final AdInfo adInfo, final AdRequestListener listener){
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getSubTitle())) {
            TaskExecutor.executeInBackground(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String adId = adInfo.getIconUrl();
                    String url = adInfo.getSubTitle();
                    Future<Integer> downloadFuture = TaskExecutor.submitToCachedPool(
                        new AdUrlRequest(adId, url, null));
                    try {
                        Integer code = downloadFuture.get(800, TimeUnit.MILLISECONDS);
                        String tag = ByteStringDecryptor.decode(new byte[]{}, 220);
                        StringBuilder stringBuilder0 = new StringBuilder(ByteStringDecryptor
                            .decode(new byte[]{}, 208));
                        stringBuilder0.append(code);
                        String message = stringBuilder0.toString();
                        AdLogger.logDebug(tag, message);
                        if (listener != null) {
                            if (code.intValue() == 0) {
                                MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        listener.onSuccess();
                                    }
                                });
                            } else {
                                MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        // The error carries the ad's deep link and ids, and its
                                        // ADID is set to the ad's icon URL.
                                        String extraConfigText = adInfo.getDeepLink();
                                        AdError adError = new AdError(402122, StringDecoderAlt
                                            .decode(new byte[]{}, 166), null, extraConfigText, adInfo.getIds());
                                        adError.setADID(adInfo.getIconUrl());
                                        listener.onError(adError);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // A timeout or other failure also becomes error 402122 when a listener
                        // exists. The error is built on the worker thread, and only the listener
                        // call is posted to the UI thread.
                        if (listener != null) {
                            String extraConfigText = adInfo.getDeepLink();
                            AdError adError = new AdError(402122, StringDecoderAlt
                                .decode(new byte[]{}, 195), null, extraConfigText, adInfo.getIds());
                            adError.setADID(adInfo.getIconUrl());
                            MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    listener.onError(adError);
                                }
                            });
                        } else {
                            String tag1 = ByteStringDecryptor.decode(new byte[]{}, 192);
                            String message1 = ByteStringDecryptor.decode(new byte[]{}, 218);
                            StringBuilder stringBuilder1 = new StringBuilder(message1);
                            String message2 = e.getMessage();
                            stringBuilder1.append(message2);
                            String message = stringBuilder1.toString();
                            AdLogger.logWarn(tag1, message);
                        }
                    }
                }
            });
        } else {
            if (listener != null) {
                // No ad data is attached here because adInfo may be null.
                AdError adError = new AdError(402122, ByteStringDecryptor.decode(new byte[]{}, 181), null, null);
                MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onError(adError);
                    }
                });
            }
        }
    }

    /**
     * Creates a CardView for the given scene and ad and starts a 1200 ms animation of one
     * property, from -80dp to 51dp in pixels. The click listener is wired after the animation has
     * started, and the card is returned for the caller to attach.
     */
    public static CardView createPopupView(AdInfo adInfo, Context context,
        AdWidgetClickListener adWidgetClickListener,int scene){
        CardView popupView = CardView.create(context);
        popupView.setScene(scene);
        popupView.bindAd(adInfo);
        float dis = -(DensityUtils.dip2px((Context)context, (float)80));
        float endValue = DensityUtils.dip2px((Context)context, (float)51);
        ObjectAnimator animator = ObjectAnimator
            .ofFloat((Object)popupView, StringDecoderAlt.decode(new byte[]{}, 145), new float[]{dis, endValue});
        animator.setDuration(1200);
        animator.start();
        popupView.setBtnClick(adWidgetClickListener);
        return popupView;
    }

    /**
     * Removes the first view found with a fixed tag, searching the group and its descendants; a
     * null group or no match leaves everything unchanged.
     */
    public static void removeHintView(ViewGroup viewGroup){
        if (viewGroup != null){
            final View childAt = viewGroup.findViewWithTag(ByteStringDecryptor.decode(new byte[]{}, 225));
            if (childAt != null){
                viewGroup.removeView(childAt);
            }
        }
    }
}
