package app.login.service;

import android.support.util.dXEk7eyMH;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.callback.AdMediaControl;

@ServiceImpl
public class LoginDialogService implements AdMediaControl {
    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(686);
    }

    @Override
    public native void Oo0oOO(boolean muted);

    @Override
    public native void o0O0O0oo();

    @Override
    public native void o0OOooo0();
}
