package com.vivo.ic.dm;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * The download manager's contract: the provider's content URI, the column names and the status rules.
 */
public final class Downloads {

    private Downloads() {
    }

    public static final class Impl {

        /** Authority of {@link DownloadProvider}, set when the provider is created. */
        public static String AUTHOR;

        /** URI of all downloads; rebuilt by {@link #setAuthor(String)}. */
        public static Uri CONTENT_URI;

        /*
         * Column names. The schema's own names are hidden strings in this tree (DownloadDatabaseHelper and
         * DownloadProvider build them with the string decoder, and they decode to empty text), so these hold the
         * same empty names and stay consistent with them.
         */
        public static final String _ID = "";
        public static final String COLUMN_URI = "";
        public static final String COLUMN_FILE_NAME = "";
        public static final String COLUMN_HINT = "";
        public static final String COLUMN_TITLE = "";
        public static final String COLUMN_MIME_TYPE = "";
        public static final String COLUMN_STATUS = "";
        public static final String COLUMN_CONTROL = "";
        public static final String COLUMN_PAUSED_REASON = "";
        public static final String COLUMN_NUM_FAILED = "";
        public static final String COLUMN_RETRY_AFTER = "";
        public static final String COLUMN_LAST_MOD = "";
        public static final String COLUMN_TOTAL_BYTES = "";
        public static final String COLUMN_CURRENT_BYTES = "";
        public static final String COLUMN_ETAG = "";
        public static final String COLUMN_REDIRECT_URL = "";
        public static final String COLUMN_DOWNLOAD_TYPE = "";
        public static final String COLUMN_NET_TYPE = "";
        public static final String COLUMN_ALLOWED_NET_TYPE = "";
        public static final String COLUMN_CHECK_SUM = "";
        public static final String COLUMN_ERROR_MSG = "";
        public static final String COLUMN_APP_EXTRA_ONE = "";
        /** Path segment of a download's request headers and the columns of a header row (hidden, see above). */
        public static final String HEADERS_SEGMENT = "";
        public static final String COLUMN_HEADER_NAME = "";
        public static final String COLUMN_HEADER_VALUE = "";

        public static final int CONTROL_RUN = 0;
        public static final int CONTROL_PAUSED = 1;

        public static final int PAUSED_BY_USER = 1;
        public static final int PAUSED_BY_SHUTDOWN = 2;

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_WAITING_TO_RETRY = 194;
        public static final int STATUS_WAITING_FOR_NETWORK = 195;
        public static final int STATUS_QUEUED_FOR_WIFI = 196;
        public static final int STATUS_CONTENT_CHANGED = 470;
        public static final int STATUS_CANCELED = 490;
        public static final int STATUS_HTTP_DATA_ERROR = 495;
        public static final int STATUS_INSUFFICIENT_SPACE_ERROR = 498;

        private Impl() {
        }

        public static void setAuthor(String author) {
            AUTHOR = author;
            CONTENT_URI = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(author).build();
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusCompleted(int status) {
            return isStatusSuccess(status) || isStatusError(status);
        }

        /** Paused by the app, waiting to retry, waiting for a network or queued for Wi-Fi. */
        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED_BY_APP && status <= STATUS_QUEUED_FOR_WIFI;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }

        public static boolean isCancle(int status) {
            return status == STATUS_CANCELED;
        }

        /** Failures after which the partial file can't be resumed: the download starts again from zero. */
        public static boolean isStatusByReset(int status) {
            return status == STATUS_CONTENT_CHANGED || status == STATUS_HTTP_DATA_ERROR;
        }

        /** Paused through the API rather than by the shutdown. */
        public static boolean isPausedManually(int control, int pausedReason) {
            return control == CONTROL_PAUSED && pausedReason != PAUSED_BY_SHUTDOWN;
        }
    }
}
