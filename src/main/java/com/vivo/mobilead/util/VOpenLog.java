/*
 * Wraps the tagged logger with five level methods, and each one does nothing unless logging has
 * been switched on through setEnableLog. When enabled, each call adds a decoded prefix in front of
 * the caller's tag before passing the message on.
 */
package com.vivo.mobilead.util;

import app.logging.TaggedLog;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class VOpenLog {

    private static final String PRE_TAG = StringDecoder.decode(new byte[0], 35);
    /**
     * Static and false by default, so nothing is logged until setEnableLog(true) is called, and
     * the setting applies to every caller in the process.
     */
    private static boolean sEnableLog;

    public static void d(String mTag, String log) {
        if (!sEnableLog) {
            return;
        }
        // The final tag is a decoded prefix plus the caller's tag, so one caller tag shows up
        // under a shared prefix.
        TaggedLog.debug(StringDecoder.decode(new byte[0], 135) + mTag, log);
    }

    public static void e(String mTag, String log) {
        if (!sEnableLog) {
            return;
        }
        TaggedLog.error(StringDecoder.decode(new byte[0], 145) + mTag, log);
    }

    public static void i(String mTag, String log) {
        if (!sEnableLog) {
            return;
        }
        TaggedLog.info(StringDecoder.decode(new byte[0], 249) + mTag, log);
    }

    public static void setEnableLog(boolean enable) {
        sEnableLog = enable;
    }

    public static void v(String mTag, String log) {
        if (!sEnableLog) {
            return;
        }
        // Unlike the other levels, this one builds its prefix with StringDecoderAlt instead of
        // StringDecoder.
        TaggedLog.verbose(StringDecoderAlt.decode(new byte[0], 251) + mTag, log);
    }

    public static void w(String mTag, String log) {
        if (!sEnableLog) {
            return;
        }
        TaggedLog.warn(StringDecoder.decode(new byte[0], 96) + mTag, log);
    }
}
