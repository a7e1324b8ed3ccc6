package com.vivo.mobilead.util;

/** Shortens text for buttons and labels. */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** The text cut to at most maxLength characters, with an ellipsis where it was cut. */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, Math.max(0, maxLength - 1)) + "\u2026";
    }
}
