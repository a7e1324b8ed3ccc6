/*
 * Manages script files kept under the app's cache directory, each file named from a base name plus
 * a hash of its source URL. startAdRequest downloads a file in the background unless a file
 * already exists at the path buildCachePath computes. readCachedContent returns the text of that
 * exact file, or, if it is missing, the text of the first file found in a cache subdirectory.
 * createCacheDir makes a subdirectory of the cache directory. Bad arguments give empty strings or
 * false rather than exceptions in the path helpers.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import com.vivo.mobilead.network.FileDownloadRequest;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.ResponseListener;
import com.vivo.mobilead.util.thread.TaskExecutor;

public class JsScriptBuilder {

    /**
     * Does nothing for a null context, an empty url or baseName, or when isCached finds something
     * at the computed path. Otherwise the download runs on the pool and the listener goes to the
     * request object.
     */
    public static void startAdRequest(final Context context, final String url, final String baseName, final ResponseListener listener) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(baseName)) {
            return;
        }
        if (isCached(context, url, baseName)) {
            return;
        }
        TaskExecutor.submitToCachedPool(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    FileDownloadRequest request = new FileDownloadRequest(context, url, baseName, listener);
                    HttpRequest httpRequest = new HttpRequest(request);
                    httpRequest.execute();
                } catch (RequestException e) {
                }
                return null;
            }
        });
    }

    /**
     * File.listFiles has no defined order, so "first" is whichever entry the platform lists first,
     * and it may be a directory. Returns an empty string when the directory is missing or empty.
     */
    public static String getFirstCachedFilePath(Context context) {
        //读取目录底下的第一个文件返回
        StringBuffer sb = new StringBuffer();
        sb.append(context.getCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(StringDecoderAlt.decode(new byte[]{-109, -32}, 249))
                .append(File.separator);
        File cachedDirectory = new File(sb.toString());
        if (!cachedDirectory.exists() || !cachedDirectory.isDirectory()) {
            return "";
        }
        File[] subs = cachedDirectory.listFiles();
        if (subs == null || subs.length == 0) {
            return "";
        }
        return subs[0].getAbsolutePath();
    }

    /**
     * Falls back to getFirstCachedFilePath only when the exact path was computed but is not an
     * existing regular file. Bad arguments produce an empty path, which returns an empty string at
     * once.
     */
    private static String getValidCachedFilePath(Context context, String url, String baseName) {
        String cleanPath = buildCachePath(context, url, baseName);
        if (!TextUtils.isEmpty(cleanPath)) {
            File cachedFile = new File(cleanPath);
            if (cachedFile.exists() && cachedFile.isFile()) {
                return cleanPath;
            }
            cleanPath = getFirstCachedFilePath(context);
            if (!TextUtils.isEmpty(cleanPath)) {
                cachedFile = new File(cleanPath);
                if (cachedFile.exists() && cachedFile.isFile()) {
                    return cleanPath;
                }
            }
        }
        return "";
    }

    /**
     * Checks only exists(), so a directory at the computed path also counts as cached, while
     * getValidCachedFilePath requires a regular file.
     */
    public static boolean isCached(Context context, String url, String baseName) {
        String cleanPath = buildCachePath(context, url, baseName);
        if (!TextUtils.isEmpty(cleanPath)) {
            File f = new File(cleanPath);
            return f.exists();
        }
        return false;
    }

    /**
     * Returns true only when this call created the directory; an existing directory or a failed
     * mkdir both give false, and mkdir creates no missing parents.
     */
    public static boolean createCacheDir(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(context.getCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(StringDecoderAlt.decode(new byte[]{36, 87}, 78))
                .append(File.separator);
        File dir = new File(sb.toString());
        if (!dir.exists()) {
            return dir.mkdir();
        }
        return false;
    }

    /**
     * Read errors are swallowed, so an empty result can mean missing, unreadable or empty alike.
     */
    public static String readCachedContent(Context context, String url, String baseName) {
        String cleanPath = getValidCachedFilePath(context, url, baseName);
        if (!TextUtils.isEmpty(cleanPath)) {
            try {
                return IoUtils.readFile(new File(cleanPath));
            } catch (IOException e) {
            }
        }
        return "";
    }

    /**
     * The same context, url and baseName always give the same path: the cache dir, two decoded
     * segments with baseName between, the url's hash, then a decoded suffix. Any missing input
     * gives an empty string, which isCached treats as not cached.
     */
    public static String buildCachePath(Context context, String url, String baseName) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(baseName)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(context.getCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(StringDecoderAlt.decode(new byte[]{}, 2))
                .append(File.separator)
                .append(baseName)
                .append(StringDecoder.decode(new byte[]{}, 156))
                .append(IdUtils.hash(url))
                .append(StringDecoder.decode(new byte[]{}, 10));
        return sb.toString();
    }


}
