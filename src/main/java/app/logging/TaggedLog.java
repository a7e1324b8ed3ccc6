/*
 * Sends messages to the Android log under the caller's tag with a fixed "_V_" prefix added, with
 * one pair of overloads per level, with and without a Throwable. Each method returns the int
 * result of the underlying Log call unchanged.
 */
package app.logging;

import android.util.Log;

public class TaggedLog {

    public static int info(String tag, String msg) {
        return Log.i(prefixTag(tag), msg);
    }

    public static int info(String tag, String msg, Throwable e) {
        return Log.i(prefixTag(tag), msg, e);
    }

    public static int debug(String tag, String msg) {
        return Log.d(prefixTag(tag), msg);
    }

    public static int debug(String tag, String msg, Throwable e) {
        return Log.d(prefixTag(tag), msg, e);
    }

    public static int verbose(String tag, String msg) {
        return Log.v(prefixTag(tag), msg);
    }

    public static int verbose(String tag, String msg, Throwable e) {
        return Log.v(prefixTag(tag), msg, e);
    }

    public static int warn(String tag, String msg) {
        return Log.w(prefixTag(tag), msg);
    }

    public static int warn(String tag, String msg, Throwable e) {
        return Log.w(prefixTag(tag), msg, e);
    }

    public static int error(String tag, String msg) {
        return Log.e(prefixTag(tag), msg);
    }

    public static int error(String tag, String msg, Throwable e) {
        return Log.e(prefixTag(tag), msg, e);
    }

    /** An error with the exception that caused it. */
    public static int exception(String tag, String msg, Throwable e) {
        // Logged at error level, so this matches error(tag, msg, e) exactly.
        return error(tag, msg, e);
    }

    /**
     * For example, tag "Net" becomes "_V_Net". A null tag becomes "_V_null" through string
     * concatenation.
     */
    public static String prefixTag(String tag) {
        return "_V_" + tag;
    }
}
