package com.reyun.solar.engine.utils;

/**
 * Operating system type sent as "_os_type" with every event.
 */
public final class OSTypeUtil {

    public static String getOSType() {
        return "android";
    }
}
