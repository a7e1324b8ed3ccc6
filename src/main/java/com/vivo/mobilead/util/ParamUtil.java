package com.vivo.mobilead.util;

/** Turns config keys and numbers given as text into the forms the config maps use. */
public final class ParamUtil {

    private ParamUtil() {
    }

    public static String toKey(String key) {
        return key == null ? "" : key.trim();
    }

    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
