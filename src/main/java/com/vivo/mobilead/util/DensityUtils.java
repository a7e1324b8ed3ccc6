/*
 * Converts between dp, sp and pixels using the display metrics of a Context, and reads
 * orientation, status-bar height and screen size. Each method returns a fallback instead of
 * throwing when the context, resources or configuration is missing. The three modules methods
 * divide the screen size by a fixed reference size (1080 or 2160, chosen by orientation) to get a
 * scale factor, and they use getScreenWidth or getScreenHeight for the measurement.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.vivo.mobilead.manager.AdManager;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class DensityUtils {

    /**
     * Throws so that the class can't be instantiated; every member is static.
     */
    private DensityUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[0],112));
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28px. Without metrics the value is returned unchanged.
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        if (displayMetrics == null)
            return (int) dpValue;
        final float scale = displayMetrics.density;
        return (int) (dpValue * scale + 0.5f);
    }




    /**
     * Returns null when either the context or its resources is null, and each converter treats
     * that as "no scaling".
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null){
            return null;
        }
        Resources res = context.getResources();
        if (res == null){
            return null;
        }
        DisplayMetrics metrics = res.getDisplayMetrics();
        return metrics;
    }

    /**
     * Falls back to portrait when the context, resources or configuration is missing.
     */
    public static int getOrientation(Context context) {
        if (context == null || context.getResources() == null){
            return Configuration.ORIENTATION_PORTRAIT;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null){
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return configuration.orientation;
    }

    /**
     * Returns 0 when there is no context or when the identifier lookup finds nothing, since
     * getIdentifier reports a miss as 0.
     */
    public static int getStatusHeight(Context context) {
        if (context == null || context.getResources() == null){
            return 0;
        }
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                StringDecoderAlt.decode(new byte[0],53),StringDecoder.decode(new byte[0],182), StringDecoder.decode(new byte[0],225));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Rounds to nearest like dip2px, e.g. 28px at density 2.75 is 10.18 + 0.5 = 10.68, which
        // truncates to 10dp.
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        if (displayMetrics == null)
            return (int) pxValue;
        final float scale = displayMetrics.density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static float px2dp(Context context, float pxValue) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        if (displayMetrics == null)
            return pxValue;
        final float scale = displayMetrics.density;
        return pxValue / scale;
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        // Unlike dip2px there is no +0.5, so the cast truncates: 10dp at density 2.75 gives 27.5,
        // which becomes 27px, not 28.
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        if (displayMetrics == null)
            return (int) dpValue;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    public static int sp2px(Context context, float spValue) {
        // COMPLEX_UNIT_SP scales by scaledDensity, which includes the user's font-size setting as
        // well as screen density.
        DisplayMetrics distanceMetrics = getDisplayMetrics(context);
        if (distanceMetrics == null)
            return (int) spValue;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, distanceMetrics);
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     *
     */
    public static float px2sp(Context context, float pxValue) {
        DisplayMetrics distanceMetrics = getDisplayMetrics(context);
        if (distanceMetrics == null)
            return pxValue;
        // Divides by scaledDensity, the inverse of sp2px, and returns a float without rounding.
        return pxValue / distanceMetrics.scaledDensity;
    }

    /**
     * 获取手机的屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Prefers the AdManager context and falls back to the given context. Exceptions are
        // swallowed, and -1 means neither source produced a width.
        int screenWidth = -1;
        if (AdManager.getInstance().getContext() != null) {
            try {
                screenWidth = AdManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            } catch (Exception e){

            }
        }
        if (screenWidth == -1 && context != null) {
            try {
                screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            } catch (Exception e){

            }
        }
        return screenWidth;


    }

    /**
     * Same lookup order and -1 fallback as getScreenWidth, but for height.
     */
    public static int getScreenHeight(Context context) {
        int screenHeight = -1;
        if (AdManager.getInstance().getContext() != null) {
            try {
                screenHeight = AdManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
            } catch (Exception e){

            }
        }
        if (screenHeight == -1 && context != null) {
            try {
                screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            } catch (Exception e){

            }
        }
        return screenHeight;

    }

    /**
     * Scale of the screen width against a reference width, e.g. 1440px wide in portrait gives 1440
     * / 1080 ≈ 1.33. It returns 1 when anything is missing or the width is -1.
     */
    public static float getFloatViewXModules(Context context) {
        if (context == null){
            return 1;
        }
        Resources res = context.getResources();
        if (res == null){
            return 1;
        }
        Configuration configuration = res.getConfiguration();
        if (configuration == null){
            return 1;
        }
        int widthSize = getScreenWidth(context);
        int vw = 0;
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            vw = 1080;
        } else {
            vw = 2160;
        }
        if (widthSize == -1){
            return 1;
        }

        return (widthSize * (1.0f)) / vw;
    }

    /**
     * The reference is 2160 tall in portrait and 1080 in landscape, e.g. 3200px high in portrait
     * gives 3200 / 2160 ≈ 1.48.
     */
    public static float getFloatViewYModules(Context context) {
        if (context == null){
            return 1;
        }
        Resources res = context.getResources();
        if (res == null){
            return 1;
        }
        Configuration configuration = res.getConfiguration();
        if (configuration == null){
            return 1;
        }
        int heightSize = getScreenHeight(context);
        int vh = 0;
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            vh = 2160;
        } else {
            vh = 1080;
        }
        if (heightSize == -1){
            return 1;
        }


        return (heightSize * (1.0f)) / vh;
    }

    /**
     * Same computation as getFloatViewXModules. The orientation is read from the given context,
     * while the width may come from the AdManager context.
     */
    public static float getModules(Context context) {
        if (context == null){
            return 1;
        }
        int widthSize = getScreenWidth(context);
        int vw = 0;
        Resources res = context.getResources();
        if (res == null){
            return 1;
        }
        Configuration configuration = res.getConfiguration();
        if (configuration == null){
            return 1;
        }
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            vw = 1080;
        } else {
            vw = 2160;
        }
        if (widthSize == -1){
            return 1;
        }
        return (widthSize * (1.0f)) / vw;
    }


}
