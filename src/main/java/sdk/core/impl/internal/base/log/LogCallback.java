package sdk.core.impl.internal.base.log;

/**
 * Told of each entry that LogBackend writes.
 */
public interface LogCallback {
    void onLog(String entry);
}
