package app.push.client.callback;

/**
 * Takes one int result.
 */
public interface IntCallback {
    void Oo0oOO(int value);
}
