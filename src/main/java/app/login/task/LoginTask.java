package app.login.task;

import android.support.util.dXEk7eyMH;

import java.util.concurrent.Future;

import app.codec2.DeveloperKey;

public class LoginTask implements Runnable {
    public final native void Oo0oOO();

    public String decodedText = DeveloperKey.getDecodedText(new byte[]{}, 40);
    public int attempts = 0;
    public Callback callback;
    public Future future;
    public boolean running;

    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(663);
    }

    @Override
    public native void run();

    public native void o0O0O0oo(Future future);

    public native void o0OOooo0(Callback callback);

    public native void ooo0oo(boolean running);

    public interface Callback {
        void Oo0oOO();
    }

}
