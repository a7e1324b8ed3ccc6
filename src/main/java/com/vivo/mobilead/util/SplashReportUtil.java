package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

/** Reports of the mediation summary and of the ad tokens a splash load used. */
public final class SplashReportUtil {

    private SplashReportUtil() {
    }

    public static void report(String summary) {
        Map<String, String> params = new HashMap<>();
        params.put("summary", summary);
        AdReportUtil.sendReport("splashSummary", null, null, null, params);
    }

    public static void reportAdToken(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        AdReportUtil.sendReport("splashToken", null, null, null, params);
    }
}
