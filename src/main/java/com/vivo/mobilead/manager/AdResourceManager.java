package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;

/** Drops the image loads an earlier start of the SDK left pending. */
public final class AdResourceManager {
    private static final AdResourceManager INSTANCE = new AdResourceManager();

    private AdResourceManager() {
    }

    public static AdResourceManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        ImageLoaderHolder.getTasks().clear();
    }
}
