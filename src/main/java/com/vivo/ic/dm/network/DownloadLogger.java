package com.vivo.ic.dm.network;

import com.vivo.ic.VLog;

/**
 * Log lines of one download, or of one range of it, marked with the download's id and the range's index.
 * The task logs through the log* names, the range threads through the short ones.
 */
public class DownloadLogger {

    private final String tag;
    private final String prefix;

    public DownloadLogger(String tag, long id) {
        this.tag = tag;
        this.prefix = "[" + id + "] ";
    }

    public DownloadLogger(String tag, long id, int segIndex) {
        this.tag = tag;
        this.prefix = "[" + id + "-" + segIndex + "] ";
    }

    private String segment(int index, String msg) {
        return prefix + "#" + index + " " + msg;
    }

    public void debug(String msg) {
        VLog.d(tag, prefix + msg);
    }

    public void debug(int index, String msg) {
        VLog.d(tag, segment(index, msg));
    }

    public void debug(String msg, Throwable tr) {
        VLog.d(tag, prefix + msg, tr);
    }

    public void info(String msg) {
        VLog.i(tag, prefix + msg);
    }

    public void info(String msg, Throwable tr) {
        VLog.i(tag, prefix + msg, tr);
    }

    public void info(int index, String msg) {
        VLog.i(tag, segment(index, msg));
    }

    public void info(int index, String msg, Throwable tr) {
        VLog.i(tag, segment(index, msg), tr);
    }

    public void logInfo(String msg) {
        info(msg);
    }

    public void logDebug(String msg) {
        debug(msg);
    }

    public void logSegmentDebug(int index, String msg) {
        debug(index, msg);
    }

    public void logSegmentInfo(int index, String msg) {
        info(index, msg);
    }

    public void logWarn(String msg) {
        VLog.w(tag, prefix + msg);
    }

    public void logError(String msg, Throwable tr) {
        VLog.e(tag, prefix + msg, tr);
    }
}
