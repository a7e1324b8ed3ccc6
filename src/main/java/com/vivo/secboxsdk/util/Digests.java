/*
 * Collects helpers for hashing and text checks. fileDigest streams a file through a MessageDigest
 * in chunks and digest hashes an in-memory array; both hand the hash bytes to toHex for uppercase
 * hexadecimal output. classPathEntries splits the class loader's string form into entries.
 * Failures are logged through Logger2 and usually reported as an empty string rather than thrown.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class Digests {

    /**
     * Returns null when there is no class loader or when the decoded marker is absent from the
     * loader's toString. Otherwise it keeps the text from the marker on, strips two decoded
     * patterns, and splits the rest into entries.
     */
    public static String[] classPathEntries() {

        ClassLoader classLoader = Digests.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }

        String uri = classLoader.toString();
        int start = uri.indexOf(StringDecoderAlt.decode(new byte[]{}, 18));
        String[] entries = null;
        if (start != -1) {
            uri = uri.substring(start)
                    .replace(StringDecoder.decode(new byte[]{}, 138), "")
                    .replaceAll(StringDecoder.decode(new byte[]{}, 93), "");
            entries = uri.split(StringDecoder.decode(new byte[]{}, 200));
        }

        return entries;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }


    /**
     * Masking with 0xff maps negative bytes to 0..255, so byte -1 becomes "ff". One-digit results
     * such as "a" for byte 10 get a decoded padding string appended before them.
     */
    private static String toHex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            String mm = Integer.toHexString(b[i] & 0xff);
            if (mm.length() == 1) {
                sb.append(StringDecoderAlt.decode(new byte[]{}, 146));
            }
            sb.append(mm);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * sourceFile must be non-null, since isFile is called on it directly. A missing path or a
     * directory yields "".
     */
    public static String fileDigest(File sourceFile) {
        if (!sourceFile.isFile()) {
            return "";
        }

        FileInputStream fis = null;
        MessageDigest digest;
        try {
            try {
                digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 0));
                fis = new FileInputStream(sourceFile);
                // The buffer holds 20480 bytes. Only the first length bytes of each read are
                // hashed, because the final read is usually partial.
                byte[] buffer = new byte[1024 * 20];
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    digest.update(buffer, 0, length);
                }
            } catch (Exception e) {
                Logger2.logException(StringDecoderAlt.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 173) + e.getMessage(), e);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException closeError) {
                        Logger2.logException(StringDecoderAlt.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 156) + closeError.getMessage(), closeError);
                    }
                }
                return "";
            }
        } catch (Throwable t) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeError) {
                    Logger2.logException(StringDecoder.decode(new byte[]{}, 92), StringDecoderAlt.decode(new byte[]{}, 114) + closeError.getMessage(), closeError);
                }
            }
            throw t;
        }

        // On success a failed close is only logged, and the digest is still returned.
        try {
            fis.close();
        } catch (IOException e) {
            Logger2.logException(StringDecoderAlt.decode(new byte[]{}, 155), StringDecoderAlt.decode(new byte[]{}, 119) + e.getMessage(), e);
        }

        return toHex(digest.digest());
    }

    public static String digest(byte[] bytes) {

        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoderAlt.decode(new byte[]{}, 131));
            messageDigest.update(bytes);
            result = toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger2.logException(StringDecoder.decode(new byte[]{}, 240), StringDecoderAlt.decode(new byte[]{}, 27) + e.getMessage(), e);
        } catch (Exception e) {
            Logger2.logException(StringDecoderAlt.decode(new byte[]{}, 12), StringDecoderAlt.decode(new byte[]{}, 143) + e.getMessage(), e);
        }
        return result;
    }

    public static boolean isNullOrEmpty(final String text) {
        return (text == null) || (text.length() == 0);
    }
}
