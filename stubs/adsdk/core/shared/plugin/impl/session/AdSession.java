package adsdk.core.shared.plugin.impl.session;

/**
 * Stand-in for the renamed third-party ad SDK's ad session, which is not part of this project.
 */
public class AdSession {
}
