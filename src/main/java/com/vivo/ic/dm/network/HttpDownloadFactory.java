package com.vivo.ic.dm.network;

/**
 * Makes the HTTP requests of the downloads.
 */
public final class HttpDownloadFactory {

    private HttpDownloadFactory() {
    }

    public static IHttpDownload create() {
        return new UrlConnectionDownload();
    }
}
