package app.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.util.dXEk7eyMH;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoginDialog extends Dialog {
    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(1067);
    }

    public LoginDialog(@NonNull Context context) {
        super(context);
        Oo0oOO();
    }

    public LoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        Oo0oOO();
    }

    public LoginDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        Oo0oOO();
    }

    public native void Oo0oOO();
}
