package com.vivo.mobilead.listener;

import android.view.View;

/** A click listener for the views of an ad; the click is handed to {@link #onViewClick}. */
public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
