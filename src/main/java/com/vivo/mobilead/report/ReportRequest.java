package com.vivo.mobilead.report;

import com.vivo.mobilead.storage.AdInfo;

/** The report record under the name some report builders use: the same record as storage.AdInfo. */
public class ReportRequest extends AdInfo {

    public ReportRequest(String url, String placementId) {
        super(url, placementId);
    }
}
