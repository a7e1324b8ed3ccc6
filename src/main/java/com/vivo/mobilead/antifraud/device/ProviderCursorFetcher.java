/*
 * Queries a content provider and reads one named column from the first row as the identifier,
 * returning an empty string for a null cursor, a missing column or any throwable.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class ProviderCursorFetcher extends TimedIdFetcher {
    private Context context;

    public ProviderCursorFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        try {
            String id = "";
            Uri uri = Uri.parse(StringDecoderAlt.decode(new byte[]{}, 118));
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{}, null);
            if (cursor != null) {
                // The moveToFirst result is not checked; on an empty cursor getString throws and
                // the catch returns an empty string.
                cursor.moveToFirst();
                int columnId = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 194));
                id = columnId >= 0 ? cursor.getString(columnId) : "";
                cursor.close();
            }
            return id;
        } catch (Throwable e) {
            return "";
        }
    }
}
