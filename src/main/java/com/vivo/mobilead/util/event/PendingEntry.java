/*
 * Snapshot of what schedulePending needs to act later on an ad.
 */
package com.vivo.mobilead.util.event;

public class PendingEntry {
    public String pkgName;
    public int actionType;
    public String title;
    public String iconUrl;
    public int flag;
}
