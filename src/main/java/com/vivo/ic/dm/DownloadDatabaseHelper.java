/*
 * Keeps a SQLite database whose schema is built by replaying numbered version steps. onCreate
 * calls onUpgrade from 0 to DB_VERSION, and onUpgrade records the starting version in the
 * oldVersion field, then calls applyVersionStep once for each version in turn. Steps add columns
 * through addColumnIfMissing, which checks hasColumn first, so a column that already exists is
 * skipped rather than failing. The oldVersion field is state shared across calls: step 51 and
 * migrateLegacyData read it, so onUpgrade must set it before any step runs. onDowngrade runs a
 * statement for each name its query returns and rebuilds through onCreate, all inside one
 * transaction.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.database.DataMigrator;
import com.vivo.ic.dm.thread.TaskExecutor;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * SQLite database helper for download manager.
 * The schema is built and migrated one version step at a time.
 */
public class DownloadDatabaseHelper extends SQLiteOpenHelper {
    
    private static final String LOG_TAG = Constants.PRE_TAG + StringDecoderAlt.decode(new byte[]{}, 147);

    public static final String SHARED_TABLE = StringDecoder.decode(new byte[]{}, 10);
    
    /** Version whose upgrade to 51 triggers the extra migration */
    private static final int LEGACY_VERSION = 50;
    
    /** Current database version */
    private static final int DB_VERSION = 54;
    
    private static final String TABLE_SCHEMA = StringDecoder.decode(new byte[]{}, 195);
    
    /**
     * Starting version of the upgrade in progress, set by onUpgrade before any step runs; it is 0
     * when the database is being created from scratch.
     */
    private int oldVersion;

    public DownloadDatabaseHelper(Context context) {
        // Passing DB_VERSION makes SQLiteOpenHelper compare it with the stored version and call
        // onCreate, onUpgrade or onDowngrade on first open.
        super(context, StringDecoder.decode(new byte[]{}, 150), null, DB_VERSION);
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    private void createIndexes(SQLiteDatabase db) {
        db.execSQL(StringDecoderAlt.decode(new byte[]{}, 238));
        db.execSQL(StringDecoderAlt.decode(new byte[]{}, 188));
    }

    /**
     * Runs the data migration in the background when upgrading from the legacy version.
     */
    private void migrateLegacyData(final SQLiteDatabase db) {
        VLog.i(LOG_TAG, StringDecoder.decode(new byte[]{}, 58) + oldVersion);
        
        // Only an upgrade that starts at exactly 50 queues the merge; a fresh create (oldVersion
        // 0) or an upgrade from 49 takes the else branch and only logs.
        if (oldVersion == LEGACY_VERSION) {
            // The merge runs later on TaskExecutor, so onUpgrade returns without waiting for it,
            // and the runnable keeps using the same db reference it was handed.
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    DataMigrator migrator = new DataMigrator();
                    migrator.mergePendingFiles(db, StringDecoder.decode(new byte[]{}, 9));
                    VLog.i(LOG_TAG, StringDecoder.decode(new byte[]{}, 250));
                }
            });
        } else {
            VLog.i(LOG_TAG, StringDecoder.decode(new byte[]{}, 225));
        }
    }

    /**
     * Sets a value of 1 on the rows whose selection argument is 200.
     */
    private void resetPendingStatus(SQLiteDatabase db) {
        VLog.i(LOG_TAG, StringDecoder.decode(new byte[]{}, 249));
        
        // Any failure here is logged and swallowed, so step 50 still completes and the later steps
        // continue.
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 131), Integer.valueOf(1));
            
            String selection = StringDecoderAlt.decode(new byte[]{}, 97);
            // The value 200 is bound as a selection argument and not concatenated into the
            // selection string.
            db.update(StringDecoderAlt.decode(new byte[]{}, 153), values, selection, 
                new String[]{ String.valueOf(200) });
        } catch (Exception e) {
            VLog.i(LOG_TAG, StringDecoder.decode(new byte[]{}, 98));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creation is the same as upgrading from version 0, so steps 1 through 54 all run in order
        // and a new database ends with the same schema as an upgraded one.
        VLog.i(LOG_TAG, StringDecoder.decode(new byte[]{}, 114));
        // Run every version step from scratch
        onUpgrade(db, 0, DB_VERSION);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VLog.i(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 17) + oldVersion + StringDecoder.decode(new byte[]{}, 58) + newVersion);
        
        // Everything below shares one transaction; if the fallback path throws,
        // setTransactionSuccessful is never reached and endTransaction rolls the changes back.
        db.beginTransaction();
        try {
            try {
                String tableQuery = StringDecoderAlt.decode(new byte[]{}, 193);
                Cursor cursor = null;
                
                try {
                    String[] columns = new String[] { StringDecoderAlt.decode(new byte[]{}, 26) };
                    String selection = StringDecoder.decode(new byte[]{}, 235);
                    cursor = db.query(tableQuery, columns, selection, new String[] {}, null, null, null);
                    
                    String tableName;
                    // The first column of each returned row is a name; rows whose name equals the
                    // fixed string checked below are skipped, and every other name is appended to
                    // a fixed prefix and run as a statement.
                    while (cursor != null && cursor.moveToNext()) {
                        tableName = cursor.getString(0);
                        if (!StringDecoder.decode(new byte[]{}, 26).equals(tableName)) {
                            VLog.i(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 206) + tableName);
                            db.execSQL(StringDecoder.decode(new byte[]{}, 52) + tableName);
                        }
                    }
                } catch (Exception e) {
                    // A failure while reading or running the per-name statements is only logged,
                    // so onCreate below still runs on whatever remains.
                    VLog.w(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 8), e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                
                // Rebuilds the schema by replaying every step from 0, with oldVersion reset to 0
                // by onUpgrade.
                onCreate(db);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Fallback when the rebuild itself throws: two fixed statements run, then onCreate
                // is tried once more and the transaction is still marked successful.
                VLog.e(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 229));
                db.execSQL(StringDecoderAlt.decode(new byte[]{}, 0));
                db.execSQL(StringDecoder.decode(new byte[]{}, 101));
                onCreate(db);
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VLog.i(LOG_TAG, StringDecoder.decode(new byte[]{}, 102) + oldVersion + StringDecoderAlt.decode(new byte[]{}, 32) + newVersion);
        
        // Must be stored before the loop, because step 51 and migrateLegacyData read this field
        // rather than a parameter.
        this.oldVersion = oldVersion;
        
        // Runs every version strictly after oldVersion up to newVersion; for example, 50 to 54
        // applies steps 51, 52, 53 and 54, and when oldVersion equals newVersion nothing runs.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            applyVersionStep(db, version);
        }
    }

    /**
     * Apply database version migration step.
     */
    private void applyVersionStep(SQLiteDatabase db, int version) {
        // Versions with no case, such as 4 through 49, change nothing, so an upgrade that passes
        // through them is valid.
        switch (version) {
            case 1:
                createBaseTable(db);
                createIndexes(db);
                break;

            case 2:
                addColumnIfMissing(db, StringDecoder.decode(new byte[]{}, 174), StringDecoderAlt.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 24));
                break;

            case 3:
                addColumnIfMissing(db, StringDecoderAlt.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 113), StringDecoderAlt.decode(new byte[]{}, 46));
                addColumnIfMissing(db, StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 53));
                VLog.i(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 170) + version);
                break;

            case 50:
                addColumnIfMissing(db, StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 36), StringDecoderAlt.decode(new byte[]{}, 252));
                addColumnIfMissing(db, StringDecoder.decode(new byte[]{}, 19), StringDecoderAlt.decode(new byte[]{}, 101), StringDecoderAlt.decode(new byte[]{}, 128));
                addColumnIfMissing(db, StringDecoder.decode(new byte[]{}, 52), StringDecoderAlt.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 106));
                // Runs after the three columns above are added, so the update can rely on them
                // existing.
                resetPendingStatus(db);
                break;

            case 51:
                // The two extra columns are added only when the upgrade started at 50; starting
                // from 49 runs step 50 first but still skips them here, because oldVersion is 49.
                if (oldVersion == LEGACY_VERSION) {
                    addColumnIfMissing(db, StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 121));
                    addColumnIfMissing(db, StringDecoderAlt.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 92));
                }
                addColumnIfMissing(db, StringDecoder.decode(new byte[]{}, 56), StringDecoderAlt.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 74));
                addColumnIfMissing(db, StringDecoderAlt.decode(new byte[]{}, 170), StringDecoderAlt.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 122));
                VLog.i(LOG_TAG, StringDecoder.decode(new byte[]{}, 34) + version);
                // Called after the columns of this step exist; the decision whether to merge is
                // made inside, again from oldVersion.
                migrateLegacyData(db);
                break;

            case 52:
                addColumnIfMissing(db, StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 29));
                break;

            case 53:
                addColumnIfMissing(db, StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 71));
                break;

            case 54:
                addColumnIfMissing(db, StringDecoderAlt.decode(new byte[]{}, 90), StringDecoderAlt.decode(new byte[]{}, 134), StringDecoderAlt.decode(new byte[]{}, 31));
                break;
        }
    }

    /**
     * Runs the initial schema statements; failures are logged and rethrown.
     */
    private void createBaseTable(SQLiteDatabase db) {
        try {
            db.execSQL(StringDecoderAlt.decode(new byte[]{}, 58));
            db.execSQL(StringDecoder.decode(new byte[]{}, 83));
        } catch (SQLException e) {
            VLog.e(LOG_TAG, StringDecoder.decode(new byte[]{}, 0));
            // Rethrowing aborts onUpgrade's loop, so no later step runs against a table that
            // failed to be created.
            throw e;
        }
    }

    /**
     * Add column only if it doesn't exist.
     */
    private void addColumnIfMissing(SQLiteDatabase db, String tableName, String columnName, String type) {
        // This guard lets a step run again on a database that already has the column without a
        // duplicate-column error.
        if (!hasColumn(db, tableName, columnName)) {
            db.execSQL(StringDecoderAlt.decode(new byte[]{}, 110) + tableName + StringDecoderAlt.decode(new byte[]{}, 162) + columnName + StringDecoderAlt.decode(new byte[]{}, 48) + type);
        }
    }

    /**
     * Check if a column exists in a table.
     */
    private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean exists = false;
        
        try {
            String sql = StringDecoder.decode(new byte[]{}, 235) + tableName + StringDecoderAlt.decode(new byte[]{}, 195);
            cursor = db.rawQuery(sql, null);
            
            if (cursor != null) {
                // The column lists of the result cursor are used as the schema: getColumnIndex
                // returns -1 when the name is absent, so no rows need to be read.
                exists = cursor.getColumnIndex(columnName) != -1;
            }
        } catch (Exception e) {
            // On any error exists stays false, so addColumnIfMissing will then try to add the
            // column.
            VLog.e(LOG_TAG, StringDecoderAlt.decode(new byte[]{}, 72) + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        
        return exists;
    }

    public String getTableName() {
        return StringDecoder.decode(new byte[]{}, 38);
    }
}
