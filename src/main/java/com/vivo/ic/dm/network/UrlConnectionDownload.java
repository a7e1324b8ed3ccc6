package com.vivo.ic.dm.network;

import android.content.Context;
import android.util.Pair;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.ic.dm.StopRequestException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * {@link IHttpDownload} over HttpURLConnection, opened on the network that {@link NetworkBinder} binds.
 * Redirects are left to the caller.
 */
class UrlConnectionDownload implements IHttpDownload {

    private DownloadInfo info;
    private HttpURLConnection connection;

    @Override
    public void attachDownloadInfo(Context context, DownloadInfo info, String url, int netType)
            throws StopRequestException {
        this.info = info;
        try {
            GlobalConfigManager config = GlobalConfigManager.getInstance();
            connection = (HttpURLConnection) NetworkBinder.getInstance()
                    .openBoundConnection(new URL(url), config.getNetProxy(), netType);
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(config.getConnectTimeOutMs());
            connection.setReadTimeout(config.getReadTimeOutMs());
        } catch (MalformedURLException e) {
            throw new StopRequestException(400, e);
        } catch (IOException e) {
            throw new StopRequestException(StopRequestException.checkNetworkStatus(info), e);
        }
    }

    @Override
    public void addRequestHeaders() {
        for (Pair<String, String> header : info.getRequestHeaders()) {
            connection.addRequestProperty(header.first, header.second);
        }
    }

    @Override
    public void addRequestProperty(String key, String value) {
        connection.addRequestProperty(key, value);
    }

    @Override
    public void setRequestProperty(String key, String value) {
        connection.setRequestProperty(key, value);
    }

    @Override
    public void sendRequest() throws StopRequestException {
        try {
            connection.connect();
        } catch (IOException e) {
            throw new StopRequestException(StopRequestException.checkNetworkStatus(info), e);
        }
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public String getHeader(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public InputStream openResponseEntity() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
