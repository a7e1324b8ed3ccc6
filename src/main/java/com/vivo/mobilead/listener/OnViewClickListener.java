package com.vivo.mobilead.listener;

import android.view.View;

/** Told when an ad view the SDK built is clicked. */
public interface OnViewClickListener {
    void onClick(View view);
}
