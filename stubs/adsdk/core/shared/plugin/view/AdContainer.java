package adsdk.core.shared.plugin.view;

/**
 * Stand-in for the renamed third-party ad SDK's ad container callback, which is not part of this project.
 */
public interface AdContainer {
}
