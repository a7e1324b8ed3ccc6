package adkit.mobile.ads.sdk.internal.common;

/**
 * Stand-in for the renamed third-party ad SDK's load listener, which is not part of this project.
 */
public interface LoadListener {
}
