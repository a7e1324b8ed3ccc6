/*
 * Static helpers for ad downloads that wrap a shared DownloadManager and the app cache directory.
 * initDownloader must run first: it configures the manager, pauses every recorded task and prunes
 * old records and orphan files, so later queries, cancels and id lookups work against a ready
 * manager. Cache paths use the cache directory, or the external storage root before Android N,
 * with names passed through encodeFileName, and getDownloadId matches tasks by that same encoding.
 * Size checks compare a file's length in whole kilobytes against an expected value within 10 KB
 * either way. Almost every method swallows exceptions and falls back to a default.
 */
package com.vivo.mobilead.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.file.FileCache;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 ** 下载工具类
 */
public class DownloadHelper {

    /**
     * 获取缓存文件路径
     *
     * @param context  context
     * @param fileName 文件名
     * @return 缓存路径
     */
    public static String getCacheFilePath(Context context, String fileName) {
        // Returns an empty string rather than null when there is no context or name.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        // The default path is the app cache directory, a decoded segment, then the name from
        // encodeFileName, so the same fileName always maps to the same path.
        String filePath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 115) + encodeFileName(fileName);
        // Below API 24 the path moves to the external storage root; if reading that throws, the
        // cache-dir path built above is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoder.decode(new byte[]{}, 8) + StringDecoder.decode(new byte[]{}, 216) + encodeFileName(fileName);
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    /**
     * 初始化下载器
     *
     * @param context
     */
    public static void initDownloader(Context context) {
        // Any exception silently aborts the rest of the sequence, so a failure in an early step
        // leaves manager init, cleanup and FileCache setup undone.
        try {
            BaseLib.init(context, StringDecoder.decode(new byte[]{}, 148));

            //初始化下载状态栏通知
            ProgressNotifier.getInstance().init(context);
            String cacheDir = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 8);
            // Downloads may use mobile data, never start on their own, run one at a time, report
            // progress at most every 500 ms and send lifecycle events to ReportListenerHolder's
            // listener.
            DownloadConfig downloadConfig = new DownloadConfig.Builder(cacheDir)
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(ReportListenerHolder.reportListener)
                    .build();
            // The manager must be initialized here, before the two calls below, because both of
            // them query it.
            DownloadManager.getInstance().init(downloadConfig);
            // Pausing every recorded task means that nothing resumes by itself after a restart.
            pauseAllDownloads();
            // Cleanup uses AdManager's context, not the one passed in; if that is null, old
            // records are still cancelled but the directory scan is skipped.
            deleteStaleFiles(AdManager.getInstance().getContext());

            FileCache.getInstance().initialize(context);
        } catch (Exception e) {
        }
    }

    /**
     * 文件名编码
     *
     * @param fileName 文件名
     * @return 编码后的文件名
     */
    public static String encodeFileName(String fileName) {
        // This fallback is returned when encoding fails, including for a null fileName, whose
        // getBytes call throws.
        String encodeFileName = StringDecoderAlt.decode(new byte[]{}, 168);
        try {
            // Base64 of the name's bytes in the platform default charset, without line breaks, is
            // turned back into a String using a decoded charset name and then given a decoded
            // suffix; getDownloadId compares task hints against this same value.
            encodeFileName = new String(Base64.encode(fileName.getBytes(), Base64.NO_WRAP),
                    StringDecoderAlt.decode(new byte[]{}, 235)) + StringDecoderAlt.decode(new byte[]{}, 204);
        } catch (Exception e) {
        }
        return encodeFileName;
    }



    /**
     * 查询下载状态
     *
     * @param url 下载链接
     * @return 下载状态
     */
    public static int queryDownloadStatus(String url) {
        String[] projection = {};
        // 1 is returned when no row matches, when no cursor comes back, or when the query throws;
        // mapDownloadStatus uses the same value for unrecognized codes.
        int status = 1;
        Cursor cursor = null;
        try {
            // Queries the downloads provider with a decoded selection bound to url and reads the
            // first column of the first row as the status.
            cursor = AdManager.getInstance().getContext().getContentResolver().query(Downloads.Impl.CONTENT_URI, projection,
                    StringDecoder.decode(new byte[]{}, 6), new String[]{url}, null);
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(0);
                return status;
            }
        } catch (Exception e) {
        } finally {
            // This also runs after the early return, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * 判断文件是否已下载完成
     *
     * @param context  context
     * @param fileName 文件名
     * @param fileSize 文件size
     * @return 是否下载完成
     */
    public static boolean isDownloadComplete(Context context, String fileName, long fileSize) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return false;
        }
        String filePath = getCacheFilePath(context, fileName);
        File file = new File(filePath);
        // Integer division floors the length to whole kilobytes, so fileSize is compared in KB.
        long localSize = file.length() / 1024;
        // Sizes strictly within 10 KB either way are accepted: for fileSize 500, local sizes 491
        // to 509 pass, while 490 and 510 fail.
        if (file.exists() &&localSize > fileSize - 10 && localSize < fileSize + 10) {
            return true;
        }
        return false;
    }

    /**
     * @param downloadManagerStatus {@link DownloadManager} 的下载状态
     * @return 对应的内部下载状态
     */
    public static int mapDownloadStatus(int downloadManagerStatus) {
        // Order matters: success, error and pause are tested first, so a code that several
        // predicates accept takes the earliest match.
        int status;
        // 下载成功
        if (Downloads.Impl.isStatusSuccess(downloadManagerStatus)) {
            status = 4;
            // 下载失败
        } else if (Downloads.Impl.isStatusError(downloadManagerStatus)) {
            status = 5;
            // 下载暂停
        } else if (Downloads.Impl.isStatusPause(downloadManagerStatus)) {
            status = 2;
        } else if (downloadManagerStatus == 190) {
            // 190 is tested before isDownloading, so it maps to 8 even if that check would also
            // accept it.
            status = 8;
        } else if (Downloads.Impl.isDownloading(downloadManagerStatus)) {
            status = 3;
        } else {
            // Any code that none of the checks accepts falls back to 1.
            status = 1;
        }
        return status;
    }

    /**
     * 停止所有下载
     */
    public static void pauseAllDownloads() {
        try {
            // A null selection, null arguments and a null sort order ask for every recorded
            // download.
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    // An exception on any task stops the loop and leaves the remaining tasks
                    // unpaused.
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception e) {
        }
    }




    /**
     * 获取下载文件路径
     *
     * @param context  context
     * @param fileName 文件名
     * @return 缓存路径
     */
    public static String getDownloadFilePath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Unlike getCacheFilePath, the name is appended as given, not encoded, after its own
        // decoded segment.
        String filePath = context.getCacheDir() +
                StringDecoder.decode(new byte[]{}, 46) + fileName;
        // This is the same API 24 switch as getCacheFilePath: external storage before N, with the
        // cache path kept if that throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoderAlt.decode(new byte[]{}, 229)
                        + StringDecoder.decode(new byte[]{}, 110) + fileName;
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    /**
     * 删除多余文件
     */
    public static void deleteStaleFiles(Context context) {
        try {
            // Collects the file names of records recent enough to keep; the directory scan deletes
            // everything else.
            List<String> fileNameList = new ArrayList<String>();
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    // 172800000 ms is 2 days (2 × 24 × 3600 × 1000); records last modified longer
                    // ago are cancelled, and both their file and its decoded-suffix companion are
                    // removed.
                    if (System.currentTimeMillis() - downloadInfo.getLastMod() > 172800000L) {
                        //清理两天没有访问的缓存
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        deleteFile(downloadInfo.getFileName() + StringDecoderAlt.decode(new byte[]{}, 153));
                        deleteFile(downloadInfo.getFileName());
                    } else {
                        fileNameList.add(downloadInfo.getFileName());
                    }
                }
                // The scan runs only when at least one record exists, so with no records nothing
                // on disk is removed.
                if (context != null) {
                    // Lists a decoded subfolder of the cache directory; listFiles returns null if
                    // that folder is missing or is not a directory.
                    File[] files = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 116)).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            String path = file.getAbsolutePath();
                            boolean needDelete = true;
                            for (String fileName : fileNameList) {
                                if (!TextUtils.isEmpty(fileName)) {
                                    // A file is kept only if its absolute path equals a kept name,
                                    // or that name plus a decoded suffix, so names stored as
                                    // relative paths never match and their files are deleted.
                                    if (fileName.equals(path) || (fileName + StringDecoder.decode(new byte[]{}, 194)).equals(path)) {
                                        needDelete = false;
                                        break;
                                    }
                                }
                            }
                            if (needDelete) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 判断指定文件大小是否合法
     *
     * @param filePath       文件路径
     * @param expectedLength 预期的长度 单位kb
     * @return true表示合法
     */
    public static boolean isFileSizeValid(Context context, String filePath, long expectedLength) {
        // Context is only checked for null and is not otherwise used.
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File file = new File(filePath);
            if (file.exists()) {
                long length = file.length() / 1024;
                // This is the same ±10 KB window as isDownloadComplete: expectedLength 2048
                // accepts floored kilobyte sizes from 2039 to 2057.
                if (length > expectedLength - 10 && length < expectedLength + 10) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * 删除文件
     *
     * @param filePath 文件路径
     */
    public static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                // The boolean result is ignored, so a failed delete goes unreported.
                file.delete();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 取消下载
     *
     * @param url cancel url
     */
    public static void cancelDownloadsByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Selects tasks by a decoded selection bound to url; each match is cancelled, and its
            // file plus the decoded-suffix companion are deleted.
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(StringDecoderAlt.decode(new byte[]{}, 252), new String[]{url}, null);
            if (downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName() + StringDecoderAlt.decode(new byte[]{}, 196));
                    deleteFile(downloadInfo.getFileName());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取下载id
     *
     * @param url      url
     * @param fileName 文件名
     * @return 下载id
     */
    public static long getDownloadId(String url, String fileName) {
        if (TextUtils.isEmpty(url)) {
            // -1 means no task was found; it is also returned when nothing matches or the query
            // throws.
            return -1;
        }
        try {
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(StringDecoderAlt.decode(new byte[]{}, 252), new String[]{url}, null);
            if (downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    // The task's hint is compared with the encoded name, with or without a decoded
                    // suffix; when several tasks share the url, the first match wins.
                    if (encodeFileName(fileName).equals(downloadInfo.getHint()) || (encodeFileName(fileName) + StringDecoderAlt.decode(new byte[]{}, 117)).equals(downloadInfo.getHint())) {
                        return downloadInfo.getId();
                    }
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }
}
