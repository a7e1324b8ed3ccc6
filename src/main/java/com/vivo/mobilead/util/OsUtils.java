/*
 * Reports build values from android.os.Build, plus the size and a hex digest of one file found
 * through this class's class loader. findLocalFile parses the text of the class loader's toString
 * into path entries. It returns the first entry under which a file with a fixed name exists.
 * getLocalFileMd5 and getLocalFileSize return "" and -1 when no such file is found or any
 * Throwable occurs.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class OsUtils {


    private OsUtils() {
    }

    /** The name of the system build the device runs. */
    public static String getRomName() {
        return android.os.Build.DISPLAY;
    }

    public static String getRomVersion() {
        return android.os.Build.VERSION.INCREMENTAL;
    }

    /**
     * Entries are trimmed and empty ones skipped; catching Throwable means any error during the
     * search yields null instead of propagating.
     */
    private static File findLocalFile() {
        try {
            String[] entries = getClassPathEntries();
            if (entries != null) {
                for (String entry : entries) {
                    if (TextUtils.isEmpty(entry)) {
                        continue;
                    }
                    File excludeFile = new File(entry.trim(), StringDecoder.decode(new byte[]{}, 241));
                    if (excludeFile.exists()) {
                        return excludeFile;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Relies on the text of ClassLoader.toString. It keeps everything from a marker onward,
     * removes one literal and one regular-expression pattern, then splits on a regular expression.
     * Returns null when there is no class loader or no marker.
     */
    private static String[] getClassPathEntries() {
        ClassLoader classLoader = OsUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String classLoaderDescription = classLoader.toString();
        int addedPathIndex = classLoaderDescription.indexOf(StringDecoderAlt.decode(new byte[]{}, 145));
        if (addedPathIndex != -1) {
            String paths = classLoaderDescription.substring(addedPathIndex);
            paths = paths.replace(StringDecoder.decode(new byte[]{}, 178), "");
            paths = paths.replaceAll(StringDecoderAlt.decode(new byte[]{}, 107), "");
            return paths.split(StringDecoderAlt.decode(new byte[]{}, 217));
        }
        return null;
    }

    public static String getLocalFileMd5() {
        try {
            File baseApkFile = findLocalFile();
            if (baseApkFile != null) {
                return computeMd5(baseApkFile);
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * -1 separates "not found or failed" from an existing empty file, whose length is 0.
     */
    public static long getLocalFileSize() {
        try {
            File baseApkFile = findLocalFile();
            if (baseApkFile != null) {
                return baseApkFile.length();
            }
        } catch (Throwable e) {
        }
        return -1;
    }

    /**
     * Streams the file in 20480-byte chunks. A non-file, an unknown algorithm or a read error
     * gives "". The stream is closed in finally on every path.
     */
    private static String computeMd5(File file) {
        if ((file == null) || !file.isFile()) {
            return "";
        }
        FileInputStream fis = null;
        byte[] buffer = new byte[20480];
        int len = 0;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 190));
            fis = new FileInputStream(file);
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }
        // Only reached after the read loop finished without an exception, so digest has been
        // created here.
        byte[] bytes = digest.digest();
        return bytesToHex(bytes);
    }

    /**
     * Masking with 0xFF maps negative bytes to 0..255: byte -1 becomes "ff" and byte 10 becomes
     * "a". A one-character result gets a decoded prefix first, and the whole string is
     * upper-cased.
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        StringBuffer ret = new StringBuffer();
        String tmp;
        for (int i = 0; i < bytes.length; i++) {
            tmp = Integer.toHexString(bytes[i] & 0xFF);
            if (tmp.length() == 1) {
                ret.append(StringDecoder.decode(new byte[]{}, 24));
            }
            ret.append(tmp);
        }
        return ret.toString().toUpperCase();
    }
}
