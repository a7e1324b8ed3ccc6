package com.vivo.mobilead.download;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app downloads under way, one {@link AdDownloadTask} per package. It hands the download manager's events
 * (new task, success, failure, and the progress and pauses it sees in the downloads table) to the package's task.
 */
public class DownloadRepository {
    private static final DownloadRepository INSTANCE = new DownloadRepository();
    private final ConcurrentHashMap<String, AdDownloadTask> tasks = new ConcurrentHashMap<>();
    private ContentObserver observer;

    public static DownloadRepository getInstance() {
        return INSTANCE;
    }

    private static String packageOf(AdInfo adInfo) {
        return adInfo == null || adInfo.getEndCardInfo() == null ? null : adInfo.getEndCardInfo().getPackageName();
    }

    private synchronized AdDownloadTask taskFor(AdInfo adInfo) {
        String packageName = packageOf(adInfo);
        if (packageName == null) {
            return null;
        }
        AdDownloadTask task = tasks.get(packageName);
        if (task == null) {
            task = new AdDownloadTask(adInfo);
            tasks.put(packageName, task);
            watchDownloads();
        } else {
            task.updateAdModel(adInfo);
        }
        return task;
    }

    /** The app's file is already here: install it, or mark it installed. */
    public void enqueue(AdInfo adInfo) {
        AdDownloadTask task = taskFor(adInfo);
        if (task != null) {
            task.checkInstallState();
        }
    }

    /** Starts, pauses or resumes the app's download, as the click (its action and position) asks. */
    public void enqueueWithPriority(AdInfo adInfo, int clickAction, int position) {
        AdDownloadTask task = taskFor(adInfo);
        if (task != null) {
            task.reportPrepare();
            task.handleDownloadEvent(clickAction, position);
        }
    }

    public boolean isQueued(String packageName) {
        return packageName != null && tasks.containsKey(packageName);
    }

    /** A download of the package is running or waiting. */
    public boolean isPending(String packageName) {
        AdDownloadTask task = packageName == null ? null : tasks.get(packageName);
        return task != null && !task.isDownloadFinished();
    }

    public void removeTask(String packageName) {
        if (packageName != null) {
            tasks.remove(packageName);
        }
    }

    /** 2 when a download of the key's app is registered here, else 1. */
    public int getSource(String sourceKey) {
        return isQueued(sourceKey) ? 2 : 1;
    }

    public void onNewDownloadTask(String packageName) {
        AdDownloadTask task = packageName == null ? null : tasks.get(packageName);
        if (task != null) {
            task.reportDownloadStart();
        }
    }

    public void onDownloadSuccess(String packageName) {
        AdDownloadTask task = packageName == null ? null : tasks.get(packageName);
        if (task != null) {
            Context context = AdManager.getInstance().getContext();
            task.prepareStart(200, DownloadHelper.getCacheFilePath(context, packageName));
        }
    }

    public void onDownloadFailed(String packageName, int status) {
        AdDownloadTask task = packageName == null ? null : tasks.get(packageName);
        if (task != null) {
            task.reportFailure(status);
            task.beginDownloadWithTimeout(status);
        }
    }

    /** Hands the progress and pauses of the downloads table to the tasks. */
    void onDownloadsChanged() {
        for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
            AdDownloadTask task = info.getAppExtraOne() == null ? null : tasks.get(info.getAppExtraOne());
            if (task == null) {
                continue;
            }
            if (Downloads.Impl.isStatusPause(info.getStatus())) {
                task.onPaused(info.getStatus());
            } else if (Downloads.Impl.isDownloading(info.getStatus())) {
                task.updateProgress(info.getCurrentBytes(), info.getTotalBytes());
            }
        }
    }

    private void watchDownloads() {
        Context context = AdManager.getInstance().getContext();
        if (observer != null || context == null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                try {
                    onDownloadsChanged();
                } catch (Exception ignored) {
                }
            }
        };
        context.getContentResolver().registerContentObserver(Downloads.Impl.CONTENT_URI, true, observer);
    }
}
