package com.vivo.ad.view;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

/** Clicks on an ad card: on the card itself or on its button, with the area that was clicked. */
public interface AdClickListener {
    void onAdClick(AdInfo adInfo, AdClickInfo clickInfo, int area);

    void onButtonClick(AdInfo adInfo, AdClickInfo clickInfo, int area);
}
