/*
 * Static helpers that measure how an ad view sits on screen: its own and its ancestors' alpha, its
 * effective visibility up the parent chain, its screen bounds, and which later siblings of the
 * view or of any ancestor overlap its visible area. Most methods walk from the view up through
 * each parent while that parent is a ViewGroup, so they stop at the top of the view tree. The
 * overlap checks compare global visible rectangles after clampRectToPositive, find siblings
 * through indexOfChild, and turn each hit into text or JSON through the private describe and build
 * helpers. A separate check compares the ad media width with a click x value, and no state is kept
 * between calls.
 */
package com.vivo.mobilead.util.exposure;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.ArrayList;
import java.util.List;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视图可见性、透明度（含父视图）及遮挡信息相关工具
 */

public class AdCoordinateUtils {

    /**
     * 根据广告媒体信息与点击信息判断是否放行
     *
     * @param adInfo   广告
     * @param clickinfo  点击信息
     * @return 点击信息有效、媒体信息存在且非可见、其宽度不小于点击值时返回 false，其他情况一律为true
     */
    public static boolean isWithinShowLimit(AdInfo adInfo, AdClickInfo clickinfo) {
        // Stays true for a null ad or click info, a clickX of -1, missing media info, or visible
        // media; only a non-visible media config can change it.
        boolean isWithinShowLimit = true;
        if (!(adInfo == null || clickinfo==null || clickinfo.clickX==-1)) {
            AdConfig adMediaInfo = adInfo.getMediaInfo();
            if (adMediaInfo != null) {
                // Example: a banner width of 300 with clickX 320 gives true, while clickX 300 or
                // 200 gives false.
                if (!adMediaInfo.isVisible()) {
                    // 宽度不小于点击值时不放行
                    isWithinShowLimit = adMediaInfo.getBannerWidth() < clickinfo.clickX;
                }
            }
        }
        return isWithinShowLimit;
    }

    /**
     * 获取 View 的层级关系和透明度信息，包括自身及所有祖先节点的透明度。
     * 如果当前 View 不可见，则返回空字符串。
     *
     * @param view 需要获取层级信息的目标 View
     * @return 包含层级关系和透明度信息的字符串
     */
    public static String getViewHierarchy(View view) {
        // Only the view's own visibility is checked here, so invisible ancestors still appear in
        // the output.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder hierarchy = new StringBuilder();
        // The string starts with the view itself as simple class name, decoded separator and alpha
        // percent, then each ancestor follows after another decoded separator.
        hierarchy.append(describeViewAlpha(view));
        View currentView = view;
        // The walk stops at the first parent that is not a ViewGroup, which for an attached view
        // is the top of its view tree.
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            hierarchy.append(ByteStringDecryptor.decode(new byte[]{}, 120));
            // An alpha of exactly 0 is reported as 100, the same as full opacity, and 0.5 becomes
            // 50 after the int cast.
            hierarchy.append(parent.getClass().getSimpleName())
                    .append(ByteStringDecryptor.decode(new byte[]{}, 129))
                    .append((int) ((parent.getAlpha() == 0.0f ? 1.0f : parent.getAlpha()) * 100.0f));
            currentView = parent;
        }
        return hierarchy.toString();
    }

    /**
     * 自下而上遍历父容器，直到遇到透明度低于自身的节点为止，返回视图自身的透明度值。
     *
     * @param view 起始视图节点
     * @return 视图自身的透明度百分比值，如果参数为空或出现异常则返回 -1
     */
    public static int getMinAncestorAlpha(View view) {
        if (view == null) {
            return -1;
        }
        try {
            // An alpha of 0 is counted as 1, so a fully transparent view gives 100, and 0.5 gives
            // 50.
            float minAlpha = view.getAlpha() == 0.0f ? 1.0f : view.getAlpha();
            View currentView = view;
            while (currentView.getParent() instanceof ViewGroup) {
                currentView = (ViewGroup) currentView.getParent();
                if (currentView.getAlpha() < minAlpha) {
                    break;
                }
            }
            return (int) (minAlpha * 100.0f);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取当前视图自身的透明度百分比值。
     *
     * @param view 目标视图
     * @return 透明度百分比值（0-100），如果视图不可见或为空则返回 -1
     */
    public static int getAlphaPercent(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        // The value is truncated to an int; an alpha of 0 is reported as 100, like a fully opaque
        // view.
        return (int) ((view.getAlpha() == 0.0f ? 1.0f : view.getAlpha()) * 100.0f);
    }

    /**
     * 获取视图及其各级祖先之后、与该视图可见区域相交的兄弟视图的位置信息，并以 JSON 数组的形式返回。
     *
     * @param view 起始视图
     * @return 包含位置信息的 JSON 数组，如果视图或某个祖先不可见、或视图为空则返回 null
     */
    public static JSONArray getOverlappingViewsJson(View view) {
        // This first getGlobalVisibleRect call only tests whether any part of the view is visible
        // on screen, so a fully clipped or off-screen view gives null.
        if (view == null || view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        Rect targetRect = new Rect();
        view.getGlobalVisibleRect(targetRect);
        // Both the target and each sibling rect go through the same clamp, so Rect.intersects
        // compares them in the same coordinate form.
        clampRectToPositive(targetRect);
        JSONArray resultArray = new JSONArray();
        View currentView = view;
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            // One non-VISIBLE ancestor discards everything collected so far and the whole result
            // becomes null.
            if (parent.getVisibility() != View.VISIBLE) {
                return null;
            }
            // Only children after the current view in the parent's child order are checked;
            // indexOfChild returns the child count when the view is not found, so then no siblings
            // are scanned.
            for (int i = indexOfChild(currentView, parent) + 1; i < parent.getChildCount(); i++) {
                View siblingView = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                siblingView.getGlobalVisibleRect(siblingRect);
                clampRectToPositive(siblingRect);
                if (Rect.intersects(targetRect, siblingRect)) {
                    // Each intersecting sibling adds one object, and non-VISIBLE siblings get null
                    // from buildViewPositionJson and are left out.
                    JSONObject jsonObject = buildViewPositionJson(siblingView);
                    if (jsonObject != null) {
                        resultArray.put(jsonObject);
                    }
                }
            }
            // Moving up one level repeats the check for the parent's later siblings, so overlaps
            // from every level end up in one flat array.
            currentView = parent;
        }
        return resultArray;
    }

    /**
     * Builds a one-key object that maps the view's simple class name to its screen bounds; it
     * returns null for a null or non-VISIBLE view or if put throws.
     */
    private static JSONObject buildViewPositionJson(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Right and bottom come from the on-screen origin plus the view's size, e.g. origin (10,
        // 20) and size 100x50 give 10, 20, 110, 70, joined by decoded separators.
        String positionValue = left + ByteStringDecryptor.decode(new byte[]{}, 134) + top + ByteStringDecryptor.decode(new byte[]{}, 129) + (left + view.getWidth()) + StringDecoderAlt.decode(new byte[]{44}, 0) + (top + view.getHeight());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(view.getClass().getSimpleName(), positionValue);
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取目标视图在屏幕上的四个边界坐标，并以字符串形式返回。
     *
     * @param view 目标视图
     * @return 包含视图边界坐标的字符串，如果视图不可见或为空则返回空字符串
     */
    public static String getViewBoundsString(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Built like the value in buildViewPositionJson, but without the class name and with
        // separators from StringDecoderAlt.
        return left + StringDecoderAlt.decode(new byte[]{-6}, 214) + top
                + StringDecoderAlt.decode(new byte[]{70}, 106) + (left + view.getWidth())
                + StringDecoderAlt.decode(new byte[]{121}, 85) + (top + view.getHeight());
    }

    /**
     * 获取所有与目标视图重叠的兄弟视图的简化边界信息。
     *
     * @param view 目标视图
     * @return 包含重叠视图简化边界信息的字符串，如果没有重叠视图则返回空字符串
     */
    public static String getOverlappingViewsText(View view) {
        // A null list comes from a hidden or off-screen view or a hidden ancestor, and it gives an
        // empty string.
        List<String> overlappingViews = collectOverlappingViews(view);
        if (overlappingViews == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int displayIndex = 0;
        for (String item : overlappingViews) {
            // Empty entries, which collectOverlappingViews records for non-VISIBLE siblings, are
            // skipped and do not count toward displayIndex, so the separator only goes between
            // printed items; entries "a", "", "b" give a, separator, b.
            if (!TextUtils.isEmpty(item)) {
                if (displayIndex > 0) {
                    builder.append(StringDecoderAlt.decode(new byte[]{-4}, 199));
                }
                builder.append(item);
                displayIndex++;
            }
        }
        return builder.toString();
    }

    /**
     * Returns the simple class name followed by on-screen left, top, right and bottom with decoded
     * separators, or "" for a null or non-VISIBLE view.
     */
    private static String describeViewBounds(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        return view.getClass().getSimpleName() + StringDecoderAlt.decode(new byte[]{-89}, 157) + left + ByteStringDecryptor.decode(new byte[]{}, 158) + top
                + ByteStringDecryptor.decode(new byte[]{}, 139) + (left + view.getWidth()) + ByteStringDecryptor.decode(new byte[]{}, 33)
                + (top + view.getHeight());
    }

    /**
     * Uses the same walk, overlap test and null conditions as getOverlappingViewsJson, but records
     * the describeViewBounds text of each intersecting sibling.
     */
    private static List<String> collectOverlappingViews(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        Rect targetRect = new Rect();
        view.getGlobalVisibleRect(targetRect);
        clampRectToPositive(targetRect);
        List<String> resultList = new ArrayList<>();
        View currentView = view;
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return null;
            }
            for (int i = indexOfChild(currentView, parent) + 1; i < parent.getChildCount(); i++) {
                View siblingView = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                siblingView.getGlobalVisibleRect(siblingRect);
                clampRectToPositive(siblingRect);
                if (Rect.intersects(targetRect, siblingRect)) {
                    // A non-VISIBLE sibling still adds an empty string here, and
                    // getOverlappingViewsText filters those out.
                    resultList.add(describeViewBounds(siblingView));
                }
            }
            currentView = parent;
        }
        return resultList;
    }

    /**
     * 获取目标视图及其所有祖先视图中最先遇到的非 VISIBLE 视图的 visibility 值，
     * 如果整条祖先链都是 VISIBLE，则返回 VISIBLE；
     * 如果 View 为 null，则认为是 GONE。
     *
     * @param view 目标视图
     * @return 最先遇到的非 VISIBLE 视图的 visibility 值，或 VISIBLE，或 GONE
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) {
            return View.GONE;
        }
        int selfVisibility = view.getVisibility();
        View currentView = view;
        // 如果自身就不是 VISIBLE，则直接返回自身 visibility
        if (selfVisibility != View.VISIBLE) {
            return view.getVisibility();
        }
        // 遍历父容器
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            // The first non-VISIBLE level wins, so an INVISIBLE parent inside a GONE grandparent
            // reports INVISIBLE.
            if (parent.getVisibility() != View.VISIBLE) {
                return parent.getVisibility();
            }
            currentView = parent;
        }
        return View.VISIBLE;
    }

    /**
     * 判断视图自身及其所有祖先视图是否均为 VISIBLE。
     *
     * @param view 目标视图
     * @return 全部为 VISIBLE 时返回 true，否则返回 false
     */
    public static boolean isViewEffectivelyVisible(View view) {
        // Follows the same rule as getEffectiveVisibility and is true exactly when that method
        // would return VISIBLE.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        View currentView = view;
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return false;
            }
            currentView = parent;
        }
        return true;
    }

    /**
     * 获取单个视图节点的透明度描述字符串。
     *
     * @param view 目标视图
     * @return 透明度描述字符串，如果为空则返回空字符串
     */
    private static String describeViewAlpha(View view) {
        // An alpha of 0 shows as 100, matching how getViewHierarchy reports ancestors.
        return view == null ? "" :
                view.getClass().getSimpleName() + StringDecoderAlt.decode(new byte[]{3}, 57)
                        + (int) ((view.getAlpha() == 0.0f ? 1.0f : view.getAlpha()) * 100.0f);
    }

    /**
     * 将矩形的边界值转换为绝对值。
     *
     * @param rect 需要处理的矩形
     */
    private static void clampRectToPositive(Rect rect) {
        if (rect == null) {
            return;
        }
        // Each edge is replaced by its absolute value, not clipped to zero, so (-20, 30, 80, 130)
        // becomes (20, 30, 80, 130).
        rect.set(
                Math.abs(rect.left),
                Math.abs(rect.top),
                Math.abs(rect.right),
                Math.abs(rect.bottom));
    }

    /**
     * 查找子视图在父视图中的索引位置。
     *
     * @param child  子视图
     * @param parent 父视图
     * @return 子视图的索引，如果未找到则返回父视图的子视图数量
     */
    private static int indexOfChild(View child, ViewGroup parent) {
        int index = 0;
        while (index < parent.getChildCount()) {
            // Children are compared by identity; when the child is absent the loop ends at
            // getChildCount(), so callers starting at index + 1 scan nothing.
            if (parent.getChildAt(index) == child) {
                break;
            }
            index++;
        }
        return index;
    }
}
