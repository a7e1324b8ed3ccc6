/*
 * Opens and versions an SQLite database holding ad data, by default under a decoded name at schema
 * version 4. The constructors chain down to the SQLiteOpenHelper constructor, which calls onCreate
 * on first open and calls onUpgrade or onDowngrade when the stored version differs. Both version
 * paths run a drop statement and then onCreate, so rows are discarded rather than migrated on any
 * version change. Failures while creating or dropping are caught and logged as warnings instead of
 * being thrown.
 */
package com.vivo.mobilead.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.AdLogger;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 广告数据库类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Passes the application context so the helper does not keep a shorter-lived context, such
        // as an Activity, alive.
        this(context.getApplicationContext(), StringDecoder.decode(new byte[]{}, 20));
    }

    public DatabaseHelper(Context context, String name) {
        // Raising this version makes the next open call onUpgrade, which drops the stored rows.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        // A null factory makes SQLiteOpenHelper use its default cursors.
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Because the failure is caught here, onCreate returns normally, and SQLiteOpenHelper records
     * the new version even when the table was not created.
     */
    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateTableSql(StringDecoder.decode(new byte[]{}, 116)));
        } catch (Exception e) {
            String msg = StringDecoder.decode(new byte[]{}, 35) + e.getMessage();
            AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 10), msg);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropTableSql(StringDecoder.decode(new byte[]{}, 128)));
        } catch (Exception e) {
            String msg = StringDecoderAlt.decode(new byte[]{}, 39) + e.getMessage();
            AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 76), msg);
        }
    }

    /**
     * The table name goes after the first fragment and the remaining fragments follow in append
     * order, so reordering these calls changes the statement.
     */
    private String buildCreateTableSql(String tableName) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoderAlt.decode(new byte[]{}, 2));
        sb.append(tableName);
        sb.append(StringDecoderAlt.decode(new byte[]{}, 6));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 174));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 27));
        sb.append(StringDecoder.decode(new byte[]{}, 59));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 202));
        sb.append(StringDecoder.decode(new byte[]{}, 134));
        sb.append(StringDecoder.decode(new byte[]{}, 131));
        sb.append(StringDecoder.decode(new byte[]{}, 183));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 73));
        sb.append(StringDecoder.decode(new byte[]{}, 176));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 161));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 58));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 244));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 160));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 164));
        sb.append(StringDecoder.decode(new byte[]{}, 85));
        sb.append(StringDecoder.decode(new byte[]{}, 3));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 183));
        sb.append(StringDecoder.decode(new byte[]{}, 229));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 103));
        sb.append(StringDecoder.decode(new byte[]{}, 228));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 97));
        sb.append(StringDecoderAlt.decode(new byte[]{}, 50));
        return sb.toString();
    }

    private String buildDropTableSql(String tableName) {
        return StringDecoderAlt.decode(new byte[]{}, 195) + tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            String msg = StringDecoder.decode(new byte[]{}, 34) + e;
            AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 238), msg);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows in the dropped table are not copied anywhere before onCreate runs.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override, SQLiteOpenHelper's default onDowngrade throws, so opening with a
        // lower version than the stored one would fail; here a downgrade is handled the same way
        // as an upgrade.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }
}
