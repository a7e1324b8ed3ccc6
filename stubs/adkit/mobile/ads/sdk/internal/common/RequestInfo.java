package adkit.mobile.ads.sdk.internal.common;

/**
 * Stand-in for the renamed third-party ad SDK's request description, which is not part of this project.
 */
public class RequestInfo {
}
