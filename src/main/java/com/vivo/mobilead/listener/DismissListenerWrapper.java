package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Hands a dialog's onDismiss on to a listener that it holds weakly, so the dialog does not keep its owner alive. */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final WeakReference<T> listener;

    public DismissListenerWrapper(T listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T target = listener.get();
        if (target != null) {
            target.onDismiss(dialog);
        }
    }
}
