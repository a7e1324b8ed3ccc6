package app.ui.listener;

/**
 * Told when a floating window's action happens.
 */
public interface ActionListener {
    void Oo0oOO();
}
