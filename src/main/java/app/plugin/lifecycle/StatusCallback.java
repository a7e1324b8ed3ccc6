package app.plugin.lifecycle;

/**
 * Receives a single integer result code.
 */
public interface StatusCallback {

    void onResultCode(int code);

}
