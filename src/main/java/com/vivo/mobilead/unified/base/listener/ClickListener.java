package com.vivo.mobilead.unified.base.listener;

import com.vivo.ad.model.AdConfig2;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Told when a shake on a template node counts as a click, with the shake's angles and thresholds. */
public interface ClickListener {
    void onClick(ViewBase view, AdConfig2 config, boolean autoDownload);
}
