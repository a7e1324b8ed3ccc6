/*
 * Keeps a SQLite table of cached ad records behind one process-wide instance. After init creates
 * the helper and a dedicated HandlerThread, insertRecord, updateRecord and deleteRecord post their
 * work to that thread, so writes run one at a time away from the caller's thread. queryAll instead
 * runs synchronously on whichever thread calls it and rebuilds AdInfo objects row by row. Each
 * path that touches the database pairs an open with a close, and a shared counter decides when the
 * single SQLiteDatabase handle is opened and closed.
 */
package com.vivo.mobilead.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec2.AltStringDecoder;
import app.codec2.StringDecoder;

/**
 * init must be called before any write method; until then workerHandler is null and insertRecord,
 * updateRecord and deleteRecord return without doing anything.
 */
public class AdCacheDatabase {
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Counts outstanding opens of database. The handle is fetched when the count goes from 0 to 1
     * and closed when it drops back to 0, so the worker thread and a queryAll caller can share one
     * connection.
     */
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * Volatile so that the double-checked locking in getInstance does not hand another thread a
     * reference to a partly built instance.
     */
    private static volatile AdCacheDatabase sInstance;

    /**
     * Lazily builds the single instance. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static AdCacheDatabase getInstance() {
        if (null == sInstance) {
            synchronized (AdCacheDatabase.class) {
                if (null == sInstance) {
                    sInstance = new AdCacheDatabase();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null without touching the counter when init has not run; closeDatabase returns early
     * in the same case, so the count stays balanced. Only the first of several overlapping opens
     * calls getWritableDatabase, and later ones reuse the stored handle. Synchronized with
     * closeDatabase so that an increment with its open cannot interleave with a decrement and its
     * close.
     */
    private synchronized SQLiteDatabase openWritableDatabase() {
        if (dbHelper == null) {
            LogUtil.info(AltStringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 136));
            return null;
        }
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Uses the application context so the helper does not keep the passed component alive. The
     * looper exists only after start, so the Handler has to be created after the thread starts.
     */
    public synchronized void init(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 227));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Posts the insert to the worker thread and returns at once. The caller learns the new row id
     * only later, through the id written back into info.
     */
    public void insertRecord(final AdInfo info) {
        if (workerHandler == null) {
            return;
        }
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String TAG = StringDecoder.decode(new byte[]{}, 225) + System.currentTimeMillis();
                LogUtil.info(StringDecoder.decode(new byte[]{}, 66), TAG);
                if (info == null) {
                    return;
                }
                try {
                    LogUtil.info(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 242) + info.getAdUrl() + AltStringDecoder.decode(new byte[]{}, 236) + info.getAdId() + AltStringDecoder.decode(new byte[]{}, 14) + info.getDownloadId());
                    // Acquire is paired with the release in finally, so the open count returns to
                    // its earlier value even when the insert throws.
                    SQLiteDatabase db = acquireDatabase(AdCacheDatabase.this);
                    long rowId = db.insert(StringDecoder.decode(new byte[]{}, 13), null, buildValues(info));
                    // SQLiteDatabase.insert returns -1 when the row could not be inserted, so in
                    // that case info carries -1 instead of a real row id.
                    info.setId(rowId);
                    LogUtil.info(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 220) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 90), AltStringDecoder.decode(new byte[]{}, 57) + e);
                } finally {
                    releaseDatabase(AdCacheDatabase.this);
                }
            }
        });
    }

    /**
     * Writes only the download status back to the row chosen by info.getId(), so info has to carry
     * the id that insertRecord set on it earlier.
     */
    public void updateRecord(final AdInfo info) {
        if (workerHandler == null) {
            return;
        }
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }

                try {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 182) + info.getAdUrl() + AltStringDecoder.decode(new byte[]{}, 139) + info.getAdId() + StringDecoder.decode(new byte[]{}, 154) + info.getId() + StringDecoder.decode(new byte[]{}, 27) + info.getDownloadStatus());
                    SQLiteDatabase db = acquireDatabase(AdCacheDatabase.this);

                    ContentValues values = new ContentValues();
                    values.put(AltStringDecoder.decode(new byte[]{}, 249), info.getDownloadStatus());
                    // The row id is appended directly to the decoded selection prefix, with no
                    // selection arguments, so an id of 42 makes the clause end in 42.
                    String where = StringDecoder.decode(new byte[]{}, 204) + info.getId();
                    // update returns the number of rows changed, and the next log line reduces
                    // that count to whether it was above zero.
                    int column = db.update(StringDecoder.decode(new byte[]{}, 38), values, where, null);
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 32) + info.getId() + StringDecoder.decode(new byte[]{}, 16) + (column > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 227), AltStringDecoder.decode(new byte[]{}, 192) + e);
                } finally {
                    releaseDatabase(AdCacheDatabase.this);
                }
            }
        });
    }

    /**
     * Removes the row chosen by info.getId() on the worker thread, using the same id-appended
     * selection pattern as updateRecord.
     */
    public void deleteRecord(final AdInfo info) {
        if (workerHandler == null) {
            return;
        }

        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }

                try {
                    LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 106) + info.getAdUrl() + StringDecoder.decode(new byte[]{}, 127) + info.getAdId() + StringDecoder.decode(new byte[]{}, 36) + info.getId() + AltStringDecoder.decode(new byte[]{}, 53) + info.getDownloadStatus());
                    SQLiteDatabase db = acquireDatabase(AdCacheDatabase.this);
                    ContentValues values = new ContentValues();

                    values.put(StringDecoder.decode(new byte[]{}, 250), 2);
                    String where = StringDecoder.decode(new byte[]{}, 205) + info.getId();
                    // delete returns how many rows were removed; zero means the selection matched
                    // nothing.
                    int column = db.delete(AltStringDecoder.decode(new byte[]{}, 25), where, null);
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 52), AltStringDecoder.decode(new byte[]{}, 115) + info.getId() + AltStringDecoder.decode(new byte[]{}, 102) + (column > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 161) + e);
                } finally {
                    releaseDatabase(AdCacheDatabase.this);
                }
            }
        });
    }

    /**
     * Maps the AdInfo fields other than the row id into insert values. Boxed getters that return
     * null are stored as SQL NULL by ContentValues.put.
     */
    private ContentValues buildValues(AdInfo info) {
        ContentValues values = new ContentValues();

        String adUrl = info.getAdUrl();
        values.put(StringDecoder.decode(new byte[]{}, 22), adUrl);
        Integer adType = info.getAdType();
        values.put(AltStringDecoder.decode(new byte[]{}, 235), adType);
        Long expire = info.getExpireTime();
        values.put(AltStringDecoder.decode(new byte[]{}, 36), expire);
        Integer downloadStatus = info.getDownloadStatus();
        values.put(StringDecoder.decode(new byte[]{}, 29), downloadStatus);
        String adId = info.getAdId();
        values.put(StringDecoder.decode(new byte[]{}, 118), adId);
        String traceId = info.getTraceId();
        values.put(StringDecoder.decode(new byte[]{}, 162), traceId);
        String md5 = info.getMd5();
        values.put(StringDecoder.decode(new byte[]{}, 175), md5);
        Integer creativeType = info.getCreativeType();
        values.put(StringDecoder.decode(new byte[]{}, 65), creativeType);
        Integer isDownLoad = info.getIsDownLoad();
        values.put(StringDecoder.decode(new byte[]{}, 115), isDownLoad);

        // A null or empty download id is left out entirely, so the inserted row gets whatever the
        // table defines for that column instead of an empty string.
        if (!TextUtils.isEmpty(info.getDownloadId())) {
            String downloadId = info.getDownloadId();
            values.put(StringDecoder.decode(new byte[]{}, 166), downloadId);
        }
        return values;
    }

    /**
     * Joins three decoded fragments into the selection and passes null columns, so every column of
     * the matching rows is returned. The caller owns the returned cursor and must close it.
     */
    private Cursor queryRows(SQLiteDatabase db) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(AltStringDecoder.decode(new byte[]{}, 202));
        buffer.append(AltStringDecoder.decode(new byte[]{}, 16));
        buffer.append(StringDecoder.decode(new byte[]{}, 7));
        Cursor cursor = db.query(StringDecoder.decode(new byte[]{}, 71), null, buffer.toString(), null, null, null, null);
        return cursor;
    }

    /**
     * Runs on the calling thread, unlike the write methods, so its result may not yet include
     * writes still queued on the worker thread. An Exception inside the loop is logged and ends
     * the loop, and the rows read up to that point are still returned.
     */
    public List<AdInfo> queryAll() {
        List<AdInfo> adInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                SQLiteDatabase db = openWritableDatabase();
                cursor = queryRows(db);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int i = cursor.getInt(cursor.getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 48)));
                        // negative stored values fall back to a default type
                        if (i < 0) {
                            i = 5;
                        }
                        // The stored value is shifted up by one before it reaches AdInfo. A stored
                        // 2 becomes 3, and a stored -1 is first replaced by 5 and so becomes 6.
                        int urlType = i + 1;
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 26)));
                        String adId = cursor.getString(cursor.getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 109)));
                        String adUrl = cursor.getString(cursor.getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 41)));
                        long expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 188)));
                        int downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 94)));
                        String downloadId = cursor.getString(cursor.getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 146)));
                        String traceId = cursor.getString(cursor.getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 230)));
                        String md5 = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 104)));
                        int creativeType = cursor.getInt(cursor.getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 253)));
                        int isDownLoad = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 44)));
                        // The constructor takes six core fields in this order; the remaining five
                        // are applied through setters afterwards.
                        AdInfo info = new AdInfo(adId, adUrl, expireTime, downloadStatus, urlType, id);
                        info.setDownloadId(downloadId);
                        info.setTraceId(traceId);
                        info.setMd5(md5);
                        info.setCreativeType(creativeType);
                        info.setIsDownLoad(isDownLoad);
                        adInfos.add(info);
                    }
                } else {
                    LogUtil.error(AltStringDecoder.decode(new byte[]{}, 145), AltStringDecoder.decode(new byte[]{}, 58));
                }
            } catch (Exception e) {
                LogUtil.error(AltStringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 68), e);
            }
        } catch (Throwable t) {
            // errors that are not exceptions still close the cursor and the database before propagating
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 10), AltStringDecoder.decode(new byte[]{}, 71), e);
                }
            }
            closeDatabase();
            throw t;
        }
        // On the normal path, including after a caught Exception, the cursor is closed first and
        // then the open count is released, as in the Throwable branch above.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtil.error(AltStringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 187), e);
            }
        }
        closeDatabase();

        LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 149), AltStringDecoder.decode(new byte[]{}, 240) + adInfos.size());
        return adInfos;
    }

    /**
     * When init never ran or no handle is open, it returns without touching the counter. When the
     * count reaches zero, the handle is closed and cleared, so the next open fetches a fresh one
     * from the helper.
     */
    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 189));
            return;
        }
        if (database == null) {
            LogUtil.info(AltStringDecoder.decode(new byte[]{}, 216), AltStringDecoder.decode(new byte[]{}, 156));
            return;
        }
        try {
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Static wrappers used by the posted runnables. Each acquire must be followed by exactly one
     * release on the same instance, or the count never returns to zero and the handle stays open.
     */
    public static SQLiteDatabase acquireDatabase(AdCacheDatabase database) {
        return database.openWritableDatabase();
    }

    public static void releaseDatabase(AdCacheDatabase database) {
        database.closeDatabase();
    }
}
