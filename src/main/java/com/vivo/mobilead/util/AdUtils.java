package com.vivo.mobilead.util;

/** Small checks on the numbers the media config hands out. */
public final class AdUtils {

    private AdUtils() {
    }

    /** Whether the bit of {@code type} is set in the config's {@code mask}. */
    public static boolean matchesType(int mask, int type) {
        return type >= 0 && type < 32 && (mask & (1 << type)) != 0;
    }
}
