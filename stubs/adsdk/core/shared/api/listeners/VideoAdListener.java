package adsdk.core.shared.api.listeners;

/**
 * Stand-in for the renamed third-party ad SDK's video ad listener, which is not part of this project.
 */
public interface VideoAdListener {
}
