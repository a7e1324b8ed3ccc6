/*
 * Supplies fixed base addresses for event upload and rule fetching, plus a constant package type
 * of 1.
 */
package com.reyun.solar.engine.region.lib;

public final class SolarEngineRegionPluginManager {
    public static String getEventDomain() {
        return "https://api-receiver.analytics.example/";
    }

    public static String getRuleDomain() {
        return "https://rule.analytics.example/";
    }

    public static int getPackageType() {
        return 1;
    }
}
