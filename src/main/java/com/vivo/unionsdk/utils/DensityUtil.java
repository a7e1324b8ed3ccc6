package com.vivo.unionsdk.utils;

import android.app.Activity;

public class DensityUtil {
    public static int dip2px(Activity activity, float dip) {
        return (int) (dip * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
