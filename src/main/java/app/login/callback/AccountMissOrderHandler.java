package app.login.callback;

import android.support.util.dXEk7eyMH;

import com.vivo.unionsdk.open.MissOrderEventHandler;

import java.util.List;

public class AccountMissOrderHandler implements MissOrderEventHandler {
    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(108);
    }

    public AccountMissOrderHandler(AccountManager manager) {
    }

    @Override
    public native void process(List orders);
}
