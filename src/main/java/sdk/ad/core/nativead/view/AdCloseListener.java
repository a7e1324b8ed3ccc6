/*
 * Single-method callback; AdCloseCallback implements it and OverlayListener.o0O0O0oo takes one.
 */
package sdk.ad.core.nativead.view;

public interface AdCloseListener {

    void onClose();
}
