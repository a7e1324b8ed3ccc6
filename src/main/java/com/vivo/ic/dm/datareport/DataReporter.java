package com.vivo.ic.dm.datareport;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.Downloads;
import com.vivo.ic.dm.GlobalConfigManager;

import java.util.HashMap;

/**
 * Hands the download manager's events to the host's {@link DataReportListener}, if it set one.
 */
public class DataReporter {

    private static final DataReporter sInstance = new DataReporter();

    private DataReporter() {
    }

    public static DataReporter getInstance() {
        return sInstance;
    }

    private static DataReportListener listener() {
        return GlobalConfigManager.getInstance().getDataReportListener();
    }

    private static HashMap<String, String> params(DownloadInfo info) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", info.getUri());
        params.put("status", String.valueOf(info.getStatus()));
        params.put("current", String.valueOf(info.getCurrentBytes()));
        params.put("total", String.valueOf(info.getTotalBytes()));
        if (info.getStartTime() > 0) {
            params.put("elapsed", String.valueOf(System.currentTimeMillis() - info.getStartTime()));
        }
        return params;
    }

    /** A download was inserted. */
    public void report(DownloadInfo info, String uri) {
        DataReportListener listener = listener();
        if (listener != null) {
            HashMap<String, String> params = params(info);
            params.put("uri", uri);
            listener.reportNewDownloadTask(String.valueOf(info.getId()), info, params);
        }
    }

    public void reportResponse(DownloadInfo info, int responseCode) {
        DataReportListener listener = listener();
        if (listener != null) {
            HashMap<String, String> params = params(info);
            params.put("code", String.valueOf(responseCode));
            listener.reportNetWorkEvent(String.valueOf(info.getId()), params);
        }
    }

    public void reportSpeed(DownloadInfo info, long speed) {
        DataReportListener listener = listener();
        if (listener != null) {
            HashMap<String, String> params = params(info);
            params.put("speed", String.valueOf(speed));
            listener.reportDownloadSpeed(String.valueOf(info.getId()), info, params);
        }
    }

    public void reportContinue(DownloadInfo info) {
        DataReportListener listener = listener();
        if (listener != null) {
            listener.reportDownloadContinue(String.valueOf(info.getId()), params(info));
        }
    }

    /** Reports a download's new status: finished, failed, canceled, paused or waiting. */
    public void reportStatus(DownloadInfo info) {
        DataReportListener listener = listener();
        if (listener == null) {
            return;
        }
        String id = String.valueOf(info.getId());
        int status = info.getStatus();
        if (Downloads.Impl.isStatusSuccess(status)) {
            listener.reportDownloadSuccess(id, info, params(info));
        } else if (Downloads.Impl.isCancle(status)) {
            listener.reportDownloadDelete(id, params(info));
        } else if (Downloads.Impl.isStatusError(status)) {
            HashMap<String, String> params = params(info);
            params.put("error", info.getErrorMsg());
            listener.reportDownloadFailed(id, info, params);
        } else if (status == Downloads.Impl.STATUS_PAUSED_BY_APP) {
            listener.reportDownloadPause(id, params(info));
        } else if (Downloads.Impl.isStatusPause(status)) {
            listener.reportDownloadInterrupt(id, info, params(info));
        }
    }
}
