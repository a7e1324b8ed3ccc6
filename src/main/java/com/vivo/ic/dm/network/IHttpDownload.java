package com.vivo.ic.dm.network;

import android.content.Context;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.StopRequestException;

import java.io.IOException;
import java.io.InputStream;

/**
 * One HTTP request of a download.
 */
public interface IHttpDownload {

    /** Opens a connection to {@code url} for the download on the network {@code netType} stands for. */
    void attachDownloadInfo(Context context, DownloadInfo info, String url, int netType) throws StopRequestException;

    /** Adds the request headers stored with the download. */
    void addRequestHeaders();

    void addRequestProperty(String key, String value);

    void setRequestProperty(String key, String value);

    void sendRequest() throws StopRequestException;

    int getResponseCode() throws IOException;

    String getHeader(String name);

    InputStream openResponseEntity() throws IOException;

    void close();
}
