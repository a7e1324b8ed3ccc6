package adsdk.core.shared.plugin.impl.model;

/**
 * Stand-in for the renamed third-party ad SDK's ad types, which is not part of this project.
 */
public enum AdType {
    REWARDVIDEOAD
}
