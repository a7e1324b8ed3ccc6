package adsdk.mediation.core.bridge.runtime.callback.listener;

/**
 * Stand-in for the renamed third-party ad SDK's proxy listener, which is not part of this project.
 */
public interface ProxyListener {
}
