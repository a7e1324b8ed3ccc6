package adsdk.mediation.core.bridge.result;

/**
 * Stand-in for the renamed third-party ad SDK's result holder that the plug-in interfaces pass, which is not part of this project.
 */
public interface ResultData {
}
