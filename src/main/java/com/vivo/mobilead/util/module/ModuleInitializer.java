package com.vivo.mobilead.util.module;

import android.app.Application;

import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;

/** Starts the SDK's optional modules; the image loader is the one this build has. */
public final class ModuleInitializer {
    private static final ModuleInitializer INSTANCE = new ModuleInitializer();

    private ModuleInitializer() {
    }

    public static ModuleInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        ImageLoaderHolder.getInstance();
    }
}
