package adkit.mobile.ads.sdk.internal.stats;

import adkit.mobile.ads.sdk.internal.ad.AdInstance;

/**
 * Stand-in for the renamed third-party ad SDK's report entry, which is not part of this project.
 */
public class LogEntry {
    public final AdInstance ad;
    public Boolean flag;

    public LogEntry(AdInstance ad) {
        this.ad = ad;
    }

    public static LogEntry of(AdInstance ad) {
        return new LogEntry(ad);
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
