package com.quavitor.ic.channelreader;

import android.util.Pair;

import com.quavitor.ic.channelunit.item.ChannalInfo;
import com.quavitor.ic.channelunit.item.V1ChannelComment;
import com.vivo.channel.reader.ZipEndRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the channel of a v1-signed APK from its zip comment: the channel's bytes followed by their length as a
 * little-endian short, the layout that com.vivo.channel.reader.ChannelReader reads.
 */
public class V1ChannelReader {

    public static boolean containV1Signature(File apk) {
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/") && name.endsWith(".SF")) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    public static V1ChannelComment readChannel(File apk, String pkg) throws IOException {
        V1ChannelComment info = new V1ChannelComment();
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            Pair<ByteBuffer, Long> endRecord = ZipEndRecord.findEndRecord(file);
            if (endRecord == null) {
                throw new IOException("no zip end record in " + apk);
            }
            ByteBuffer eocd = endRecord.first;
            int commentLength = ZipEndRecord.getUnsignedShort(eocd, 20);
            if (commentLength >= 2) {
                int channelLength = eocd.getShort(22 + commentLength - 2);
                if (channelLength > 0 && channelLength <= commentLength - 2) {
                    byte[] channel = new byte[channelLength];
                    eocd.position(22 + commentLength - 2 - channelLength);
                    eocd.get(channel);
                    info.mChannel = new String(channel, StandardCharsets.UTF_8);
                }
            }
        }
        return info;
    }

    /** MD5 of the APK without its channel (the end of the comment), as a long; null when there is no v1 channel. */
    public static Long getChannelFileMD5Hash(File apk, ChannalInfo info) {
        if (!(info instanceof V1ChannelComment) || !info.isRight()) {
            return null;
        }
        long channelStart = apk.length() - info.getChannel().getBytes(StandardCharsets.UTF_8).length - 2;
        return md5Without(apk, channelStart, apk.length());
    }

    /** MD5 of the file with the bytes from {@code from} to {@code to} left out; its first 8 bytes as a long. */
    static Long md5Without(File file, long from, long to) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            long position = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                for (int i = 0; i < read; i++, position++) {
                    if (position < from || position >= to) {
                        md5.update(buffer[i]);
                    }
                }
            }
            return ByteBuffer.wrap(md5.digest()).getLong();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
