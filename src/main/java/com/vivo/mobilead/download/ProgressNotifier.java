/*
 * Singleton that shows one status-bar progress notification for a single download at a time. init
 * must be called first to supply the context and NotificationManager, and until then showProgress
 * does nothing. The first targetUrl shown claims the notification through notificationTag, and
 * updates for other urls are ignored until cancelProgress releases it. The channel, builder and
 * large icon are created lazily and reused across updates.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.sf.qmmfw.vivo.R;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.util.ResourceUtils;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 ** 描述：下载状态栏通知
 */
public class ProgressNotifier {

    /**
     * volatile, so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile ProgressNotifier instance;

    private NotificationManager notificationManager;

    private NotificationChannel channel;

    private Context context;

    private Notification.Builder builder;

    private Bitmap largeIcon;

    private String iconUrl;

    /**
     * Url of the download that owns the notification; empty means it is free.
     */
    private String notificationTag = "";

    private ProgressNotifier() {

    }

    public static ProgressNotifier getInstance() {
        if (instance == null) {
            synchronized (ProgressNotifier.class) {
                if (instance == null) {
                    instance = new ProgressNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 18));
        this.context = context;
    }

    /**
     * 显示下载进度
     *
     * @param progress  进度值
     * @param iconUrl   icon url
     * @param targetUrl 目标url
     */
    public void showProgress(float progress, String iconUrl, String targetUrl) {
        if (notificationManager == null || context == null) {
            return;
        }
        // Another download already owns the notification, so this update is dropped.
        if (!TextUtils.isEmpty(notificationTag) && !notificationTag.equals(targetUrl)) {
            return;
        }
        notificationTag = targetUrl;
        // The channel is created once on API 26+ without lights, vibration or sound, so frequent
        // progress updates stay silent.
        if (Build.VERSION.SDK_INT >= 26) {
            if (channel == null) {
                channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 161), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(StringDecoderAlt.decode(new byte[]{}, 245));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, StringDecoderAlt.decode(new byte[]{}, 68));
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false).setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }
        // A new non-empty icon url replaces the cached bitmap with the one that ResourceCache
        // holds for it.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            largeIcon = ResourceCache.getInstance().getBitmap(this.iconUrl);
        }
        // With no bitmap available, the cache is tried again and then a bundled drawable decoded
        // by name; the builder's large icon is set only on this path.
        if (largeIcon == null) {
            largeIcon = ResourceCache.getInstance().getBitmap(this.iconUrl);
            if (largeIcon == null) {
                largeIcon = ResourceUtils.decodeBitmap(context, StringDecoderAlt.decode(new byte[]{}, 221));
            }
            builder.setLargeIcon(largeIcon);
        }
        if (builder != null && notificationManager != null) {
            // Progress is truncated to an int, so 42.9 shows as 42, against a maximum of 100.
            builder.setContentTitle(StringDecoder.decode(new byte[]{}, 218) + (int) progress + StringDecoderAlt.decode(new byte[]{}, 28));
            builder.setProgress(100, (int) progress, false);
            // The fixed id 11 makes every update replace the same notification, which
            // cancelProgress removes.
            notificationManager.notify(11, builder.build());
        }
    }


    /**
     * 取消通知
     */
    public void cancelProgress() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        // Clearing the tag lets the next download claim the notification.
        notificationTag = "";
    }
}
