package com.vivo.mobilead.storage;

/** The report record under the name the report builders use: the same record as AdInfo. */
public class ReportRecord extends AdInfo {

    public ReportRecord() {
        super("", "");
    }

    public ReportRecord(String url, String placementId) {
        super(url, placementId);
    }
}
