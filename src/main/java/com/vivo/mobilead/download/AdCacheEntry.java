package com.vivo.mobilead.download;

/**
 * The outcome of caching an ad's file: 0, or the error's code and message.
 */
public class AdCacheEntry {
    public int code;
    public String message;

    public AdCacheEntry(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
