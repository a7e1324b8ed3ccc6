/*
 * Copies the rows of one table in a separately named SQLite database into the table of a
 * DownloadDatabaseHelper, renaming columns and replacing chosen values along the way. migrate
 * first reads the target's column names. queryRows then reads every source row through readRow,
 * and buildValues and toContentValues keep only the target's columns. insertValues writes them in
 * one transaction, after which the source database is deleted. The instance holds the column names
 * and rows between these steps, so the steps must run in the order migrate uses. clearTarget is a
 * separate path that empties the target table and deletes the source database.
 */
package com.vivo.ic.dm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.Constants;
import com.vivo.ic.dm.DownloadDatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class DbMigrator {
    private static final String TAG = Constants.PRE_TAG + StringDecoder.decode(new byte[]{}, 30);
    private static final boolean ENABLED = true;

    private Context context;
    private String dbName;
    private String tableName;
    private Set<String> columnNames;
    /**
     * Maps a source column name to a target column name, and is applied before value mapping.
     */
    private Map<String, String> columnMapping;
    /**
     * Keyed by the target-side column name; when the list passed in has two entries for one
     * column, the later one wins.
     */
    private Map<String, DbMoverManager.ValueMapping> valueMapping;
    /**
     * Filled by queryRows and read by buildValues; stays null when the source table has no rows.
     */
    private List<HashMap<String, String>> rows;

    public DbMigrator(Context con, DbMoverManager.DbInfo info, Map<String, String> name,
            List<DbMoverManager.ValueMapping> value) {
        context = con;
        this.dbName = info.dbName;
        this.tableName = info.tableName;
        this.columnMapping = name;
        this.valueMapping = new HashMap<>();
        for (DbMoverManager.ValueMapping mapping : value) {
            valueMapping.put(mapping.column, mapping);
        }
        VLog.i(TAG, StringDecoder.decode(new byte[]{}, 164) + columnMapping
                + StringDecoderAlt.decode(new byte[]{}, 66) + valueMapping);
    }

    /**
     * Reads every column as a string, renames it through columnMapping and then looks up
     * valueMapping under the new name. For example, with a renamed to b and a value rule for b
     * from "1" to "2", a source value a=1 is stored as b=2. A null value is replaced only by a
     * rule whose fromValue is null, and a rule with an empty fromValue never matches.
     */
    private HashMap<String, String> readRow(Cursor cursor) {
        HashMap<String, String> values = new HashMap<>();
        String key;
        String value;
        DbMoverManager.ValueMapping mapping;
        int columnCount = cursor.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            key = cursor.getColumnName(i);
            value = cursor.getString(i);
            // rename the column when a mapping exists for it
            if (!TextUtils.isEmpty(key)) {
                String v = columnMapping.get(key);
                if (!TextUtils.isEmpty(v)) {
                    VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 116) + key
                            + StringDecoder.decode(new byte[]{}, 145) + v);
                    key = v;
                }
            }
            // replace the value when it matches the mapped one
            if (!TextUtils.isEmpty(key) && valueMapping.containsKey(key)) {
                mapping = valueMapping.get(key);
                if ((value == null && mapping.fromValue == null)
                        || (!TextUtils.isEmpty(mapping.fromValue) && mapping.fromValue.equals(value))) {
                    VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 9) + key
                            + StringDecoder.decode(new byte[]{}, 252) + value
                            + StringDecoder.decode(new byte[]{}, 43) + mapping.toValue);
                    value = mapping.toValue;
                }
            }
            // If two source columns map to the same name, the column that comes later in cursor
            // order overwrites the earlier one.
            values.put(key, value);
        }
        return values;
    }

    /**
     * Opens the source database by name through MoverDbHelper and reads the whole table.
     * Exceptions are not caught here, so they pass through migrateRows to the caller of migrate;
     * the cursor, database and helper are still closed in the finally block.
     */
    private List<HashMap<String, String>> queryRows() {
        Cursor cursor = null;
        SQLiteDatabase db = null;

        MoverDbHelper helper = new MoverDbHelper(context, dbName);
        try {
            db = helper.getWritableDatabase();
            cursor = db.query(tableName, null, null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // The list is created only when the cursor has a first row, so an empty table
                // leaves rows as it was.
                rows = new ArrayList<>();
                HashMap<String, String> values;
                do {
                    values = readRow(cursor);
                    if (values != null) {
                        rows.add(values);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            helper.close();
        }
        VLog.d(TAG, StringDecoder.decode(new byte[]{}, 9) + rows);
        return rows;
    }

    /**
     * Relies on the rows field that queryRows fills rather than on its return value, and inserts
     * nothing when there are no rows.
     */
    private void migrateRows(DownloadDatabaseHelper target) {
        queryRows();
        if (rows != null && rows.size() > 0) {
            insertValues(target);
        }
    }

    /**
     * Deletes every row of the target table and then the source database file, and does not depend
     * on any state that migrate builds.
     */
    public void clearTarget(DownloadDatabaseHelper target) {
        if (target == null) {
            return;
        }

        SQLiteDatabase db = target.getWritableDatabase();
        db.delete(target.getTableName(), null, null);

        if (context != null && !TextUtils.isEmpty(dbName)) {
            context.deleteDatabase(dbName);
        }
    }

    public boolean migrate(DownloadDatabaseHelper target) {
        if (target == null) {
            return false;
        }

        // Column names must be loaded before rows are converted, because toContentValues drops
        // every column not in this set.
        loadColumnNames(target);
        if (columnNames == null || columnNames.isEmpty()) {
            return false;
        }

        migrateRows(target);

        VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 173));
        // The source database is deleted even when it held no rows, but an exception from
        // migrateRows skips this deletion.
        context.deleteDatabase(dbName);
        VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 87) + tableName);

        return true;
    }

    /**
     * Queries the whole target table only to read its column names from the cursor. A failure is
     * logged and swallowed, which on a first call leaves columnNames null so that migrate returns
     * false.
     */
    private void loadColumnNames(DownloadDatabaseHelper target) {
        Cursor cursor = null;
        try {
            cursor = target.getWritableDatabase().query(target.getTableName(), null, null, null,
                    null, null, null);
            if (cursor != null) {
                VLog.i(TAG, StringDecoder.decode(new byte[]{}, 222) + cursor.getCount());
                final String[] names = cursor.getColumnNames();
                if (names != null && names.length > 0) {
                    columnNames = new HashSet<String>();
                    columnNames.addAll(Arrays.asList(names));
                }
            }
        } catch (Exception e) {
            VLog.w(TAG, StringDecoderAlt.decode(new byte[]{}, 186), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void insertValues(DownloadDatabaseHelper target) {
        List<ContentValues> insertValues = buildValues();
        if (insertValues == null || insertValues.size() == 0) {
            VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 238));
            return;
        }
        VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 211) + insertValues.size());
        SQLiteDatabase db = target.getWritableDatabase();
        if (db == null) {
            VLog.w(TAG, StringDecoderAlt.decode(new byte[]{}, 43));
            return;
        }
        String table = target.getTableName();
        // All inserts share one transaction, so an exception before setTransactionSuccessful rolls
        // back every insert made so far. SQLiteDatabase.insert reports a failed row by returning
        // -1 instead of throwing, so such a row is skipped without undoing the others.
        db.beginTransaction();
        try {
            for (ContentValues value : insertValues) {
                db.insert(table, null, value);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<ContentValues> buildValues() {
        List<ContentValues> cvs = new ArrayList<>();
        // rows is null when queryRows found nothing, and an empty list is returned so insertValues
        // logs and stops.
        if (rows == null) {
            VLog.w(TAG, StringDecoderAlt.decode(new byte[]{}, 213));
            return cvs;
        }

        for (HashMap<String, String> row : rows) {
            cvs.add(toContentValues(row));
        }
        return cvs;
    }

    // keeps only the columns that exist in the target table
    private ContentValues toContentValues(HashMap<String, String> row) {
        ContentValues cv = new ContentValues();
        if (columnNames == null) {
            VLog.w(TAG, StringDecoder.decode(new byte[]{}, 246));
            return cv;
        }
        // Every value is put in as a string, so the target column's type affinity decides how
        // SQLite stores it.
        for (Map.Entry<String, String> entry : row.entrySet()) {
            if (columnNames.contains(entry.getKey())) {
                cv.put(entry.getKey(), entry.getValue());
            }
        }
        return cv;
    }
}
