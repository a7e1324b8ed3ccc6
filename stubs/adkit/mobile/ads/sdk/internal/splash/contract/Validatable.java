package adkit.mobile.ads.sdk.internal.splash.contract;

/**
 * Stand-in for the renamed third-party ad SDK's validity contract, which is not part of this project.
 */
public interface Validatable<T> {
}
