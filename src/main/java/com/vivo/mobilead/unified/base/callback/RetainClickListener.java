package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/** Told of a button of the retain dialog (503 and 505: the ad's buttons, 504: close), with the click. */
public interface RetainClickListener {
    void onRetainClick(AdClickInfo clickInfo, int actionCode);
}
