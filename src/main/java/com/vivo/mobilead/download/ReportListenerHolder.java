/*
 * Holds one static DataReportListener that initDownloader passes into the DownloadConfig, so the
 * download manager reports task events through it. Only new-task, success and failure events are
 * forwarded, each to DownloadRepository keyed by the task's getAppExtraOne value. The other
 * callbacks do nothing.
 */
package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.datareport.DataReportListener;

import java.util.HashMap;

public class ReportListenerHolder {

    public static DataReportListener reportListener = new DataReportListener() {
        // Network, speed, pause, resume, interrupt and delete events are accepted but not acted
        // on.
        @Override
        public void reportNetWorkEvent(String downloadId, HashMap<String, String> header) {

        }

        @Override
        public void reportDownloadSpeed(String downloadId, DownloadInfo downloadInfo, HashMap<String, String> header) {

        }

        @Override
        public void reportDownloadPause(String downloadId, HashMap<String, String> header) {

        }

        @Override
        public void reportDownloadContinue(String downloadId, HashMap<String, String> header) {

        }

        @Override
        public void reportNewDownloadTask(String downloadId, DownloadInfo downloadInfo, HashMap<String, String> header) {
            // Events without a DownloadInfo are ignored, because the forwarding key comes from it.
            if (downloadInfo != null) {
                DownloadRepository.getInstance().onNewDownloadTask(downloadInfo.getAppExtraOne());
            }
        }

        @Override
        public void reportDownloadInterrupt(String downloadId, DownloadInfo downloadInfo, HashMap<String, String> header) {

        }

        @Override
        public void reportDownloadSuccess(String downloadId, DownloadInfo downloadInfo, HashMap<String, String> header) {
            if (downloadInfo != null) {
                DownloadRepository.getInstance().onDownloadSuccess(downloadInfo.getAppExtraOne());
            }
        }

        @Override
        public void reportDownloadFailed(String downloadId, DownloadInfo downloadInfo, HashMap<String, String> header) {
            if (downloadInfo != null) {
                // Failures also pass the manager's raw status, which mapDownloadStatus in
                // DownloadHelper can translate into the internal codes.
                DownloadRepository.getInstance().onDownloadFailed(downloadInfo.getAppExtraOne(), downloadInfo.getStatus());
            }
        }

        @Override
        public void reportDownloadDelete(String downloadId, HashMap<String, String> header) {

        }
    };
}
