package app.sdk.order.model;

import app.sdk.base.lifecycle.event.listener.pay.PayStateListener;

/**
 * The pay state listener as {@code app.dialog.ui.PayListenerRegistry} adds and removes it.
 */
public interface OrderListener extends PayStateListener {
}
