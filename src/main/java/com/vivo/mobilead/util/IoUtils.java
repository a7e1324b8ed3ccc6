package com.vivo.mobilead.util;

import com.vivo.mobilead.cache.DiskLruCache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Closing streams and cache snapshots without fuss, and reading a small text file whole. */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // the stream is given up either way
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void close(Closeable closeable, DiskLruCache.Snapshot snapshot) {
        closeQuietly(closeable);
        closeQuietly(snapshot);
    }

    /** The file's text (UTF-8); a read failure is thrown to the caller. */
    public static String readFile(File file) throws IOException {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
