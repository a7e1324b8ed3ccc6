package com.vivo.ic.dm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.vivo.ic.dm.util.KeepAliveService;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The default notifier: one ongoing progress notification per running download. The first one also puts
 * {@link KeepAliveService} in the foreground.
 */
public class DefaultDownloadNotifier extends DownloadNotifier {

    private static final String CHANNEL_ID = "downloads";

    private final Context context;
    private Set<Integer> shown = new HashSet<>();
    private int keepAliveId = -1;

    public DefaultDownloadNotifier(Context context) {
        this.context = context;
    }

    private NotificationManager manager() {
        if (context == null) {
            return null;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && nm.getNotificationChannel(CHANNEL_ID) == null) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name,
                    NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    @Override
    public synchronized void updateWith(Collection<DownloadInfo> downloads) {
        NotificationManager nm = manager();
        if (nm == null) {
            return;
        }
        Set<Integer> running = new HashSet<>();
        for (DownloadInfo info : downloads) {
            if (!Downloads.Impl.isDownloading(info.getStatus())) {
                continue;
            }
            int id = (int) info.getId();
            Notification notification = build(info);
            nm.notify(id, notification);
            running.add(id);
            if (keepAliveId == -1) {
                keepAliveId = id;
                KeepAliveService.startKeepAlive(context, id, notification);
            }
        }
        for (Integer id : shown) {
            if (!running.contains(id)) {
                cancelAllNotification(id);
            }
        }
        shown = running;
    }

    private Notification build(DownloadInfo info) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        long total = info.getTotalBytes();
        int percent = total > 0 ? (int) (info.getCurrentBytes() * 100 / total) : 0;
        return builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(info.getTitle())
                .setProgress(100, percent, total <= 0)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    @Override
    public synchronized boolean isKeepAlive() {
        return keepAliveId != -1;
    }

    @Override
    public synchronized void cancelAllNotification(int id) {
        NotificationManager nm = manager();
        if (nm != null) {
            nm.cancel(id);
        }
        if (id == keepAliveId) {
            keepAliveId = -1;
            notifyDownloadingCanceled(id);
        }
    }
}
