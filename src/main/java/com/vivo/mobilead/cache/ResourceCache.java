/*
 * Keeps downloaded resources on disk in four stores under the app's cache directory: three
 * DiskLruCache stores (main, secondary, tertiary) and a plain-file directory whose key-to-path map
 * is held in memory by an LruCache. Callers get the single instance, then call init with a
 * Context. Until a store opens, its field stays null, and most methods check for that and return
 * false, null, 1, -1 or an empty string. Every URL becomes a key through hashKey, so one URL maps
 * to the same key in every store. Writes copy an InputStream into a store; reads open a snapshot
 * of the main store and copy its bytes, decode a Bitmap, or decode only the image bounds to work
 * out sizes and sample factors.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Uses the holder idiom: INSTANCE is built when InstanceHolder is first touched, which is the
 * first getInstance call, and class initialisation makes that happen once.
 */
public class ResourceCache {

    private static final String TAG = StringDecoderAlt.decode(new byte[]{}, 159);
    /**
     * Opened by openDiskCache as type 3 with a 10 MB cap; it is read only through containsTertiary
     * and getTertiaryPath.
     */
    private DiskLruCache tertiaryCache;
    /**
     * Opened as type 1 with a 20 MB cap (20 * 1024 * 1024 = 20971520 bytes); this is the only
     * store that the byte, bitmap, size, length and file readers look in.
     */
    private DiskLruCache mainCache;
    /**
     * Opened as type 2 with a 10 MB cap; used by writeToSecondary, containsSecondary and
     * getCachePathForKey.
     */
    private DiskLruCache secondaryCache;
    /**
     * Maps a hashed key to an absolute file path in cacheDir. Its capacity counts entries rather
     * than bytes, so the 50 passed by init allows at most 50 indexed files.
     */
    private LruCache<String, String> pathIndex;
    /**
     * Directory of the plain-file store; it is set only by the type 4 branch of openDiskCache.
     */
    private File cacheDir;

    public static class InstanceHolder {
        private static final ResourceCache INSTANCE = new ResourceCache();

        public static ResourceCache getInstance() {
            return INSTANCE;
        }
    }

    public static ResourceCache getInstance() {
        return InstanceHolder.getInstance();
    }

    private ResourceCache() {
    }

    /**
     * Opens the four stores in turn. Each openDiskCache call catches its own failures, so one
     * store failing to open leaves only that field null. The last argument is a byte limit for
     * types 1 to 3 but an entry count for type 4.
     */
    public void init(Context context) {
        openDiskCache(1, context, StringDecoderAlt.decode(new byte[]{}, 24), 1, 1, 20 * 1024 * 1024L);
        openDiskCache(2, context, StringDecoderAlt.decode(new byte[]{}, 135), 1, 1, 10 * 1024 * 1024L);
        openDiskCache(3, context, StringDecoderAlt.decode(new byte[]{}, 83), 1, 1, 10 * 1024 * 1024L);
        openDiskCache(4, context, StringDecoder.decode(new byte[]{}, 95), 1, 1, 50);
    }

    /**
     * The dir suffix is added straight onto the cache path with no separator of its own. mkdir
     * creates only the last directory level. A type outside 1 to 4 opens nothing.
     */
    private void openDiskCache(final int type, Context context, String dir, int appVersion, int valueCount, final long maxSize) {
        String cacheDirStr = context.getCacheDir().getAbsolutePath() + dir;

        File cacheDir = new File(cacheDirStr);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        // Checked again because mkdir can fail; in that case the store is skipped and its field
        // stays null.
        if (cacheDir.exists()) {
            try {
                if (type == 1) {
                    mainCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 2) {
                    secondaryCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 3) {
                    tertiaryCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 4) {
                    // plain files in this directory, indexed in memory by key -> path; evicted files are deleted
                    this.cacheDir = cacheDir;
                    // LruCache's default sizeOf counts each entry as 1, so the cast maxSize is a
                    // number of files.
                    pathIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.debug(getTag(), key + StringDecoderAlt.decode(new byte[]{}, 28) + oldValue + StringDecoder.decode(new byte[]{}, 171) + newValue);
                            // entryRemoved also runs when a key is replaced or removed. Only
                            // eviction deletes the old file, so a put that replaces a path leaves
                            // the earlier file on disk.
                            if (evicted){
                                FileUtils2.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Rebuilds the index from files already in the directory, using each file name
                    // as the key, which is how writeFile names them. listFiles gives no fixed
                    // order, so when there are more than 50 files, which ones are evicted and
                    // deleted is not determined.
                    File[] files = cacheDir.listFiles();
                    for (File file : files) {
                        pathIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 48) + e.getMessage());
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 8) + e.getMessage());
            }
        }
    }

    public boolean containsMain(String url) {
        return containsEntry(mainCache, url);
    }

    public boolean containsSecondary(String url) {
        return containsEntry(secondaryCache, url);
    }

    public boolean containsTertiary(String url) {
        return containsEntry(tertiaryCache, url);
    }

    /**
     * Each write wrapper returns false when its store failed to open in init; the copy itself
     * happens in writeEntry.
     */
    public boolean writeToMain(String url, InputStream inputStream) {
        return writeEntry(mainCache, url, inputStream);
    }

    public boolean writeToSecondary(String url, InputStream inputStream) {
        return writeEntry(secondaryCache, url, inputStream);
    }

    public boolean writeToTertiary(String url, InputStream inputStream) {
        return writeEntry(tertiaryCache, url, inputStream);
    }

    /**
     * Returns true without reading the stream when the key is already indexed, so an existing file
     * is never rewritten. Any exception, including one from a field that init did not set, ends in
     * false.
     */
    public boolean writeFile(String url, InputStream inputStream) {
        try {
            String key = hashKey(url);
            String cachePath = pathIndex.get(key);
            if (!TextUtils.isEmpty(cachePath)) {
                return true;
            }
            // The file is named after the bare hashed key, which lets openDiskCache restore the
            // key from the file name on the next start.
            cachePath = cacheDir.getAbsolutePath() + File.separator + key;
            if (FileUtils2.writeFile(cachePath, inputStream)) {
                pathIndex.put(key, cachePath);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Returns null for null or empty input, otherwise a new list, possibly empty, of the URLs
     * missing from the main store, in input order and with duplicates kept. For example, [a, b, a]
     * with only b cached gives [a, a].
     */
    public ArrayList<String> filterUncached(ArrayList<String> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return null;
        }
        ArrayList<String> newUrls = new ArrayList<>();
        for (String url : urlList) {
            if (!containsMain(url)) {
                newUrls.add(url);
            }
        }
        return newUrls;
    }

    /**
     * An entry counts as present when get returns a snapshot. The snapshot is closed in the
     * finally block, so a presence check leaves no stream open. An empty URL or an unopened store
     * gives false without touching the disk.
     */
    public boolean containsEntry(DiskLruCache cache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (cache == null) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 89));
            return false;
        }

        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            if (!TextUtils.isEmpty(key)) {
                snapshot = cache.get(key);
                if (snapshot != null) {
                    return true;
                }
            }
        } catch (IOException e) {
            LogUtil.debug(TAG, StringDecoderAlt.decode(new byte[]{}, 76) + e.getMessage());
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 166) + e.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoderAlt.decode(new byte[]{}, 23) + e.getMessage());
                }
            }
        }

        return false;
    }

    /**
     * Copies value 0 of the main store entry for this URL into a byte array. It returns null on
     * any failure, including a missing entry or an unopened main store, because the resulting
     * exception is caught and logged.
     */
    public byte[] readBytes(String url) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        byte[] convergeData = null;
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            // a missing entry fails here and is logged below
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                outputStream = new ByteArrayOutputStream();
                // The buffer is sized from the recorded entry length, and the loop writes whatever
                // each read returns until read gives -1 or 0. For a zero-length entry the buffer
                // is empty, the first read with length 0 returns 0, and an empty array comes back.
                int totalSize = (int) snapshot.getLength(0);
                byte[] bufferStream = new byte[totalSize];
                inputStream.mark(totalSize);
                int readAll = 0;
                while ((readAll = inputStream.read(bufferStream, 0, totalSize)) > 0) {
                    outputStream.write(bufferStream, 0, readAll);
                }
                outputStream.flush();
                convergeData = outputStream.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 217) + e.getMessage());
        } finally {
            // The snapshot is closed first; the copy buffer and the entry stream are closed
            // separately below, each in its own try so that one failure does not skip the other.
            DiskLruCache.closeQuietly(snapshot);
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 99) + e.getMessage());
            }

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 148) + e.getMessage());
            }
        }

        return convergeData;
    }

    /**
     * With inJustDecodeBounds set, BitmapFactory reads only the header and allocates no pixels.
     * The result is {width, height}. For data it cannot decode, BitmapFactory reports -1 for both,
     * giving {-1, -1}.
     */
    public int[] getImageSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 140));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int[] size = null;

        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);

            if (snapshot == null) {
                return null;
            }

            inputStream = snapshot.getInputStream(0);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            size = new int[]{options.outWidth, options.outHeight};

        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 30) + e.getMessage());
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 60) + e.getMessage());
            }

            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 62) + e.getMessage());
            }
        }

        return size;
    }

    /**
     * Decodes the whole main store entry. It returns null for an empty URL, an unopened store, a
     * missing entry, data BitmapFactory cannot decode, or any exception.
     */
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (mainCache == null) {
            LogUtil.debug(TAG, StringDecoderAlt.decode(new byte[]{}, 30));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;

        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);

            if (snapshot == null) {
                return null;
            }

            inputStream = snapshot.getInputStream(0);
            bitmap = BitmapFactory.decodeStream(inputStream);

        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 162) + e.getMessage());
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 227) + e.getMessage());
            }

            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 135) + e.getMessage());
            }
        }

        return bitmap;
    }

    /**
     * Copies the stream into value 0 of the key's entry one byte at a time, with 8 KB buffers on
     * both sides so that most reads and writes hit memory rather than the file. When edit yields
     * no editor, nothing is written, the store is still flushed, and false is returned.
     */
    public boolean writeEntry(DiskLruCache cache, String url, InputStream inputStream) {
        if (cache == null) {
            LogUtil.debug(TAG, StringDecoderAlt.decode(new byte[]{}, 35));
            return false;
        }

        String key = hashKey(url);
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        InputStream cacheInputStream = null;
        boolean isWriteSuccess = false;
        try {
            editor = cache.edit(key);
            if (editor != null) {
                outputStream = editor.newOutputStream(0);
                outputStream = new BufferedOutputStream(outputStream, 8 * 1024);
                cacheInputStream = new BufferedInputStream(inputStream, 8 * 1024);
                int cacheLen;
                while ((cacheLen = cacheInputStream.read()) != -1) {
                    outputStream.write(cacheLen);
                }
                // The buffered bytes must reach the editor's stream before commit, or the
                // committed value would be cut short.
                outputStream.flush();
                // The success flag is set right after commit, so an exception from the later cache
                // flush still leaves the result true.
                editor.commit();
                isWriteSuccess = true;
                cache.flush();
            } else {
                cache.flush();
            }
        } catch (IOException e) {
            LogUtil.debug(TAG, StringDecoderAlt.decode(new byte[]{}, 130) + e.getMessage());
            try {
                if (editor != null) {
                    // Aborting an editor that was obtained drops the partly written value, so the
                    // entry is not committed half-filled.
                    editor.abort();
                }
            } catch (Exception inE) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 122) + e.getMessage());
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 186) + e.getMessage());
        } finally {
            try {
                IoUtils.close(outputStream);
                // Closing the buffered wrapper also closes the caller's stream, so once an editor
                // was obtained the caller's stream is closed.
                IoUtils.close(cacheInputStream);
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 60) + e.getMessage());
            }
        }

        return isWriteSuccess;
    }

    /**
     * Hashes the URL's bytes in the platform default charset and hex-encodes the digest. Null or
     * empty input gives an empty string. If the digest fails, the decimal String.hashCode is used
     * instead, which can be negative, such as "-123", and has a different form from the hex keys.
     */
    public String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 45));
            mDigest.update(key.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Writes two lowercase hex characters per byte, so n bytes give 2n characters. Masking with
     * 0xFF turns a signed byte into 0..255: byte -1 becomes 255, which gives "ff", and byte 10
     * gives "a", which is padded to "0a".
     */
    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Hands a LoadTask built from the URL, priority and callback to AdRequestUtil. When the URL is
     * empty or the main store is not open, the callback gets a null result at once.
     */
    public void loadBitmapAsync(final String url, final int loadPriority, LoadCallback callback) {
        if (TextUtils.isEmpty(url) || mainCache == null) {
            if (callback != null) {
                callback.onLoaded(url, null);
            }
        }
        LoadTask imageLoadTask = new LoadTask(url, loadPriority, callback);
        AdRequestUtil.execute(imageLoadTask);
    }

    /**
     * Like loadBitmapAsync, but after giving a non-null callback the null result it returns, so no
     * task is scheduled in that case.
     */
    public void requestLoad(final String url, final int loadPriority, LoadCallback callback) {
        if (TextUtils.isEmpty(url) || mainCache == null) {
            if (callback != null) {
                callback.onLoaded(url, null);
                return;
            }
        }
        AdRequestUtil.execute(new LoadTask(url, loadPriority, callback));
    }

    /**
     * Returns the largest whole factor by which the image is at least as big as the target on both
     * axes, and never less than 1. For example, a 1000x600 image with a 300x300 target gives
     * floor(3.33) = 3 and floor(2.0) = 2, so the result is 2. If either limit is 0, that axis
     * contributes 1, so the minimum cannot go above 1 and the result is 1.
     */
    public int getSampleSize(String url, float maxWidth, float maxHeight) {
        if (TextUtils.isEmpty(url) || (maxWidth == 0 && maxHeight == 0)) {
            return 1;
        }

        if (mainCache == null) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 252));
            return 1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int sampleSize = 1;

        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // A failed bounds decode reports -1 sizes, which makes the ratios negative, so
                // sampleSize stays at 1.
                int min = Math.min((maxWidth == 0 ? 1 : (int) Math.floor(options.outWidth / maxWidth)), (maxHeight == 0 ? 1 : (int) Math.floor(options.outHeight / maxHeight)));
                if (min > 1) {
                    sampleSize = min;
                }
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoderAlt.decode(new byte[]{}, 65) + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 62) + e.getMessage());
            }

            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoderAlt.decode(new byte[]{}, 5) + e.getMessage());
            }
        }

        return sampleSize;
    }

    /**
     * A sampleSize above 1 is passed as inSampleSize. BitmapFactory rounds that down to a power of
     * two, so 3 decodes at half size, the same as 2. A value of 1 or less decodes at full size.
     */
    public Bitmap getSampledBitmap(String url, int sampleSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (mainCache == null) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 201));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;

        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);

            if (snapshot != null) {
                if (sampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoderAlt.decode(new byte[]{}, 219) + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 27) + e.getMessage());
            }

            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 50) + e.getMessage());
            }
        }

        return bitmap;
    }

    /**
     * Looks in the in-memory index first. If the key is missing there, it checks cacheDir for a
     * file named after the key and re-indexes it, which covers files dropped from the index but
     * still on disk. It returns an empty string when neither has the file.
     */
    public String getCachedPath(String url) {
        String key = hashKey(url);
        String path = pathIndex.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        path = cacheDir.getAbsolutePath() + File.separator + key;
        File pathFile = new File(path);
        if (pathFile.exists()) {
            path = pathFile.getAbsolutePath();
            pathIndex.put(key, path);
            return path;
        }
        return "";
    }

    /**
     * Returns what the main store gives for value 0 of the key, or null when that call throws, for
     * example when the main store never opened.
     */
    public File getCachedFile(String url) {
        File cacheFile = null;

        try {
            String key = hashKey(url);
            cacheFile = mainCache.getEntryFile(key, 0);
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoderAlt.decode(new byte[]{}, 230) + e.getMessage());
            return cacheFile;
        } finally {
            DiskLruCache.closeQuietly(null);
        }

        return cacheFile;
    }

    /**
     * Returns -1 for an empty URL, an unopened main store, a missing entry, no stream, or an
     * exception. Otherwise it returns what available() reports on the freshly opened stream, which
     * is never read.
     */
    public int getCachedLength(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        int cacheLength = -1;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            if (mainCache == null) {
                return cacheLength;
            }
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot == null) {
                return cacheLength;
            }

            inputStream = snapshot.getInputStream(0);
            if (inputStream == null) {
                return cacheLength;
            }

            cacheLength = inputStream.available();
        } catch (Exception e) {
            LogUtil.error(TAG, StringDecoderAlt.decode(new byte[]{}, 94) + e.getMessage());
        } finally {
            try {
                // The stream and the snapshot are closed together, whichever of them was opened.
                IoUtils.close(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.error(TAG, StringDecoder.decode(new byte[]{}, 176) + e.getMessage());
            }
        }

        return cacheLength;
    }

    /**
     * Builds the path only when the secondary store holds the key. The path is put together from
     * the cache directory, fixed pieces and the hashed key, instead of being asked of the store.
     * It returns an empty string otherwise.
     */
    public String getCachePathForKey(Context context, String key) {
        if (containsSecondary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 130) + StringDecoder.decode(new byte[]{}, 6) + hashKey(key) + StringDecoderAlt.decode(new byte[]{}, 138);
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoderAlt.decode(new byte[]{}, 71) + e.getMessage());
            }
        }

        return "";
    }

    /**
     * Same scheme as getCachePathForKey, but for the tertiary store and its own path pieces.
     */
    public String getTertiaryPath(Context context, String key) {
        if (containsTertiary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoderAlt.decode(new byte[]{}, 69) + StringDecoderAlt.decode(new byte[]{}, 227) + hashKey(key) + StringDecoder.decode(new byte[]{}, 146);
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 191) + e.getMessage());
            }
        }

        return "";
    }

    /**
     * Also used by the anonymous LruCache in openDiskCache, which logs each removal under this
     * tag.
     */
    public static String getTag() {
        return TAG;
    }

}
