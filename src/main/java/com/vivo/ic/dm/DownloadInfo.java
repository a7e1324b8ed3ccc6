package com.vivo.ic.dm;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Pair;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.util.DownloadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * One download: its row of the provider as the scheduler and the task see it.
 */
public class DownloadInfo {

    private static final String TAG = Constants.PRE_TAG + "DownloadInfo";

    /** Suffix of the file that a download writes until it is verified and renamed to its final name. */
    private static final String TEMP_SUFFIX = ".tmp";

    private static final long RETRY_FIRST_DELAY_MS = 30 * 1000L;

    /** Bit of {@link #getAllowedNetType()} that allows mobile networks; all types are allowed by default. */
    public static final int NETWORK_MOBILE = 1;

    public enum NetworkState {
        OK,
        NO_CONNECTION,
        MOBILE
    }

    private final Context context;
    private long id;
    private String uri;
    private String requestUri;
    private String redirectUrl;
    private String fileName;
    private String hint;
    private String title;
    private String mimeType;
    private String eTag;
    private String checkSum;
    private String errorMsg;
    private String appExtraOne;
    private int status;
    private int control;
    private int numFailed;
    private int retryAfter;
    private int downloadType;
    private int recomNetType;
    private int allowedNetType = -1;
    private long lastMod;
    private long totalBytes = -1;
    private long currentBytes;
    private long speed;
    private long lastTime;
    private long startTime;
    private boolean resume;
    private boolean supportBreakPoint = true;
    private boolean mediaScanned;
    private final List<Pair<String, String>> requestHeaders = new ArrayList<>();

    /** In-memory changes not written to the provider yet. */
    private volatile boolean modify;
    private volatile boolean taskRunning;

    private DownloadInfo(Context context) {
        this.context = context;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        modify = true;
    }

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public boolean isModify() {
        return modify;
    }

    /** A download paused through its control column can't stay pending or running. */
    public void checkSelf() {
        if (control == Downloads.Impl.CONTROL_PAUSED && !Downloads.Impl.isStatusCompleted(status)
                && status != Downloads.Impl.STATUS_PAUSED_BY_APP) {
            setStatus(Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
    }

    /**
     * Writes the download's state to its row. Returns the number of rows written, or -1 when the provider
     * refused the write.
     */
    public int writeToDatabase(String reason) {
        lastMod = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, uri);
        values.put(Downloads.Impl.COLUMN_FILE_NAME, fileName);
        values.put(Downloads.Impl.COLUMN_TITLE, title);
        values.put(Downloads.Impl.COLUMN_MIME_TYPE, mimeType);
        values.put(Downloads.Impl.COLUMN_ETAG, eTag);
        values.put(Downloads.Impl.COLUMN_REDIRECT_URL, redirectUrl);
        values.put(Downloads.Impl.COLUMN_NUM_FAILED, numFailed);
        values.put(Downloads.Impl.COLUMN_RETRY_AFTER, retryAfter);
        values.put(Downloads.Impl.COLUMN_LAST_MOD, lastMod);
        values.put(Downloads.Impl.COLUMN_TOTAL_BYTES, totalBytes);
        values.put(Downloads.Impl.COLUMN_CURRENT_BYTES, currentBytes);
        values.put(Downloads.Impl.COLUMN_DOWNLOAD_TYPE, downloadType);
        values.put(Downloads.Impl.COLUMN_NET_TYPE, recomNetType);
        values.put(Downloads.Impl.COLUMN_ERROR_MSG, errorMsg);
        values.put(Downloads.Impl.COLUMN_STATUS, status);
        VLog.d(TAG, id + " write: " + reason);
        try {
            int rows = context.getContentResolver().update(getDownloadUri(), values, null, null);
            modify = false;
            return rows;
        } catch (Exception e) {
            VLog.w(TAG, id + " write failed", e);
            return -1;
        }
    }

    private Uri getDownloadUri() {
        return ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id);
    }

    /** Wants to run: not paused through the API and pending, running or waiting to go on. */
    public boolean isDownloadingByUI() {
        if (control == Downloads.Impl.CONTROL_PAUSED) {
            return false;
        }
        return status == Downloads.Impl.STATUS_PENDING || status == Downloads.Impl.STATUS_RUNNING
                || status == Downloads.Impl.STATUS_WAITING_TO_RETRY
                || status == Downloads.Impl.STATUS_WAITING_FOR_NETWORK
                || status == Downloads.Impl.STATUS_QUEUED_FOR_WIFI;
    }

    /** Notes when the download started running; cleared when it stops. */
    public void monitorStartTime() {
        if (status != Downloads.Impl.STATUS_RUNNING) {
            startTime = 0;
        } else if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    private boolean isReadyToDownload() {
        switch (status) {
            case Downloads.Impl.STATUS_PENDING:
            case Downloads.Impl.STATUS_RUNNING:
                return true;
            case Downloads.Impl.STATUS_WAITING_TO_RETRY:
                return restartTime() <= System.currentTimeMillis();
            case Downloads.Impl.STATUS_WAITING_FOR_NETWORK:
            case Downloads.Impl.STATUS_QUEUED_FOR_WIFI:
                return checkCanUseNetwork() == NetworkState.OK;
            default:
                return false;
        }
    }

    /**
     * Starts a {@link DownloadTask} for this download on the executor when it is one of the active downloads,
     * ready to go and not running yet. Returns whether it started.
     */
    public boolean startDownloadIfReady(ExecutorService executor, boolean active) {
        synchronized (this) {
            if (!active || taskRunning || !isReadyToDownload()) {
                return false;
            }
            if (status != Downloads.Impl.STATUS_RUNNING) {
                setStatus(Downloads.Impl.STATUS_RUNNING);
                writeToDatabase("start");
            }
            taskRunning = true;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new DownloadTask(context, DownloadInfo.this).execute();
                } finally {
                    taskRunning = false;
                }
            }
        });
        return true;
    }

    /** Hands a finished download to the media scanner once. */
    public void startScanIfReady(Context context) {
        if (mediaScanned || !Downloads.Impl.isStatusSuccess(status) || fileName == null) {
            return;
        }
        mediaScanned = true;
        MediaScannerConnection.scanFile(context, new String[]{fileName}, new String[]{mimeType}, null);
    }

    private long restartTime() {
        if (retryAfter > 0) {
            return lastMod + retryAfter;
        }
        int shift = Math.max(0, Math.min(numFailed - 1, 10));
        return lastMod + (RETRY_FIRST_DELAY_MS << shift);
    }

    /** Milliseconds from now until this download wants the scheduler again, or Long.MAX_VALUE. */
    public long nextActionMillis(long now) {
        if (status != Downloads.Impl.STATUS_WAITING_TO_RETRY) {
            return Long.MAX_VALUE;
        }
        return Math.max(0, restartTime() - now);
    }

    public NetworkState checkCanUseNetwork() {
        int type = DownloadUtils.getNetworkType();
        if (type == -1) {
            return NetworkState.NO_CONNECTION;
        }
        if (type == 254 && (!GlobalConfigManager.getInstance().isAllowUsingMobileNet()
                || (allowedNetType & NETWORK_MOBILE) == 0)) {
            return NetworkState.MOBILE;
        }
        return NetworkState.OK;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getNumFailed() {
        return numFailed;
    }

    public void setNumFailed(int numFailed) {
        this.numFailed = numFailed;
        modify = true;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
        modify = true;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        modify = true;
    }

    /** The file written while downloading. */
    public String getActualPath() {
        return fileName == null ? null : fileName + TEMP_SUFFIX;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        modify = true;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        modify = true;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
        modify = true;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getRecomNetType() {
        return recomNetType;
    }

    public void setRecomNetType(int recomNetType) {
        this.recomNetType = recomNetType;
        modify = true;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
        modify = true;
    }

    public String getRequestUri() {
        return requestUri;
    }

    public void setRequestUri(String requestUri) {
        this.requestUri = requestUri;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        modify = true;
    }

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
        modify = true;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
        modify = true;
    }

    public boolean isSupportBreakPoint() {
        return supportBreakPoint;
    }

    public void setSupportBreakPoint(boolean supportBreakPoint) {
        this.supportBreakPoint = supportBreakPoint;
    }

    public String getHint() {
        return hint;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setRetryAfter(int retryAfter) {
        this.retryAfter = retryAfter;
        modify = true;
    }

    public long getLastMod() {
        return lastMod;
    }

    public void setLastMod(long lastMod) {
        this.lastMod = lastMod;
    }

    /** The network could not be checked: the download waits for it. */
    public void setUnCheckWifiError() {
        setErrorMsg("network not verified");
    }

    public int getAllowedNetType() {
        return allowedNetType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        modify = true;
    }

    public String getAppExtraOne() {
        return appExtraOne;
    }

    public List<Pair<String, String>> getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" + id + ", status " + status + ", " + currentBytes + "/" + totalBytes + "}";
    }

    /**
     * Reads downloads from the provider's cursor, or from the values the provider has just inserted.
     */
    public static class Reader {
        private final ContentResolver resolver;
        private final Cursor cursor;
        private final ContentValues headers;
        private final ContentValues values;

        public Reader(ContentResolver resolver, Cursor cursor) {
            this.resolver = resolver;
            this.cursor = cursor;
            this.headers = null;
            this.values = null;
        }

        public Reader(ContentValues headers, ContentValues values) {
            this.resolver = null;
            this.cursor = null;
            this.headers = headers;
            this.values = values;
        }

        public DownloadInfo newDownloadInfo(Context context) {
            DownloadInfo info = new DownloadInfo(context);
            updateFromDatabase(info);
            readRequestHeaders(info);
            return info;
        }

        public void updateFromDatabase(DownloadInfo info) {
            synchronized (info) {
                info.id = getLong(Downloads.Impl._ID, info.id);
                info.uri = getString(Downloads.Impl.COLUMN_URI);
                info.fileName = getString(Downloads.Impl.COLUMN_FILE_NAME);
                info.hint = getString(Downloads.Impl.COLUMN_HINT);
                info.title = getString(Downloads.Impl.COLUMN_TITLE);
                info.mimeType = getString(Downloads.Impl.COLUMN_MIME_TYPE);
                info.eTag = getString(Downloads.Impl.COLUMN_ETAG);
                info.redirectUrl = getString(Downloads.Impl.COLUMN_REDIRECT_URL);
                info.checkSum = getString(Downloads.Impl.COLUMN_CHECK_SUM);
                info.errorMsg = getString(Downloads.Impl.COLUMN_ERROR_MSG);
                info.appExtraOne = getString(Downloads.Impl.COLUMN_APP_EXTRA_ONE);
                info.status = (int) getLong(Downloads.Impl.COLUMN_STATUS, Downloads.Impl.STATUS_PENDING);
                info.control = (int) getLong(Downloads.Impl.COLUMN_CONTROL, Downloads.Impl.CONTROL_RUN);
                info.numFailed = (int) getLong(Downloads.Impl.COLUMN_NUM_FAILED, 0);
                info.retryAfter = (int) getLong(Downloads.Impl.COLUMN_RETRY_AFTER, 0);
                info.downloadType = (int) getLong(Downloads.Impl.COLUMN_DOWNLOAD_TYPE, 0);
                info.recomNetType = (int) getLong(Downloads.Impl.COLUMN_NET_TYPE, 0);
                info.allowedNetType = (int) getLong(Downloads.Impl.COLUMN_ALLOWED_NET_TYPE, -1);
                info.lastMod = getLong(Downloads.Impl.COLUMN_LAST_MOD, 0);
                info.totalBytes = getLong(Downloads.Impl.COLUMN_TOTAL_BYTES, -1);
                info.currentBytes = getLong(Downloads.Impl.COLUMN_CURRENT_BYTES, 0);
                info.modify = false;
            }
        }

        private void readRequestHeaders(DownloadInfo info) {
            info.requestHeaders.clear();
            if (headers != null) {
                for (Map.Entry<String, Object> entry : headers.valueSet()) {
                    String header = String.valueOf(entry.getValue());
                    int colon = header.indexOf(':');
                    if (colon > 0) {
                        info.requestHeaders.add(Pair.create(header.substring(0, colon).trim(),
                                header.substring(colon + 1).trim()));
                    }
                }
                return;
            }
            if (resolver == null) {
                return;
            }
            Uri headersUri = Uri.withAppendedPath(info.getDownloadUri(), Downloads.Impl.HEADERS_SEGMENT);
            Cursor headerCursor = null;
            try {
                headerCursor = resolver.query(headersUri, null, null, null, null);
                if (headerCursor == null) {
                    return;
                }
                int nameIndex = headerCursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_HEADER_NAME);
                int valueIndex = headerCursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_HEADER_VALUE);
                while (headerCursor.moveToNext()) {
                    info.requestHeaders.add(Pair.create(headerCursor.getString(nameIndex),
                            headerCursor.getString(valueIndex)));
                }
            } catch (Exception e) {
                VLog.w(TAG, info.id + " request headers not read", e);
            } finally {
                DownloadUtils.closeCursor(headerCursor);
            }
        }

        private String getString(String column) {
            if (cursor == null) {
                return values.getAsString(column);
            }
            int index = cursor.getColumnIndex(column);
            return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
        }

        private long getLong(String column, long defValue) {
            if (cursor == null) {
                Long value = values.getAsLong(column);
                return value == null ? defValue : value;
            }
            int index = cursor.getColumnIndex(column);
            return index < 0 || cursor.isNull(index) ? defValue : cursor.getLong(index);
        }
    }
}
