package com.adsdk.ads.api.nativead.layout;

/**
 * Stand-in for the renamed third-party ad SDK's native ad layout settings, which is not part of this project.
 */
public class AdLayoutConfig {
}
