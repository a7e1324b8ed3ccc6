package app.storage.kv;

import android.os.Handler;
import android.support.util.dXEk7eyMH;

import app.core.sdk.storage.ChannelConstants;

public class UiThread {

    static {
        dXEk7eyMH.classes2Init0(382);
    }

    public static native Handler Oo0oOO();

    public static native void o0O0O0oo(Runnable r);

    public static native void o0OOooo0(Runnable r, long delayMs);

    // holds the handler obtained from ChannelConstants
    public static class HandlerHolder {
        public static final Handler handler = ChannelConstants.getMainHandler();

        public static Handler getHandler() {
            return handler;
        }
    }





}
