package adkit.mobile.ads.sdk.internal.splash.contract;

/**
 * Stand-in for the renamed third-party ad SDK's holder of a validity contract, which is not part of this project.
 */
public class ValidityHolder<T> {
    public Validatable<T> value;
}
