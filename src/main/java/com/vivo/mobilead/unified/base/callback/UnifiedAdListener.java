package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** The media's listener of a multi-source load ({@code SourceAdLoader}, {@code BatchAdLoader}): the load failed. */
public interface UnifiedAdListener {

    void onAdFailed(VivoAdError error);
}
