package com.vivo.ic.dm;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.datareport.DataReporter;
import com.vivo.ic.dm.network.IHttpDownload;

import java.io.IOException;

/**
 * Events of the running downloads, from the scheduler, the tasks and their threads, handed on to
 * {@link DataReporter}.
 */
public class DownloadNotifier2 {

    private static final String TAG = Constants.PRE_TAG + "DownloadNotifier2";

    private static final DownloadNotifier2 sInstance = new DownloadNotifier2();

    private DownloadNotifier2() {
    }

    public static DownloadNotifier2 getInstance() {
        return sInstance;
    }

    /** A task starts; a download that has bytes already goes on where it stopped. */
    public void onStart(DownloadInfo info) {
        VLog.d(TAG, info.getId() + " start");
        if (info.getCurrentBytes() > 0) {
            DataReporter.getInstance().reportContinue(info);
        }
    }

    public void onConnect(DownloadInfo info) {
        VLog.d(TAG, info.getId() + " connect " + info.getUri());
    }

    public void onConnected(DownloadInfo info) {
        VLog.d(TAG, info.getId() + " connected, " + info.getTotalBytes() + " bytes");
    }

    public void onResponse(DownloadInfo info, IHttpDownload download) {
        try {
            DataReporter.getInstance().reportResponse(info, download.getResponseCode());
        } catch (IOException e) {
            VLog.w(TAG, info.getId() + " no response", e);
        }
    }

    public void onProgress(DownloadInfo info, long currentBytes, long totalBytes, long speed) {
        VLog.d(TAG, info.getId() + " progress " + currentBytes + "/" + totalBytes + " at " + speed);
        DataReporter.getInstance().reportSpeed(info, speed);
    }

    public void onStatusChanged(DownloadInfo info) {
        VLog.d(TAG, info.getId() + " status " + info.getStatus());
        DataReporter.getInstance().reportStatus(info);
    }
}
