package app.storage.kv;

import android.os.Handler;
import android.os.Looper;
import android.support.util.dXEk7eyMH;

import app.core.sdk.storage.ChannelConstants;

public class UiThread {

    static {
        dXEk7eyMH.classes2Init0(382);
    }

    public static native Handler Oo0oOO();

    public static native void o0O0O0oo(Runnable r);

    public static native void o0OOooo0(Runnable r, long delayMs);

    public static Handler getHandler() {
        return HandlerHolder.getHandler();
    }

    public static void post(Runnable r) {
        getHandler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        getHandler().postDelayed(r, delayMs);
    }

    /** Runs {@code r} at once when called on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    // holds the handler obtained from ChannelConstants
    public static class HandlerHolder {
        public static final Handler handler = ChannelConstants.getMainHandler();

        public static Handler getHandler() {
            return handler;
        }
    }





}
