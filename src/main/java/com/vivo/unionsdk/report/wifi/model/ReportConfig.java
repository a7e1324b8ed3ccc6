package com.vivo.unionsdk.report.wifi.model;

import com.vivo.unionsdk.network.DataResponse;

/**
 * The configurations of the report.
 */
public class ReportConfig extends DataResponse {

    /**
     * Whether the report is enabled or not.
     */
    public boolean enabled = true;

    public String packageName;

    /**
     * Nothing is reported if the recorded version is at least this.
     */
    public int minVersion;

    public String title;

    public String extra;

    /** Where the plugin APK is downloaded from, and its digest. */
    public String url;

    public String md5;
}
