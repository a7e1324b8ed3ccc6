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
    private static ConfigManager instance;
    private Context context;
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

    public void init(Context context) {
        if (context == null) {
            Log.e(logTag, StringDecoderAlt.decode(new byte[]{}, 158));
        } else {
            this.context = context.getApplicationContext();
        }
    }

    public String getString(String str, String str2) {
        return getStringForPackage(str, str2, StringDecoderAlt.decode(new byte[]{}, 91));
    }

    public synchronized String getStringForPackage(String str, String str2, String str3) {
        List<ConfigSource> list;
        if (this.context == null) {
            Log.e(logTag, StringDecoderAlt.decode(new byte[]{}, 72));
            return str2;
        }
        if (TextUtils.isEmpty(str)) {
            Log.e(logTag, ByteStringDecryptor.decrypt(new byte[]{}, 84));
            return str2;
        }
        if (str3 == null) {
            str3 = this.context.getPackageName();
        }
        if (this.providersByPackage == null) {
            this.providersByPackage = new HashMap();
        }
        Log.d(logTag, ByteStringDecryptor.decrypt(new byte[]{}, 30) + this.providersByPackage.size());
        List<ConfigSource> list2 = this.providersByPackage.get(str3);
        if (list2 == null) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new PrefsSource(str3));
            arrayList.add(new JsonFileSource(str3));
            this.providersByPackage.put(str3, arrayList);
            list = arrayList;
        } else {
            list = list2;
        }
        String resolveFromSources = resolveFromSources(str, list);
        if (!TextUtils.isEmpty(resolveFromSources)) {
            str2 = "".equals(resolveFromSources)?str2:resolveFromSources;
        }
        return str2;
    }

    private String resolveFromSources(String str, List<ConfigSource> list) {
        String str2="";
        for (ConfigSource configSource : list) {
            if (!configSource.isAvailable()) {
                continue;
            }
            str2 = configSource.get(str);
            if (!TextUtils.isEmpty(str2)) {
                break;
            }
        }
        return TextUtils.isEmpty(str2) ? "" : str2;
    }

    public static Context getContext(ConfigManager configManager) {
        return configManager.context;
    }

    public static String getLogTag() {
        return logTag;
    }

    private Map<String, String> parseJson(byte[] fileData) throws UnsupportedEncodingException, JSONException {
        String content;

        content = new String(fileData, ByteStringDecryptor.decrypt(new byte[]{}, 210)).trim();
        JSONObject json = new JSONObject(content);
        if (!json.has(StringDecoderAlt.decode(new byte[]{}, 191))) {
            return null;
        }
        JSONArray jsonarray = json.getJSONArray(StringDecoderAlt.decode(new byte[]{}, 37));
        HashMap<String, String> hashMap = new HashMap<>();
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject object = jsonarray.getJSONObject(i);
            String key = object.getString(ByteStringDecryptor.decrypt(new byte[]{}, 180));
            String value = object.getString(StringDecoderAlt.decode(new byte[]{}, 86));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }

    public static Map parseConfig(ConfigManager configManager, byte[] fileData) throws UnsupportedEncodingException, JSONException {
        return configManager.parseJson(fileData);
    }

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
            } catch (Exception e2) {
                Log.e(logTag, StringDecoderAlt.decode(new byte[]{}, 65), e2);
                if (inputStream == null) {
                    return null;
                }
                try {
                    inputStream.close();
                    return null;
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return null;
                }
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
    }

    public interface ConfigSource {
        String get(String str);

        boolean isAvailable();
    }

    public abstract class BaseSource implements ConfigSource {
        public String packageName;

        public BaseSource(String str) {
            this.packageName = str;
        }
    }

    public class PrefsSource extends BaseSource implements ConfigSource {
        private Map<String, ?> cache;
        private boolean loaded = false;

        public PrefsSource(String str) {
            super(str);
        }

        private void loadPrefs() {
            File backupFile;
            byte[] fileData;
            CRC32 crc;
            if (!this.loaded) {
                this.loaded = true;
                File externalDir = new File(StringDecoderAlt.decode(new byte[]{}, 18));
                if (externalDir.exists()) {
                    File[] files = externalDir.listFiles(new FileFilter() {
                        @Override // java.io.FileFilter
                        public boolean accept(File file) {
                            boolean z;
                            if (file == null || TextUtils.isEmpty(file.getPath())) {
                                return false;
                            }
                            z = file.getPath().endsWith(PrefsSource.this.packageName);
                            return z;
                        }
                    });
                    backupFile = (files != null && files.length > 0) ? files[0] : null;
                } else {
                    backupFile = null;
                }
                if (backupFile != null && backupFile.exists()) {
                    String backupFileName = backupFile.getName();
                    int nameIndex = backupFileName.lastIndexOf(this.packageName);
                    if (nameIndex > 0) {
                        try {
                            SharedPreferences prefs = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(StringDecoderAlt.decode(new byte[]{}, 75), 0);
                            String backupFileSuffix = backupFileName.substring(0, nameIndex);
                            if (prefs.getString(ByteStringDecryptor.decrypt(new byte[]{}, 181) + this.packageName, "").equals(backupFileSuffix)) {
                                Log.i(ConfigManager.getLogTag(), ByteStringDecryptor.decrypt(new byte[]{}, 176));
                            } else if ((fileData = ConfigManager.readFile(ConfigManager.this, backupFile)) == null) {
                                Log.e(ConfigManager.getLogTag(), StringDecoderAlt.decode(new byte[]{}, 254));
                            } else {
                                crc = new CRC32();
                                crc.update(fileData);
                                long crcValue = crc.getValue();
                                String realSuffix = String.format(StringDecoderAlt.decode(new byte[]{}, 147), Long.valueOf(crcValue));
                                if (!backupFileSuffix.equals(realSuffix)) {
                                    Log.e(ConfigManager.getLogTag(), StringDecoderAlt.decode(new byte[]{}, 72));
                                    return;
                                }
                                Map map = ConfigManager.parseConfig(ConfigManager.this, fileData);
                                if (map != null && map.size() > 0) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString(StringDecoderAlt.decode(new byte[]{}, 172) + this.packageName, realSuffix);
                                    Iterator it = map.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry next = (Map.Entry) it.next();
                                        editor.putString((String) next.getKey(), (String) next.getValue());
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
        public String get(String str) {
            SharedPreferences sharedPreferences = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(ByteStringDecryptor.decrypt(new byte[]{}, 44), 0);
            if (this.cache == null) {
                this.cache = sharedPreferences.getAll();
            }
            Object obj = this.cache.get(str);
            if (obj == null) {
                return "";
            }
            return (obj instanceof String ? (String) obj : "");
        }
    }

    public class JsonFileSource extends BaseSource implements ConfigSource {
        private Map<String, String> entries;

        public JsonFileSource(String str) {
            super(str);
        }

        private void loadFromFile() {
            if (this.entries == null) {
                this.entries = new HashMap();
                File configFile = new File(StringDecoderAlt.decode(new byte[]{}, 120) + this.packageName);
                byte[] fileData = ConfigManager.readFile(ConfigManager.this, configFile);
                if (fileData == null) {
                    Log.e(ConfigManager.getLogTag(), StringDecoderAlt.decode(new byte[]{}, 213));
                    return;
                }
                try {
                    Map map = ConfigManager.parseConfig(ConfigManager.this, fileData);
                    if (map != null) {
                        this.entries.putAll(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // com.vivo.ic.dm.config.ConfigManager.ConfigSource
        public boolean isAvailable() {
            if (this.entries == null) {
                return new File(ByteStringDecryptor.decrypt(new byte[]{}, 70) + this.packageName).exists();
            }
            return true;
        }

        @Override // com.vivo.ic.dm.config.ConfigManager.ConfigSource
        public String get(String str) {
            loadFromFile();
            String str2 = this.entries.get(str);
            return TextUtils.isEmpty(str2) ? "" : str2;
        }
    }

    public static byte[] readFile(ConfigManager configManager, File file) {
        return configManager.readBytes(file);
    }
}
