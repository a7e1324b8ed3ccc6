package app.ui.listener;

import android.view.MotionEvent;

/**
 * Takes the touches on a floating window.
 */
public interface TouchListener {
    void Oo0oOO(MotionEvent event);
}
