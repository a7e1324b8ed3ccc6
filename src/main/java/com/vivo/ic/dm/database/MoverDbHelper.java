/*
 * Opens an existing database file by name for DbMigrator at a fixed version without defining any
 * schema. onCreate and onUpgrade only log, so a missing file becomes an empty database and an
 * older one is simply stamped with VERSION.
 */
package com.vivo.ic.dm.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.Constants;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class MoverDbHelper extends SQLiteOpenHelper {
    private static final String TAG = Constants.PRE_TAG + StringDecoder.decode(new byte[]{}, 20);

    /**
     * A file whose stored version is above this value reaches the default onDowngrade, which
     * throws.
     */
    private static final int VERSION = 1000000;

    public MoverDbHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 31));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VLog.i(TAG, StringDecoder.decode(new byte[]{}, 238) + oldVersion
                + StringDecoder.decode(new byte[]{}, 162) + newVersion);
    }
}
