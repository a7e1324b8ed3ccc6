/*
 * Turns an ad's route map, whose route items are keyed by 1, 2 and 3, into visuals on host views.
 * A type 1 item puts an image span in front of a TextView's text, a type 2 item paints a colored,
 * rounded background with a badge image onto a View, and a type 3 item hands a style bitmap to a
 * BaseClickView. Each path first tries the item's image URL through the shared image loader. When
 * the URL is empty or the load fails, it falls back to a ResourceUtils bitmap chosen by the item's
 * style. Background rendering needs the target view to be laid out already, since a zero width or
 * height yields no bitmap and leaves the background as it was. Bitmaps handed in may be recycled
 * once a scaled or drawn copy replaces them.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.image.shape.CornerHelper;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.RouteItem;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.BaseClickView;
import com.vivo.mobilead.unified.base.view.VerticalCenterImageSpan;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;
import com.vivo.mobilead.util.image.loader.callback.ImageResultListener;

import java.util.HashMap;
import java.util.Map;

import app.codec2.SecondaryStringDecoder;
import app.codec2.StringDecoder;

/**
 * Static helpers only; no state is kept between calls, and the async callbacks work only on the
 * arguments they capture.
 */
public class AdViewUtils {

    /**
     * Returns silently on a null item, context or view. An empty URL renders the fallback right
     * away, while a URL defers the work to the loader callback. Either way the view must have a
     * non-zero size when rendering happens.
     */
    public static void loadBackground(final Context context, final RouteItem routeItem, final View targetView, final CornerHelper.CornerType imageRadiusType, final int adShowType) {
        if (routeItem == null) {
            return;
        }

        if (context == null) {
            return;
        }

        if (targetView == null) {
            return;
        }

        if (TextUtils.isEmpty(routeItem.getImageUrl())) {
            //加载默认图片
            renderBackground(context, routeItem, targetView, imageRadiusType, adShowType);
        } else {
            // The loaded image becomes the badge drawn over the color background. A failed load
            // falls back to the same rendering as the empty-URL branch.
            loadImage(routeItem.getImageUrl(), new ImageResultListener() {
                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    // 从广告映像创建背景图片
                    applyBackgroundBitmap(context, routeItem, targetView, bitmap, 16f, imageRadiusType, adShowType);
                }

                @Override
                public void onFail(VivoAdError error) {
                    applyDefaultBackground(context, routeItem, targetView, imageRadiusType, adShowType);
                }
            });
        }
    }

    /**
     * Unlike loadBackground, context is not checked here, because it is only used by the
     * ResourceUtils fallback. On success the loaded bitmap goes to the click view unscaled, keyed
     * by the item's style, and invalidate() makes it redraw with it.
     */
    public static void loadUnifiedBackground(final Context context, final RouteItem routeItem, final BaseClickView clickView) {
        if (routeItem == null) {
            return;
        }

        if (clickView == null) {
            return;
        }

        if (TextUtils.isEmpty(routeItem.getImageUrl())) {
            //加载默认图片
            renderUnifiedBackground(context, routeItem, clickView);
        } else {
            loadImage(routeItem.getImageUrl(), new ImageResultListener() {
                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    clickView.setStyleBitmap(routeItem.getStyle(), bitmap);
                    clickView.invalidate();
                }

                @Override
                public void onFail(VivoAdError error) {
                    applyDefaultUnifiedBackground(context, routeItem, clickView);
                }
            });
        }
    }

    /**
     * The plain text is set first, so the view shows text even if no image ever arrives. Empty
     * text returns before touching the view, which keeps whatever it showed. A null item stops
     * after the plain text.
     */
    public static void loadTextAd(final Context context, final RouteItem routeItem, final TextView targetView, final String text, final float scale) {
        if (targetView == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            setTextIfValid(targetView, text);
        } else {
            return;
        }

        if (routeItem == null) {
            return;
        }
        if (TextUtils.isEmpty(routeItem.getImageUrl())) {
            //加载默认图片
            renderTextAd(context, routeItem, targetView, text, scale);
        } else {

            loadImage(routeItem.getImageUrl(), new ImageResultListener() {
                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    // Span width in dp depends on style: 31 for style 2, 27.34 otherwise, and the
                    // height is always 15. With scale 1.5 and style 2 the span is 46.5 by 22.5 dp,
                    // with no side padding and 4 dp bottom padding.
                    float factor;
                    if (routeItem.getStyle() == 2) {
                        factor = 31f;
                    } else {
                        factor = 27.34f;
                    }
                    // If the span cannot be built, createImageSpan returns null, which applyText
                    // ignores, so the plain text set earlier stays.
                    applyText(targetView, createImageSpan(context, text, bitmap, scale * factor, 15f * scale, 0f, 4f));
                }

                @Override
                public void onFail(VivoAdError error) {
                    applyDefaultTextAd(context, routeItem, targetView, text, scale);
                }
            });
        }
    }

    /**
     * True only when the info, its media config and its route map all exist and the map has no
     * entries. Any null along the way gives false, so callers still need their own null check on
     * the map.
     */
    private static boolean isAdMapEmpty(AdInfo adInfo) {
        return adInfo != null && (adInfo.getMediaInfo() != null && (adInfo.getMediaInfo().getRouteMap() != null && adInfo.getMediaInfo().getRouteMap().size() == 0));
    }

    private static HashMap<Integer, RouteItem> getAdMap(AdInfo adInfo) {
        HashMap<Integer, RouteItem> adMap = null;
        if (adInfo != null) {
            AdConfig config = adInfo.getMediaInfo();
            if (config != null) {
                adMap = config.getRouteMap();
            }
        }
        return adMap;
    }

    /**
     * Looks up the route map by slot key. It gives null for a missing map, an empty map or an
     * absent key, and every load method returns early on a null item.
     */
    private static RouteItem getAdItem(AdInfo adInfo, int type) {
        HashMap<Integer, RouteItem> adMap = getAdMap(adInfo);
        if (adMap == null || adMap.size() == 0) {
            return null;
        }

        return adMap.get(type);
    }

    /**
     * Default overload: all corners rounded and show type 1.
     */
    public static void applyAdModel(final Context context, final AdInfo adInfo, final TextView textView, final String text, final BaseClickView clickView, final View bgView) {
        applyAdModel(context, adInfo, textView, text, clickView, bgView, CornerHelper.CornerType.ALL, 1);
    }

    /**
     * Applies keys 1, 2 and 3 in that order. Only key 2 receives the corner type and show type;
     * the others get null and 0. Routing then follows each item's own getType(), not the key it
     * was stored under.
     */
    public static void applyAdModel(final Context context, final AdInfo adInfo, final TextView textView, final String text, final BaseClickView clickView, final View bgView, CornerHelper.CornerType imageRadiusType, int adShowType) {
        if (context == null) {
            return;
        }
        if (isAdMapEmpty(adInfo)) {
            return;
        }
        HashMap<Integer, RouteItem> adMap = getAdMap(adInfo);
        if (adMap == null || adMap.size() == 0) {
            return;
        }

        applyRouteItem(context, adMap.get(1), textView, text, clickView, bgView, null, 0);
        applyRouteItem(context, adMap.get(2), textView, text, clickView, bgView, imageRadiusType, adShowType);
        applyRouteItem(context, adMap.get(3), textView, text, clickView, bgView, null, 0);
    }

    // 按路由类型分发：1 文字广告，2 背景广告，3 点击视图
    private static void applyRouteItem(Context context, RouteItem routeItem, TextView textView, String text, BaseClickView clickView, View bgView, CornerHelper.CornerType imageRadiusType, int adShowType) {
        // Items whose type is not 1, 2 or 3 are ignored without any effect.
        if (routeItem == null) {
            return;
        }
        if (routeItem.getType() == 1) {
            applyTextAdFromModel(context, routeItem, textView, text);
        } else if (routeItem.getType() == 2) {
            loadBackground(context, routeItem, bgView, imageRadiusType, adShowType);
        } else if (routeItem.getType() == 3) {
            loadUnifiedBackground(context, routeItem, clickView);
        }
    }

    /**
     * Writes two entries, the joined item types and the first item's style, under keys produced by
     * the decoders. It only does so when at least one non-null route item exists; otherwise the
     * map is left untouched. The map must be non-null whenever items exist.
     */
    public static void fillAdInfoMap(AdInfo adInfo, Map<String, String> map) {
        String[] strAppInfos = collectAdTypes(adInfo);
        if (strAppInfos != null) {
            String adTypes = strAppInfos[0];
            map.put(StringDecoder.decode(new byte[0], 78), adTypes);
            String templateXml = strAppInfos[1];
            map.put(SecondaryStringDecoder.decode(new byte[0], 149), templateXml);
        }
    }

    /**
     * Appends each non-null item's type followed by a decoder-supplied separator, in the HashMap's
     * iteration order, and then drops the builder's last character. With a one-character
     * separator, types 1 and 3 give 1, separator, 3. Returns null when no non-null item was seen.
     */
    private static String[] collectAdTypes(AdInfo adInfo) {
        StringBuilder builder = new StringBuilder();
        StringBuilder templateXmlbuilder = new StringBuilder();
        if (adInfo != null && adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getRouteMap() != null) {
            for (RouteItem item : adInfo.getMediaInfo().getRouteMap().values()) {
                if (item == null) {
                    continue;
                }
                builder.append(item.getType()).append(SecondaryStringDecoder.decode(new byte[0], 3));
                // Only the style of the first non-null item visited is recorded.
                if (templateXmlbuilder.length() == 0) {
                    templateXmlbuilder.append(item.getStyle());
                }
            }

            if (builder.length() != 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        if (builder.length() != 0) {
            return new String[]{builder.toString(), templateXmlbuilder.toString()};
        } else {
            return null;
        }
    }

    public static void applyBackgroundFromModel(final Context context, final RouteItem routeItem, final View targetView) {
        loadBackground(context, routeItem, targetView, CornerHelper.CornerType.ALL, 1);
    }

    /**
     * Background route items live under key 2.
     */
    public static void applyBackgroundFromModelSlot(final Context context, final AdInfo adInfo, final View targetView) {
        applyBackgroundFromModel(context, getAdItem(adInfo, 2), targetView);
    }

    public static void applyDefaultBackground(final Context context, final RouteItem routeItem, final View targetView, CornerHelper.CornerType imageRadiusType, int adShowType) {
        renderBackground(context, routeItem, targetView, imageRadiusType, adShowType);
    }

    /**
     * Replaces a null or zero-length colors array with a new zero-length one, so
     * CornerHelper.createBackground never receives null. Non-empty arrays are kept.
     */
    private static void ensureSizeArray(RouteItem routeItem) {
        int[] colors = routeItem.getColors();
        if (colors == null || colors.length == 0) {
            int[] size = new int[]{};
            routeItem.setColors(size);
        }
    }

    public static void applyTextAdFromModel(final Context context, final RouteItem routeItem, final TextView targetView, final String text) {
        loadTextAd(context, routeItem, targetView, text, 1f);
    }

    /**
     * Same as the key 1 lookup above, but with a caller-chosen span scale instead of 1.
     */
    public static void applyTextAdFromModel(final Context context, final AdInfo adInfo, final TextView targetView, final String text, final float scale) {
        loadTextAd(context, getAdItem(adInfo, 1), targetView, text, scale);
    }

    public static void applyTextAdFromModel(final Context context, final AdInfo adInfo, final TextView targetView, final String text) {
        applyTextAdFromModel(context, getAdItem(adInfo, 1), targetView, text);
    }

    /** The name under which the views ask for {@link #applyTextAdFromModel(Context, AdInfo, TextView, String)}. */
    public static void applyTextFromModel(final Context context, final AdInfo adInfo, final TextView targetView, final String text) {
        applyTextAdFromModel(context, adInfo, targetView, text);
    }

    public static void applyDefaultTextAd(final Context context, final RouteItem routeItem, final TextView targetView, final String text, final float scale) {
        renderTextAd(context, routeItem, targetView, text, scale);
    }

    /**
     * Click-view route items live under key 3.
     */
    public static void applyUnifiedAdFromModel(final Context context, final AdInfo adInfo, final BaseClickView clickView) {
        loadUnifiedBackground(context, getAdItem(adInfo, 3), clickView);
    }

    public static void applyDefaultUnifiedBackground(final Context context, final RouteItem routeItem, final BaseClickView clickView) {
        renderUnifiedBackground(context, routeItem, clickView);
    }

    /**
     * Overload without a supplied badge, so renderAdBitmap loads the badge from resources by style
     * and show type.
     */
    private static Bitmap renderAdBitmap(final Context context, final View targetView, float imageRadius, RouteItem routeItem, int adShowType) {
        return renderAdBitmap(context, targetView, imageRadius, routeItem, null, adShowType);
    }

    /**
     * Draws a new ARGB_8888 bitmap of the view's exact size: first CornerHelper's colored
     * background, then the badge anchored to the top right. For a 1000 px wide view, a 285 px
     * badge and a right offset of 60 px, the badge's left edge lands at x = 655. Returns null for
     * an unmeasured view or on OutOfMemoryError.
     */
    private static Bitmap renderAdBitmap(final Context context, final View targetView, float imageRadius, RouteItem routeItem, Bitmap shapeBitmap,
                                         int adShowType) {
        if (context == null) {
            return null;
        }
        if (routeItem == null) {
            return null;
        }
        if (targetView == null) {
            return null;
        }

        Canvas canvas = null;
        Drawable backgroundDrawable = null;
        Bitmap bitmap = null, backgroundBitmap = shapeBitmap;

        try {
            //获取targetview宽高
            int width = targetView.getWidth();
            int height = targetView.getHeight();
            // Views that have not been laid out yet report 0 here, so no background is produced.
            if (width <= 0 || height <= 0) {
                return null;
            }

            // 自定义java绘制达成圆角背景
            backgroundDrawable = CornerHelper.createBackground(context, imageRadius, routeItem.getColors(), width, height);

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 创建画布
            canvas = new Canvas(bitmap);


            // 将背景绘制到画布上（这里是圆角背景）
            backgroundDrawable.setBounds(0, 0, width, height);
            backgroundDrawable.draw(canvas);

            //广告资源
            if (backgroundBitmap == null) {
                // A resource badge is looked up only when the caller supplied none.
                backgroundBitmap = ResourceUtils.getBitmap(context, getAdImageKey(routeItem, adShowType));
            }

            // A recycled badge is skipped, leaving just the color background.
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                int[] off = getAdOffset(context, routeItem, adShowType);
                canvas.drawBitmap(backgroundBitmap, width - backgroundBitmap.getWidth() - off[0], off[1], null);
            }
        } catch (OutOfMemoryError e) {
            releaseResources(backgroundDrawable, canvas, bitmap, backgroundBitmap);
            System.gc();
            return null;
        } finally {
            // **** 释放资源 ****
            releaseResources(backgroundDrawable, canvas, null, backgroundBitmap);
        }

        return bitmap;
    }

    /**
     * Clearing the drawable's callback drops its link to any view; null arguments are skipped.
     */
    private static void releaseResources(Drawable drawable, Canvas canvas, Bitmap bitmap, Bitmap shapeBitmap) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
        recycleBitmap(bitmap);
        recycleBitmap(shapeBitmap);
    }

    /**
     * Style 1 or 2 combined with show type 2, or with show type 0 or 1, selects one of four
     * resource keys. Any other combination keeps the initial key, and ResourceUtils is queried
     * with it anyway.
     */
    private static String getAdImageKey(RouteItem routeItem, int adShowType) {
        String adImageKey = "";
        if (routeItem.getStyle() == 2) {
            if (2 == adShowType) {
                adImageKey = StringDecoder.decode(new byte[0], 220);
            } else if (1 == adShowType || adShowType == 0) {
                adImageKey = SecondaryStringDecoder.decode(new byte[0], 60);
            }
        } else if (routeItem.getStyle() == 1) {
            if (2 == adShowType) {
                adImageKey = StringDecoder.decode(new byte[0], 117);
            } else if (1 == adShowType || adShowType == 0) {
                adImageKey = SecondaryStringDecoder.decode(new byte[0], 33);
            }
        }

        return adImageKey;
    }

    /**
     * Right and top margins of the badge, in pixels converted from dp by DensityUtils.dip2px.
     * Combinations outside the style 1 or 2 by show type 0, 1 or 2 table keep {0, 0}, which puts
     * the badge flush in the top-right corner.
     */
    private static int[] getAdOffset(Context context, RouteItem routeItem, int adShowType) {
        int[] ints = new int[2];
        if (routeItem.getStyle() == 2) {
            if (2 == adShowType) {
                ints[0] = DensityUtils.dip2px(context, 30f);
                ints[1] = DensityUtils.dip2px(context, 23f);
            } else if (1 == adShowType || adShowType == 0) {
                ints[0] = DensityUtils.dip2px(context, 20.79f);
                ints[1] = DensityUtils.dip2px(context, 11.04f);
            }
        } else if (routeItem.getStyle() == 1) {
            if (2 == adShowType) {
                ints[0] = DensityUtils.dip2px(context, 25f);
                ints[1] = DensityUtils.dip2px(context, 24f);
            } else if (1 == adShowType || adShowType == 0) {
                ints[0] = DensityUtils.dip2px(context, 20.77f);
                ints[1] = DensityUtils.dip2px(context, 11f);
            }
        }
        return ints;
    }

    // 广告图片的目标宽高
    private static int[] getAdImageSize(RouteItem routeItem, int adShowType) {
        int[] size = new int[2];
        if (routeItem.getStyle() == 2) {
            if (2 == adShowType) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == adShowType || adShowType == 0) {
                size[0] = 206;
                size[1] = 90;
            }
        } else if (routeItem.getStyle() == 1) {
            if (2 == adShowType) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == adShowType || adShowType == 0) {
                size[0] = 207;
                size[1] = 90;
            }
        }
        return size;
    }

    /**
     * Public entry for a loaded badge image. The bitmap passed in may be recycled once it has been
     * scaled or drawn.
     */
    public static void applyBackgroundBitmap(
            final Context context,
            final RouteItem routeItem,
            final View targetView,
            Bitmap wrappedBitmap,
            final float imageRadius,
            final CornerHelper.CornerType imageRadiusType, int adShowType) {

        setBackgroundFromBitmap(context, routeItem, targetView, wrappedBitmap, imageRadius, imageRadiusType, adShowType);
    }

    /**
     * Tolerates null and already-recycled bitmaps, so repeated calls on the same bitmap are
     * harmless.
     */
    public static void recycleBitmap(Bitmap wrappedBitmap) {
        if (wrappedBitmap != null && !wrappedBitmap.isRecycled()) {
            wrappedBitmap.recycle();
        }
    }

    /**
     * Recycles the second argument only when the two references differ. Callers pass (result,
     * source), so the source is freed once scaling made a copy and is kept when scaleBitmap
     * returned it unchanged.
     */
    public static void recycleBitmapIfDifferent(Bitmap oldBitmap, Bitmap newBitmap) {
        if (oldBitmap != newBitmap) {
            recycleBitmap(newBitmap);
        }
    }

    /**
     * Loads through the shared ImageLoaderHolder instance; the listener's onSuccess or onFail runs
     * later, not before this returns.
     */
    private static void loadImage(String url, ImageCallback listener) {
        ImageLoaderHolder.getInstance().load(url, listener);
    }

    /**
     * Returns null on any invalid input, which setTextIfValid then ignores. Width, height and
     * paddings are given in dp and converted to pixels here. The source bitmap, including one from
     * ResourceUtils, is recycled when scaling creates a copy.
     */
    private static SpannableStringBuilder buildImageSpan(Context context, String text, Bitmap bitmap, float width, float height, float padding, float bottomPadding) {
        if (context == null || TextUtils.isEmpty(text) || bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }

        // A decoder-supplied prefix goes before the text, and its first character is then covered
        // by the image span.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringDecoder.decode(new byte[0], 155) + text);
        // 重新放缩图片
        Bitmap scaleBitmap = scaleBitmap(bitmap, DensityUtils.dp2px(context, width), DensityUtils.dp2px(context, height));
        recycleBitmapIfDifferent(scaleBitmap, bitmap);
        bitmap = scaleBitmap;

        VerticalCenterImageSpan candySpan = new VerticalCenterImageSpan(context, bitmap, DensityUtils.dp2px(context, padding), DensityUtils.dp2px(context, bottomPadding));
        // 把图片Span设置到首个字符上
        spannableStringBuilder.setSpan(candySpan, 0, 1, 33);
        return spannableStringBuilder;
    }

    /**
     * Returns the same instance when the size already matches; otherwise it returns a new,
     * filtered copy. Scaling 100x50 to 200x25 uses factors 2 and 0.5. The bitmap must be non-null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == newWidth && height == newHeight) {
            return bitmap;
        }
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        // 创建Matrix对象
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘数缩放
        // 产生缩放后的Bitmap对象
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return resizeBitmap;
    }

    public static SpannableStringBuilder createImageSpan(Context context, String text, Bitmap bitmap, float width, float height, float padding, float bottomPadding) {

        return buildImageSpan(context, text, bitmap, width, height, padding, bottomPadding);
    }

    public static void applyText(TextView textView, CharSequence text) {
        setTextIfValid(textView, text);
    }

    /**
     * A null view or null/empty text leaves the view unchanged.
     */
    private static void setTextIfValid(TextView textView, CharSequence text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }

        textView.setText(text);
    }

    /**
     * Fallback span using a resource image picked by style, with the same dp sizes as the loaded
     * path. Styles other than 1 or 2 leave the plain text that loadTextAd already set.
     */
    private static void renderTextAd(final Context context, final RouteItem routeItem, TextView view, String text, float scale) {
        if (routeItem == null) {
            return;
        }
        if (routeItem.getStyle() == 1 || routeItem.getStyle() == 2) {
            setTextIfValid(view, buildImageSpan(context, text, ResourceUtils.getBitmap(context, routeItem.getStyle() == 1
                    ? SecondaryStringDecoder.decode(new byte[0], 4) : SecondaryStringDecoder.decode(new byte[0], 17)),
                    (routeItem.getStyle() == 2 ? 31f : 27.34f) * scale, scale * 15f, 0f, 4f));
        }
    }

    /**
     * Fallback for the click view, with a resource image picked by style. Styles other than 1 or 2
     * change nothing and trigger no redraw.
     */
    private static void renderUnifiedBackground(final Context context, final RouteItem routeItem, final BaseClickView clickView) {
        if (routeItem == null) {
            return;
        }
        if (clickView == null) {
            return;
        }
        if (routeItem.getStyle() == 1 || routeItem.getStyle() == 2) {
            clickView.setStyleBitmap(routeItem.getStyle(), ResourceUtils.getBitmap(context, routeItem.getStyle() == 1
                    ? StringDecoder.decode(new byte[0], 24) : SecondaryStringDecoder.decode(new byte[0], 215)));
            clickView.invalidate();
        }
    }

    /**
     * Fallback background built without a supplied badge, so renderAdBitmap picks one from
     * resources. A null result, for example from an unmeasured view, leaves the old background.
     */
    private static void renderBackground(final Context context, final RouteItem routeItem, final View targetView, CornerHelper.CornerType imageRadiusType, int adShowType) {
        if (context == null) {
            return;
        }

        if (routeItem == null) {
            return;
        }

        if (targetView == null) {
            return;
        }
        ensureSizeArray(routeItem);
        //获取图片
        float radius = 0f;
        // Only ALL rounds while drawing. NONE stays square, and the partial corner types are
        // rounded afterwards by roundCorners at 16 dp.
        if (imageRadiusType == CornerHelper.CornerType.ALL) {
            radius = 16f;
        }
        Bitmap bitmap = renderAdBitmap(context, targetView, radius, routeItem, adShowType);

        if (bitmap == null) {
            return;
        }

        //设置给默认图片
        if (imageRadiusType == CornerHelper.CornerType.ALL || imageRadiusType == CornerHelper.CornerType.NONE) {
            targetView.setBackground(new BitmapDrawable(bitmap));
        } else {
            //需要把bitmap合成为圆角
            Bitmap wrappedBitmap = CornerHelper.roundCorners(bitmap, DensityUtils.dip2px(context, 16f), imageRadiusType);
            // The unrounded intermediate is recycled once roundCorners has produced the rounded
            // copy.
            recycleBitmap(bitmap);
            // 创建背景图像
            targetView.setBackground(new BitmapDrawable(wrappedBitmap));
        }
    }

    /**
     * Scales the loaded badge to the fixed size table, frees the original if a copy was made, and
     * draws the copy over the color background. The copy is recycled inside renderAdBitmap. Corner
     * handling afterwards matches renderBackground, and a negative radius is rejected up front.
     */
    private static void setBackgroundFromBitmap(Context context, RouteItem routeItem, View targetView, Bitmap wrappedBitmap, float imageRadius, CornerHelper.CornerType imageRadiusType, int adShowType) {
        if (context == null || targetView == null || wrappedBitmap == null || wrappedBitmap.isRecycled() || imageRadius < 0) {
            return;
        }
        int[] size = getAdImageSize(routeItem, adShowType);
        Bitmap scaledBitmap = scaleBitmap(wrappedBitmap, size[0], size[1]);
        recycleBitmapIfDifferent(scaledBitmap, wrappedBitmap);
        ensureSizeArray(routeItem);
        // The radius applies only for ALL; partial corner types get 0 here and are rounded below.
        Bitmap bitmap = renderAdBitmap(context, targetView, imageRadiusType == CornerHelper.CornerType.ALL ? imageRadius : 0f,
                routeItem, scaledBitmap, adShowType);
        if (bitmap == null) {
            return;
        }
        if (imageRadiusType == CornerHelper.CornerType.ALL || imageRadiusType == CornerHelper.CornerType.NONE) {
            targetView.setBackground(new BitmapDrawable(bitmap));
        } else {
            //需要把bitmap合成为圆角
            Bitmap roundedBitmap = CornerHelper.roundCorners(bitmap, DensityUtils.dip2px(context, 16f), imageRadiusType);
            recycleBitmap(bitmap);
            targetView.setBackground(new BitmapDrawable(roundedBitmap));
        }
    }
}
