package adkit.mobile.ads.sdk.internal.ad;

/**
 * Stand-in for the renamed third-party ad SDK's loaded ad instance, which is not part of this project.
 */
public interface AdInstance extends StateSnapshot {
}
