package com.vivo.mobilead.cache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The disk cache the resource cache uses: com.jakewharton's DiskLruCache, with the entry file lookup and the quiet
 * close that the resource cache calls besides.
 */
public final class DiskLruCache implements Closeable {
    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    /** The file that holds value {@code index} of a committed entry; null when there is none. */
    public File getEntryFile(String key, int index) {
        File file = new File(cache.getDirectory(), key + "." + index);
        return file.exists() ? file : null;
    }

    public boolean remove(String key) throws IOException {
        return cache.remove(key);
    }

    public long size() {
        return cache.size();
    }

    public void flush() throws IOException {
        cache.flush();
    }

    @Override
    public void close() throws IOException {
        cache.close();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do: the entry is released either way
            }
        }
    }

    /** A read view of one entry. */
    public static final class Snapshot implements Closeable {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        public long getLength(int index) {
            return snapshot.getLength(index);
        }

        @Override
        public void close() {
            snapshot.close();
        }
    }

    /** A write of one entry. */
    public static final class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
