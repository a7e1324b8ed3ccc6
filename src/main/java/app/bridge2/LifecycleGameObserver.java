package app.bridge2;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Observer of the game's lifecycle, bound to the owner whose lifecycle it follows.
 */
public class LifecycleGameObserver implements LifecycleObserver {

    public final LifecycleOwner owner;

    public LifecycleGameObserver(LifecycleOwner owner) {
        this.owner = owner;
    }
}
