// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    /** An expression value such as "${name}". */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
