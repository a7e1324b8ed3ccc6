package adsdk.mediation.core.bridge.runtime.host;

/**
 * Stand-in for the renamed third-party ad SDK's host of a plug-in service: it hands on the object that serves, which is not part of this project.
 */
public class ServiceHost {
    private final Object delegate;

    public ServiceHost(Object delegate) {
        this.delegate = delegate;
    }

    public Object getDelegate() {
        return delegate;
    }
}
