package app.ui.dialog.listener;

/**
 * An action run once a dialog is answered; run by native code.
 */
public interface Action {
}
