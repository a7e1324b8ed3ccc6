package adsdk.core.shared.plugin.impl.callback;

/**
 * Stand-in for the renamed third-party ad SDK's asynchronous result callback, which is not part of this project.
 */
public abstract class AdAsyncCallback<T> {
    public final Object owner;

    public AdAsyncCallback(Object owner) {
        this.owner = owner;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(int code);
}
