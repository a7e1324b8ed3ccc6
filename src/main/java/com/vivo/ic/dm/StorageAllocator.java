package com.vivo.ic.dm;

import android.content.Context;

import com.vivo.ic.VLog;

import java.io.File;

/**
 * Checks that the download folder's volume has room for a download.
 */
public final class StorageAllocator {

    private static final String TAG = Constants.PRE_TAG + "StorageAllocator";

    private StorageAllocator() {
    }

    private static long usableSpace(String path) {
        File dir = new File(path).getAbsoluteFile();
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir == null ? -1 : dir.getUsableSpace();
    }

    /** Throws when the volume of {@code path} has less than {@code bytes} free; an unknown size passes. */
    public static void ensureSpace(Context context, String path, long bytes) throws StopRequestException {
        if (bytes <= 0) {
            return;
        }
        long free = usableSpace(path);
        if (free >= 0 && free < bytes) {
            throw new StopRequestException(Downloads.Impl.STATUS_INSUFFICIENT_SPACE_ERROR,
                    "need " + bytes + " bytes, " + free + " free in " + path);
        }
    }

    /** Logs the room left for a download of {@code bytes} (-1: unknown) after a write failed. */
    public static void reserveSpace(Context context, String path, long bytes) {
        VLog.w(TAG, "write failed in " + path + ": " + usableSpace(path) + " bytes free, " + bytes + " needed");
    }
}
