/*
 * Resolves the app's cache and private data directories, creating nested subdirectories on demand,
 * and reads, writes, copies and moves files on top of them. The directory getters chain: page and
 * resource cache directories build on the primary cache directory, which builds on
 * getCacheDirectory, and getAppSubdirectory builds on getAppDirectory. getValidCacheFile names
 * entries by MD5 and refreshes timestamps on a hit. Most methods report failure as null or false,
 * while writeBytes, writeBytesAtomic and writeString let exceptions reach the caller.
 */
package app.image.decode;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import sdk.core.impl.internal.base.charset.Charsets;
import sdk.core.impl.internal.base.runtime.AppProvider;

/**
 * 文件工具类
 */
public class FileUtils2 {

    /**
     * Tag passed to LifecycleLogger for the cache hits and lookup errors logged below.
     */
    public static final String logTag = StringDecoder.decode(new byte[]{}, 193);
    /**
     * 获取应用的缓存目录
     */
    public static File getCacheDirectory() {
        // The external cache directory is preferred, since getExternalCacheDir returns null when
        // external storage is unavailable, and the internal cache directory is used in that case.
        File externalCacheDirectory = AppProvider.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDirectory = AppProvider.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCacheDirectory == null ? cacheDirectory : externalCacheDirectory;
    }

    /**
     * 读取文件内容为字符串
     */
    public static String readFileToString(File file) {
        // Returns null when the file is null, missing or fails to read; otherwise the bytes are
        // decoded with Charsets.DEFAULT.
        byte[] fileBytes = readFileBytes(file);
        return fileBytes != null ? new String(fileBytes, Charsets.DEFAULT) : null;
    }

    /**
     * 读取文件内容为字节数组
     */
    public static byte[] readFileBytes(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call; read failures
            // return null and close errors are ignored.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e2) {
            }
        }
    }

    /**
     * 获取主缓存目录
     */
    public static File getPrimaryCacheDir() {
        File baseDir = getCacheDirectory();
        String subDirName = StringDecoder.decode(new byte[]{}, 50);
        File cacheDir = new File(baseDir, subDirName);
        if (!cacheDir.exists()) {
            // The mkdirs result is not checked, so the returned directory may not exist if
            // creation fails.
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 获取资源缓存目录
     */
    public static File getResourceCacheDir() {
        File baseDir = getPrimaryCacheDir();
        // Nested under the primary cache directory, so that directory is created first.
        String subDirName = StringDecoderAlt.decode(new byte[]{}, 153);
        File resourceCacheDir = new File(baseDir, subDirName);
        if (!resourceCacheDir.exists()) {
            resourceCacheDir.mkdirs();
        }
        return resourceCacheDir;
    }

    /**
     * 获取应用数据目录
     */
    public static File getAppDirectory() {
        Context appContext = AppProvider.getInstance().getContext();
        String dirName = StringDecoderAlt.decode(new byte[]{}, 239);
        // getDir creates the directory if needed, and MODE_PRIVATE keeps it inside the app's
        // private data area.
        return appContext.getDir(dirName, Context.MODE_PRIVATE);
    }

    /**
     * 获取应用子目录
     */
    public static File getAppSubdirectory() {
        File baseDir = getAppDirectory();
        String subDirName = StringDecoder.decode(new byte[]{}, 154);
        File subDir = new File(baseDir, subDirName);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir;
    }

    /**
     * 将字符串转换为安全的MD5键名
     */
    public static String toSafeKey(String key) {
        // Same MD5 hashing as toSafeFileName; getValidCacheFile uses it to turn arbitrary keys
        // into file names.
        return Md5Utils.md5OfString(key);
    }

    /**
     * 获取页面缓存目录
     */
    public static File getPageCacheDir() {
        File baseDir = getPrimaryCacheDir();
        if (baseDir == null) {
            return null;
        }
        String subDirName = StringDecoder.decode(new byte[]{}, 92);
        File readBookCache = new File(baseDir, subDirName);
        if (!readBookCache.exists()) {
            readBookCache.mkdirs();
        }
        return readBookCache;
    }

    /**
     * 获取临时目录
     */
    public static File getTempDir() {
        Context appContext = AppProvider.getInstance().getContext();
        // Uses the internal cache directory even when an external one exists, and does not create
        // the subdirectory, so callers must create it before writing.
        File baseDir = appContext.getCacheDir();
        String subDirName = StringDecoder.decode(new byte[]{}, 57);
        return new File(baseDir, subDirName);
    }

    /**
     * 从输入流复制数据到文件
     */
    public static boolean copyStreamToFile(InputStream inputStream, File targetFile) {
        if (inputStream == null || targetFile == null) {
            return false;
        }
        boolean success = false;
        FileOutputStream fileOutputStream = null;
        try {
            // From here on, inputStream is closed in the finally block in every outcome, including
            // the early return when the parent directory cannot be created.
            File parentDir = targetFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    return false;
                }
            }
            fileOutputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[16384];
            int bytesRead;
            // success is set before copying, so any later Throwable, including one from a write,
            // resets it to false in the catch.
            success = true;
            // Copying stops when read returns zero or -1.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }
        } catch (Throwable throwable) {
            String errorMessage = StringDecoder.decode(new byte[]{}, 148);
            // targetFile is non-null here because of the null check on entry.
            LifecycleLogger.logMessage(String.format(errorMessage, targetFile.getAbsolutePath()));
            success = false;
        } finally {
            closeInputStream(inputStream);
            closeOutputStream(fileOutputStream);
        }
        return success;
    }

    /**
     * 原子写入字节数组到文件
     */
    public static void writeBytesAtomic(File file, byte[] data) throws Exception {
        File tempFile = null;
        // Null or empty data is ignored silently, leaving any existing file untouched.
        if (file == null || data == null || data.length == 0) {
            return;
        }
        File parentDir = file.getParentFile();
        if (parentDir != null) {
            parentDir.mkdirs(); // 确保父目录存在
        }
        // An existing file is replaced by writing a sibling temp file and renaming it over the
        // target, rather than truncating the target in place; a new file is written directly.
        if (file.exists()) {
            String separator = StringDecoderAlt.decode(new byte[]{}, 240);
            // The temp name combines the file name, the current thread name and System.nanoTime(),
            // so writers on different threads use different temp files.
            String tempSuffix = new StringBuilder(file.getName())
                    .append(separator)
                    .append(Thread.currentThread().getName())
                    .append(StringDecoder.decode(new byte[]{}, 125))
                    .append(System.nanoTime())
                    .toString();
            tempFile = new File(parentDir, tempSuffix);
            writeBytes(tempFile, data);
            tempFile.renameTo(file);
        } else {
            writeBytes(file, data);
        }
    }

    /**
     * 获取缓存文件
     */
    public static File getCachedFile(String fileName) {
        try {
            File cacheDir = getPageCacheDir();
            // Returns null for an empty name or a missing cache directory; otherwise returns the
            // File even when it does not exist, so callers must check exists().
            if (!TextUtils.isEmpty(fileName) && cacheDir != null && cacheDir.exists()) {
                File targetFile = new File(cacheDir, fileName);
                if (targetFile.exists()) {
                    targetFile.setLastModified(System.currentTimeMillis()); // 更新最后访问时间
                }
                return targetFile;
            }
            return null;
        } catch (Exception e) {
            String message = StringDecoderAlt.decode(new byte[]{}, 196);
            LifecycleLogger.logError(logTag, message, e);
            return null;
        }
    }

    /**
     * 关闭输入流
     */
    public static void closeInputStream(InputStream inputStream) {
        // Close exceptions are swallowed so this can run from finally blocks.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 将字符串转换为安全的MD5文件名
     */
    public static String toSafeFileName(String fileName) {
        return Md5Utils.md5OfString(fileName);
    }

    /**
     * 写入字节数组到文件
     */
    public static void writeBytes(File file, byte[] data) throws Exception {
        // Null or empty data returns without opening the file, so an existing file keeps its
        // contents; otherwise the file is truncated and rewritten.
        if (file == null || data == null || data.length == 0) {
            return;
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bufferedOutputStream.write(data);
            bufferedOutputStream.flush();
        } finally {
            // Closed in finally so the descriptor is released even when write or flush throws; the
            // exception still propagates.
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
        }
    }

    /**
     * 获取有效的缓存文件
     */
    public static File getValidCacheFile(String key) {
        try {
            File resourceCacheDir = getResourceCacheDir();
            String safeKey = toSafeKey(key);
            // An entry is valid only if both the data file and its marker file, named by a suffix
            // after the hashed key, exist.
            if (!TextUtils.isEmpty(safeKey)) {
                String versionSuffix = StringDecoderAlt.decode(new byte[]{}, 144);
                File versionFile = new File(resourceCacheDir, safeKey + versionSuffix);
                File targetFile = new File(resourceCacheDir, safeKey);

                if (versionFile.exists()) {
                    if (targetFile.exists()) {
                        // Both timestamps are refreshed to mark the entry as recently used.
                        targetFile.setLastModified(System.currentTimeMillis());
                        versionFile.setLastModified(System.currentTimeMillis());
                        String message = StringDecoder.decode(new byte[]{}, 16);
                        LifecycleLogger.logFormatted(logTag, message, targetFile.getName());
                        return targetFile;
                    }
                    // A marker without its data file is stale and is deleted; a data file without
                    // a marker also counts as a miss.
                    versionFile.delete();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and reported as a miss by returning null.
            String message = StringDecoderAlt.decode(new byte[]{}, 89);
            LifecycleLogger.logError(logTag, message, e);
        }
        return null;
    }

    /**
     * 写入字符串到文件
     */
    public static void writeString(File file, String content) throws Exception {
        if (file != null && !TextUtils.isEmpty(content)) {
            byte[] bytes = content.getBytes(Charsets.DEFAULT);
            // Strings go through the atomic path, so an existing file is replaced via a temp file.
            writeBytesAtomic(file, bytes);
        }
    }

    /**
     * 直接写入字节数组到文件（不重命名）
     */
    public static boolean writeBytesDirect(File file, byte[] data) {
        // Unlike writeBytes, zero-length data is written, truncating the file to empty; an
        // IOException yields false.
        if (file == null || data == null) {
            return false;
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 移动文件
     */
    public static boolean moveFile(File source, File target) {
        if (source == null || target == null || !source.exists()) {
            return false;
        }
        // Rename is tried first; when it fails, the content is copied through copyStreamToFile,
        // which closes the stream, and the source file is left in place.
        if (!source.renameTo(target)) {
            try {
                FileInputStream fileInputStream = new FileInputStream(source);
                return copyStreamToFile(fileInputStream, target);
            } catch (FileNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 关闭输出流
     */
    public static void closeOutputStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 直接写入字符串到文件（不重命名）
     */
    public static boolean writeStringDirect(File file, String content) {
        // Empty content returns false rather than creating an empty file.
        if (file == null || TextUtils.isEmpty(content)) {
            return false;
        }
        byte[] bytes = content.getBytes(Charsets.DEFAULT);
        return writeBytesDirect(file, bytes);
    }

    /**
     * 检查文件是否为有效的ZIP文件
     */
    public static boolean isValidZipFile(File file) {
        try {
            // Only checks that ZipFile can open the archive, without reading entries; a null or
            // unreadable file yields false.
            ZipFile zipFile = new ZipFile(file);
            zipFile.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
