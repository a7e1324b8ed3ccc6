package adsdk.core.shared.plugin.impl.model;

/**
 * Stand-in for the renamed third-party ad SDK's request parameters, which is not part of this project.
 */
public class AdRequestParams {
}
