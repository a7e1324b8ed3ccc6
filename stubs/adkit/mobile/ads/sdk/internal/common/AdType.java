package adkit.mobile.ads.sdk.internal.common;

/**
 * Stand-in for the renamed third-party ad SDK's ad types, which is not part of this project.
 */
public enum AdType {
    SPLASH
}
