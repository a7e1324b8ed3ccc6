package com.vivo.ic.dm;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.ic.dm.util.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Public API of the download manager: downloads are rows of {@link DownloadProvider}, which hands them to
 * {@link DownloadService}.
 */
public class DownloadManager {

    private static final DownloadManager sInstance = new DownloadManager();

    private volatile boolean init;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return sInstance;
    }

    public boolean isInit() {
        return init;
    }

    public void init(DownloadConfig config) {
        GlobalConfigManager.getInstance().init(config);
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(config.mConcurrentNum);
        ConfigManager.getInstance().init(BaseLib.getContext());
        init = true;
    }

    private ContentResolver resolver() {
        return BaseLib.getContext().getContentResolver();
    }

    private static Uri downloadUri(long id) {
        return ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id);
    }

    /** Enqueues a download; returns its id, or -1 when the provider took no row. */
    public long start(ContentValues values) {
        Uri uri = resolver().insert(Downloads.Impl.CONTENT_URI, values);
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    public void pause(long id) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_CONTROL, Downloads.Impl.CONTROL_PAUSED);
        values.put(Downloads.Impl.COLUMN_STATUS, Downloads.Impl.STATUS_PAUSED_BY_APP);
        values.put(Downloads.Impl.COLUMN_PAUSED_REASON, Downloads.Impl.PAUSED_BY_USER);
        resolver().update(downloadUri(id), values, null, null);
    }

    public void resume(long id) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_CONTROL, Downloads.Impl.CONTROL_RUN);
        values.put(Downloads.Impl.COLUMN_STATUS, Downloads.Impl.STATUS_PENDING);
        resolver().update(downloadUri(id), values, null, null);
    }

    /** Removes the download: the provider drops its row, notification, range records and files. */
    public void cancel(long id) {
        resolver().delete(downloadUri(id), null, null);
    }

    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        Context context = BaseLib.getContext();
        ContentResolver resolver = context.getContentResolver();
        List<DownloadInfo> downloads = new ArrayList<>();
        Cursor cursor = resolver.query(Downloads.Impl.CONTENT_URI, null, selection, selectionArgs, sortOrder);
        try {
            if (cursor != null) {
                DownloadInfo.Reader reader = new DownloadInfo.Reader(resolver, cursor);
                while (cursor.moveToNext()) {
                    downloads.add(reader.newDownloadInfo(context));
                }
            }
        } finally {
            DownloadUtils.closeCursor(cursor);
        }
        return downloads;
    }
}
