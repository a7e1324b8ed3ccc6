package adsdk.mediation.core.api.callback;

/**
 * Stand-in for the renamed third-party ad SDK's ad callback, which is not part of this project.
 */
public interface AdCallback {
}
