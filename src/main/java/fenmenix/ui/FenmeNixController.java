/*
 * Holds an EmptyStateView reference, a showing flag that starts false, and a FloatViewCallback
 * whose five methods are all native. One shared controller lives in InstanceHolder, and the static
 * native o0O0O0oo returns a FenmeNixController.
 */
package fenmenix.ui;

import android.app.Activity;
import android.support.util.dXEk7eyMH;
import android.view.MotionEvent;
import android.view.View;

public class FenmeNixController {
    public app.ui.widget.EmptyStateView emptyView;
    public boolean showing = false;

    public final app.ui.listener.FloatViewCallback listener = new app.ui.listener.FloatViewCallback() {
        static {
            dXEk7eyMH.classes2Init0(861);
        }

        @Override
        public native void dismiss();

        @Override
        public native void Oo0oOO(View view, MotionEvent motionEvent);

        @Override
        public native void o0O0O0oo(View view);

        @Override
        public native void o0OOooo0(View view);

        @Override
        public native void ooo0oo(View view);
    };

    static {
        dXEk7eyMH.classes2Init0(50);
    }

    public static native FenmeNixController o0O0O0oo();

    public native void Oo0oOO(Activity activity);

    public native void o0OOooo0(app.ui.model.ItemData data);

    /**
     * The JVM creates INSTANCE only when InstanceHolder is first used, and class initialization
     * guarantees that happens once, even across threads.
     */
    public static final class InstanceHolder {
        public static final FenmeNixController INSTANCE = new FenmeNixController();
    }
}
