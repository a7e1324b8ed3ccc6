package adsdk.mediation.core.api.listener;

/**
 * Stand-in for the renamed third-party ad SDK's ad event listener, which is not part of this project.
 */
public interface AdEventListener {
}
