/*
 * Reads an identifier from a content provider by querying a decoded URI with no projection or
 * selection, moving to the first row and reading one string column.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.codec2.StringDecoder;

public final class ProviderIdSource extends TimedIdFetcher {

    private Context context;

    public ProviderIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String id = "";
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 195));
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return "";
        }
        // An empty string comes back when the resolver is null or the query returns no cursor; the
        // cursor is closed after the single read.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToNext();
            id = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 16)));
            cursor.close();
        }
        return id;
    }
}
