package app.sdk.core.callback;

/**
 * Told of a result as text.
 */
public interface ResultListener {
    void onResult(String result);
}
