/*
 * Holds the version string and derives a numeric code by concatenating its digits.
 */
package com.reyun.solar.engine;

public class SolarEngineVersion {

    public static final String VERSION_NAME = "1.2.9.6";

    public static final int VERSION_CODE = SolarEngineVersion.getVersionCode();

    public static int getVersionCode() {
        String version = VERSION_NAME.replaceAll("[^0-9]", "");
        return Integer.parseInt(version);
    }
}
