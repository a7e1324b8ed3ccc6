/*
 * Formats a duration in seconds as hours, minutes and seconds, joined by fixed separators and with
 * a padding string before single-digit values.
 */
package com.vivo.mobilead.util;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class TimeFormatUtils {

    public static String formatDuration(long durationSeconds) {
        // Zero or negative durations return an empty string, and so does any exception during
        // formatting.
        if (durationSeconds <= 0) {
            return "";
        }
        try {
            StringBuilder builder = new StringBuilder();
            // Hours appear only when there is at least one. For example, 3725 gives hours 1, a
            // remainder of 125, minutes 2 and seconds 5; each is under 10, so each is padded.
            int hours = (int) durationSeconds / 3600;
            if (hours >= 1) {
                if (hours < 10) {
                    builder.append(StringDecoderAlt.decode(new byte[]{}, 31));
                }
                builder.append(hours);
                builder.append(StringDecoderAlt.decode(new byte[]{}, 51));
            }
            long remainingSeconds = durationSeconds - hours * 3600;
            int minutes = (int) remainingSeconds / 60;
            if (minutes >= 1) {
                if (minutes < 10) {
                    builder.append(StringDecoder.decode(new byte[]{}, 142));
                }
                builder.append(minutes);
                builder.append(StringDecoderAlt.decode(new byte[]{}, 15));
            } else {
                // With no whole minutes a fixed string is written in place of a number, so the
                // minute field always appears even when hours are left out.
                builder.append(StringDecoderAlt.decode(new byte[]{}, 245));
            }
            int seconds = (int) (remainingSeconds - minutes * 60);
            if (seconds >= 1) {
                if (seconds < 10) {
                    builder.append(StringDecoderAlt.decode(new byte[]{}, 141));
                }
                builder.append(seconds);
            } else {
                // Likewise, zero seconds writes a fixed string, so the output never ends with the
                // minute separator.
                builder.append(StringDecoderAlt.decode(new byte[]{}, 155));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
