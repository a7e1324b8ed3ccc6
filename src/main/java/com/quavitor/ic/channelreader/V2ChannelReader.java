package com.quavitor.ic.channelreader;

import android.util.Pair;

import com.quavitor.ic.channelunit.item.ChannalInfo;
import com.quavitor.ic.channelunit.item.V2ChannelBlock;
import com.vivo.channel.reader.ChannelReader;
import com.vivo.channel.reader.ZipEndRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads ID-value pairs of the APK Signing Block (v2 signing), which sits right before the central directory:
 * its size, the pairs (8-byte length, 4-byte id, value), its size again and the magic "APK Sig Block 42".
 * The channel is the value under the id that com.vivo.channel.reader.ChannelReader reads.
 */
public class V2ChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    public static V2ChannelBlock getIDValueOffset(File apk, int id, String pkg) {
        V2ChannelBlock block = new V2ChannelBlock();
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            Pair<ByteBuffer, Long> endRecord = ZipEndRecord.findEndRecord(file);
            if (endRecord == null || ZipEndRecord.hasZip64EndRecord(file, endRecord.second)) {
                throw new IOException("no zip end record in " + apk);
            }
            long centralDirOffset = ChannelReader.getCentralDirOffset(endRecord.first, endRecord.second);
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
                throw new IOException("no APK Signing Block in " + apk);
            }
            long blockSize = footer.getLong(0);
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0 || read(file, blockStart, 8).getLong(0) != blockSize) {
                throw new IOException("bad APK Signing Block size " + blockSize);
            }
            for (long pair = blockStart + 8; pair + 12 <= centralDirOffset - 24; ) {
                ByteBuffer header = read(file, pair, 12);
                long length = header.getLong(0);
                if (length < 4 || pair + 8 + length > centralDirOffset - 24) {
                    throw new IOException("bad ID-value pair length " + length);
                }
                if (header.getInt(8) == id) {
                    block.mChannelBlockOffset = pair;
                    block.mValueLength = (int) (length - 4);
                    break;
                }
                pair += 8 + length;
            }
        } catch (Exception e) {
            block.mException = e;
        }
        return block;
    }

    public static V2ChannelBlock readChannl(File apk, String pkg) throws IOException {
        V2ChannelBlock block = getIDValueOffset(apk, CHANNEL_BLOCK_ID, pkg);
        if (block.mChannelBlockOffset > 0 && block.mException == null) {
            try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
                byte[] value = read(file, block.mChannelBlockOffset + 12, block.mValueLength).array();
                block.mChannel = new String(value, StandardCharsets.UTF_8);
            }
        }
        return block;
    }

    /** MD5 of the APK without its channel value, as a long; null when there is no v2 channel. */
    public static Long getChannelFileMD5Hash(File apk, ChannalInfo info) {
        if (!(info instanceof V2ChannelBlock) || !info.isRight()) {
            return null;
        }
        long valueStart = ((V2ChannelBlock) info).mChannelBlockOffset + 12;
        return V1ChannelReader.md5Without(apk, valueStart, valueStart + ((V2ChannelBlock) info).mValueLength);
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(buffer.array());
        return buffer;
    }
}
