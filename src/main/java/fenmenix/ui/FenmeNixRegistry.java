/*
 * Process-wide registry keyed by String tag. The windows map is a ConcurrentHashMap from tag to
 * FenmeNixWindow, safe for concurrent reads and writes. Its methods are native and take either a
 * tag or a Context with a FenmeNixConfig.
 */
package fenmenix.ui;

import android.content.Context;
import android.support.util.dXEk7eyMH;

import java.util.concurrent.ConcurrentHashMap;

public class FenmeNixRegistry implements app.ui.listener.Marker {
    public static final FenmeNixRegistry INSTANCE;
    public final ConcurrentHashMap<String, FenmeNixWindow> windows = new ConcurrentHashMap<>();

    static {
        dXEk7eyMH.classes2Init0(764);
        // This assignment follows the classes2Init0 call in the same static block, so that call
        // completes before INSTANCE exists.
        INSTANCE = new FenmeNixRegistry();
    }

    public native FenmeNixWindow o0O0O0oo(String tag);

    public native boolean Oo0oOO(Context context, FenmeNixConfig config);

    public native void o0OOooo0(String tag);

    public native void ooOOOOOO(String tag);

    public native void ooo0oo(String tag);

}
