package com.vivo.ic.dm.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadSegment;

/**
 * Keeps the bytes written into each range of a download, so that a download goes on where each range
 * stopped. One record per download id and range index, in a preferences file of the app.
 */
public final class DownloadRecordHelper {

    private static final String PREFS_NAME = "download_ranges";

    private static SharedPreferences sPrefs;

    private DownloadRecordHelper() {
    }

    private static synchronized SharedPreferences prefs() {
        if (sPrefs == null) {
            Context context = BaseLib.getContext();
            if (context == null) {
                return null;
            }
            sPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return sPrefs;
    }

    private static String key(long downloadId, int index) {
        return downloadId + "_" + index;
    }

    /** Drops the open preferences; the next use opens them again. */
    public static synchronized void release() {
        sPrefs = null;
    }

    public static void deleteRecord(long downloadId) {
        deleteRecords(downloadId);
    }

    public static void deleteRecords(long downloadId) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        String prefix = downloadId + "_";
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static void saveSegment(DownloadSegment segment) {
        if (segment.downloadedBytes == segment.savedBytes) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        prefs.edit().putLong(key(segment.downloadId, segment.index), segment.downloadedBytes).apply();
        segment.savedBytes = segment.downloadedBytes;
    }

    public static void saveSegments(DownloadSegment[] segments) {
        if (segments == null) {
            return;
        }
        for (DownloadSegment segment : segments) {
            if (segment != null) {
                saveSegment(segment);
            }
        }
    }

    public static long getSegmentBytes(DownloadInfo info, int index) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getLong(key(info.getId(), index), 0);
    }

    public static long[] loadSegmentBytes(DownloadInfo info, int count) {
        long[] bytes = new long[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = getSegmentBytes(info, i);
        }
        return bytes;
    }

    /** A chunk file of an old download was copied into its range of the file. */
    public static void onChunkMerged(long fileId, int chunk, long length) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key(fileId, chunk), length).apply();
        }
    }
}
