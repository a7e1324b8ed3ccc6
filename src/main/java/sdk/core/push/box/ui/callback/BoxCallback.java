package sdk.core.push.box.ui.callback;

/**
 * Callback the game registers for the message box.
 */
public interface BoxCallback {
}
