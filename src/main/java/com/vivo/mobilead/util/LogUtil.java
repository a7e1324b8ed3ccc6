package com.vivo.mobilead.util;

import app.logging.TaggedLog;

/** The ad SDK's log calls under their several names, handed on to the app's tagged log. */
public class LogUtil {

    public static void d(String tag, String msg) {
        TaggedLog.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        TaggedLog.debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        TaggedLog.debug(tag, msg);
    }

    public static void logDebug(String tag, String msg, Throwable e) {
        TaggedLog.debug(tag, msg, e);
    }

    public static void i(String tag, String msg) {
        TaggedLog.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        TaggedLog.info(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        TaggedLog.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        TaggedLog.info(tag, msg);
    }

    public static void log(String tag, String msg, Throwable e) {
        TaggedLog.info(tag, msg, e);
    }

    public static void w(String tag, String msg) {
        TaggedLog.warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        TaggedLog.warn(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        TaggedLog.warn(tag, msg);
    }

    public static void logWarn(String tag, String msg, Throwable e) {
        TaggedLog.warn(tag, msg, e);
    }

    public static void e(String tag, String msg) {
        TaggedLog.error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        TaggedLog.error(tag, msg, e);
    }

    public static void error(String tag, String msg) {
        TaggedLog.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        TaggedLog.error(tag, msg, e);
    }

    public static void logError(String tag, String msg) {
        TaggedLog.error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        TaggedLog.error(tag, msg, e);
    }

    public static void logException(Throwable e) {
        TaggedLog.exception("", String.valueOf(e), e);
    }
}
