/*
 * Serves a download table through the Android ContentProvider interface, backed by an
 * SQLiteOpenHelper that onCreate creates after it registers broadcast receivers and URI patterns.
 * Query, update and delete send each URI through a UriMatcher. The whole-table and single-id forms
 * merge the caller's selection with an id clause in SelectionBuilder; the third form can only be
 * read. Insert fills in defaults, a timestamp and a cleaned file path, moves prefixed values into
 * a separate header table, reports the new row and starts the download service.
 * adjustStatusForQueue picks between status 190 and 192 by counting active rows against the
 * configured concurrency limit.
 */
package com.vivo.ic.dm;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.database.DbMoverManager;
import com.vivo.ic.dm.datareport.DataReporter;
import com.vivo.ic.dm.network.DownloadRecordHelper;
import com.vivo.ic.dm.network.NetworkBinder;
import com.vivo.ic.dm.util.DownloadServiceHelper;
import com.vivo.ic.dm.util.DownloadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class DownloadProvider extends ContentProvider {

    /**
     * Log tag built from Constants.PRE_TAG plus a decoded suffix. Every log call in the provider
     * uses it.
     */
    private static final String TAG = Constants.PRE_TAG + StringDecoderAlt.decode(new byte[]{}, 238);

    /**
     * Codes returned by uriMatcher for the three patterns added in onCreate. A URI that matches
     * none of them yields UriMatcher.NO_MATCH (-1).
     */
    private static final int MATCH_ALL = 1;
    private static final int MATCH_ID = 2;
    /**
     * The segment form is served only by query, through queryById; delete and update throw
     * UnsupportedOperationException for it.
     */
    private static final int MATCH_SEGMENT = 3;

    /**
     * Assigned in onCreate; every database operation below dereferences it.
     */
    private SQLiteOpenHelper dbHelper = null;

    /**
     * Has no patterns until onCreate calls addURI, so until then every URI matches nothing.
     */
    private UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Returns null, or a path ending in the checked suffix, unchanged. Otherwise only the part
     * after the last '/' is cleaned, so directory names are kept as they are. Example: for
     * "/sd/dl/name", lastIndexOf('/') is 6, index becomes 7, and only "name" goes through
     * stripIllegalChars.
     */
    private String sanitizePath(String path) {
        VLog.d(TAG, StringDecoderAlt.decode(new byte[]{}, 114) + path);
        if (null == path || path.endsWith(StringDecoderAlt.decode(new byte[]{}, 232))) {
            return path;
        }
        // The +1 moves past the slash to the start of the file name; a result of 0 means the path
        // has no '/' at all.
        int index = path.lastIndexOf('/') + 1;
        if (index > 0) {
            String fileName = path.substring(index);
            VLog.d(TAG, StringDecoderAlt.decode(new byte[]{}, 144) + fileName);
            fileName = stripIllegalChars(fileName);
            path = path.substring(0, index) + fileName;
        } else {
            // Without a slash the whole string is taken to be the file name and is cleaned in
            // full.
            path = stripIllegalChars(path);
            VLog.d(TAG, StringDecoder.decode(new byte[]{}, 109) + path);
        }
        return path;
    }

    /**
     * Removes every occurrence of each character in Constants.FILENAME_ILLCHAR, one character at a
     * time. Null and empty names come back unchanged.
     */
    private String stripIllegalChars(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        for (int index = 0; index < Constants.FILENAME_ILLCHAR.length; index++) {
            char tmpChar = Constants.FILENAME_ILLCHAR[index];
            // The indexOf check skips the replace, and the new string it would build, when the
            // character is absent.
            if (fileName.indexOf(tmpChar) >= 0) {
                fileName = fileName.replace(String.valueOf(tmpChar), "");
            }
        }
        return fileName;
    }

    /**
     * Runs every operation through super.applyBatch, which dispatches to this provider's insert,
     * update and delete, inside one transaction. Those methods call dbHelper.getWritableDatabase,
     * which returns the same cached database, so their writes join this transaction. If any
     * operation throws, the transaction ends without being marked successful, so all writes roll
     * back and the exception is rethrown.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        VLog.d(TAG, StringDecoderAlt.decode(new byte[]{}, 33));
        ContentProviderResult[] results;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            // The transaction must be ended here because the rethrow skips the endTransaction call
            // on the normal path.
            db.endTransaction();
            VLog.d(TAG, StringDecoder.decode(new byte[]{}, 55));
            throw e;
        }
        db.endTransaction();
        VLog.d(TAG, StringDecoder.decode(new byte[]{}, 75));
        return results;
    }

    /**
     * Accepts only the whole-table and single-id URIs. Steps run in a fixed order: build the
     * selection, delete header rows for the matched ids, visit the matched rows to cancel
     * notifications and remove records and files, then delete the rows. The first steps must come
     * before db.delete, because afterwards the selection matches nothing. Returns the number of
     * deleted rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        VLog.d(TAG, StringDecoderAlt.decode(new byte[]{}, 167) + uri + StringDecoder.decode(new byte[]{}, 91) + selection);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int match = uriMatcher.match(uri);
        switch (match) {
            case MATCH_ALL:
            case MATCH_ID:
                break;
            case MATCH_SEGMENT:
                throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, 64) + uri);
            default:
                VLog.d(TAG, StringDecoderAlt.decode(new byte[]{}, 5) + uri);
                throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, 251) + uri);
        }
        // Holds the id of the last row visited. Only that id is passed to notifyDownloadChanged,
        // and nothing is notified when no row matched, since the value then stays 0.
        long downloadId = 0;
        String qrySelection;
        String[] qrySelectionArgs;
        SelectionBuilder selectionBuilder = buildSelection(uri, selection, selectionArgs, match);
        deleteStaleRows(db, selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs());
        String[] projection = {};
        Cursor cursor = null;
        String table = StringDecoderAlt.decode(new byte[]{}, 215);
        try {
            cursor = db.query(table, projection, selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs(), null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    downloadId = cursor.getLong(0);
                    // The notification is cancelled for every matched row, including rows that are
                    // still waiting; the long id is narrowed to int for the notifier.
                    GlobalConfigManager.getInstance().getNotifier().cancelAllNotification((int) downloadId);
                    // Rows that DownloadService reports as waiting keep their record and files;
                    // only their notifications are cancelled.
                    if (!DownloadService.isDownloadWaiting(downloadId)) {
                        DownloadRecordHelper.deleteRecord(downloadId);
                        VLog.i(TAG, StringDecoderAlt.decode(new byte[]{114, 19, 103, 6, 100, 5, 118, 19, 51, 87, 50, 94,
                                59, 79, 42, 78, 98, 66, 33, 64, 46, 77, 40, 68, 100, 5, 105, 5, 37, 75, 36, 80, 57, 95, 54,
                                85, 52, 64, 41, 70, 40, 8, 103, 1, 33, 72, 44, 12}, 22) + downloadId);
                        try {
                            String originFileName = cursor.getString(1);
                            String targetFileName = cursor.getString(2);
                            // Files are removed only when column 1 is non-empty, differs from
                            // column 2, and names an existing file; both files are then deleted.
                            // Example: when both columns hold the same path, nothing is deleted.
                            if (!TextUtils.isEmpty(originFileName) && !originFileName.equals(targetFileName)) {
                                File originTargetFile = new File(originFileName);
                                if (originTargetFile.exists()) {
                                    originTargetFile.delete();
                                    new File(targetFileName).delete();
                                }
                            }
                        } catch (Exception e) {
                            // A file failure is logged and the loop moves on to the next row.
                            VLog.w(TAG, StringDecoder.decode(new byte[]{}, 8), e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure in the query or the loop is logged, and the rows are still deleted below.
            VLog.w(TAG, StringDecoderAlt.decode(new byte[]{}, 40), e);
        } finally {
            DownloadUtils.closeCursor(cursor);
        }
        qrySelection = selectionBuilder.getSelection();
        qrySelectionArgs = selectionBuilder.getSelectionArgs();
        int count = db.delete(StringDecoderAlt.decode(new byte[]{}, 137), qrySelection, qrySelectionArgs);
        if (downloadId > 0) {
            notifyDownloadChanged(downloadId);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // The same type string is returned for every URI, whatever it matches.
        return StringDecoderAlt.decode(new byte[]{}, 180);
    }

    /**
     * Prefixed entries are moved out of values first, so they are not inserted as columns of the
     * download table; insertRequestHeaders stores them later. Returns CONTENT_URI with the new row
     * id appended, or null when the digest, the directory creation or the insert fails.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 55));
        VLog.d(TAG, StringDecoderAlt.decode(new byte[]{}, 32) + values);
        //extract request header field
        ContentValues requestHeaderValues = extractPrefixedValues(values);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Action and download type default to 0 only when they are absent; values the caller
        // supplied are kept.
        Integer action = values.getAsInteger(StringDecoderAlt.decode(new byte[]{}, 248));
        if (null == action) {
            values.put(StringDecoder.decode(new byte[]{}, 228), 0);
        }
        Integer downloadType = values.getAsInteger(StringDecoderAlt.decode(new byte[]{}, 208));
        if (null == downloadType) {
            values.put(StringDecoderAlt.decode(new byte[]{}, 21), 0);
        }
        String uriString = values.getAsString(StringDecoder.decode(new byte[]{}, 107));
        Integer controlObj = values.getAsInteger(StringDecoder.decode(new byte[]{}, 34));
        // A control value of 200 skips the digest, the directory creation, the forced status and
        // the counter resets. It also skips reporting after the insert.
        if (controlObj != null && controlObj == 200) {
            VLog.e(TAG, StringDecoderAlt.decode(new byte[]{}, 243));
        } else {
            if (!TextUtils.isEmpty(uriString)) {
                String hash;
                try {
                    // The digest of uriString is stored with the row. An IOException aborts the
                    // insert and returns null before any row is written.
                    hash = DownloadFileUtils.calculateDigest(uriString);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                values.put(StringDecoder.decode(new byte[]{}, 168), hash);
                try {
                    File file = new File(uriString);
                    File parentFile = file.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        // When the parent directory cannot be created, null is returned and no row
                        // is inserted. Other exceptions in this block are ignored and the insert
                        // goes on.
                        if (!parentFile.mkdirs()) {
                            return null;
                        }
                    }
                } catch (Exception e) {
                }
            }
            // The status is forced to 190 whatever the caller passed. adjustStatusForQueue below
            // gets a null selection, so it returns before querying and the row keeps this status.
            int statusTemp = 190;
            values.put(StringDecoder.decode(new byte[]{}, 48), statusTemp);

            // The flag defaults to -1 only when absent. The three following keys are reset to 0
            // unconditionally.
            Integer isPublicApiObj = values.getAsInteger(StringDecoder.decode(new byte[]{}, 120));
            if (isPublicApiObj == null) {
                values.put(StringDecoderAlt.decode(new byte[]{}, 207), -1);
            }
            values.put(StringDecoderAlt.decode(new byte[]{}, 136), 0);
            values.put(StringDecoder.decode(new byte[]{}, 57), 0);
            values.put(StringDecoderAlt.decode(new byte[]{}, 65), 0);
        }
        // The timestamp is set on both branches, including control 200.
        Long systemCurrentTime = System.currentTimeMillis();
        values.put(StringDecoder.decode(new byte[]{}, 222), systemCurrentTime);
        // When the checked key is present, the path is cleaned by sanitizePath. It also becomes
        // uriString when none was given, so the report below still gets a path.
        if (values.containsKey(StringDecoderAlt.decode(new byte[]{}, 73))) {
            String fileName = sanitizePath(values.getAsString(StringDecoder.decode(new byte[]{}, 133)));
            if (TextUtils.isEmpty(uriString)) {
                uriString = fileName;
            }
            VLog.d(TAG, StringDecoder.decode(new byte[]{}, 142) + fileName);
            values.put(StringDecoderAlt.decode(new byte[]{}, 245), fileName);
        }
        adjustStatusForQueue(values, null, null);
        long rowId = db.insert(StringDecoderAlt.decode(new byte[]{}, 15), null, values);
        // db.insert returns -1 on failure; null is then returned, with no header rows written, no
        // change notified and no service started.
        if (rowId == -1) {
            VLog.e(TAG, StringDecoder.decode(new byte[]{}, 158));
            return null;
        } else {
            if (controlObj == null || controlObj != 200) {
                //report insert database event
                values.put(StringDecoderAlt.decode(new byte[]{}, 90), rowId);
                DownloadInfo.Reader reader = new DownloadInfo.Reader(requestHeaderValues, values);
                DataReporter.getInstance().report(reader.newDownloadInfo(getContext()), uriString);
            }
        }
        // Header rows are written only after the main row exists, because they reference its
        // rowId. A malformed header value makes insertRequestHeaders throw after the download row
        // is written; only inside applyBatch is that row rolled back.
        if (requestHeaderValues != null && requestHeaderValues.size() > 0) {
            //Store request header field on another table
            insertRequestHeaders(db, rowId, requestHeaderValues);
        }
        // Observers of the incoming URI are notified, and the download service is started for
        // every successful insert.
        notifyUriChanged(uri);
        DownloadServiceHelper.startDownloadService(getContext(), StringDecoder.decode(new byte[]{}, 255));
        Uri ret = ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, rowId);
        return ret;
    }

    /**
     * Registers receivers, then sets the authority from the package name plus a suffix. setAuthor
     * is called before the addURI calls that read Downloads.Impl.AUTHOR. The database helper is
     * then created and handed to DbMoverManager. Always returns true, even if a receiver
     * registration failed.
     */
    @Override
    public boolean onCreate() {
        VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 56));
        Context context = getContext();
        registerReceivers(context);
        VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 178));
        Downloads.Impl.setAuthor(context.getPackageName() + StringDecoderAlt.decode(new byte[]{}, 155));
        uriMatcher.addURI(Downloads.Impl.AUTHOR, StringDecoder.decode(new byte[]{}, 249), MATCH_ALL);
        uriMatcher.addURI(Downloads.Impl.AUTHOR, StringDecoder.decode(new byte[]{}, 207), MATCH_ID);
        uriMatcher.addURI(Downloads.Impl.AUTHOR, StringDecoderAlt.decode(new byte[]{}, 142), MATCH_SEGMENT);
        dbHelper = new DownloadDatabaseHelper(getContext());
        DbMoverManager.getInstance().moveTo(context, (DownloadDatabaseHelper) dbHelper);
        return true;
    }

    /**
     * Resolves the URI through query and needs exactly one row. Column 0 of that row is taken as
     * the file path and opened read-write, whatever mode the caller passed. The cursor is closed
     * in finally before the file is opened.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String targetFileName = null;
        Cursor cursor = null;
        int count;
        try {
            cursor = query(uri, new String[]{}, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            } else {
                count = 0;
            }
            // The count is checked before moveToFirst, so two or more matches are rejected instead
            // of silently using the first.
            if (count != 1) {
                if (count == 0) {
                    throw new FileNotFoundException(StringDecoder.decode(new byte[]{}, 62) + uri);
                } else {
                    throw new FileNotFoundException(StringDecoder.decode(new byte[]{}, 87) + uri);
                }
            }
            boolean moveSucc = cursor.moveToFirst();
            if(!moveSucc){
                throw new FileNotFoundException(StringDecoder.decode(new byte[]{}, 87));
            }
            targetFileName = cursor.getString(0);
        } finally {
            DownloadUtils.closeCursor(cursor);
        }
        if (targetFileName == null) {
            // A row whose column 0 is null gives FileNotFoundException instead of a File built
            // from null.
            throw new FileNotFoundException(StringDecoderAlt.decode(new byte[]{}, 192));
        }
        File targetFile = new File(targetFileName);
        return ParcelFileDescriptor.open(targetFile, ParcelFileDescriptor.MODE_READ_WRITE);
    }

    /**
     * The segment form requires projection, selection and sortOrder to be null; selectionArgs is
     * not checked, and queryById ignores it. Every other match, including NO_MATCH, goes through
     * buildSelection, so query does not reject unknown URIs the way delete and update do.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection != null) {
            StringBuilder logProject = new StringBuilder();
            for (String str : projection) {
                logProject.append(str).append(StringDecoderAlt.decode(new byte[]{}, 243));
            }
            VLog.d(TAG, StringDecoderAlt.decode(new byte[]{}, 102) + logProject.toString());
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int match = uriMatcher.match(uri);
        if (match == MATCH_SEGMENT) {
            if (projection != null || selection != null || sortOrder != null) {
                throw new UnsupportedOperationException(StringDecoderAlt.decode(new byte[]{}, 46));
            }
            return queryById(db, uri);
        }
        SelectionBuilder selectionBuilder = buildSelection(uri, selection, selectionArgs,
                uriMatcher.match(uri));
        selection = selectionBuilder.getSelection();
        selectionArgs = selectionBuilder.getSelectionArgs();
        String table = StringDecoderAlt.decode(new byte[]{}, 150);
        // Only cursors from this path get a notification URI; cursors from queryById do not.
        Cursor cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        if (cursor != null) {
            // Registering the URI lets notifyChange from insert, update and delete refresh
            // observers of this cursor.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } else {
            VLog.w(TAG, StringDecoder.decode(new byte[]{}, 82), new Throwable());
        }
        return cursor;
    }

    /**
     * The service is started when a control value is present or the status is 190. Example: values
     * {control 0, status 192} start it because control is non-null, and they also get the extra
     * key reset to 0. Empty values skip the database update, but observers are still notified.
     */
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        VLog.d(TAG, StringDecoder.decode(new byte[]{}, 105));
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean startService = false;
        Integer control = values.getAsInteger(StringDecoder.decode(new byte[]{}, 45));
        if (control != null) {
            startService = true;
        }
        Integer status = values.getAsInteger(StringDecoderAlt.decode(new byte[]{}, 100));
        boolean filteredStatus = (status != null) && (status == 190);
        if (filteredStatus) {
            startService = true;
        }
        // The reset applies only to the pair control 0 with status 190 or 192, and it happens
        // before adjustStatusForQueue may change the status.
        if (control != null && control == 0 && status != null && (status == 190 || status == 192)) {
            values.put(StringDecoder.decode(new byte[]{}, 231), 0);
        }
        int count = 0;
        int match = uriMatcher.match(uri);
        switch (match) {
            case MATCH_ALL:
            case MATCH_ID:
                if (values.size() > 0) {
                    SelectionBuilder selectionBuilder = buildSelection(uri, where, whereArgs, match);
                    // The queue adjustment must see the same selection as the update, because it
                    // counts the rows that selection targets.
                    adjustStatusForQueue(values, selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs());
                    String updateSelection = selectionBuilder.getSelection();
                    String[] updateSelectionArgs = selectionBuilder.getSelectionArgs();
                    String updateTable = StringDecoder.decode(new byte[]{}, 226);
                    count = db.update(updateTable, values, updateSelection, updateSelectionArgs);
                }
                break;
            case MATCH_SEGMENT:
                throw new UnsupportedOperationException(StringDecoderAlt.decode(new byte[]{}, 35) + uri);
            default:
                VLog.d(TAG, StringDecoder.decode(new byte[]{}, 169) + uri);
                throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, 33) + uri);
        }
        // Observers are notified even when no row changed.
        notifyUriChanged(uri);
        VLog.d(TAG, StringDecoderAlt.decode(new byte[]{}, 240) + startService);
        if (startService) {
            DownloadServiceHelper.startDownloadService(getContext(), StringDecoderAlt.decode(new byte[]{}, 68));
        }
        return count;
    }

    /**
     * An id URI notifies its own item URI. Any other URI notifies the whole CONTENT_URI. Example:
     * a matched URI whose second segment is "5" notifies CONTENT_URI/5.
     */
    private void notifyUriChanged(Uri changedUri) {
        VLog.d(TAG, StringDecoder.decode(new byte[]{}, 147) + changedUri);
        Uri notificationUri = Downloads.Impl.CONTENT_URI;
        if (uriMatcher.match(changedUri) == MATCH_ID) {
            Long downloadId = Long.parseLong(getIdFromUri(changedUri));
            notificationUri = ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, downloadId);
        }
        getContext().getContentResolver().notifyChange(notificationUri, null);
    }

    /**
     * Inserts request headers for a download into the DB.
     */
    private void insertRequestHeaders(SQLiteDatabase db, long downloadId, ContentValues values) {
        // One ContentValues is reused for every header. Each insert writes the download id plus
        // the key and value of the current header, which overwrite those of the previous one.
        // Entries without the prefix are skipped. A value without the checked separator throws and
        // stops the remaining headers. Split uses limit 2, so for "A<sep>B<sep>C" the key is "A"
        // and the value is "B<sep>C".
        ContentValues rowValues = new ContentValues();
        rowValues.put(StringDecoderAlt.decode(new byte[]{}, 19), downloadId);
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            String ResponseHeader = StringDecoderAlt.decode(new byte[]{}, 230);
            if (key.startsWith(ResponseHeader)) {
                String responseHeader = entry.getValue().toString();
                if (!responseHeader.contains(StringDecoder.decode(new byte[]{}, 15))) {
                    throw new IllegalArgumentException(StringDecoderAlt.decode(new byte[]{}, 206) + responseHeader);
                }
                String[] parts = responseHeader.split(StringDecoder.decode(new byte[]{}, 124), 2);
                String headerKey = parts[0].trim();
                rowValues.put(StringDecoder.decode(new byte[]{}, 90), headerKey);

                String headerValue = parts[1].trim();
                rowValues.put(StringDecoderAlt.decode(new byte[]{}, 37), headerValue);
                db.insert(StringDecoderAlt.decode(new byte[]{}, 93), null, rowValues);
            }
        }
    }

    /**
     * Finds the ids matched by the caller's selection and deletes the header rows for each id. The
     * id comes from getLong, so only digits are joined into the clause. Errors are logged rather
     * than thrown, so delete goes on. On an empty cursor moveToFirst leaves isAfterLast true, so
     * the loop does not run.
     */
    private void deleteStaleRows(SQLiteDatabase db, String selection, String[] selectionArgs) {
        String[] projection = new String[]{StringDecoderAlt.decode(new byte[]{}, 81)};
        String tableName = StringDecoderAlt.decode(new byte[]{}, 206);
        Cursor idCursor = null;
        try {
            idCursor = db.query(tableName, projection, selection, selectionArgs, null, null, null, null);
            if (idCursor != null) {
                idCursor.moveToFirst();
                while (!idCursor.isAfterLast()) {
                    long id = idCursor.getLong(0);
                    String headerSelection = StringDecoder.decode(new byte[]{}, 57) + id;
                    String headerTable = StringDecoderAlt.decode(new byte[]{}, 168);
                    db.delete(headerTable, headerSelection, null);
                    idCursor.moveToNext();
                }
            }
        } catch (Exception e) {
            VLog.w(TAG, StringDecoder.decode(new byte[]{}, 207), e);
        } finally {
            DownloadUtils.closeCursor(idCursor);
        }
    }

    /**
     * Notifies only the single item URI, not the whole table URI.
     */
    private void notifyDownloadChanged(long downloadId) {
        Uri changedUri = ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, downloadId);
        getContext().getContentResolver().notifyChange(changedUri, null);
    }

    /**
     * Returns path segment index 1. Example: path "/x/7" has segments ["x", "7"] and yields "7". A
     * URI with fewer than two segments makes get(1) throw IndexOutOfBoundsException.
     */
    private String getIdFromUri(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    private Cursor queryById(SQLiteDatabase db, Uri uri) {
        // Parsing to long before joining it into the clause means only a number reaches the SQL; a
        // non-numeric segment throws NumberFormatException.
        long id = Long.parseLong(getIdFromUri(uri));
        String where = StringDecoder.decode(new byte[]{}, 221) + id;
        String table = StringDecoder.decode(new byte[]{}, 129);
        return db.query(table, new String[]{}, where, null, null, null, null);
    }

    /**
     * The caller's clause is appended first and the id clause second, so the argument order
     * follows the placeholder order. Example: selection "a=?" with args ["1"] on an id URI for 7
     * yields args ["1", "7"]. With a null caller selection only the id clause remains.
     */
    private SelectionBuilder buildSelection(Uri uri, String selection, String[] selectionArgs, int uriMatchFlag) {
        SelectionBuilder selectionBuilder = new SelectionBuilder();
        selectionBuilder.appendAnd(selection, selectionArgs);
        if (uriMatchFlag == MATCH_ID) {
            String[] args = {getIdFromUri(uri)};
            selectionBuilder.appendAnd(StringDecoder.decode(new byte[]{}, 211), args);
        }
        return selectionBuilder;
    }

    /**
     * One DownloadReceiver serves two filters; the second also needs a data scheme to match. Any
     * exception is swallowed so onCreate still finishes. A failure partway leaves the later
     * registrations undone.
     */
    private void registerReceivers(Context context) {
        try {
            DownloadReceiver receiver = new DownloadReceiver();
            String intent = StringDecoderAlt.decode(new byte[]{}, 73);
            IntentFilter intfil = new IntentFilter(intent);
            context.registerReceiver(receiver, intfil);
            NetworkBinder.getInstance().registerNetworkCallbacks(context);
            IntentFilter intfil1 = new IntentFilter();
            String intent1 = StringDecoder.decode(new byte[]{}, 171);
            intfil1.addAction(intent1);
            String pack = StringDecoderAlt.decode(new byte[]{}, 255);
            intfil1.addDataScheme(pack);
            context.registerReceiver(receiver, intfil1);
            ShutDownReceiver shutdownReceiver = new ShutDownReceiver();
            String action = StringDecoder.decode(new byte[]{}, 190);
            context.registerReceiver(shutdownReceiver,new IntentFilter(action));
        } catch(Exception e){
        }
    }

    /**
     * Acts only when the status is 190 and the selection, once a substring is removed, contains
     * the checked substring. It counts the rows matching the selection and the five statuses. With
     * fewer than getConcurrentDownloadsAllowed, the status becomes 192. Example: limit 3 with 2
     * rows gives 192; 3 rows keep 190. The status is written back even when the query fails.
     */
    private void adjustStatusForQueue(ContentValues values, String selection, String args[]) {
        Integer status = values.getAsInteger(StringDecoder.decode(new byte[]{}, 74));
        if ((status == null) || (status != 190)) {
            //not changing start
            return;
        }
        boolean hasPendingCount = selection != null
                && selection.replace(StringDecoder.decode(new byte[]{}, 92), "")
                .contains(StringDecoder.decode(new byte[]{}, 35));
        if (!hasPendingCount) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String projection[] = {};
        Cursor cursor = null;
        try {
            SelectionBuilder selectionBuilder = new SelectionBuilder();
            if (!TextUtils.isEmpty(selection)) {
                // appendOr on an empty builder emits no joiner, so the caller's clause simply
                // comes first.
                selectionBuilder.appendOr(selection, args);
            }
            String statusSelection = StringDecoder.decode(new byte[]{}, 243);
            // Five arguments feed the placeholders of the status clause, in this order.
            String[] statusArgs = new String[]{String.valueOf(190),
                    String.valueOf(192),
                    String.valueOf(194),
                    String.valueOf(195),
                    String.valueOf(196)};
            selectionBuilder.appendAnd(statusSelection, statusArgs);
            String downloadTable = StringDecoderAlt.decode(new byte[]{}, 200);
            cursor = db.query(downloadTable, projection, selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs(), null, null, null);
            //check if can running each download
            if (cursor != null) {
                int count = cursor.getCount();
                int localConnNums = GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed();
                if (count < localConnNums) {
                    status = 192;
                }
            }
        } catch (Exception e) {
            VLog.w(TAG, StringDecoder.decode(new byte[]{}, 196), e);
        } finally {
            DownloadUtils.closeCursor(cursor);
        }

        values.put(StringDecoderAlt.decode(new byte[]{}, 156), status);
    }

    /**
     * Builds a where clause and a matching argument list in the order clauses are appended. The
     * private constructor limits creation to DownloadProvider; the fields stay public and mutable.
     */
    public static class SelectionBuilder {
        public StringBuilder selection = new StringBuilder();
        public List<String> selectionArgs = new ArrayList<String>();

        private SelectionBuilder() {

        }

        /**
         * A null or empty clause is ignored together with its arguments. The joiner is added only
         * when a clause already exists, and each clause is enclosed by the two strings around it.
         * Null arguments are skipped rather than added.
         */
        public <T> void appendAnd(String selection, T... selectionArgs) {
            if (selection == null) {
                return;
            }
            if (selection.isEmpty()) {
                return;
            }
            if (this.selection.length() != 0) {
                this.selection.append(StringDecoderAlt.decode(new byte[]{}, 86));
            }

            this.selection.append(StringDecoderAlt.decode(new byte[]{-96}, 136));
            this.selection.append(selection);
            this.selection.append(StringDecoderAlt.decode(new byte[]{}, 237));

            if (selectionArgs != null) {
                for (T arg : selectionArgs) {
                    if (arg != null) {
                        this.selectionArgs.add(arg.toString());
                    }
                }
            }
        }

        /**
         * Works like appendAnd, but joins with a different decoded string and opens the clause
         * with two strings instead of one.
         */
        public <T> void appendOr(String selection, T... selectionArgs) {
            if (selection == null) {
                return;
            }
            if (selection.isEmpty()) {
                return;
            }
            if (this.selection.length() != 0) {
                this.selection.append(StringDecoder.decode(new byte[]{}, 246));
            }

            this.selection.append(StringDecoder.decode(new byte[]{}, 117));
            this.selection.append(StringDecoder.decode(new byte[]{}, 224));
            this.selection.append(selection);
            this.selection.append(StringDecoder.decode(new byte[]{}, 76));

            if (selectionArgs != null) {
                for (T arg : selectionArgs) {
                    if (arg != null) {
                        this.selectionArgs.add(arg.toString());
                    }
                }
            }
        }

        /**
         * Copies the arguments into a new array of exact size; an empty builder yields an empty
         * array, not null.
         */
        public String[] getSelectionArgs() {
            String[] selArg = new String[selectionArgs.size()];
            return selectionArgs.toArray(selArg);
        }

        public String getSelection() {
            return selection.toString();
        }
    }

    /**
     * Removes every entry whose key starts with the prefix, through the valueSet iterator, and
     * copies it into a new ContentValues as a string via getAsString. Iterator.remove avoids a
     * ConcurrentModificationException during the loop. Returns an empty, non-null ContentValues
     * when no key matches.
     */
    private ContentValues extractPrefixedValues(ContentValues values) {
        ContentValues requestHeaderValues = new ContentValues();
        Iterator<Map.Entry<String, Object>> iterator = values.valueSet().iterator();
        String prefix = StringDecoder.decode(new byte[]{}, 21);
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            if (key.startsWith(prefix)) {
                String value = values.getAsString(key);
                requestHeaderValues.put(key, value);
                iterator.remove();
            }
        }
        return requestHeaderValues;
    }

}
