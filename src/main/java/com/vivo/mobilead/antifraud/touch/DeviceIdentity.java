/*
 * Keeps one identifier string in several stores, shared-preferences files and files under external
 * storage, so it can be saved to some and read back from whichever still holds it. A lazily
 * created singleton holds six IdSource objects that init builds, and populate, persist and the
 * getters do useful work only after init has run. Every source routes reads and writes through
 * BaseSource, which guards them with a fair read-write lock and turns failures into empty results.
 * Preference sources differ only in the file name and key they use, and file sources differ only
 * in the paths under the storage root they try.
 */
package com.vivo.mobilead.antifraud.touch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.common.AppContextHolder;
import com.vivo.mobilead.antifraud.util.StreamUtils;
import app.codec2.StringCodec;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class DeviceIdentity {
    private IdSource settingsSource;
    private IdSource fileSource;
    private IdSource secondaryPrefs;
    private IdSource listSource;
    private IdSource rootSource;
    private IdSource packageSource;

    private static DeviceIdentity instance;

    private DeviceIdentity() {
    }

    /**
     * Double-checked lazy creation. The outer check skips the class lock once the instance exists,
     * and the inner check stops two threads that both saw null from each building an instance.
     */
    public static DeviceIdentity getInstance() {
        if (instance == null) {
            synchronized (DeviceIdentity.class) {
                if (instance == null) {
                    instance = new DeviceIdentity();
                }
            }
        }
        return instance;
    }

    /**
     * Tries each source in list order and returns the first non-empty id. A source whose getId
     * throws is skipped, and an empty or all-empty list yields "".
     */
    private static String firstNonEmpty(List<IdSource> idSources) {
        for (IdSource idSource : idSources) {
            try {
                String id = idSource.getId();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Throwable th) {
            }
        }
        return "";
    }

    /**
     * Copies each source's current value into the callback, then the getAnyId fallback. Each getId
     * takes that source's own read lock, so the values are read one after another and do not form
     * a single snapshot.
     */
    public final void populate(AppIdCallback appIdCallback) {
        appIdCallback.setSettingsId(this.settingsSource.getId());
        appIdCallback.setFileId(this.fileSource.getId());
        appIdCallback.setSecondaryId(this.secondaryPrefs.getId());
        appIdCallback.setListId(this.listSource.getId());
        appIdCallback.setPackageId(this.packageSource.getId());
        appIdCallback.setRootId(this.rootSource.getId());
        appIdCallback.setAnyId(this.getAnyId());
    }

    /**
     * Writes the value only to the settings preferences and the external-file source. The null
     * checks make a call before init do nothing, and BaseSource.save ignores an empty str.
     */
    public final void persist(String str) {
        if (this.settingsSource != null) {
            this.settingsSource.save(str);
        }
        if (this.fileSource != null) {
            this.fileSource.save(str);
        }
    }

    /**
     * Synchronized on the instance, like getFileId, getAnyId and getSettingsId. If a constructor
     * throws, the fields assigned before it keep their new sources and the rest keep their old
     * values, which are null on the first call.
     */
    public final synchronized void init(String fileSuffix, String aid) {
        try {
            this.settingsSource = new SettingsSource(aid);
            // aid becomes the prefix for saved content, and fileSuffix is joined onto the folder
            // name to form the file name.
            this.fileSource = new ExternalFileSource(aid, fileSuffix);
            this.secondaryPrefs = new SecondaryPrefsSource();
            this.listSource = new FixedPathSource();
            this.packageSource = new PackageSource();
            this.rootSource = new MultiRootFileSource(fileSuffix);
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" before init has created the file source.
     */
    public final synchronized String getFileId() {
        return this.fileSource == null ? emptyString : this.fileSource.getId();
    }

    /**
     * Checks settings, then package, then secondary preferences, skipping any that are null. For
     * example, if settings yields "" and package yields "abc", the result is "abc" and the
     * secondary store is never read.
     */
    public final synchronized String getAnyId() {
        String id;
        ArrayList arrayList = new ArrayList();
        if (this.settingsSource != null) {
            arrayList.add(this.settingsSource);
        }
        if (this.packageSource != null) {
            arrayList.add(this.packageSource);
        }
        if (this.secondaryPrefs != null) {
            arrayList.add(this.secondaryPrefs);
        }
        Iterator it = arrayList.iterator();
        // Keeps pulling ids while the last one was empty, and returns emptyString once the
        // iterator runs out.
        do {
            if (it.hasNext()) {
                id = ((IdSource) it.next()).getId();
            } else {
                id = emptyString;
                break;
            }
        } while (TextUtils.isEmpty(id));
        return id;
    }

    public final synchronized String getSettingsId() {
        return this.settingsSource == null ? emptyString : this.settingsSource.getId();
    }

    /**
     * Shared empty value returned when a source is missing or every candidate is empty.
     */
    private static String emptyString = "";

    // === Inner classes ===

    public static final class FixedPathSource extends FileSource {
        /**
         * Decoded once when the class loads. It is the only relative path this source reads and
         * writes under the external storage root.
         */
        private static final String path = StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 206));
        private List<String> paths;

        {
            this.paths = new ArrayList<>();
            this.paths.add(path);
        }

        public FixedPathSource() {
            super();
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }
    }

    /**
     * Uses the same hashed string as both the preferences file name and the key.
     */
    public static final class PackageSource extends PrefsSource {
        private static final String packageSuffix = StringCodec.decode(StringDecoder.decode(new byte[]{}, 163));

        private PackageSource() {
        }

        @Override
        public final String getPrefsName() {
            Context context = AppContextHolder.context;
            // Without an application context the name is null, so PrefsSource skips both reading
            // and writing.
            if (context == null) {
                return null;
            }
            return StreamUtils.hash(context.getPackageName() + packageSuffix);
        }

        @Override
        public final String getKey() {
            return getPrefsName();
        }

        /**
         * Runs the stored value, together with the preferences name, through SMSDK.xx6. An empty
         * stored value returns "" without making that call.
         */
        @Override
        public final String readId() {
            String aidFromPrefs = super.readId();
            return TextUtils.isEmpty(aidFromPrefs) ? "" : SMSDK.xx6(aidFromPrefs, getPrefsName());
        }
    }

    /**
     * One relative path per entry in rootDirs, each made of the root dir, a separator and the file
     * name. The first entry is "", so its path is just the separator and the name.
     */
    public static final class MultiRootFileSource extends FileSource {
        private static final String fileSuffix = StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 61));
        private static final String[] rootDirs = {
            "",
            StringCodec.decode(StringDecoder.decode(new byte[]{}, 194)),
            StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 152)),
            StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 134)),
            StringCodec.decode(StringDecoder.decode(new byte[]{}, 40)),
        };

        private String fileName;
        private List<String> paths;

        public MultiRootFileSource(String fileSuffix) {
            super();
            // The parameter shadows the static field, and the class-qualified name selects the
            // static prefix. A suffix "x" with prefix P gives the file name "Px".
            this.fileName = MultiRootFileSource.fileSuffix + fileSuffix;
            this.paths = new ArrayList<>();
            for (String rootDir : rootDirs) {
                this.paths.add(rootDir + File.separator + this.fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        /**
         * Reads the first existing file among the paths and runs its text through SMSDK.xx6, keyed
         * by the file name.
         */
        @Override
        public final String readId() {
            String aidFromFile = super.readId();
            return TextUtils.isEmpty(aidFromFile) ? "" : SMSDK.xx6(aidFromFile, this.fileName);
        }
    }

    /**
     * The same hashed value serves as both the preferences file name and the key.
     */
    public static final class SettingsSource extends PrefsSource {
        private String settingsId;

        public SettingsSource(String aid) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return;
            }
            try {
                // Hashes aid, a fixed separator and the package name. A null context or an
                // exception leaves settingsId null, so reads return null and writes are skipped.
                this.settingsId = StreamUtils.hash(aid + StringDecoder.decode(new byte[]{}, 239) + context.getPackageName());
            } catch (Exception e) {
            }
        }

        @Override
        public final String getPrefsName() {
            return this.settingsId;
        }

        @Override
        public final String getKey() {
            return this.settingsId;
        }
    }

    public static final class ExternalFileSource extends FileSource {
        private static final String folderName = StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 178));
        private static final String[] rootDirs = {};

        private String baseName;
        private List<String> paths;

        public ExternalFileSource(String baseName, String displayName) {
            this.baseName = baseName;
            String fileName = folderName + displayName;
            this.paths = new ArrayList<>();
            for (String rootDir : rootDirs) {
                this.paths.add(rootDir + File.separator + fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        /**
         * Prefixes baseName and a fixed separator to the value and encodes the bytes. It then
         * hands the encoded text to BaseSource.save, which takes the write lock. An IOException
         * from encoding drops the write, and getBytes uses the platform default charset.
         */
        @Override
        public final void save(String str) {
            try {
                String encoded = StreamUtils.encode((this.baseName + StringDecoder.decode(new byte[]{}, 159) + str).getBytes());
                super.save(encoded);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Both names are decoded again on each call rather than cached.
     */
    public static final class SecondaryPrefsSource extends PrefsSource {
        private SecondaryPrefsSource() {
        }

        @Override
        public final String getPrefsName() {
            return StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 114));
        }

        @Override
        public final String getKey() {
            return StringCodec.decode(StringDecoder.decode(new byte[]{}, 58));
        }
    }

    /**
     * The name and key are decoded once at class load. init does not create this source.
     */
    public static final class DefaultPrefsSource extends PrefsSource {
        private static final String prefsName = StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 161));
        private static final String prefsKey = StringCodec.decode(StringDecoder.decode(new byte[]{}, 40));

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        @Override
        public final String getKey() {
            return prefsKey;
        }
    }

    // === Inner class interfaces / base classes ===

    public interface IdSource {
        String getId();

        void save(String value);
    }

    /**
     * The fair lock (true) grants access in arrival order, so a waiting writer is not starved by a
     * stream of readers.
     */
    public abstract static class BaseSource implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private BaseSource() {
        }

        public abstract void doWrite(String value);

        @Override
        public final String getId() {
            try {
                // Waits at most 50 ms for the read lock. If a write holds it longer, or the wait
                // is interrupted or readId throws, the method returns "" instead of blocking. A
                // null from readId is passed through unchanged.
                if (this.lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return readId();
                    } finally {
                        this.lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }

        public abstract String readId();

        @Override
        public void save(String str) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            try {
                this.lock.writeLock().lock();
                doWrite(str);
            } catch (Exception e) {
            } finally {
                this.lock.writeLock().unlock();
            }
        }
    }

    /**
     * Paths from getPaths are relative to the external storage directory, which is re-read on each
     * operation.
     */
    public static abstract class FileSource extends BaseSource {
        private FileSource() {
        }

        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        /**
         * Does nothing without the storage permission, when the operation is on the blocked list
         * in VivoAntiFraud.option, or when there are no paths. A failure on one path does not stop
         * the others.
         */
        @Override
        public final void doWrite(String str) {
            try {
                String storagePermission = StringDecoderAlt.decode(new byte[]{}, 178);
                if (!StreamUtils.hasPermission(storagePermission)) {
                    return;
                }
                Set<String> blockedOps = VivoAntiFraud.option.getBlockedItems();
                boolean isBlocked = blockedOps != null
                        && blockedOps.contains(StringCodec.decode(StringDecoder.decode(new byte[]{}, 171)));
                if (isBlocked) {
                    return;
                }
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

                for (String path : paths) {
                    String filePath = rootPath + File.separator + path;
                    File targetFile = new File(filePath);
                    try {
                        // Existing files are never overwritten, so the first value written to a
                        // path stays there.
                        if (targetFile.exists()) {
                            continue;
                        }
                        // Creates any missing parent directories. The result is ignored, and a
                        // failed creation shows up later when the writer opens the file.
                        targetFile.getParentFile().mkdirs();
                        String tempPath = targetFile.getPath() + StringDecoderAlt.decode(new byte[]{}, 164);
                        File tempFile = new File(tempPath);

                        // The IOException lands in the per-path catch. Because str is the same for
                        // every path, an invalid value skips all of them.
                        if (StringCodec.isInvalid(str)) {
                            throw new IOException(StringDecoder.decode(
                                new byte[]{78, 86, 119, 119, 86, 88, 85, 97, 97, 69, 103, 113, 85, 121, 100, 67, 77, 82, 70, 48, 71, 87, 107, 100, 90, 65, 61, 61, 10},
                                83));
                        }

                        // Write to a temporary file first, then move it into place
                        FileWriter writer = null;
                        // Closing in finally releases the file handle even when the write fails.
                        try {
                            writer = new FileWriter(tempFile);
                            writer.write(str);
                        } finally {
                            if (writer != null) {
                                writer.close();
                            }
                        }
                        // Writing to a temporary sibling first and then renaming means the target
                        // path never holds a half-written value. The rename result is not checked.
                        tempFile.renameTo(targetFile);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns the contents of the first existing file, in path order. Missing permission or an
         * empty path list gives null, a blocked operation gives "", and an unreadable file moves
         * on to the next path. When no file is found the result is "".
         */
        @Override
        public String readId() {
            try {
                String storagePermission = StringDecoderAlt.decode(new byte[]{
                    (byte)0xF4, (byte)0x9A, (byte)0xFE, (byte)0x8C, (byte)0xE3, (byte)0x8A, (byte)0xEE, (byte)0xC0,
                    (byte)0xB0, (byte)0xD5, (byte)0xA7, (byte)0xCA, (byte)0xA3, (byte)0xD0, (byte)0xA3, (byte)0xCA,
                    (byte)0xA5, (byte)0xCB, (byte)0xE5, (byte)0xB7, (byte)0xF2, (byte)0xB3, (byte)0xF7, (byte)0xA8,
                    (byte)0xED, (byte)0xB5, (byte)0xE1, (byte)0xA4, (byte)0xF6, (byte)0xB8, (byte)0xF9, (byte)0xB5,
                    (byte)0xEA, (byte)0xB9, (byte)0xED, (byte)0xA2, (byte)0xF0, (byte)0xB1, (byte)0xF6, (byte)0xB3
                }, 149);
                // Without the permission checked here, returns null before touching storage.
                if (!StreamUtils.hasPermission(storagePermission)) {
                    return null;
                }
                Set<String> blockedOps = VivoAntiFraud.option.getBlockedItems();
                boolean isBlocked = blockedOps != null
                        && blockedOps.contains(StringCodec.decode(StringDecoder.decode(new byte[]{}, 8)));
                if (isBlocked) {
                    return "";
                }
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

                for (String path : paths) {
                    String filePath = rootPath + File.separator + path;
                    File file = new File(filePath);
                    try {
                        if (!file.exists()) {
                            continue;
                        }
                        String content = StreamUtils.readFile(file);
                        return content;
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }
    }

    /**
     * Stores the value in the preferences file named by getPrefsName, under the key from getKey.
     */
    public static abstract class PrefsSource extends BaseSource {
        private PrefsSource() {
        }

        private static SharedPreferences getPrefs(String name) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            // Mode 0 is Context.MODE_PRIVATE, which keeps the file readable only by this app.
            return context.getSharedPreferences(name, 0);
        }

        public abstract String getPrefsName();

        /**
         * Skips the write when the name or key is empty. apply updates the in-memory preferences
         * at once and writes to disk asynchronously, so a following read already sees the value.
         */
        @Override
        public final void doWrite(String str) {
            try {
                String prefsName = getPrefsName();
                String key = getKey();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(key)) {
                    SharedPreferences prefs = getPrefs(prefsName);
                    if (prefs == null) {
                        return;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(key, str);
                    editor.apply();
                }
            } catch (Exception e) {
            }
        }

        public abstract String getKey();

        /**
         * Returns null when the name or key is empty or there is no context. A missing key yields
         * the default "", and any exception also yields "".
         */
        @Override
        public String readId() {
            try {
                String prefsName = getPrefsName();
                String key = getKey();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                    return null;
                }
                SharedPreferences prefs = getPrefs(prefsName);
                if (prefs == null) {
                    return null;
                }
                String value = prefs.getString(key, "");
                return value;
            } catch (Exception e) {
                return "";
            }
        }
    }
}
