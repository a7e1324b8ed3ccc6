package com.vivo.ic.dm.datareport;

import com.vivo.ic.dm.DownloadInfo;

import java.util.HashMap;

/**
 * The host's receiver of the download manager's events; set through {@link com.vivo.ic.dm.DownloadConfig}.
 */
public interface DataReportListener {
    void reportNetWorkEvent(String downloadId, HashMap<String, String> header);

    void reportDownloadSpeed(String downloadId, DownloadInfo downloadInfo, HashMap<String, String> header);

    void reportDownloadPause(String downloadId, HashMap<String, String> header);

    void reportDownloadContinue(String downloadId, HashMap<String, String> header);

    void reportNewDownloadTask(String downloadId, DownloadInfo downloadInfo, HashMap<String, String> header);

    void reportDownloadInterrupt(String downloadId, DownloadInfo downloadInfo, HashMap<String, String> header);

    void reportDownloadSuccess(String downloadId, DownloadInfo downloadInfo, HashMap<String, String> header);

    void reportDownloadFailed(String downloadId, DownloadInfo downloadInfo, HashMap<String, String> header);

    void reportDownloadDelete(String downloadId, HashMap<String, String> header);
}
