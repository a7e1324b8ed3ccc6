package com.vivo.mobilead.cache.file;

/** One file of the video file cache: its name, key, state, size and when it was written. */
public class CacheEntry {
    public String fileName;
    public String key;
    public String status;
    public long time;
    public long size;
}
