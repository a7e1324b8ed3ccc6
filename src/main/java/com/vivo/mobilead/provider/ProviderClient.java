/*
 * Reads and writes content-provider data selected by a numeric type code. queryValue maps codes 0
 * to 5 to a URI and returns one string column from the first row. bulkInsertData maps codes 6 and
 * 7 to a URI and bulk-inserts rows. Unknown codes return null or false without touching the
 * resolver, and exceptions are logged and turned into the same results.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import app.logging.TaggedLog;

public class ProviderClient {
    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Types 1, 2 and 4 append positionId to the base URI, while 0, 3 and 5 ignore it; for example,
     * type 4 queries the decoded prefix followed by positionId.
     */
    public String queryValue(int type, String positionId) {
        Uri uri = null;
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 215));
                break;
            case 1:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 143) + positionId);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 1) + positionId);
                break;
            case 3:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 62));
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 172) + positionId);
                break;
            case 5:
                uri = Uri.parse(StringDecoderAlt.decode(new byte[]{}, 134));
                break;
        }

        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            // Only the first row is read, and the finally block closes the cursor on every exit,
            // including the early return and the exception path.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            String result = null;
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 225)));
                }
            } else {
                // A null cursor is logged and gives a null result, the same result as a cursor
                // with no rows.
                TaggedLog.debug(StringDecoder.decode(new byte[]{}, 244), StringDecoderAlt.decode(new byte[]{}, 102));
            }
            return result;
        } catch (Exception e) {
            TaggedLog.error(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 66));
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Only types 6 and 7 have a URI, so any other type returns false before the resolver is
     * called.
     */
    public boolean bulkInsertData(int type, String positionId, ContentValues[] values) {
        Uri uri = null;
        switch (type) {
            case 6:
                uri = Uri.parse(StringDecoderAlt.decode(new byte[]{}, 66) + positionId);
                break;
            case 7:
                uri = Uri.parse(StringDecoderAlt.decode(new byte[]{}, 187) + positionId);
                break;
        }

        if (uri == null) {
            return false;
        }
        try {
            int insert = context.getContentResolver().bulkInsert(uri, values);
            TaggedLog.debug(StringDecoder.decode(new byte[]{}, 36), StringDecoderAlt.decode(new byte[]{}, 231) + insert);
            // Success means at least one row was inserted; a bulkInsert count of 0 returns false.
            return insert != 0;
        } catch (Exception e) {
            TaggedLog.error(StringDecoder.decode(new byte[]{}, 232), StringDecoderAlt.decode(new byte[]{}, 187));
            return false;
        }

    }
}
