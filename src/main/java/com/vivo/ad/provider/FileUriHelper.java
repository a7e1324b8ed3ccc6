package com.vivo.ad.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Gives a downloaded file a content URI under the app's file authority, to be handed to the installer with a read
 * grant (what a FileProvider does for an app's own files).
 */
public final class FileUriHelper {
    private FileUriHelper() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .encodedPath(Uri.encode(file.getAbsolutePath(), "/")).build();
    }
}
