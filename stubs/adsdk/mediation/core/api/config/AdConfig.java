package adsdk.mediation.core.api.config;

/**
 * Stand-in for the renamed third-party ad SDK's ad configuration, which is not part of this project.
 */
public class AdConfig {
}
