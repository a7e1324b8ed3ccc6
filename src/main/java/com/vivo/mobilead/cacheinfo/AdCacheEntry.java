package com.vivo.mobilead.cacheinfo;

/** What the ad cache knows of one cached ad material, as the cache reports carry it. */
public class AdCacheEntry {
    public String cacheKey;
    public String description;
    public String message;
    public long fileSize;
    public long size;
    public long cacheSize;
    public long costTime;
    public long validEndTime;
    public int status;
    public int state;
    public int count;
    public int type;
    public String token;
}
