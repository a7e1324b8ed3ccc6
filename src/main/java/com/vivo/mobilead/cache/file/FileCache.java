/*
 * Keeps a size- and age-limited cache of downloaded files, tracked in memory by a LinkedHashMap
 * keyed by IdUtils.getKey of the URL and persisted as an append-only index file in the app cache
 * directory. initialize replays that index into the map and then evicts. addFile evicts first,
 * then moves a finished download from the cache directory to the storage path and records it. Each
 * entry added, replaced or evicted appends one record with a status string, and loadIndex replays
 * records in order so the last record for a key wins. initialize and addFile do this work under
 * the static lock.
 */
package com.vivo.mobilead.cache.file;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadHelper;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.IdUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.codec2.Oo0oOO;
import app.codec2.o0O0O0oo_2;

/**
 * 文件缓存管理器。
 */
public class FileCache {

    // 默认最大缓存 : 3M
    private long maxTotalSize = 3072000;

    // 默认最大缓存的创建时间 : 3天
    private long expireTime = 3L * 24 * 60 * 60 * 1000;

    // 缓存实体，按插入顺序保存
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<String, CacheEntry>();

    // 总缓存大小
    private long totalSize;

    /**
     * Static monitor held by initialize and addFile; evictFiles and the index writes it triggers
     * run only inside it.
     */
    private static final byte[] lock = new byte[0];

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FileCache instance = new FileCache();

    private FileCache() {
        Collections.synchronizedMap(entries);
    }

    public static FileCache getInstance() {
        return instance;
    }

    /**
     * Cache 初始化方法。
     */
    public void initialize(Context context) {
        // Resets the allowance to 10 on every call, overriding any earlier setConcurrentDownloads
        // value.
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        synchronized (lock) {
            // The index must be loaded first so evictFiles sees stored entries and can age them
            // out against their recorded times.
            loadIndex(context, entries);
            ensureDir(context);
            evictFiles(context);
        }
    }

    /**
     * 设置可供外部调用的最大缓存时间，单位：分钟。
     */
    public void setExpireMinutes(int minutes) {
        // Zero or negative falls back to one minute; for example 30 gives 30 * 60 * 1000 =
        // 1,800,000 ms.
        if (minutes <= 0) {
            expireTime = 1000 * 60;
            return;
        }
        this.expireTime = minutes * 60 * 1000L;
    }

    /**
     * 设置可供外部调用的最大缓存文件大小
     */
    public void setMaxSize(int size) {
        // The size is taken in KB: 500 gives 512,000 bytes, a negative value gives 1024 bytes, and
        // 0 gives a limit of 0.
        if (size < 0) {
            maxTotalSize = 1024;
            return;
        }
        maxTotalSize = (long) size * 1024;
    }

    /**
     * 设置并发下载文件数
     */
    public void setConcurrentDownloads(int num) {
        // Clamps to the range 1..50, so 0 becomes 1 and 80 becomes 50.
        if (num < 1) {
            num = 1;
        }
        if (num > 50) {
            num = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(num);
    }

    /**
     * 检测该文件是否已经存在并完成下载
     */
    public boolean isCached(Context context, String ep, long totalSize) {
        String key = IdUtils.getKey(ep);
        CacheEntry oldEntry = entries.get(key);
        if (oldEntry != null) {
            // Needs a map entry whose stored size is within 10 bytes of the expected size before
            // asking DownloadHelper whether the download finished.
            if (isNearlyEqual(oldEntry.size, totalSize)) {
                return DownloadHelper.isDownloadComplete(context, ep, totalSize);
            }
        }
        return false;
    }

    /**
     * 校验已下载的文件，校验失败时移除该下载
     */
    public boolean verifyFile(Context context, String ep, long totalSize) {
        boolean ret = DownloadHelper.isFileSizeValid(context, ep, totalSize);
        if (!ret) {
            // A file that fails the size check has its downloads for this URL cancelled, so the
            // caller gets false and the file is not kept.
            DownloadHelper.cancelDownloadsByUrl(ep);
        }
        return ret;
    }

    /**
     * 新添一个文件到缓存中，同时进行淘汰操作。
     */
    public boolean addFile(Context context, String originalUrl, long totalSize) {
        // Rejects a null context, an empty URL or a non-positive size without touching the map or
        // the index.
        if (context == null || TextUtils.isEmpty(originalUrl) || totalSize <= 0) {
            return false;
        }
        String fileName = DownloadHelper.encodeFileName(originalUrl);
        String key = IdUtils.getKey(originalUrl);
        // The new entry is stamped with the current time before the lock is taken; its status is
        // set later by saveEntry.
        CacheEntry entry = createEntry(fileName, key, totalSize);
        synchronized (lock) {
            // Evicting before the lookup means an expired old entry is already deleted and
            // removed, so this URL takes the "not cached" branch.
            evictFiles(context);
            CacheEntry oldEntry = entries.get(key);
            if (oldEntry != null) {
                // A size differing by 10 bytes or more means the stored file is stale: it is
                // marked, re-logged and deleted before the new file is moved in.
                if (!isNearlyEqual(oldEntry.size, totalSize)) {
                    oldEntry.status = o0O0O0oo_2.Oo0oOO(new byte[]{}, 190);
                    oldEntry.time = System.currentTimeMillis();
                    deleteFile(context, fileName);
                    appendEntry(context, oldEntry);
                    boolean rst = migrateFile(context, originalUrl);
                    if (!rst) {
                        // On a failed move the old entry stays in the map with its changed status
                        // and no new record is saved.
                        return false;
                    }
                    // put on an existing key keeps that key's original LinkedHashMap position, so
                    // size eviction still treats it as the oldest insertion.
                    saveEntry(entry, Oo0oOO.Oo0oOO(new byte[]{}, 75), key, context);
                } else {
                    // Same size within tolerance: no file is moved; only the status and the new
                    // timestamp are stored and logged.
                    saveEntry(entry, Oo0oOO.Oo0oOO(new byte[]{}, 60), key, context);
                }
            } else {
                boolean rst = migrateFile(context, originalUrl);
                if (!rst) {
                    return false;
                }
                saveEntry(entry, Oo0oOO.Oo0oOO(new byte[]{}, 239), key, context);
            }
        }
        return true;
    }

    /**
     * 获取文件缓存路径
     */
    private String getFilePath(Context context, String originalUrl) {
        if (context == null || TextUtils.isEmpty(originalUrl)) {
            return "";
        }
        String fullPath = context.getCacheDir() + Oo0oOO.Oo0oOO(new byte[]{}, 52) + DownloadHelper.encodeFileName(originalUrl);
        // Below API 24 the target is on external storage; if that lookup throws, the internal
        // cache-dir path is kept.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                fullPath = Environment.getExternalStorageDirectory().getPath() + Oo0oOO.Oo0oOO(new byte[]{}, 240) + o0O0O0oo_2.Oo0oOO(new byte[]{}, 235) + DownloadHelper.encodeFileName(originalUrl);
            } catch (Exception ignored) {
            }
        }
        return fullPath;
    }

    /**
     * 获取待迁移文件的路径
     */
    private String getCachePath(Context context, String originalUrl) {
        if (context == null || TextUtils.isEmpty(originalUrl)) {
            return "";
        }
        // Source path of the move in migrateFile, always under the internal cache directory.
        String fullPath = context.getCacheDir() + o0O0O0oo_2.Oo0oOO(new byte[]{}, 153) + DownloadHelper.encodeFileName(originalUrl);
        return fullPath;
    }

    /**
     * 将文件重命名到缓存路径。
     */
    private boolean migrateFile(Context context, String originalUrl) {
        boolean rst = false;
        try {
            File oldFile = new File(getCachePath(context, originalUrl));
            File newFile = new File(getFilePath(context, originalUrl));
            // A missing source file, a failed rename or an exception all yield false.
            if (oldFile.exists()) {
                rst = oldFile.renameTo(newFile);
            }
        } catch (Exception e) {
            return rst;
        }
        return rst;
    }

    /**
     * 解析索引文件中的一行记录。
     */
    private CacheEntry parseEntry(String text) {

        CacheEntry entry = null;
        // Splits one index record into the fields appendEntry joined.
        String[] lines = text.split(o0O0O0oo_2.Oo0oOO(new byte[]{}, 184));
        if (lines != null) {
            entry = new CacheEntry();
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                if (!TextUtils.isEmpty(line)) {
                    // Field order is status, fileName, key, size, time; empty fields stay null and
                    // any extra fields are ignored.
                    switch (i) {
                        case 0:
                            entry.status = line;
                            break;
                        case 1:
                            entry.fileName = line;
                            break;
                        case 2:
                            entry.key = line;
                            break;
                        case 3:
                            try {
                                // An unparseable number leaves the field at 0, which isValid then
                                // rejects.
                                entry.size = Long.parseLong(line);
                            } catch (Exception e) {
                            }
                            break;
                        case 4:
                            try {
                                entry.time = Long.parseLong(line);
                            } catch (Exception e) {
                            }
                            break;
                    }
                }
            }
        }
        return entry;
    }

    /**
     * 从索引文件当中加载已有的缓存文件数据。
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> map) {
        if (context == null || map == null) {
            return;
        }
        File indexFile = new File(getIndexFilePath(context));
        if (!indexFile.exists()) {
            // With no index yet, an empty file is created and the map stays empty.
            ensureIndexFile(context);
            return;
        }

        FileReader fr = null;
        try {
            fr = new FileReader(indexFile);
            BufferedReader br = new BufferedReader(fr);
            String text;
            int lineCount = 0;
            while (true) {
                text = br.readLine();
                // readLine returns null at end of file, which also ends the loop; a blank line
                // stops reading early as well.
                if (TextUtils.isEmpty(text)) {
                    break;
                }
                lineCount++;
                CacheEntry entry = parseEntry(text);
                // Invalid records still count toward lineCount but do not change the map.
                if (isValid(entry)) {
                    if (Oo0oOO.Oo0oOO(new byte[]{}, 17).equals(entry.status)) {
                        // A removal status drops the key, but a later record for the same key puts
                        // it back, since records are replayed in file order.
                        map.remove(entry.key);
                    } else if (o0O0O0oo_2.Oo0oOO(new byte[]{}, 96).equals(entry.status)) {
                        map.remove(entry.key);
                    } else {
                        //覆盖map中的相同key值
                        map.put(entry.key, entry);
                    }
                }
            }
            // 记录过多时重建索引文件
            if (lineCount > 500 && map.size() > 0) {
                // Compaction: with over 500 records, the index is deleted, recreated and refilled
                // with one record per surviving entry, all under a single status.
                boolean isDeleteFile = indexFile.delete();
                if (isDeleteFile) {
                    boolean isCreateIndex = ensureIndexFile(context);
                    if (isCreateIndex) {
                        for (String key : map.keySet()) {
                            CacheEntry tempEntry = map.get(key);
                            if (tempEntry != null) {
                                tempEntry.status = Oo0oOO.Oo0oOO(new byte[]{}, 72);
                                appendEntry(context, tempEntry);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Closing the FileReader also releases the BufferedReader that wraps it.
            if (fr != null) {
                try {
                    fr.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 检测配置文件是否存在，不存在则创建一个新的配置文件。
     */
    private boolean ensureIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        String path = getIndexFilePath(context);
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            try {
                // Returns false if creation fails or throws, which makes appendEntry skip the
                // write.
                return file.createNewFile();
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 将一条缓存文件数据追加记录到配置文件当中。
     */
    private void appendEntry(Context context, CacheEntry entry) {
        if (context == null || entry == null) {
            return;
        }

        File indexFile = new File(getIndexFilePath(context));

        if (ensureIndexFile(context)) {
            // Builds one record as status, fileName, key, size and time joined by separator
            // strings, plus a terminator, in the order parseEntry reads.
            String format = entry.status + o0O0O0oo_2.Oo0oOO(new byte[]{}, 173)
                    + entry.fileName + Oo0oOO.Oo0oOO(new byte[]{}, 136)
                    + entry.key + o0O0O0oo_2.Oo0oOO(new byte[]{}, 210)
                    + entry.size + o0O0O0oo_2.Oo0oOO(new byte[]{}, 25)
                    + entry.time;
            FileWriter fw = null;
            try {
                // Opened in append mode, so earlier records stay and replay order matches write
                // order.
                fw = new FileWriter(indexFile, true);
                fw.write(format + Oo0oOO.Oo0oOO(new byte[]{}, 218));
            } catch (Exception e) {
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 将一条缓存文件数据保存到内存缓存和配置文件。
     */
    private void saveEntry(CacheEntry entry, String status, String key, Context context) {
        // Updates memory first, then logs; a failed log write leaves the map changed but
        // unrecorded.
        entry.status = status;
        entries.put(key, entry);
        appendEntry(context, entry);
    }

    /**
     * 得到配置文件的存储路径。
     */
    private String getIndexFilePath(@NonNull Context context) {
        // Index location inside the internal cache directory on every API level, unlike the file
        // paths.
        return context.getCacheDir() + o0O0O0oo_2.Oo0oOO(new byte[]{}, 128) + Oo0oOO.Oo0oOO(new byte[]{}, 178);
    }

    /**
     * 创建新的缓存文件数据
     */
    private CacheEntry createEntry(String fileName, String key, long size) {
        CacheEntry entry = new CacheEntry();
        entry.fileName = fileName;
        entry.key = key;
        entry.size = size;
        entry.time = System.currentTimeMillis();
        return entry;
    }

    /**
     * 创建缓存目录
     */
    private boolean ensureDir(Context context) {
        if (context == null) {
            return false;
        }
        // Below API 24 the path is cleared before the external lookup, so an exception leaves it
        // empty and the method returns false.
        String path = context.getCacheDir() + Oo0oOO.Oo0oOO(new byte[]{}, 1);
        if (Build.VERSION.SDK_INT < 24) {
            path = "";
            try {
                path = Environment.getExternalStorageDirectory().getPath() + o0O0O0oo_2.Oo0oOO(new byte[]{}, 16) + o0O0O0oo_2.Oo0oOO(new byte[]{}, 252);
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            try {
                // mkdirs also returns false when the directory already exists.
                return dir.mkdirs();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 文件缓存的淘汰算法实现。
     */
    private void evictFiles(Context context) {
        if (entries == null || entries.size() == 0) {
            return;
        }
        // totalSize is rebuilt on each call from entries that have not expired.
        totalSize = 0;
        Iterator<String> keyIterator = entries.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            CacheEntry entry = entries.get(key);
            if (entry != null) {
                long now = System.currentTimeMillis();
                // An expired entry whose file cannot be deleted stays in the map, is not counted
                // in totalSize, and may still be chosen by the size pass below.
                if (now - entry.time > expireTime) {
                    if (deleteFile(context, entry.fileName)) {
                        entry.status = o0O0O0oo_2.Oo0oOO(new byte[]{}, 186);
                        entry.time = System.currentTimeMillis();
                        appendEntry(context, entry);
                        keyIterator.remove();
                    }
                } else {
                    totalSize += entry.size;
                }
            }
        }
        // Counts entries still in the map; size eviction always leaves at least one.
        int eliminatedFiles = entries.size();
        // Example: with a limit of 3,072,000 and entries of 2,000,000, 1,500,000 and 800,000 in
        // insertion order, the total of 4,300,000 is over the limit, so the first is deleted,
        // leaving 2,300,000, and the loop stops.
        if ((totalSize > maxTotalSize) && eliminatedFiles > 1) {
            Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                CacheEntry deleteEntry = iterator.next().getValue();
                if (deleteEntry != null) {
                    // Entries whose file cannot be deleted are skipped, and the loop moves on to
                    // the next insertion.
                    if (deleteFile(context, deleteEntry.fileName)) {
                        iterator.remove();
                        eliminatedFiles--;
                        deleteEntry.time = System.currentTimeMillis();
                        deleteEntry.status = o0O0O0oo_2.Oo0oOO(new byte[]{}, 1);
                        appendEntry(context, deleteEntry);
                        totalSize -= deleteEntry.size;
                        if ((totalSize > maxTotalSize) && eliminatedFiles != 1) {
                            continue;
                        }
                        break;
                    }
                }
            }
        } else {
            // No size eviction was needed, so the total is cleared.
            totalSize = 0;
        }
    }

    private boolean deleteFile(Context context, String fileName) {
        // Resolves the stored name through DownloadHelper; a missing file or an exception gives
        // false.
        File deleteFile = new File(DownloadHelper.getDownloadFilePath(context, fileName));
        try {
            return deleteFile.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查数据是否有效
     */
    private boolean isValid(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        // Records lacking any text field or having a non-positive size or time are discarded
        // during replay.
        if (TextUtils.isEmpty(entry.status)
                || TextUtils.isEmpty(entry.fileName)
                || TextUtils.isEmpty(entry.key)
                || entry.size <= 0
                || entry.time <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断两个数大小是否近似
     */
    private boolean isNearlyEqual(long a, long b) {
        // True only when the values differ by at most 9: a=100, b=109 is true, while b=110 is
        // false.
        return (a > b - 10) && (a < b + 10);
    }
}
