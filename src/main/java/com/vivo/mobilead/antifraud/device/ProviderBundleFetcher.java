/*
 * Asks a content provider through its call method for a Bundle holding a status code and an
 * identifier, and returns the identifier only when the status is 0. A null client, a null Bundle
 * or any exception gives an empty string.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class ProviderBundleFetcher extends TimedIdFetcher {
    private final Context context;

    public ProviderBundleFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String id = "";
        Uri uri = Uri.parse(StringDecoderAlt.decode(new byte[]{}, 247));

        try {
            int version = Build.VERSION.SDK_INT;
            Bundle fetchIdInfo;
            // Above API 17 a ContentProviderClient is acquired and then freed explicitly, with
            // close from API 24 and release below it.
            if (version > 17) {
                ContentProviderClient contentProviderClient = this.context.getContentResolver().acquireContentProviderClient(uri);
                if (contentProviderClient != null) {
                    fetchIdInfo = contentProviderClient.call(StringDecoder.decode(new byte[]{}, 136), null, null);
                    if (version >= 24) {
                        contentProviderClient.close();
                    } else {
                        contentProviderClient.release();
                    }
                } else {
                    fetchIdInfo = null;
                }
            } else {
                fetchIdInfo = this.context.getContentResolver().call(uri, StringDecoder.decode(new byte[]{}, 211), null, null);
            }


            // A null Bundle or an absent key maps to -1, so only an explicit status of 0 reads the
            // identifier; a status of 1, for example, leaves id empty.
            int dataFlag = fetchIdInfo != null ? fetchIdInfo.getInt(StringDecoderAlt.decode(new byte[]{}, 89), -1) : -1;


            if (dataFlag == 0) {
                // Bundle.getString gives null for an absent key, and that null is returned as is.
                id = fetchIdInfo.getString(StringDecoder.decode(new byte[]{}, 19));
            }
        } catch (Exception e) {
        }

        return id;
    }
}
