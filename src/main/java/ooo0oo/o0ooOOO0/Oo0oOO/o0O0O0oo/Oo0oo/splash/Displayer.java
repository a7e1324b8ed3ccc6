package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the view of a shown splash ad; release takes it out of its container.
 */
public class Displayer {
    public View view;

    public void release() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
