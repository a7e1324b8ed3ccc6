/*
 * Downloads one segment of a download on a background thread and reports what happens to a
 * Handler. run() opens a connection unless setConnection already supplied one. startTransfer then
 * checks the HTTP response and hands the body to transferData, which seeks a RandomAccessFile to
 * the segment's resume offset and copies chunks into it. After every chunk the shared DownloadInfo
 * is checked under its own lock, and any check can end the transfer by throwing
 * StopRequestException. Status 194 makes run() close everything and reconnect, for at most five
 * attempts; message code 0 reports progress, 2 an error and 1 the end.
 */
package com.vivo.ic.dm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.ic.dm.network.DownloadLogger;
import com.vivo.ic.dm.network.IHttpDownload;
import com.vivo.ic.dm.util.DownloadUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class DownloadThread implements Runnable {
    public static final int   MAX_RETRY_COUNT  = 5;
    /**
     * Allowed overshoot of current bytes over the known total: a total of 1000 tolerates up to
     * 1100 bytes before checkSizeLimit stops the download.
     */
    private static final float OVERFLOW_RATIO   = 1.1f;
    private final DownloadInfo             downloadInfo;
    private              Context           context;
    /**
     * Segment being filled; its offsets, retry counter, open file and error fields are read and
     * written by this thread and sent as the message object to the handler.
     */
    private              DownloadSegment   state;
    private              Handler           handler;
    /**
     * Null means run() must open a new connection; it is reset to null after each retryable
     * failure so the next attempt reconnects.
     */
    private IHttpDownload httpDownload = null;
    /**
     * Minimum time between progress messages, read once from the global config when the thread is
     * created.
     */
    private              long              progressGapMs;
    private InputStream responseStream;
    private DownloadLogger logger;
    /**
     * True only when the connection came from setConnection; run() clears it when it opens its
     * own, and only a true value enables the byte-range-bounded copy loop in transferData.
     */
    private boolean connected = false;
    private static final String TAG = Constants.PRE_TAG + StringDecoder.decode(new byte[]{}, 84);

    public DownloadThread(Context context, DownloadInfo info, DownloadSegment state,
                          Handler handler) {
        this.downloadInfo = info;
        this.context = context;
        this.state = state;
        this.handler = handler;
        this.logger = new DownloadLogger(TAG, info.getId(), state.index);
        progressGapMs = GlobalConfigManager.getInstance().getDownloadProgressGapMs();
    }

    /**
     * A last time of -1 means a progress message is already pending, so none is sent. Once the gap
     * has passed, the time is set to -1 before sending, so later chunks stay silent until
     * something else sets a new time.
     */
    private void updateProgress(DownloadSegment state) {
        final long lastTime = downloadInfo.getLastTime();
        if (lastTime == -1) {
            return;
        }
        final long progressGap = SystemClock.elapsedRealtime() - lastTime;
        if (progressGap > progressGapMs) {
            downloadInfo.setLastTime(-1);
            sendStatusMessage(0, state);
        }
    }

    /**
     * Checked after each chunk so that a status of 194 set elsewhere aborts the current transfer
     * with the one status that run() retries.
     */
    private void checkRetryStatus() throws StopRequestException {
        synchronized (downloadInfo) {
            int localStatus = downloadInfo.getStatus();
            if (localStatus == 194) {
                throw new StopRequestException(194, StringDecoderAlt.decode(new byte[]{}, 40));
            }
        }
    }

    /**
     * Must be called before run() to take effect; the supplied connection is used for the first
     * attempt instead of opening one.
     */
    public void setConnection(IHttpDownload download){
        this.httpDownload = download;
        connected = true;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // each exit path logs its own closing message
        String finishMessage = StringDecoder.decode(new byte[]{}, 71);
        try {
            // Zero marks a fresh start; a successful transfer resets it to zero, which ends the
            // loop.
            state.retryCount = 0;
            do {
                try {
                    if (httpDownload == null) {
                        connected = false;
                        httpDownload = DownloadTask.openConnection(context, downloadInfo, state);
                        logger.debug(state.index, StringDecoder.decode(new byte[]{}, 252) + downloadInfo.getDownloadType()
                                + StringDecoderAlt.decode(new byte[]{}, 212));
                    }
                    startTransfer(state, httpDownload);
                    state.retryCount = 0;
                } catch (StopRequestException exception) {
                    // Failure trace: the attempts run at counts 0 through 3 and each raises the
                    // count by one; a 194 failure at count 4 fails this test and is rethrown, so
                    // there are at most five attempts in all.
                    if (exception.getStatusCode() == 194 && state.retryCount < MAX_RETRY_COUNT - 1) {
                        state.retryCount++;
                        // Resources are released before reconnecting, and the file handle is
                        // cleared so transferData reopens it and seeks to the resume offset.
                        closeResources(httpDownload, state, responseStream);
                        httpDownload = null;
                        responseStream = null;
                    } else {
                        throw exception;
                    }
                }
            } while (state.retryCount > 0 && state.retryCount < MAX_RETRY_COUNT);
            finishMessage = StringDecoderAlt.decode(new byte[]{}, 149);
        } catch (StopRequestException e) {
            reportError(e.getStatusCode(), e);
            finishMessage = StringDecoderAlt.decode(new byte[]{}, 37);
        } catch (Exception e) {
            reportError(491, e);
            finishMessage = StringDecoder.decode(new byte[]{}, 32);
        } finally {
            closeResources(httpDownload, state, responseStream);
            sendStatusMessage(1, state);
            logger.debug(finishMessage + downloadInfo.getStatus());
        }
    }

    private void startTransfer(DownloadSegment state, IHttpDownload download) throws StopRequestException {
        logger.info(StringDecoderAlt.decode(new byte[]{}, 138) + state);

        try {
            int responseCode = download.getResponseCode();
            DownloadNotifier2.getInstance().onResponse(downloadInfo, download);
            // 200 and 206 (partial content) are the only accepted codes; handleHttpError always
            // throws for the others.
            if (responseCode != 206
                    && responseCode != 200) {
                handleHttpError(responseCode);
            }
            responseStream = download.openResponseEntity();
        } catch (IOException e) {
            logger.info(state.index, StringDecoderAlt.decode(new byte[]{}, 94), e);
            // The status is chosen by StopRequestException.checkNetworkStatus from the download's
            // state rather than being fixed, so a lost network and other I/O errors can end up
            // with different codes.
            throw new StopRequestException(
                    StopRequestException.checkNetworkStatus(downloadInfo), StringDecoderAlt.decode(new byte[]{}, 196) + e.toString(), e);
        }
        final byte data[] = new byte[GlobalConfigManager.getInstance().getBufferSize()];
        transferData(state, data, responseStream);

    }

    /**
     * Runs after every chunk. The order of the tests matters: a control value of 1 wins over any
     * status, then 490, 2000, any error status with its stored message, and 190.
     */
    private void checkStatus() throws StopRequestException {
        synchronized (downloadInfo) {
            if (downloadInfo.getControl() == 1) {
                logger.debug(StringDecoderAlt.decode(new byte[]{}, 47));
                throw new StopRequestException(193,
                        StringDecoder.decode(new byte[]{}, 57));
            }
            if (downloadInfo.getStatus() == 490) {
                logger.debug(StringDecoder.decode(new byte[]{}, 8));
                throw new StopRequestException(490, StringDecoder.decode(new byte[]{}, 250));
            }
            final int status = downloadInfo.getStatus();

            if (status == 2000) {
                throw new StopRequestException(
                        2000, StringDecoderAlt.decode(new byte[]{}, 30));
            } else if (Downloads.Impl.isStatusError(status)) {
                throw new StopRequestException(status, downloadInfo.getErrorMsg());
            } else if (status == 190) {
                throw new StopRequestException(190,
                        StringDecoderAlt.decode(new byte[]{}, 125));
            }
        }
    }


    /**
     * Never returns normally. A 503 becomes the retryable status 194 while the download has fewer
     * than 30 recorded failures; any other code is turned into a status by normalizeStatus.
     */
    private void handleHttpError(int responseCode) throws StopRequestException {
        if (responseCode == 503
                && downloadInfo.getNumFailed() < 30) {
            throw new StopRequestException(
                    194, StringDecoder.decode(new byte[]{}, 16));
        } else {
            throw new StopRequestException(StopRequestException.normalizeStatus(responseCode),
                    StringDecoder.decode(new byte[]{}, 222) + responseCode);
        }
    }

    private void transferData(DownloadSegment state, byte[] data, InputStream in)
            throws StopRequestException {
        logger.debug(StringDecoderAlt.decode(new byte[]{}, 239) + state.toString());
        try {
            // With no file name, the name is built from the default download path plus the title
            // or a fixed name, and the directory is created if missing.
            if (TextUtils.isEmpty(downloadInfo.getFileName())) {
                logger.debug(StringDecoder.decode(new byte[]{}, 217));
                String path = GlobalConfigManager.getInstance().getDefaultDownloadPath();
                if (!TextUtils.isEmpty(downloadInfo.getTitle())) {
                    downloadInfo.setFileName(path + downloadInfo.getTitle());
                } else {
                    downloadInfo.setFileName(
                            path + StringDecoder.decode(new byte[]{}, 62));
                }
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
            // The file is opened once per connection attempt; closeResources sets it back to null.
            if (state.randomAccessFile == null) {
                try {
                    synchronized (downloadInfo) {
                        File file = new File(downloadInfo.getActualPath());
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                    }
                } catch (Exception e) {
                    logger.debug(StringDecoder.decode(new byte[]{}, 221) + downloadInfo.getActualPath(),
                            e);
                }
                state.randomAccessFile =
                        new RandomAccessFile(downloadInfo.getActualPath(), StringDecoderAlt.decode(new byte[]{}, 100));
            }
            logger.info(state.index, StringDecoder.decode(new byte[]{}, 173) + state.startBytes + StringDecoder.decode(new byte[]{}, 150)
                    + state.downloadedBytes);
            // Resume offset: a segment starting at 1000 with 500 bytes already written continues
            // at byte 1500, so retries do not overwrite earlier data.
            final long seek = state.startBytes + state.downloadedBytes;
            logger.info(state.index,
                    StringDecoder.decode(new byte[]{}, 234)
                            + state.randomAccessFile.getFilePointer());
            state.randomAccessFile.seek(seek);
            logger.info(state.index,
                    StringDecoder.decode(new byte[]{}, 197)
                            + state.randomAccessFile.getFilePointer());
        } catch (Exception e) {
            logger.info(StringDecoder.decode(new byte[]{}, 120),
                    e);
            throw new StopRequestException(
                    492, StringDecoderAlt.decode(new byte[]{}, 217) + e.getLocalizedMessage(), e);
        }
        if (connected && state.endBytes > 0L) {
            // The end offset is inclusive: start 0, end 999, none downloaded gives 1000 bytes to
            // read, and zero means the segment is already complete.
            long lenToRead = state.endBytes - (state.startBytes + state.downloadedBytes) + 1;
            if(lenToRead == 0L){
                finishTransfer(state);
                return;
            }
            // Shrinks the buffer so that a read cannot take bytes beyond the segment's end.
            if (data.length > lenToRead){
                data = new byte[(int) lenToRead];
            }
            long minReadLen = data.length;
            // The loop needs at least a full buffer of remaining bytes; the buffer is shrunk below
            // to match the remainder, so with a 4096 buffer and 1808 bytes left the next buffer
            // holds exactly 1808.
            while (lenToRead >= minReadLen){
                final int bytesRead = readChunk(data, in);
                if (bytesRead == -1) {
                    finishTransfer(state);
                    return;
                }
                writeChunk(state, data, bytesRead);

                state.downloadedBytes = state.downloadedBytes + bytesRead;
                updateProgress(state);
                checkStatus();
                checkRetryStatus();
                checkSizeLimit();
                lenToRead = lenToRead - bytesRead;
                if(lenToRead == 0L){
                    finishTransfer(state);
                    break;
                }
                if (lenToRead < minReadLen){
                    data = new byte[(int) lenToRead];
                    minReadLen = data.length;
                }
                if(lenToRead < 0L){
                    throw new StopRequestException(
                            495,
                            StringDecoder.decode(new byte[]{}, 237) + lenToRead);
                }
            }
        } else{
            // Unbounded mode copies until the stream ends, for connections opened by run() or
            // segments without an end offset.
            while (true) {
                final int bytesRead = readChunk(data, in);
                if (bytesRead == -1) { // success, end
                    finishTransfer(state);
                    break;
                }
                writeChunk(state, data, bytesRead);

                state.downloadedBytes = state.downloadedBytes + bytesRead;
                updateProgress(state);
                checkStatus();
                checkRetryStatus();
                checkSizeLimit();
            }
        }
    }

    private int readChunk(byte[] data, InputStream in) throws StopRequestException {
        try {
            final int bytesRead = in.read(data);
            return bytesRead;
        } catch (IOException ex) {
            throw new StopRequestException(
                    StopRequestException.checkNetworkStatus(downloadInfo),
                    StringDecoderAlt.decode(new byte[]{}, 220) + ex.getMessage(), ex);
        }
    }

    /**
     * The lengths are compared only when the download's total is known (not -1). For download type
     * 1 the segment's downloaded count becomes the total, for both the download and the segment. A
     * final message 0 reports the completed progress.
     */
    private void finishTransfer(DownloadSegment state) throws StopRequestException {

        logger.debug(StringDecoderAlt.decode(new byte[]{}, 40));

        final boolean lengthMismatched =(downloadInfo.getTotalBytes() != -1)
                && (state.downloadedBytes != state.totalBytes);
        if (lengthMismatched) {
            throw new StopRequestException(495, StringDecoderAlt.decode(new byte[]{}, 187)
                    + downloadInfo.getTotalBytes() + StringDecoder.decode(new byte[]{}, 41)
                    + state.downloadedBytes + StringDecoder.decode(new byte[]{}, 223)
                    + state.totalBytes + StringDecoder.decode(new byte[]{}, 55));
        }
        if (downloadInfo.getDownloadType() == 1) {
            downloadInfo.setTotalBytes(state.downloadedBytes);
            state.totalBytes = state.downloadedBytes;
        }
        sendStatusMessage(0, state);

    }

    private void writeChunk(DownloadSegment state, byte[] data, int bytesRead)
            throws StopRequestException {
        try {
            state.randomAccessFile.write(data, 0, bytesRead);
        } catch (final Exception e) {
            // On a write failure, StorageAllocator.reserveSpace is called for the default path
            // with -1 before the error is raised as status 492.
            final String path = GlobalConfigManager.getInstance().getDefaultDownloadPath();
            StorageAllocator.reserveSpace(context, path, -1L);
            throw new StopRequestException(492,
                    StringDecoder.decode(new byte[]{}, 50) + e.getMessage() + StringDecoder.decode(new byte[]{}, 70) + state, e);
        }
    }

    /**
     * Takes the same lock as the other checks, so the current and total byte counts are read
     * together.
     */
    private void checkSizeLimit() throws StopRequestException {
        synchronized (downloadInfo) {
            if (downloadInfo.getTotalBytes() > 0
                    && downloadInfo.getCurrentBytes() > (downloadInfo.getTotalBytes() * OVERFLOW_RATIO)) {
                logger.info(
                        StringDecoder.decode(new byte[]{}, 49)
                                + downloadInfo.getCurrentBytes()
                                + StringDecoder.decode(new byte[]{}, 252)
                                + downloadInfo.getTotalBytes(), null);
                throw new StopRequestException(491, StringDecoderAlt.decode(new byte[]{}, 97));
            }
        }
    }

    /**
     * May run twice for one attempt, after a retry and again in run()'s finally; the null test and
     * the reset of the file field keep the file from being closed twice.
     */
    private void closeResources(IHttpDownload download, DownloadSegment state, InputStream in) {
        logger.info(StringDecoderAlt.decode(new byte[]{}, 237));
        if (download != null) {
            download.close();
        }
        DownloadUtils.closeQuietly(in);

        if (state.randomAccessFile != null) {
            DownloadUtils.closeQuietly(state.randomAccessFile);
            state.randomAccessFile = null;
        }
    }

    /**
     * Stores the status and cause on the segment before message 2 is sent, so the handler can read
     * them from the message object.
     */
    private void reportError(int status, Exception error) {
        logger.info(StringDecoderAlt.decode(new byte[]{}, 64) + state, error);
        state.errorCode = status;
        state.error = error;
        sendStatusMessage(2, state);
    }

    /**
     * Message codes used here: 0 progress, 1 thread finished, 2 error; the segment travels as the
     * message object.
     */
    private void sendStatusMessage(int what, DownloadSegment state) {
        final Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = state;
        handler.sendMessage(msg);
    }



}
