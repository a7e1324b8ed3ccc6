/*
 * Resolves string configuration values for a package through a process-wide singleton, checking
 * two sources in a fixed order: a SharedPreferences source that first imports a checksum-checked
 * JSON file from an external directory, then a source that reads a JSON file directly.
 * getStringForPackage builds and caches one source list per package, and resolveFromSources
 * returns the first non-empty value; otherwise the caller's default is returned. init must run
 * first, because lookups return the default while the context is null and both sources reach
 * preferences or files through it. The inner sources share the JSON parser and file reader through
 * static bridge methods.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String logTag = StringDecoderAlt.decode(new byte[]{}, 75);
    private static final String placeholder = null;
    private static final String sharedPrefsName = StringDecoderAlt.decode(new byte[]{}, 136);
    private static final String keyPrefix = StringDecoderAlt.decode(new byte[]{}, 77);
    private static final String packageFilePrefix = StringDecoderAlt.decode(new byte[]{}, 79);
    private static final String configDirName = ByteStringDecryptor.decrypt(new byte[]{}, 84);
    private static final String prefsFileName = ByteStringDecryptor.decrypt(new byte[]{}, 74);
    private static final String crcPattern = ByteStringDecryptor.decrypt(new byte[]{}, 50);
    private static final String crcFormat = StringDecoderAlt.decode(new byte[]{}, 230);
    /**
     * Created lazily by getInstance, which locks on the class and checks for null both before and
     * after taking the lock.
     */
    private static ConfigManager instance;
    /**
     * Application context set by init; while it is null every lookup logs and returns its default.
     */
    private Context context;
    /**
     * Per-package source lists, created on the first lookup for a package and never cleared, so
     * each source's loaded state lasts as long as the singleton.
     */
    private Map<String, List<ConfigSource>> providersByPackage;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the application context rather than the given one, so the singleton does not hold the
     * caller's own context; a null argument only logs and leaves any earlier context in place.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(logTag, StringDecoderAlt.decode(new byte[]{}, 158));
        } else {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Delegates with a fixed package argument to the synchronized lookup.
     */
    public String getString(String key, String defaultValue) {
        return getStringForPackage(key, defaultValue, StringDecoderAlt.decode(new byte[]{}, 91));
    }

    /**
     * Synchronized so that the lazy map creation and the sources' one-time loading never run on
     * two threads at once.
     */
    public synchronized String getStringForPackage(String key, String defaultValue, String packageName) {
        List<ConfigSource> sources;
        if (this.context == null) {
            Log.e(logTag, StringDecoderAlt.decode(new byte[]{}, 72));
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(logTag, ByteStringDecryptor.decrypt(new byte[]{}, 84));
            return defaultValue;
        }
        // A null package means the calling application's own package.
        if (packageName == null) {
            packageName = this.context.getPackageName();
        }
        if (this.providersByPackage == null) {
            this.providersByPackage = new HashMap();
        }
        Log.d(logTag, ByteStringDecryptor.decrypt(new byte[]{}, 30) + this.providersByPackage.size());
        // On the first lookup for a package the prefs source is placed before the file source, so
        // a value imported into preferences wins over the same key in the file.
        List<ConfigSource> cachedSources = this.providersByPackage.get(packageName);
        if (cachedSources == null) {
            ArrayList newSources = new ArrayList();
            newSources.add(new PrefsSource(packageName));
            newSources.add(new JsonFileSource(packageName));
            this.providersByPackage.put(packageName, newSources);
            sources = newSources;
        } else {
            sources = cachedSources;
        }
        String resolved = resolveFromSources(key, sources);
        // resolveFromSources returns an empty string when nothing is found, so in that case the
        // caller's default comes back unchanged; any non-empty result replaces it.
        if (!TextUtils.isEmpty(resolved)) {
            defaultValue = "".equals(resolved)?defaultValue:resolved;
        }
        return defaultValue;
    }

    /**
     * Walks the sources in order, skipping those whose isAvailable is false, and stops at the
     * first non-empty value. For example, if prefs yields an empty string and the file yields "v",
     * the result is "v"; if every source is skipped or empty, the result is an empty string, never
     * null.
     */
    private String resolveFromSources(String key, List<ConfigSource> sources) {
        String value="";
        for (ConfigSource configSource : sources) {
            if (!configSource.isAvailable()) {
                continue;
            }
            value = configSource.get(key);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Static bridge that lets the inner source classes reach the context.
     */
    public static Context getContext(ConfigManager configManager) {
        return configManager.context;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Decodes the bytes with a named charset, trims them and parses a JSON object. It returns null
     * when the object lacks the field that is checked first; otherwise it reads an array of
     * objects, each with a key field and a value field. Pairs with an empty key or value are
     * dropped, and a later duplicate key overwrites an earlier one. A missing field in an element
     * throws JSONException to the caller.
     */
    private Map<String, String> parseJson(byte[] fileData) throws UnsupportedEncodingException, JSONException {
        String content;

        content = new String(fileData, ByteStringDecryptor.decrypt(new byte[]{}, 210)).trim();
        JSONObject json = new JSONObject(content);
        if (!json.has(StringDecoderAlt.decode(new byte[]{}, 191))) {
            return null;
        }
        JSONArray jsonarray = json.getJSONArray(StringDecoderAlt.decode(new byte[]{}, 37));
        HashMap<String, String> values = new HashMap<>();
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject object = jsonarray.getJSONObject(i);
            String key = object.getString(ByteStringDecryptor.decrypt(new byte[]{}, 180));
            String value = object.getString(StringDecoderAlt.decode(new byte[]{}, 86));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                values.put(key, value);
            }
        }
        return values;
    }

    public static Map parseConfig(ConfigManager configManager, byte[] fileData) throws UnsupportedEncodingException, JSONException {
        return configManager.parseJson(fileData);
    }

    /**
     * Reads the whole file in 1024-byte chunks and returns its bytes, or null after logging when
     * opening or reading fails, for example when the file does not exist.
     */
    private byte[] readBytes(File file) {
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            try {
                inputStream = new FileInputStream(file);
                byte[] byteArray;
                byte[] buffer = new byte[1024];
                outputStream = new ByteArrayOutputStream(1024);
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, bytesRead);
                }
                byteArray = outputStream.toByteArray();
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    outputStream.close();
                    return byteArray;
                } catch (IOException e) {
                    e.printStackTrace();
                    return byteArray;
                }
            } catch (Exception e) {
                Log.e(logTag, StringDecoderAlt.decode(new byte[]{}, 65), e);
                if (inputStream == null) {
                    return null;
                }
                try {
                    inputStream.close();
                    return null;
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                    return null;
                }
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callers check isAvailable before get; get returns an empty string for a missing key.
     */
    public interface ConfigSource {
        String get(String key);

        boolean isAvailable();
    }

    /**
     * Holds the package name used to pick files and to build preference keys.
     */
    public abstract class BaseSource implements ConfigSource {
        public String packageName;

        public BaseSource(String packageName) {
            this.packageName = packageName;
        }
    }

    public class PrefsSource extends BaseSource implements ConfigSource {
        /**
         * Snapshot of every preference, taken on the first get and never refreshed.
         * resolveFromSources calls isAvailable, and so the import, before get, so the snapshot
         * includes imported values.
         */
        private Map<String, ?> cache;
        /**
         * Set before any work so the import is attempted at most once per instance, even when it
         * fails.
         */
        private boolean loaded = false;

        public PrefsSource(String packageName) {
            super(packageName);
        }

        private void loadPrefs() {
            File backupFile;
            byte[] fileData;
            CRC32 crc;
            if (!this.loaded) {
                this.loaded = true;
                // The first listed file whose path ends with the package name is used; listFiles
                // gives no order, so with several matches the choice is not defined.
                File externalDir = new File(StringDecoderAlt.decode(new byte[]{}, 18));
                if (externalDir.exists()) {
                    File[] files = externalDir.listFiles(new FileFilter() {
                        @Override // java.io.FileFilter
                        public boolean accept(File file) {
                            if (file == null || TextUtils.isEmpty(file.getPath())) {
                                return false;
                            }
                            return file.getPath().endsWith(PrefsSource.this.packageName);
                        }
                    });
                    backupFile = (files != null && files.length > 0) ? files[0] : null;
                } else {
                    backupFile = null;
                }
                if (backupFile != null && backupFile.exists()) {
                    String backupFileName = backupFile.getName();
                    // nameIndex must be greater than zero, so the part before the package name is
                    // non-empty; that prefix is the expected checksum. For a file named
                    // "1a2bcom.x" and package "com.x", the prefix is "1a2b".
                    int nameIndex = backupFileName.lastIndexOf(this.packageName);
                    if (nameIndex > 0) {
                        try {
                            SharedPreferences prefs = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(StringDecoderAlt.decode(new byte[]{}, 75), 0);
                            String backupFileSuffix = backupFileName.substring(0, nameIndex);
                            // A stored marker equal to the prefix means this exact file was
                            // imported before, so it is skipped.
                            if (prefs.getString(ByteStringDecryptor.decrypt(new byte[]{}, 181) + this.packageName, "").equals(backupFileSuffix)) {
                                Log.i(ConfigManager.getLogTag(), ByteStringDecryptor.decrypt(new byte[]{}, 176));
                            } else if ((fileData = ConfigManager.readFile(ConfigManager.this, backupFile)) == null) {
                                Log.e(ConfigManager.getLogTag(), StringDecoderAlt.decode(new byte[]{}, 254));
                            } else {
                                // Computes a CRC32 over the whole file and formats it for
                                // comparison with the prefix; on a mismatch it returns without
                                // storing anything, so a later instance tries again.
                                crc = new CRC32();
                                crc.update(fileData);
                                long crcValue = crc.getValue();
                                String realSuffix = String.format(StringDecoderAlt.decode(new byte[]{}, 147), Long.valueOf(crcValue));
                                if (!backupFileSuffix.equals(realSuffix)) {
                                    Log.e(ConfigManager.getLogTag(), StringDecoderAlt.decode(new byte[]{}, 72));
                                    return;
                                }
                                Map parsed = ConfigManager.parseConfig(ConfigManager.this, fileData);
                                // A null or empty parse result writes nothing, so no marker is
                                // stored and a later instance retries.
                                if (parsed != null && parsed.size() > 0) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // The marker goes in the same commit as the entries, so both
                                    // are written together or, if commit fails, neither.
                                    editor.putString(StringDecoderAlt.decode(new byte[]{}, 172) + this.packageName, realSuffix);
                                    Iterator it = parsed.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry entry = (Map.Entry) it.next();
                                        editor.putString((String) entry.getKey(), (String) entry.getValue());
                                    }
                                    if (!editor.commit()) {
                                        Log.e(ConfigManager.getLogTag(), StringDecoderAlt.decode(new byte[]{}, 241));
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                        } catch (Exception e) {
                            Log.e(ConfigManager.getLogTag(), ByteStringDecryptor.decrypt(new byte[]{}, 71), e);
                        }
                    }
                }
            }
        }

        @Override // com.vivo.ic.dm.config.ConfigManager.ConfigSource
        public boolean isAvailable() {
            loadPrefs();
            return true;
        }

        @Override // com.vivo.ic.dm.config.ConfigManager.ConfigSource
        public String get(String key) {
            SharedPreferences sharedPreferences = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(ByteStringDecryptor.decrypt(new byte[]{}, 44), 0);
            if (this.cache == null) {
                this.cache = sharedPreferences.getAll();
            }
            Object value = this.cache.get(key);
            if (value == null) {
                return "";
            }
            return (value instanceof String ? (String) value : "");
        }
    }

    /**
     * Serves key-value pairs parsed from a per-package JSON file, read once on the first get.
     */
    public class JsonFileSource extends BaseSource implements ConfigSource {
        private Map<String, String> entries;

        public JsonFileSource(String packageName) {
            super(packageName);
        }

        private void loadFromFile() {
            // The map is created before reading, so a failed read or parse is not retried and get
            // then returns an empty string for every key.
            if (this.entries == null) {
                this.entries = new HashMap();
                File configFile = new File(StringDecoderAlt.decode(new byte[]{}, 120) + this.packageName);
                byte[] fileData = ConfigManager.readFile(ConfigManager.this, configFile);
                if (fileData == null) {
                    Log.e(ConfigManager.getLogTag(), StringDecoderAlt.decode(new byte[]{}, 213));
                    return;
                }
                try {
                    Map parsed = ConfigManager.parseConfig(ConfigManager.this, fileData);
                    if (parsed != null) {
                        this.entries.putAll(parsed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // com.vivo.ic.dm.config.ConfigManager.ConfigSource
        public boolean isAvailable() {
            // Before the first load, availability depends on whether the file exists; after any
            // load attempt it is always true.
            if (this.entries == null) {
                return new File(ByteStringDecryptor.decrypt(new byte[]{}, 70) + this.packageName).exists();
            }
            return true;
        }

        @Override // com.vivo.ic.dm.config.ConfigManager.ConfigSource
        public String get(String key) {
            loadFromFile();
            String value = this.entries.get(key);
            return TextUtils.isEmpty(value) ? "" : value;
        }
    }

    /**
     * Static bridge that lets the inner sources reuse readBytes.
     */
    public static byte[] readFile(ConfigManager configManager, File file) {
        return configManager.readBytes(file);
    }
}
