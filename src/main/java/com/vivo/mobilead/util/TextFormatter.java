package com.vivo.mobilead.util;

/** Text shortening for the ad views and links. */
public final class TextFormatter {
    private TextFormatter() {
    }

    /** The text cut to at most maxLength characters. */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
