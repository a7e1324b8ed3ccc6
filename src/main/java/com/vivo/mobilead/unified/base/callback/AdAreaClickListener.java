package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/** Told of a click on an ad's area, with the area's code. */
public interface AdAreaClickListener {
    void onAdClick(AdClickInfo clickInfo, int area);
}
