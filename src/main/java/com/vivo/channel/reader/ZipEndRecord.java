/*
 * Locates and reads the ZIP end-of-central-directory record. findEndRecord reads the file's tail
 * into a little-endian buffer and scans it backward for the record's signature, with a
 * comment-length field that matches the bytes left after it. It returns a slice starting at the
 * record together with the record's absolute file offset. The field readers take offsets relative
 * to the slice's position and require little-endian order. hasZip64EndRecord checks for a ZIP64
 * locator just before the record, which callers reject.
 */
package com.vivo.channel.reader;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.codec2.ByteStringDecryptor;

public abstract class ZipEndRecord {

    public static class ZipFormatException extends Exception {
        public ZipFormatException(String str) {
            super(str);
        }
    }
    /**
     * Masks the sign bits so the result is in 0..65535.
     */
    public static int getUnsignedShort(ByteBuffer byteBuffer, int offset) {
        return byteBuffer.getShort(offset) & 65535;
    }

    /**
     * The central directory offset is the unsigned 32-bit field 16 bytes into the record.
     */
    public static long readCentralDirOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + 16);
    }

    public static Pair<ByteBuffer, Long> findEndRecord(RandomAccessFile randomAccessFile) throws IOException {
        // 22 bytes is the size of an end record with an empty comment, so shorter files cannot
        // hold one.
        if (randomAccessFile.length() < 22) {
            return null;
        }
        // First searches a buffer with no room for a comment, then searches a buffer allowing the
        // largest 16-bit comment length.
        Pair<ByteBuffer, Long> searchEndRecord = searchEndRecord(randomAccessFile, 0);
        return searchEndRecord != null ? searchEndRecord : searchEndRecord(randomAccessFile, 65535);
    }

    private static Pair<ByteBuffer, Long> searchEndRecord(RandomAccessFile randomAccessFile, int maxCommentSize) throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > 65535) {
            throw new IllegalArgumentException(ByteStringDecryptor.decrypt(new byte[0], 114) + maxCommentSize);
        }
        long length = randomAccessFile.length();
        if (length < 22) {
            return null;
        }
        // The buffer covers the record plus up to maxCommentSize bytes, limited by the file
        // length. A 100-byte file read with 65535 gives a 100-byte buffer starting at offset 0.
        ByteBuffer buffer = ByteBuffer.allocate(((int) Math.min(maxCommentSize, length - 22)) + 22);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferStart = length - buffer.capacity();
        randomAccessFile.seek(bufferStart);
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        int findEocdOffset = findEocdOffset(buffer);
        if (findEocdOffset == -1) {
            return null;
        }
        ((Buffer) buffer).position(findEocdOffset);
        // slice() starts at the record but resets the byte order to big-endian, so it is set to
        // little-endian again for the field readers.
        ByteBuffer slice = buffer.slice();
        slice.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(slice, Long.valueOf(bufferStart + findEocdOffset));
    }

    public static final boolean hasZip64EndRecord(RandomAccessFile randomAccessFile, long endRecordOffset) throws IOException {
        // The ZIP64 locator is 20 bytes long and directly precedes the end record.
        long locatorOffset = endRecordOffset - 20;
        if (locatorOffset < 0) {
            return false;
        }
        randomAccessFile.seek(locatorOffset);
        // ZIP64 end of central directory locator signature
        return randomAccessFile.readInt() == 1347094023;
    }

    /**
     * The central directory size is the unsigned 32-bit field 12 bytes into the record.
     */
    public static long readCentralDirSize(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + 12);
    }

    public static long readUnsignedInt(ByteBuffer byteBuffer, int offset) {
        return byteBuffer.getInt(offset) & 0xffffffffL;
    }

    public static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(ByteStringDecryptor.decrypt(new byte[0], 46));
        }
    }

    private static int findEocdOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        int capacity = byteBuffer.capacity();
        if (capacity < 22) {
            return -1;
        }
        // Scans from the last place a 22-byte record could start, moving one byte earlier per
        // step. With a capacity of 30, a record at offset 0 must carry a comment length of 8.
        int lastOffset = capacity - 22;
        int maxCommentLength = Math.min(lastOffset, 65535);
        for (int commentLength = 0; commentLength < maxCommentLength; commentLength++) {
            int offset = lastOffset - commentLength;
            // end of central directory signature with a matching comment length
            if (byteBuffer.getInt(offset) == 101010256 && getUnsignedShort(byteBuffer, offset + 20) == commentLength) {
                return offset;
            }
        }
        return -1;
    }
}
