/*
 * Reads a channel string from an APK (a ZIP archive) using two sources in turn. extractChannel
 * first checks the archive's end-of-central-directory record and then looks for a length-prefixed
 * string in the file's trailing bytes. If that yields nothing, readChannelById walks the ID-value
 * entries of the APK Signing Block, which sits right before the central directory, and returns the
 * value whose id matches. Each path opens and closes its own RandomAccessFile. ZipEndRecord does
 * the record lookup, and any failure is printed and turned into an empty string.
 */
package com.vivo.channel.reader;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class ChannelReader {

    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Turns ZipEndRecord's null for "no end record found" into a ZipFormatException, so callers
     * can dereference the pair without a null check.
     */
    private static Pair<ByteBuffer, Long> locateEndRecord(RandomAccessFile file) throws ZipEndRecord.ZipFormatException, IOException {
        Pair<ByteBuffer, Long> result = ZipEndRecord.findEndRecord(file);
        if (result == null) {
            throw new ZipEndRecord.ZipFormatException(StringDecoderAlt.decode(new byte[0], 177));
        }
        return result;
    }

    /**
     * Never throws: IO and format errors are printed and leave the channel empty, which then
     * triggers the signing-block fallback.
     */
    public static String extractChannel(File file) {
        String channel = "";
        RandomAccessFile randomAccessFile = null;
        try {
            Pair<ByteBuffer, Long> endRecord = openEndRecord(file);
            if (endRecord == null) {
                // openEndRecord returns null only when the path is null, missing or not a regular
                // file.
                Log.e(ByteStringDecryptor.decrypt(new byte[0], 229), StringDecoderAlt.decode(new byte[0], 230));
            } else {
                ((Buffer) endRecord.first).position(20);
                randomAccessFile = new RandomAccessFile(file, StringDecoderAlt.decode(new byte[0], 197));
                long length = randomAccessFile.length();
                // The expected trailer is EMPTY_BYTES, so the tail read and the comparison below
                // both work on EMPTY_BYTES.length bytes.
                byte[] magic = EMPTY_BYTES;
                byte[] tail = new byte[magic.length];
                long magicOffset = length - magic.length;
                randomAccessFile.seek(magicOffset);
                randomAccessFile.readFully(tail);
                if (matchesEmptyMagic(tail)) {
                    // the channel length is stored as a little-endian short right before the magic
                    long lengthOffset = magicOffset - 2;
                    randomAccessFile.seek(lengthOffset);
                    short channelLength = readLittleEndianShort(randomAccessFile);
                    // A zero or negative length (a stored value of 0x8000 or above reads as
                    // negative) leaves the channel empty and falls through to the fallback.
                    if (channelLength > 0) {
                        // The channel bytes end right where the length field begins, so with the
                        // length field at offset L and a length of 12 the read starts at L - 12.
                        randomAccessFile.seek(lengthOffset - channelLength);
                        byte[] channelBytes = new byte[channelLength];
                        randomAccessFile.readFully(channelBytes);
                        channel = new String(channelBytes, StringDecoderAlt.decode(new byte[0], 219));
                    }
                } else {
                    Log.e(StringDecoderAlt.decode(new byte[0], 158), ByteStringDecryptor.decrypt(new byte[0], 205));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ZipEndRecord.ZipFormatException e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(channel)) {
            Log.i(ByteStringDecryptor.decrypt(new byte[0], 188), StringDecoderAlt.decode(new byte[0], 44));
            // Falls back to the signing-block entry with this fixed id.
            channel = readChannelById(file, -2012129793);
        }
        Log.i(ByteStringDecryptor.decrypt(new byte[0], 55), StringDecoderAlt.decode(new byte[0], 70) + channel);
        return channel;
    }

    /**
     * Returns "" on any exception, including a missing end record, a ZIP64 archive, an
     * inconsistent central directory or a malformed signing block.
     */
    public static String readChannelById(File file, int blockId) {
        RandomAccessFile randomAccessFile = null;
        String channel = "";
        try {
            try {
                randomAccessFile = new RandomAccessFile(file, ByteStringDecryptor.decrypt(new byte[0], 216));
                Pair<ByteBuffer, Long> endRecord = locateEndRecord(randomAccessFile);
                ByteBuffer byteBuffer = endRecord.first;
                long endRecordOffset = endRecord.second.longValue();
                if (ZipEndRecord.hasZip64EndRecord(randomAccessFile, endRecordOffset)) {
                    throw new ZipEndRecord.ZipFormatException(StringDecoderAlt.decode(new byte[0], 176));
                }
                channel = findChannel(randomAccessFile, getCentralDirOffset(byteBuffer, endRecordOffset), blockId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return channel;
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads two bytes as a signed little-endian short, so bytes 0x05 0x00 give 5.
     */
    private static short readLittleEndianShort(DataInput dataInput) throws IOException {
        byte[] bytes = new byte[2];
        dataInput.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Returns true only when the array has exactly EMPTY_BYTES.length bytes and each one equals
     * the byte at the same index.
     */
    private static boolean matchesEmptyMagic(byte[] bytes) {
        if (bytes.length != EMPTY_BYTES.length) {
            return false;
        }
        int i = 0;
        while (true) {
            byte[] magic = EMPTY_BYTES;
            if (i >= magic.length) {
                return true;
            }
            if (bytes[i] != magic[i]) {
                return false;
            }
            i++;
        }
    }

    /**
     * Opens the file only to check it, and closes it before returning, so the caller reopens it to
     * read more. The returned buffer is a slice of memory and stays usable after the close.
     */
    private static Pair<ByteBuffer, Long> openEndRecord(File file) throws ZipEndRecord.ZipFormatException, IOException {
        RandomAccessFile randomAccessFile = null;
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        try {
            randomAccessFile = new RandomAccessFile(file, ByteStringDecryptor.decrypt(new byte[0], 192));
            Pair<ByteBuffer, Long> endRecord = locateEndRecord(randomAccessFile);
            if (ZipEndRecord.hasZip64EndRecord(randomAccessFile, endRecord.second.longValue())) {
                throw new ZipEndRecord.ZipFormatException(StringDecoderAlt.decode(new byte[0], 206));
            }
            return endRecord;
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Precondition: centralDirOffset must leave room for at least the 24-byte footer plus the
     * 8-byte leading size, hence the minimum of 32.
     */
    public static String findChannel(RandomAccessFile randomAccessFile, long centralDirOffset, int blockId) throws IOException {
        if (centralDirOffset < 32) {
            throw new IllegalArgumentException(StringDecoderAlt.decode(new byte[0], 17) + centralDirOffset);
        }
        // APK Signing Block footer: block size followed by the magic "APK Sig Block 42"
        ByteBuffer footer = ByteBuffer.allocate(24);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        randomAccessFile.seek(centralDirOffset - footer.capacity());
        randomAccessFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
        if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
            throw new IllegalArgumentException(ByteStringDecryptor.decrypt(new byte[0], 27));
        }
        long footerSize = footer.getLong(0);
        // The size counts the footer itself, so it cannot be below 24, and it is capped near
        // Integer.MAX_VALUE because it is later cast to int.
        if (footerSize < footer.capacity() || footerSize > 2147483639) {
            throw new IllegalArgumentException(ByteStringDecryptor.decrypt(new byte[0], 29) + footerSize);
        }
        // The block starts with its own 8-byte size, which the footer's size does not include. A
        // footer size of 100 with a central directory at 5000 gives blockStart = 4892.
        long blockStart = centralDirOffset - ((int) (footerSize + 8));
        if (blockStart < 0) {
            throw new IllegalArgumentException(ByteStringDecryptor.decrypt(new byte[0], 182) + blockStart);
        }
        ByteBuffer header = ByteBuffer.allocate(12);
        header.order(ByteOrder.LITTLE_ENDIAN);
        randomAccessFile.seek(blockStart);
        randomAccessFile.readFully(header.array(), header.arrayOffset(), header.capacity());
        long blockSize = header.getLong(0);
        // The leading and trailing size copies must agree, or the block is rejected.
        if (blockSize != footerSize) {
            throw new IllegalArgumentException(ByteStringDecryptor.decrypt(new byte[0], 27) + blockSize + ByteStringDecryptor.decrypt(new byte[0], 33) + footerSize);
        }
        // each entry: 8-byte length, 4-byte id, then the value
        for (long entryOffset = blockStart + 8; entryOffset <= centralDirOffset; entryOffset += blockSize + 8) {
            ((Buffer) header).clear();
            randomAccessFile.seek(entryOffset);
            randomAccessFile.readFully(header.array(), header.arrayOffset(), header.capacity());
            long entryLength = header.getLong();
            int entryId = header.getInt();
            if (entryId != blockId) {
                blockSize = entryLength;
            } else if (1896449818 == blockId) {
                // APK Signature Scheme v2 block id: not read as a channel
                return "";
            } else {
                // The entry length covers the 4-byte id, so the value is entryLength - 4 bytes
                // long, starting 12 bytes past the entry (8 length bytes + 4 id bytes). The bytes
                // are decoded with the platform default charset.
                ByteBuffer value = ByteBuffer.allocate((int) (entryLength - 4));
                header.order(ByteOrder.LITTLE_ENDIAN);
                randomAccessFile.seek(entryOffset + 12);
                randomAccessFile.readFully(value.array(), value.arrayOffset(), value.capacity());
                return new String(value.array());
            }
        }
        return "";
    }

    /**
     * Accepts the central directory only if it lies before the end record and ends exactly at it.
     * For example, an offset of 5000 and a size of 300 require the end record at 5300.
     */
    public static long getCentralDirOffset(ByteBuffer byteBuffer, long endRecordOffset) {
        long readCentralDirOffset = ZipEndRecord.readCentralDirOffset(byteBuffer);
        if (readCentralDirOffset >= endRecordOffset) {
            throw new IllegalArgumentException(StringDecoderAlt.decode(new byte[0], 0) + readCentralDirOffset + StringDecoderAlt.decode(new byte[0], 129) + endRecordOffset);
        } else if (ZipEndRecord.readCentralDirSize(byteBuffer) + readCentralDirOffset == endRecordOffset) {
            return readCentralDirOffset;
        } else {
            throw new IllegalArgumentException(ByteStringDecryptor.decrypt(new byte[0], 18));
        }
    }

    public static String readChannel(Application application) {
        // sourceDir is the path of the installed APK.
        return extractChannel(new File(application.getApplicationInfo().sourceDir));
    }
}
