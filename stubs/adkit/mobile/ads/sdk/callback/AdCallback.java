package adkit.mobile.ads.sdk.callback;

/**
 * Stand-in for the renamed third-party ad SDK's splash status callback, which is not part of this project.
 */
public interface AdCallback {
}
