package com.vivo.ad.view.anim;

import android.animation.AnimatorListenerAdapter;

/** An animator listener that its owner can mark as cancelled, so that late callbacks are known as stale. */
public class CancelableAnimatorListener extends AnimatorListenerAdapter {
    private boolean stale;

    public void setCancelled(boolean cancelled) {
        this.stale = cancelled;
    }

    public boolean isCancelled() {
        return stale;
    }
}
