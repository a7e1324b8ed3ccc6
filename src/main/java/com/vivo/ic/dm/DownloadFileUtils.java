package com.vivo.ic.dm;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File helpers of the download manager: names of new downloads and digests of their targets.
 */
public final class DownloadFileUtils {

    /** Held while a download's files are renamed or deleted. */
    public static final Object fileLock = new Object();

    public static final Random random = new Random(SystemClock.uptimeMillis());

    private static final Pattern DISPOSITION_FILENAME =
            Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    private static final String DEFAULT_NAME = "downloadfile";

    private DownloadFileUtils() {
    }

    /** Hex MD5 of a string. */
    public static String calculateDigest(String text) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * Picks the path of a new download in the download folder: from the hint, the Content-Disposition or the
     * URL, with an extension for the MIME type when the name has none, and numbered when the name is taken.
     */
    public static String generateFileName(Context context, String uri, String hint, String transferEncoding,
                                          String contentDisposition, String mimeType) throws IOException {
        String name = null;
        if (!TextUtils.isEmpty(hint)) {
            name = new File(hint).getName();
        }
        if (TextUtils.isEmpty(name) && contentDisposition != null) {
            Matcher m = DISPOSITION_FILENAME.matcher(contentDisposition);
            if (m.find()) {
                name = new File(m.group(1)).getName();
            }
        }
        if (TextUtils.isEmpty(name) && uri != null) {
            name = Uri.parse(uri).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = DEFAULT_NAME;
        }
        for (char c : Constants.FILENAME_ILLCHAR) {
            name = name.replace(String.valueOf(c), "");
        }
        if (name.indexOf('.') < 0 && mimeType != null) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null) {
                name = name + "." + extension;
            }
        }
        File dir = new File(GlobalConfigManager.getInstance().getDefaultDownloadPath());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        synchronized (fileLock) {
            File file = new File(dir, name);
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name;
            String extension = dot > 0 ? name.substring(dot) : "";
            for (int i = 1; file.exists(); i++) {
                file = new File(dir, base + "-" + i + extension);
            }
            return file.getAbsolutePath();
        }
    }

    /** The file name of a path, as a download's title. */
    public static String titleFromFileName(String fileName) {
        return fileName == null ? null : new File(fileName).getName();
    }
}
