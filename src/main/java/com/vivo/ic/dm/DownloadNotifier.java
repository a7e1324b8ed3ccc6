package com.vivo.ic.dm;

import com.vivo.ic.dm.impl.DownloadNotification;

/**
 * Status-bar side of the download manager. While it shows a running download it keeps the process alive
 * through {@link com.vivo.ic.dm.util.KeepAliveService}, which it tells through the callback when that
 * notification is gone.
 */
public abstract class DownloadNotifier implements DownloadNotification {

    public interface NotificationCallback {
        void cancelDownloading(int id);
    }

    private volatile NotificationCallback callback;

    public void setNotificationCallback(NotificationCallback callback) {
        this.callback = callback;
    }

    protected void notifyDownloadingCanceled(int id) {
        NotificationCallback cb = callback;
        if (cb != null) {
            cb.cancelDownloading(id);
        }
    }

    /** Whether a running download's notification is showing. */
    public abstract boolean isKeepAlive();

    /** Removes the notifications of the download with this id. */
    public abstract void cancelAllNotification(int id);
}
