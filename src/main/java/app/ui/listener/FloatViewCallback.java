package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told what happens to a floating window's view: touched, shown, hidden, dismissed.
 */
public abstract class FloatViewCallback {
    public abstract void Oo0oOO(View view, MotionEvent motionEvent);

    public abstract void dismiss();

    public abstract void o0O0O0oo(View view);

    public abstract void o0OOooo0(View view);

    public abstract void ooo0oo(View view);
}
