/*
 * Records timestamped text entries in two places: an in-memory map keyed by a 64-bit hash of the
 * text, and a comma-separated file in the app's private turingfd directory. record stores the
 * entry synchronously, then submits a task that rewrites the file with the new entry appended and
 * at most one oldest entry removed. monitor serializes writers within the process, and a file lock
 * covers other processes sharing the file.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class Blueberry {
    /**
     * Guarded by its own lock. Identical content maps to the same key, so a later record replaces
     * the earlier entry.
     */
    public static final HashMap<String, Entry> entries = new HashMap();
    public static final Object monitor;

    static {
        new AtomicBoolean(false);
        monitor = new Object();
        new AtomicReference<>();
    }

    public static final class Entry {
        public final long timestamp;
        public final String content;

        public Entry(long j, String str) {
            this.timestamp = j;
            this.content = str;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.timestamp);
            sb.append(":");
            sb.append(this.content);
            return sb.toString();
        }
    }

    public static void record(long timestamp, String content) {
        // Null or empty content is ignored entirely: nothing is stored or written.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final Entry entry = new Entry(timestamp, content);
        byte[] bytes = content.getBytes();
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        int length = bytes.length;
        // MurmurHash64A-style hash of the content bytes, used as the map key
        long hash = length * -4132994306676758123L ^ 0L;
        // Consumes the bytes eight at a time as little-endian longs. length >> 3 is the number of
        // whole blocks, so 19 bytes give 2 blocks with 3 bytes left over.
        for (int i = 0; i < length >> 3; i++) {
            int offset = (i << 3) + 0;
            long k = ((buffer.get(offset + 0) & 0xffL) + ((buffer.get(offset + 1) & 0xffL) << 8)
                    + ((buffer.get(offset + 2) & 0xffL) << 16) + ((buffer.get(offset + 3) & 0xffL) << 24)
                    + ((buffer.get(offset + 4) & 0xffL) << 32) + ((buffer.get(offset + 5) & 0xffL) << 40)
                    + ((buffer.get(offset + 6) & 0xffL) << 48) + ((buffer.get(offset + 7) & 0xffL) << 56))
                    * -4132994306676758123L;
            hash = (hash ^ (k ^ k >>> 47) * -4132994306676758123L) * -4132994306676758123L;
        }
        int remainder = length & 7;
        // The cases fall through so the 1 to 7 leftover bytes are folded in from the highest down.
        // With 3 leftover bytes, cases 3, 2 and 1 run, and only case 1 multiplies.
        switch (remainder) {
            case 7:
                hash ^= (long) buffer.get(length + 0 - remainder + 6) << 48;
            case 6:
                hash ^= (long) buffer.get(length + 0 - remainder + 5) << 40;
            case 5:
                hash ^= (long) buffer.get(length + 0 - remainder + 4) << 32;
            case 4:
                hash ^= (long) buffer.get(length + 0 - remainder + 3) << 24;
            case 3:
                hash ^= (long) buffer.get(length + 0 - remainder + 2) << 16;
            case 2:
                hash ^= (long) buffer.get(length + 0 - remainder + 1) << 8;
            case 1:
                hash = (buffer.get(length + 0 - remainder) ^ hash) * -4132994306676758123L;
                break;
            default:
                break;
        }
        // Final mixing step. The key is the decimal string of the result, so it may carry a minus
        // sign.
        long mixed = (hash >>> 47 ^ hash) * -4132994306676758123L;
        synchronized (entries) {
            entries.put(String.valueOf(mixed ^ mixed >>> 47), entry);
        }
        TaskQueue.executor.submit(new Runnable() {
            @Override
            public void run() {
                System.currentTimeMillis();
                String text = entry.toString();
                Context context;
                // The context is read under ContextHolder's class lock when the task runs, not
                // when record was called.
                synchronized (ContextHolder.class) {
                    context = ContextHolder.context;
                }
                File file = new File(context.getDir("turingfd", 0), Date.fileName);
                int entryLength = text.length();
                synchronized (monitor) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    RandomAccessFile randomAccessFile = null;
                    FileChannel fileChannel = null;
                    FileLock fileLock = null;
                    try {
                        randomAccessFile = new RandomAccessFile(file, "rw");
                        fileChannel = randomAccessFile.getChannel();
                        fileLock = fileChannel.lock();
                        // An empty file skips the read, so the first write holds only the new
                        // entry with no comma.
                        if (randomAccessFile.length() != 0) {
                            ByteBuffer allocate = ByteBuffer.allocate(1024);
                            while (true) {
                                int read = fileChannel.read(allocate);
                                if (read <= 0) {
                                    break;
                                }
                                byteArrayOutputStream.write(allocate.array(), 0, read);
                                ((Buffer) allocate).clear();
                            }
                            text = byteArrayOutputStream + "," + text;
                            int totalLength = text.length();
                            // entryLength now counts the new entry plus its comma, and the limit
                            // is 50 times that. A new entry of 8 chars gives 9 and a limit of 450,
                            // so a combined 451 chars drops everything up to the first comma. Only
                            // the first entry is dropped per write.
                            entryLength++;
                            // Drop the oldest entry once the content exceeds 50 entries of this size
                            if (totalLength > entryLength * 50) {
                                text = text.substring(text.indexOf(",") + 1);
                            }
                        }
                        // Rewriting from position 0 and then truncating to the bytes written
                        // leaves no tail from a longer earlier file.
                        fileChannel.position(0L);
                        ByteBuffer wrapped = ByteBuffer.wrap(text.getBytes());
                        while (wrapped.hasRemaining()) {
                            fileChannel.write(wrapped);
                        }
                        fileChannel.truncate(wrapped.position());
                    } catch (Throwable unused) {
                    } finally {
                        // Any failure above is swallowed. This block releases the lock before
                        // closing the channel and the file.
                        if (fileLock != null && fileLock.isValid()) {
                            try {
                                fileLock.release();
                            } catch (IOException unused2) {
                            }
                        }
                        Ara.closeQuietly((Closeable) fileChannel);
                        Ara.closeQuietly(randomAccessFile);
                    }
                }
            }
        });
    }
}
