/*
 * Stores and reads SDK key-value data in one SharedPreferences file, routing calls through a
 * ContentProvider when Global reports multi-process support. Each typed get, put and remove has a
 * ContentResolver overload that forwards to ContentProviderUtils with an operation-specific
 * authority. Each also has a key-only overload that uses the provider path when contentResolver is
 * set, falls back to the local sharedPreferences, and otherwise returns the default or skips the
 * write. init must run with a Context first, because only the constructor assigns
 * sharedPreferences. Reads of adid, distinct_id and android_id are answered from an in-memory map
 * once it holds a value.
 */
package com.reyun.solar.engine.utils.store;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.db.ContentProviderUtils;
import com.reyun.solar.engine.db.SolarEngineContentProvider;
import com.reyun.solar.engine.utils.Objects;

import java.util.HashMap;

public class SPUtils {
    /**
     * Null until the constructor runs; the local branches below return the default or skip the
     * write while it is null.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Set lazily by checkContentResolver and only in multi-process mode; nothing here resets it,
     * so once set every routed call takes the provider path.
     */
    public static ContentResolver contentResolver;

    /**
     * Singleton created by init; the class is otherwise used through its static members.
     */
    public static SPUtils prefsInstance = null;
    public static final String preferencesName = "solar_engine_sp";

    /**
     * Cache for adid, distinct_id and android_id, filled by getString(key, default) and putString;
     * reads of those three keys return the cached value before the preferences file is touched.
     */
    public static HashMap<String,String> hashMap = new HashMap<>();

    /**
     * Static fields are assigned only while still null, so a second construction keeps the first
     * handle; the application context is used for the static reference rather than the one passed
     * in.
     */
    public SPUtils(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getApplicationContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }

        // 初始化子进程的ContentResolver
        if (Global.getInstance().isSupportMultiProcess()) {
            checkContentResolver();
        }
    }

    /**
     * Returns early if a resolver is already held, if multi-process is off, or if Global has no
     * Context yet, so a later call retries once the context exists. A failure is logged and leaves
     * contentResolver null, which sends callers to the local file.
     */
    public static void checkContentResolver() {

        if (contentResolver != null) {
            return;
        }

        if (!Global.getInstance().isSupportMultiProcess()) {
            return;
        }

        Context context = Global.getInstance().getContext();

        if (context == null) {
            return;
        }

        try {
            contentResolver = context.getContentResolver();
        } catch (Exception e) {
            // 处理异常情况
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * Builds the instance only on the first call; later calls ignore their context and return the
     * same object.
     */
    public static SPUtils init(Context context){
        if(prefsInstance == null){
            prefsInstance = new SPUtils(context);
        }
        return prefsInstance;
    }

    /**
     * Defaults used by the single-argument getters; a stored -1 from getLong(key) looks the same
     * as a missing key.
     */
    public static final long DEFAULT_LONG_VALUE = -1L;
    public static final boolean DEFAULT_BOOLEAN_VALUE = false;
    public static final String DEFAULT_STRING_VALUE = "";

    /**
     * Asks the provider through the contains authority; the answer comes from whatever process
     * hosts SolarEngineContentProvider.
     */
    public static boolean contains(ContentResolver contentResolver, String key){
        return ContentProviderUtils.contains(
                contentResolver, key,
                SolarEngineContentProvider.AUTHORITY_SHARED_PREFERENCES_CONTAINS
        );
    }
    /**
     * Same routing as every key-only getter: in multi-process mode, resolve the provider lazily
     * and prefer it, then the local file. Returns false when neither store is available.
     */
    public static boolean contains(String key){
        if (Global.getInstance().isSupportMultiProcess()) {

            checkContentResolver();

            if (contentResolver != null) {
                return contains(contentResolver, key);
            } else {
                if (sharedPreferences != null) {
                    return sharedPreferences.contains(key);
                }
            }
        } else {
            if (sharedPreferences != null) {
                return sharedPreferences.contains(key);
            }
        }

        return false;
    }

    public static boolean getBoolean(ContentResolver contentResolver, String key, boolean defaultValue){
        return ContentProviderUtils.getBoolean(
                contentResolver, key, defaultValue,
                SolarEngineContentProvider.AUTHORITY_GET_SHARED_PREFERENCES_BOOLEAN
        );
    }
    public static boolean getBoolean(String key){
        return getBoolean(key, DEFAULT_BOOLEAN_VALUE);
    }
    public static boolean getBoolean(String key, boolean defaultValue){
        if (Global.getInstance().isSupportMultiProcess()) {

            checkContentResolver();

            if (contentResolver != null) {
                return getBoolean(contentResolver, key, defaultValue);
            } else {
                if (sharedPreferences != null) {
                    return sharedPreferences.getBoolean(key, defaultValue);
                }
            }
        } else {
            if (sharedPreferences != null) {
                return sharedPreferences.getBoolean(key, defaultValue);
            }
        }

        // Reached only when neither store is available, for example before init has run.
        return defaultValue;
    }

    public static int getInt(ContentResolver contentResolver, String key, int defaultValue){
        return ContentProviderUtils.getInt(
                contentResolver, key, defaultValue,
                SolarEngineContentProvider.AUTHORITY_GET_SHARED_PREFERENCES_INT
        );
    }
    public static int getInt(String key, int defaultValue){
        if (Global.getInstance().isSupportMultiProcess()) {

            checkContentResolver();

            if (contentResolver != null) {
                return getInt(contentResolver, key, defaultValue);
            } else {
                if (sharedPreferences != null) {
                    return sharedPreferences.getInt(key, defaultValue);
                }
            }
        } else {
            if (sharedPreferences != null) {
                return sharedPreferences.getInt(key, defaultValue);
            }
        }
        return defaultValue;
    }

    public static long getLong(ContentResolver contentResolver, String key, long defaultValue){
        return ContentProviderUtils.getLong(
                contentResolver, key, defaultValue,
                SolarEngineContentProvider.AUTHORITY_GET_SHARED_PREFERENCES_LONG
        );
    }
    public static long getLong(String key){
        return getLong(key, DEFAULT_LONG_VALUE);
    }
    public static long getLong(String key, long defaultValue){
        if (Global.getInstance().isSupportMultiProcess()) {

            checkContentResolver();

            if (contentResolver != null) {
                return getLong(contentResolver, key, defaultValue);
            } else {
                if (sharedPreferences != null) {
                    return sharedPreferences.getLong(key, defaultValue);
                }
            }
        } else {
            if (sharedPreferences != null) {
                return sharedPreferences.getLong(key, defaultValue);
            }
        }
        return defaultValue;
    }

    public static String getString(ContentResolver contentResolver, String key, String defaultValue){
        return ContentProviderUtils.getString(
                contentResolver, key, defaultValue,
                SolarEngineContentProvider.AUTHORUTY_GET_SHARED_PREFERENCES_STRING
        );
    }
    /**
     * In multi-process mode without a provider, the fallback goes through getString(key, default)
     * so the identifier cache applies. The single-process branch reads sharedPreferences directly
     * and never touches the cache.
     */
    public static String getString(String key){

        if (Global.getInstance().isSupportMultiProcess()) {

            checkContentResolver();

            if (contentResolver != null) {
                return getString(contentResolver, key, DEFAULT_STRING_VALUE);
            } else if (sharedPreferences != null) {
                return getString(key, DEFAULT_STRING_VALUE);
            }

        } else {
            if (sharedPreferences != null) {
                return sharedPreferences.getString(key, DEFAULT_STRING_VALUE);
            }
        }

        return DEFAULT_STRING_VALUE;
    }
    /**
     * Never consults the provider; it reads only the local sharedPreferences. Example: the first
     * read of distinct_id finds no cache entry, reads "abc" from the file and caches it. The next
     * read returns "abc" from hashMap without touching the file.
     */
    public static String getString(String key, String defaultValue){

        if (key.equals("adid")||
                key.equals("distinct_id")||
                key.equals("android_id")){
            if (hashMap.containsKey(key)){
                return hashMap.get(key);
            }
        }

        String string = sharedPreferences.getString(key, defaultValue);
        // Empty results are not cached, so a missing identifier is read from the file again on
        // each call. Non-empty values for other keys are also put in hashMap, though only the
        // three keys above are ever read back from it.
        if (Objects.isNotEmpty(string)){
            hashMap.put(key,string);
        }
        return string;
    }

    public static void putBoolean(ContentResolver contentResolver, String key, boolean value){
        ContentProviderUtils.putBoolean(
                contentResolver, key, value,
                SolarEngineContentProvider.AUTHORITY_UPDATE_SHARED_PREFERENCES_BOOLEAN
        );
    }
    /**
     * Writes do not call checkContentResolver, so they use the provider only if an earlier
     * constructor or read already resolved it; otherwise they write the local file.
     */
    public static void putBoolean(String key, boolean value){
        if (Global.getInstance().isSupportMultiProcess()) {
            if (contentResolver != null) {
                putBoolean(contentResolver, key, value);
                return;
            }
            if (sharedPreferences == null) return;

        } else {

            if (sharedPreferences == null) return;
        }

        // apply() updates the in-memory map at once and persists asynchronously, so a read in this
        // process sees the value straight away.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void putInt(ContentResolver contentResolver, String key, int value){
        ContentProviderUtils.putInt(
                contentResolver, key, value,
                SolarEngineContentProvider.AUTHORITY_UPDATE_SHARED_PREFERENCES_INT
        );
    }
    public static void putInt(String key, int value){

        if (Global.getInstance().isSupportMultiProcess()) {
            if (contentResolver != null) {
                putInt(contentResolver, key, value);
                return;
            }
            if (sharedPreferences == null) return;

        } else {

            if (sharedPreferences == null) return;
        }

        sharedPreferences.edit().putInt(key, value).apply();

    }

    public static void putLong(ContentResolver contentResolver, String key, long value){
        ContentProviderUtils.putLong(
                contentResolver, key, value,
                SolarEngineContentProvider.AUTHORITY_UPDATE_SHARED_PREFERENCES_LONG
        );
    }
    public static void putLong(String key, long value){

        if (Global.getInstance().isSupportMultiProcess()) {
            if (contentResolver != null) {
                putLong(contentResolver, key, value);
                return;
            }
            if (sharedPreferences == null) return;

        } else {

            if (sharedPreferences == null) return;
        }

        sharedPreferences.edit().putLong(key, value).apply();

    }

    public static void putString(ContentResolver contentResolver, String key, String value){
        ContentProviderUtils.putString(
                contentResolver, key, value,
                SolarEngineContentProvider.AUTHORITY_UPDATE_SHARED_PREFERENCES_STRING
        );
    }
    /**
     * key must be non-null because key.equals is called first. The cache is updated before a store
     * is chosen, so a cached identifier changes even when the write itself is skipped.
     */
    public static void putString(String key, String value){

        if (key.equals("adid")||
                key.equals("distinct_id")||
                key.equals("android_id")){
            // A null or empty value is not cached, so the previous cached value for that key stays
            // in place.
            if (Objects.isNotEmpty(key)&&Objects.isNotEmpty(value))
            hashMap.put(key,value);
        }

        if (Global.getInstance().isSupportMultiProcess()) {
            if (contentResolver != null) {
                putString(contentResolver, key, value);
                return;
            }
            if (sharedPreferences == null) return;

        } else {

            if (sharedPreferences == null) return;
        }

        sharedPreferences.edit().putString(key, value).apply();

    }

    public static void remove(ContentResolver contentResolver, String key){
        ContentProviderUtils.remove(
                contentResolver, key, SolarEngineContentProvider.AUTHORITY_REMOVE_SHARED_PREFERENCES
        );
    }
    /**
     * Follows the same routing as the putters: provider if already resolved, otherwise the local
     * file, otherwise no-op.
     */
    public static void remove(String key){

        if (Global.getInstance().isSupportMultiProcess()) {
            if (contentResolver != null) {
                remove(contentResolver, key);
                return;
            }
            if (sharedPreferences == null) return;

        } else {

            if (sharedPreferences == null) return;
        }

        sharedPreferences.edit().remove(key).apply();

    }

}
