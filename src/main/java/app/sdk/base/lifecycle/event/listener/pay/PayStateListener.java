package app.sdk.base.lifecycle.event.listener.pay;

/**
 * Told of pay state changes; kept by {@code app.dialog.ui.PayListenerRegistry}.
 */
public interface PayStateListener {
}
