/*
 * Supplies the charset that LineReader insists on, a directory-emptying helper that reports
 * failures, and a close helper.
 */
package com.vivo.mobilead.cache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * IO处理工具类
 */
public final class IoUtils {
    public static final Charset CHARSET = Charset.forName(StringDecoder.decode(new byte[]{}, 211));

    static {
        Charset.forName(StringDecoderAlt.decode(new byte[]{}, 147));
    }

    /**
     * Empties dir but keeps dir itself. It throws when the listing fails (for example, dir is not
     * a directory) or when any delete fails, which can leave the directory partly cleared.
     */
    public static void clearDirectory(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(StringDecoderAlt.decode(new byte[]{}, 214) + dir);
        }

        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoderAlt.decode(new byte[]{}, 179) + file);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }
}
