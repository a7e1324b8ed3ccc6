package adsdk.core.shared.plugin.impl.stats;

/**
 * Stand-in for the renamed third-party ad SDK's statistics description of an ad, which is not part of this project.
 */
public class AdInfo {
}
