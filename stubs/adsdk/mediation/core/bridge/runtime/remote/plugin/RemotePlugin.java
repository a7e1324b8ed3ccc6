package adsdk.mediation.core.bridge.runtime.remote.plugin;

/**
 * Stand-in for the renamed third-party ad SDK's remote plug-in interface, which is not part of this project.
 */
public interface RemotePlugin {
}
