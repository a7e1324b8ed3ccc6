package com.vivo.mobilead.antifraud.cellinfo.apksig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/** Reads the signers' certificates from an APK's v2 signing block (the block that sits before the central directory). */
public final class ApkSignatureParser {
    private static final int EOCD_MAGIC = 0x06054b50;
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final int V2_BLOCK_ID = 0x7109871a;

    /** The signing block's id/value pairs. */
    public static final class Header {
        final ByteBuffer pairs;

        Header(ByteBuffer pairs) {
            this.pairs = pairs;
        }
    }

    /** Each signer's certificate chain. */
    public static final class Result {
        public final X509Certificate[][] certificates;

        Result(X509Certificate[][] certificates) {
            this.certificates = certificates;
        }
    }

    private ApkSignatureParser() {
    }

    public static Header readHeader(RandomAccessFile file) throws IOException {
        long length = file.length();
        int tailSize = (int) Math.min(length, 0xffff + 22);
        ByteBuffer tail = read(file, length - tailSize, tailSize);
        int eocd = -1;
        for (int i = tailSize - 22; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_MAGIC) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            throw new IOException("no end of central directory");
        }
        long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
        ByteBuffer footer = read(file, cdOffset - 24, 24);
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
            throw new IOException("no signing block");
        }
        long blockSize = footer.getLong(0);
        long blockStart = cdOffset - blockSize - 8;
        return new Header(read(file, blockStart + 8, (int) (blockSize - 24)));
    }

    public static Result parseCertificates(RandomAccessFile file, Header header) throws Exception {
        ByteBuffer pairs = header.pairs;
        while (pairs.remaining() >= 12) {
            long size = pairs.getLong();
            int id = pairs.getInt();
            int end = pairs.position() + (int) size - 4;
            if (id == V2_BLOCK_ID) {
                ByteBuffer signers = prefixed(slice(pairs, end));
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                List<X509Certificate[]> chains = new ArrayList<>();
                while (signers.hasRemaining()) {
                    ByteBuffer signedData = prefixed(prefixed(signers));
                    prefixed(signedData);
                    ByteBuffer certs = prefixed(signedData);
                    List<X509Certificate> chain = new ArrayList<>();
                    while (certs.hasRemaining()) {
                        ByteBuffer cert = prefixed(certs);
                        byte[] bytes = new byte[cert.remaining()];
                        cert.get(bytes);
                        chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes)));
                    }
                    chains.add(chain.toArray(new X509Certificate[0]));
                }
                return new Result(chains.toArray(new X509Certificate[0][]));
            }
            pairs.position(end);
        }
        throw new IOException("no v2 signature");
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer slice(ByteBuffer buffer, int end) {
        ByteBuffer part = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        part.limit(end);
        buffer.position(end);
        return part;
    }

    private static ByteBuffer prefixed(ByteBuffer buffer) {
        int size = buffer.getInt();
        return slice(buffer, buffer.position() + size);
    }
}
