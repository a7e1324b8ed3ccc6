package com.vivo.mobilead.report;

import com.vivo.mobilead.storage.AdInfo;

/** The report record under the name some report builders use: the same record as storage.AdInfo. */
public class ReportInfo extends AdInfo {

    public ReportInfo(String url, String placementId) {
        super(url, placementId);
    }
}
