package com.vivo.mobilead.util;

import com.vivo.mobilead.model.VLocation;

/** Told the location a request found (null when there is none). */
public interface LocationListener {
    void onLocationResult(VLocation location);
}
