package app.dialog.callback;

/**
 * Told which of a dialog's two actions was taken.
 */
public interface ActionCallback {
    void Oo0oOO();

    void o0O0O0oo();
}
