package app.login.dialog;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class LoginDialogClickListener implements View.OnClickListener {

    public final LoginDialog dialog;

    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(949);
    }

    public LoginDialogClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View v);
}
