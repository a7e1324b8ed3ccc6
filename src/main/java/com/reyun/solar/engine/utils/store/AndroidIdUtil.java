/*
 * Reads the device's Secure ANDROID_ID once and caches it in a static field. It returns an empty
 * string when there is no context, when the config disables it, when the lookup throws, or when
 * the value is one of a small list of invalid IDs.
 */
package com.reyun.solar.engine.utils.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AndroidIdUtil {

    public static String androidID;

    /**
     * The lowercased ID is compared against these entries, and any match is replaced by an empty
     * string.
     */
    public static final List<String> mInvalidAndroidId = new ArrayList<String>() {{
        add("9774d56d682e549c");
        add("0123456789abcdef");
        add("0000000000000000");
    }};

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        if (Objects.isNull(context)) {
            androidID = "";
            return androidID;
        }
        boolean androidIdEnabled = Global.getInstance().getConfig() != null && Global.getInstance().getConfig().isAndroidIDEnabled();
        if (!androidIdEnabled) {
            androidID = "";
            return androidID;
        }
        try {
            // A non-empty cached value is returned without a new lookup. An empty cache, including
            // one cleared by the early returns above, triggers a fresh read.
            if (TextUtils.isEmpty(androidID)) {
                //获取android_id
                androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // 判断android_id是否为空

                if (Objects.isEmpty(androidID)) {
                    androidID = "";
                }
                //判断是否是无效值
                if (mInvalidAndroidId.contains(androidID.toLowerCase(Locale.getDefault()))) {
                    androidID = "";
                }
            }
        } catch (Exception e) {
            androidID = "";
        }
        return androidID;
    }
}
