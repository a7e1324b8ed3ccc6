/*
 * Holds an Activity and a FenmeNixConfig created with each builder, and exposes native setters for
 * a tag, a callback and a View that return a builder, so calls can be chained before the void
 * ooo0oo.
 */
package fenmenix.ui;

import android.app.Activity;
import android.support.util.dXEk7eyMH;
import android.view.View;

public class FenmeNixBuilder {
    public final Activity activity;
    public final FenmeNixConfig config = new FenmeNixConfig();

    static {
        // A static initializer runs once, when the class is first initialized, so this call
        // finishes before any constructor or native method here runs.
        dXEk7eyMH.classes2Init0(256);
    }

    public FenmeNixBuilder(Activity activity) {
        this.activity = activity;
    }

    public native FenmeNixBuilder o0OOooo0(String tag);

    public native FenmeNixBuilder Oo0oOO(app.ui.listener.FloatViewCallback listener);

    public native FenmeNixBuilder o0O0O0oo(View view);

    public native void ooo0oo();
}
