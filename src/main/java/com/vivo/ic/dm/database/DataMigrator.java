/*
 * Reassembles a file that was downloaded as separate chunk files. mergePendingFiles reads pending
 * rows from the given split table and passes each row's id, path, chunk count and total length to
 * mergeSplitFile. mergeSplitFile opens the target once and calls copyChunk for each chunk index.
 * copyChunk writes that chunk at its offset, reports it to DownloadRecordHelper and deletes the
 * chunk file. An exception anywhere in this chain stops the loop and lands in mergePendingFiles,
 * which then deletes the matching rows.
 */
package com.vivo.ic.dm.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.Constants;
import com.vivo.ic.dm.network.DownloadRecordHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class DataMigrator {
    private static final String TAG = Constants.PRE_TAG + StringDecoderAlt.decode(new byte[]{}, 210);
    /**
     * Size of the buffer copyChunk allocates for each chunk, so a chunk is copied in reads of at
     * most 16384 bytes.
     */
    private static final int BUFFER_SIZE = 16 * 1024;

    public void mergePendingFiles(SQLiteDatabase db, String splitTable) {
        Cursor cur = null;

        VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 188));

        String[] projection = new String[] {};
        String selection = StringDecoderAlt.decode(new byte[]{}, 61);
        // The single argument bound to the selection is the text "200", and the delete on the
        // failure path binds the same value.
        String[] selectionArgs = {
                String.valueOf(200)
        };

        try {
            cur = db.query(splitTable, projection, selection, selectionArgs, null, null,
                    null);
            // Rows are merged one at a time in query order, with columns 0 to 3 read as id, path,
            // chunk count and length.
            while (cur != null && cur.moveToNext()) {
                mergeSplitFile(cur.getLong(0), cur.getString(1), cur.getInt(2), cur.getLong(3));
            }
        } catch (Exception e) {
            VLog.w(TAG, StringDecoder.decode(new byte[]{}, 251), e);
            e.printStackTrace();
            if (cur != null) {
                cur.close();
                // Closing here and nulling the reference lets the delete run with no open cursor
                // and keeps the finally block from closing it twice.
                cur = null;
            }
            // the pending records are dropped only when reading or merging failed
            String whereClause = StringDecoderAlt.decode(new byte[]{}, 164);
            db.delete(splitTable, whereClause,
                    new String[] {
                            String.valueOf(200)
            });
        } finally {
            // On the success path the cursor is still open and is closed here; after a failure it
            // was already closed and set to null.
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * A chunkCount of zero throws ArithmeticException at the division before any copy. Any failure
     * closes the target file and rethrows to mergePendingFiles; on success the file is closed once
     * after the loop.
     */
    private void mergeSplitFile(long fileId, String file, int chunkCount, long length)
            throws IOException {
        VLog.i(TAG, StringDecoder.decode(new byte[]{}, 131) + fileId
                + StringDecoder.decode(new byte[]{}, 209) + file
                + StringDecoder.decode(new byte[]{}, 50) + chunkCount
                + StringDecoder.decode(new byte[]{}, 1) + length);

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 117));

            // Integer division: a length of 1000 with 4 chunks gives a chunkSize of 250. Because
            // startPos becomes endPos + 1 and endPos moves on by chunkSize each time, the chunks
            // are written at 0, 251, 502 and 753.
            long chunkSize = length / chunkCount;
            long startPos = 0;
            long endPos = chunkSize;
            for (int i = 0; i < chunkCount; i++) {
                String chunkPath = chunkPath(file, i);
                File chunk = new File(chunkPath);
                long chunkLength = chunk.length();
                VLog.i(TAG, StringDecoderAlt.decode(new byte[]{}, 168) + startPos
                        + StringDecoderAlt.decode(new byte[]{}, 0) + chunkLength);
                // A missing or empty chunk is skipped, but the offsets still advance, so later
                // chunks keep the positions computed for their index.
                if (!chunk.exists() || chunkLength == 0) {
                    startPos = endPos + 1;
                    endPos = startPos + chunkSize;
                    continue;
                }
                copyChunk(raf, chunk, startPos, fileId, i, chunkLength);
                startPos = endPos + 1;
                endPos = startPos + chunkSize;
            }
        } catch (Throwable e) {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException closeError) {
                    VLog.e(TAG, StringDecoderAlt.decode(new byte[]{}, 86) + closeError);
                    closeError.printStackTrace();
                }
            }
            // Rethrowing the caught Throwable compiles because the try body throws only
            // IOException or unchecked errors.
            throw e;
        }
        // Reached only when every chunk was handled, so raf is non-null here.
        try {
            raf.close();
        } catch (IOException e) {
            VLog.e(TAG, StringDecoderAlt.decode(new byte[]{}, 142) + e);
            e.printStackTrace();
        }
    }

    /**
     * Copies the whole chunk file starting at startPos, overwriting whatever the target holds
     * there. Only after the last byte is written does it report the chunk through
     * DownloadRecordHelper.onChunkMerged.
     */
    private void copyChunk(RandomAccessFile out, File chunk, long startPos,
            long fileId, int chunkIndex, long chunkLength) throws IOException {
        VLog.i(TAG, StringDecoder.decode(new byte[]{}, 104));
        BufferedInputStream in = null;
        try {
            out.seek(startPos);
            in = new BufferedInputStream(new FileInputStream(chunk));

            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            DownloadRecordHelper.onChunkMerged(fileId, chunkIndex, chunkLength);
        } catch (Throwable e) {
            // The chunk file is deleted on failure as well as on success, so a failed chunk cannot
            // be read again from disk.
            chunk.delete();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    VLog.e(TAG, StringDecoder.decode(new byte[]{}, 107) + closeError);
                    closeError.printStackTrace();
                }
            }
            throw e;
        }
        chunk.delete();
        try {
            in.close();
        } catch (IOException e) {
            VLog.e(TAG, StringDecoderAlt.decode(new byte[]{}, 7) + e);
            e.printStackTrace();
        }
    }

    /**
     * The chunk file name is the target path followed by a fixed separator and the zero-based
     * chunk index.
     */
    private String chunkPath(String path, int index) {
        return path + StringDecoder.decode(new byte[]{}, 213) + index;
    }
}
