package com.vivo.mobilead.report.constant;

/** Values the ad reports carry. */
public final class ReportConstants {

    /** The type of this SDK in the load reports and load results. */
    public static final Integer SDK_TYPE = 1;

    private ReportConstants() {
    }
}
