/*
 * Static helpers for the download code: they look up the active network and map it to a numeric
 * type, normalise MIME types, read a stored boolean preference and a formatted timestamp, delete
 * files, close streams and cursors without throwing, parse numeric HTTP headers, and cache the app
 * version name. getNetworkType builds on getActiveNetworkInfo. cachedVersionName is the only
 * mutable state, and every getVersionName call shares it.
 */
package com.vivo.ic.dm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.ic.VLog;
import com.vivo.ic.dm.Constants;
import com.vivo.ic.dm.network.IHttpDownload;
import com.vivo.ic.spmanager.VivoPreferenceManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.codec2.StringDecoder;
import app.codec2.TextDecoder;

public class DownloadUtils {

    /**
     * Stays null or empty until getVersionName reads a non-empty version name, which is then
     * reused for all later calls.
     */
    private static String cachedVersionName = null;
    private static final String tag =  Constants.PRE_TAG + StringDecoder.decode(new byte[]{}, 124);

    /**
     * Returns null when there is no context or no system service, when the query throws, or when
     * the system reports no active network, so callers must check for null.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        Context context = BaseLib.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 194));
        if (cm == null) {
            VLog.w(tag, TextDecoder.decode(new byte[]{}, 23));
            return null;
        }
        NetworkInfo ni = null;
        // Any exception from the query is logged and handled the same way as having no network.
        try {
            ni = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            VLog.w(tag, StringDecoder.decode(new byte[]{}, 55) , e);
        }

        if (ni == null) {
            VLog.v(tag, TextDecoder.decode(new byte[]{}, 68));
        }

        return ni;
    }

    /**
     * Trim a Content-Type string, removing ';' characters and the following
     * text afterwards.
     */
    public static String normalizeMimeType(String type) {
        if (type == null) {
            return null;
        }

        // Lower-casing with Locale.ROOT keeps the result stable under locales such as Turkish,
        // where 'I' would not otherwise map to 'i'.
        type = type.trim().toLowerCase(Locale.ROOT);

        // For " Text/HTML; charset=UTF-8" the trimmed, lower-cased value has ';' at index 9, so
        // the result is "text/html".
        final int semicolonIndex = type.indexOf(';');
        if (semicolonIndex != -1) {
            type = type.substring(0, semicolonIndex);
        }
        return type;
    }

    /**
     * Returns 255 for a connected Wi-Fi network, 254 for a connected mobile network, otherwise -1.
     */
    public static int getNetworkType() {
        NetworkInfo mInfo = DownloadUtils.getActiveNetworkInfo();
        // Only the CONNECTED state counts, so a connecting or suspended network yields -1.
        if (mInfo != null && mInfo.getState() == NetworkInfo.State.CONNECTED) {
            // The values 1 and 0 are the platform's TYPE_WIFI and TYPE_MOBILE. Any other connected
            // type, such as Ethernet, falls through to -1.
            if (mInfo.getType() == 1) {
                return 255;
            } else if (mInfo.getType() == 0) {
                return 254;
            }
        }
        return -1;
    }

    public static boolean isPreferenceEnabled() {
        // A missing key reads as true, so the setting is on until something stores false.
        return VivoPreferenceManager.getInstance().getPreference().getBoolean(StringDecoder.decode(new byte[]{}, 207), true);
    }

    public static String getCurrentTimeString() {
        Date currentDate = new Date();
        // A new formatter is built on each call, so concurrent callers share no formatter state.
        // It uses the default locale.
        SimpleDateFormat dateFormat =
                new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 152));
        return dateFormat.format(currentDate);
    }

    public static void deleteFile(String path) {
        // A null or empty path is ignored without logging.
        if (!TextUtils.isEmpty(path)) {
            // The new Throwable is passed only so that the log records the caller's stack trace.
            // Nothing is thrown.
            VLog.d(tag, TextDecoder.decode(new byte[]{}, 119) + path, new Throwable());
            File file = new File(path);
            // A file that does not exist is skipped without a warning. Only a failed delete of an
            // existing file is logged.
            if (file.exists()) {
                if (!file.delete()) {
                    VLog.w(tag, StringDecoder.decode(new byte[]{}, 103) + path + TextDecoder.decode(new byte[]{}, 186), new Throwable());
                }
            }

        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException rethrown) {
            VLog.e(tag, TextDecoder.decode(new byte[]{}, 128) + rethrown);
        }
    }

    /**
     * Close a cursor safely.
     *
     * @param cursor the cursor to close
     */
    public static void closeCursor(Cursor cursor) {
        try {
            // Already-closed cursors are skipped to avoid a second close. Any Exception from close
            // is logged, not thrown.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            VLog.e(tag, TextDecoder.decode(new byte[]{}, 122) + e);
        }
    }

    public static long getHeaderAsLong(IHttpDownload connection, String field, long defValue) {
        try {
            String headerValue = connection.getHeader(field);
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric text. So
            // a missing header or "abc" returns defValue, while "1024" returns 1024.
            return Long.parseLong(headerValue);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String getVersionName(Context context) {
        // A null or empty cache triggers a lookup, so a failed or empty read is retried on the
        // next call.
        if (TextUtils.isEmpty(cachedVersionName)) {
            try {
                String packName = context.getPackageName();
                PackageInfo info = context.getPackageManager().getPackageInfo(packName, 0);
                cachedVersionName = info.versionName;
            } catch (Exception e) {
                VLog.e(tag, StringDecoder.decode(new byte[]{}, 146) + e);
                e.printStackTrace();
            }
        }
        return cachedVersionName;
    }
}
