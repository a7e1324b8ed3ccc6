/*
 * Bundles what one floating window needs: a Context, a WindowManager, a FenmeNixLayout, its
 * WindowManager.LayoutParams, a FenmeNixConfig and a TouchTracker. The constructor sets only the
 * context and config; the other fields stay null until assigned outside it. Most methods are
 * native, and the static helpers read a given instance's fields, with isVisible forwarding to the
 * native ooo0oo.
 */
package fenmenix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.support.util.dXEk7eyMH;
import android.view.WindowManager;

public class FenmeNixWindow {
    public Context context;
    public WindowManager windowManager;
    public FenmeNixLayout layout;
    public WindowManager.LayoutParams layoutParams;
    public FenmeNixConfig config;
    public app.ui.window.TouchTracker renderer;

    static {
        dXEk7eyMH.classes2Init0(901);
    }

    public FenmeNixWindow(Context context, FenmeNixConfig config) {
        this.context = context;
        this.config = config;
    }

    public native void Oo0oo();

    public native FenmeNixConfig oooo0o0();

    public native void ooO0oooo(int flags);

    public final native boolean ooo0oo();

    public final native IBinder o0OOo0o0();

    @SuppressLint("ClickableViewAccessibility")
    public final native boolean Oo0oOO();

    public final native void oo0oo0();

    public final native Activity ooOOOOOO();

    /**
     * None of these static helpers check for a null window, so passing null throws
     * NullPointerException. A field getter returns null while its field is still unassigned.
     */
    public static WindowManager getWindowManager(FenmeNixWindow window) {
        return window.windowManager;
    }

    public static boolean isVisible(FenmeNixWindow window) {
        return window.ooo0oo();
    }

    public static FenmeNixLayout getLayout(FenmeNixWindow window) {
        return window.layout;
    }

    public static app.ui.window.TouchTracker getRenderer(FenmeNixWindow window) {
        return window.renderer;
    }

    public static WindowManager.LayoutParams getLayoutParams(FenmeNixWindow window) {
        return window.layoutParams;
    }

    public static FenmeNixConfig getConfig(FenmeNixWindow window) {
        return window.config;
    }

}
