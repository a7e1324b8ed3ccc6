package com.vivo.ic.dm;

/**
 * Constants shared by the download manager.
 */
public final class Constants {

    /** Prefix of the download manager's log tags. */
    public static final String PRE_TAG = DownloadDefaults.DEFAULT_TAG;

    /** Parent folder of downloads when no download folder is configured. */
    public static final String DEFAULT_DL_PARENT = DownloadDefaults.DEFAULT_PARENT;

    /** Characters that may not stand in a file name. */
    public static final char[] FILENAME_ILLCHAR = {'\\', '/', ':', '*', '?', '"', '<', '>', '|'};

    private Constants() {
    }
}
