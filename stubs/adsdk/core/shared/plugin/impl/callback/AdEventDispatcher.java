package adsdk.core.shared.plugin.impl.callback;

/**
 * Stand-in for the renamed third-party ad SDK's event dispatcher, which is not part of this project.
 */
public interface AdEventDispatcher {
}
