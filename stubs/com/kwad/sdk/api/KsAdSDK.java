package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's entry, which is not part of this project: it names its version and loads no ads. */
public final class KsAdSDK {

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
