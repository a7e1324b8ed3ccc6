package com.bytedance.ads.convert.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ads.convert.BDConvertInfo;

/**
 * Stand-in for the ad-conversion SDK's click-id store (an outside SDK): reads the click id that
 * the SDK would have saved from an ad click, from its own preferences file; empty when none was
 * saved.
 */
public final class ClickIdSPUtil {

    private ClickIdSPUtil() {
    }

    public static BDConvertInfo fetchClickId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bd_convert_click_id", Context.MODE_PRIVATE);
        return new BDConvertInfo(sp.getString("click_id", ""), sp.getString("click_id_source", ""),
                sp.getString("click_id_nature", ""), sp.getString("hume_channel_id", ""));
    }
}
