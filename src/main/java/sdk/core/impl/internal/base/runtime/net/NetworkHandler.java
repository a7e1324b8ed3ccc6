package sdk.core.impl.internal.base.runtime.net;

/**
 * Tells the type of the network in use, in place of the platform's answer.
 */
public interface NetworkHandler {
    NetworkType getNetworkType();
}
