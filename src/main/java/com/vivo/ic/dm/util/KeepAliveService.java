/*
 * Runs a foreground service that keeps the process alive while the download notifier asks for it.
 * startKeepAlive sends a notify id and a Notification in the intent. onStartCommand uses them to
 * go foreground, then stops again if the shared DownloadNotifier no longer reports keep-alive.
 * While the service runs, it is registered as the notifier's callback, so cancelDownloading stops
 * it, and onDestroy unregisters it.
 */
package com.vivo.ic.dm.util;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadNotifier;
import com.vivo.ic.dm.GlobalConfigManager;

import app.codec2.StringDecoder;
import app.codec2.TextDecoder;

public class KeepAliveService extends Service implements DownloadNotifier.NotificationCallback{

    private static final String LOG_TAG = null;
    private static final String EXTRA_NOTIFY_ID = null;
    private static final String EXTRA_NOTIFICATION = null;
    /**
     * Fetched in onCreate from GlobalConfigManager. When it is null, keep-alive checks only log
     * and never stop the service.
     */
    private DownloadNotifier notifier;

    public KeepAliveService()
    {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = GlobalConfigManager.getInstance().getNotifier();
        // If the notifier already reports no keep-alive, the service stops itself here, before it
        // registers as the callback.
        checkKeepAlive();

        if (notifier != null) {
            notifier.setNotificationCallback(this);
            VLog.i(TextDecoder.decode(new byte[]{}, 218), TextDecoder.decode(new byte[]{}, 69));
        } else {
            VLog.i(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 190));
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (notifier != null) {
            notifier.setNotificationCallback(null);
            VLog.i(StringDecoder.decode(new byte[]{}, 41), TextDecoder.decode(new byte[]{}, 223));
        } else {
            VLog.i(TextDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 46));
        }
    }

    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
    {
        // A missing notify id defaults to -1.
        int notifyId = paramIntent.getIntExtra(TextDecoder.decode(new byte[]{}, 88), -1);
        Notification notification = (Notification)paramIntent.getParcelableExtra(TextDecoder.decode(new byte[]{}, 30));

        // Without a notification the service cannot go foreground, so it stops at once.
        if (notification == null) {
            VLog.i(StringDecoder.decode(new byte[]{}, 136), TextDecoder.decode(new byte[]{}, 45));
            stopKeepAliveService();
            // With START_NOT_STICKY the system does not recreate the service after killing it, so
            // it never sees a restart with a null intent.
            return START_NOT_STICKY;
        }

        // The service goes foreground before the keep-alive check because a service launched
        // through startForegroundService must call startForeground promptly or the system raises
        // an error.
        startForeground(notifyId, notification);

        checkKeepAlive();
        return START_NOT_STICKY;
    }

    private void checkKeepAlive()
    {
        if (notifier != null) {
            if (!notifier.isKeepAlive()) {
                stopKeepAliveService();
            }
        } else {
            VLog.i(StringDecoder.decode(new byte[]{}, 191), TextDecoder.decode(new byte[]{}, 204));
        }
    }

    private void stopKeepAliveService() {
        // Passing false keeps the notification posted after leaving the foreground. stopSelf then
        // ends the service, which leads to onDestroy.
        stopForeground(false);
        stopSelf();
        VLog.i(TextDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 5));
    }

    public static void startKeepAlive(Context context, int notifyId, Notification notification) {
        // Below API 26, or when the configured keep-process option is off, nothing is started.
        // startForegroundService exists only from API 26.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                || !GlobalConfigManager.getInstance().isKeepProcess()) {
            VLog.i(TextDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 119) + Build.VERSION.SDK_INT);
            return;
        }
        Intent intent = new Intent(context, KeepAliveService.class);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 221), notifyId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 131), notification);
        context.startForegroundService(intent);
        VLog.i(TextDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 204));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void cancelDownloading(int id) {
        if (notifier != null) {
            notifier.setNotificationCallback(null);
            VLog.i(StringDecoder.decode(new byte[]{}, 111), TextDecoder.decode(new byte[]{}, 70));
        } else {
            VLog.i(StringDecoder.decode(new byte[]{}, 57), TextDecoder.decode(new byte[]{}, 17));
        }
        stopKeepAliveService();
    }
}
