package com.vivo.mobilead.unified.base.view.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.view.dialog.callback.ClickCallback;

/** A dialog that shows an ad (T) over the player and tells its buttons' clicks to a ClickCallback. */
public interface AdDialogView<T> {
    void bindData(T data);

    void setCallback(ClickCallback callback);

    void setDismissListener(DialogInterface.OnDismissListener listener);

    void setShowListener(DialogInterface.OnShowListener listener);

    void setScene(int scene);

    void setTitle(String title);

    void show();

    void refresh();

    void dismiss();
}
