/*
 * Exposes two key-value stores through content URIs: a FastKV file store under the app's files
 * directory and the "solar_engine_sp" SharedPreferences. The caller picks the operation with the
 * URI's last path segment and passes the key in the selection argument. Reads and contains checks
 * go through query, while writes and removals go through update. Both dispatch to
 * ContentProviderUtils with a cache-type flag and both stores, and the flag tells the helper which
 * store to use. init(packageName) must run before any AUTHORITY_* URI field is read, because those
 * fields stay null until then. insert and delete only check their input and never change either
 * store.
 */
package com.reyun.solar.engine.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.reyun.solar.engine.utils.FastKV;
import com.reyun.solar.engine.utils.Objects;

public class SolarEngineContentProvider extends ContentProvider {
  /**
   * Static, so it is shared by every instance in the process: the first onCreate sets it and each
   * later call returns early.
   */
  public static boolean isOnCreate;
  /**
   * Set as the last step of init; nothing in this class reads it.
   */
  public static boolean isInit;

  /**
   * One of these two values is passed to ContentProviderUtils together with both stores, so the
   * helper can choose between fastKV and sharedPreferences.
   */
  public static final int CACHE_TYPE_FAST_KV = 0;
  public static final int CACHE_TYPE_SHARED_PREFERENCE = 1;

  /**
   * Each METHOD_* name is also the last path segment of its URI, and query and update compare the
   * incoming segment against these exact strings.
   */
  public static final String METHOD_UPDATE_FAST_KV_STRING = "update_fast_kv_string";
  public static final String METHOD_GET_FAST_KV_STRING = "get_fast_kv_string";
  public static final String METHOD_UPDATE_FAST_KV_INT = "update_fast_kv_int";
  public static final String METHOD_GET_FAST_KV_INT = "get_fast_kv_int";
  public static final String METHOD_UPDATE_FAST_KV_LONG = "update_fast_kv_long";
  public static final String METHOD_GET_FAST_KV_LONG = "get_fast_kv_long";
  public static final String METHOD_UPDATE_FAST_KV_BOOLEAN = "update_fast_kv_boolean";
  public static final String METHOD_GET_FAST_KV_BOOLEAN = "get_fast_kv_boolean";
  public static final String METHOD_REMOVE_FAST_KV = "remove_fast_kv";
  public static final String METHOD_FAST_KV_CONTAINS = "fast_kv_contains";

  public static final String METHOD_UPDATE_SHARED_PREFERENCES_STRING =
      "update_shared_preferences_string";
  public static final String METHOD_GET_SHARED_PREFERENCES_STRING = "get_shared_preferences_string";
  public static final String METHOD_UPDATE_SHARED_PREFERENCES_INT =
      "update_shared_preferences_int";
  public static final String METHOD_GET_SHARED_PREFERENCES_INT = "get_shared_preferences_int";
  public static final String METHOD_UPDATE_SHARED_PREFERENCES_LONG =
      "update_shared_preferences_long";
  public static final String METHOD_GET_SHARED_PREFERENCES_LONG = "get_shared_preferences_long";
  public static final String METHOD_UPDATE_SHARED_PREFERENCES_BOOLEAN =
      "update_shared_preferences_boolean";
  public static final String METHOD_GET_SHARED_PREFERENCES_BOOLEAN =
      "get_shared_preferences_boolean";
  public static final String METHOD_REMOVE_SHARED_PREFERENCES = "remove_shared_preferences";
  public static final String METHOD_SHARED_PREFERENCES_CONTAINS = "shared_preferences_contains";

  /**
   * These templates hold one %s that init overwrites in place with the package name. A second init
   * call finds no %s left, so the values stay as they were.
   */
  public static String AUTHORITY = "%s.solar.engine.provider";
  public static String BASE_FAST_KV = "content://%s.solar.engine.provider/fast_kv/";
  public static String BASE_SHARED_PREFERENCES =
      "content://%s.solar.engine.provider/shared_preferences/";

  /**
   * Each of these URI fields is null until init runs.
   */
  public static String AUTHORITY_UPDATE_FAST_KV_STRING;
  public static String AUTHORITY_GET_FAST_KV_STRING;
  public static String AUTHORITY_UPDATE_FAST_KV_INT;
  public static String AUTHORITY_GET_FAST_KV_INT;
  public static String AUTHORITY_UPDATE_FAST_KV_LONG;
  public static String AUTHORITY_GET_FAST_KV_LONG;
  public static String AUTHORITY_UPDATE_FAST_KV_BOOLEAN;
  public static String AUTHORITY_GET_FAST_KV_BOOLEAN;
  public static String AUTHORITY_REMOVE_FAST_KV;
  public static String AUTHORITY_FAST_KV_CONTAINS;

  public static String AUTHORITY_UPDATE_SHARED_PREFERENCES_STRING;
  public static String AUTHORUTY_GET_SHARED_PREFERENCES_STRING;
  public static String AUTHORITY_UPDATE_SHARED_PREFERENCES_INT;
  public static String AUTHORITY_GET_SHARED_PREFERENCES_INT;
  public static String AUTHORITY_UPDATE_SHARED_PREFERENCES_LONG;
  public static String AUTHORITY_GET_SHARED_PREFERENCES_LONG;
  public static String AUTHORITY_UPDATE_SHARED_PREFERENCES_BOOLEAN;
  public static String AUTHORITY_GET_SHARED_PREFERENCES_BOOLEAN;
  public static String AUTHORITY_REMOVE_SHARED_PREFERENCES;
  public static String AUTHORITY_SHARED_PREFERENCES_CONTAINS;

  /**
   * Both stores are built in onCreate, and query and update hand them to ContentProviderUtils on
   * every call.
   */
  public FastKV fastKV;
  public SharedPreferences sharedPreferences;

  public static void init(String packageName) {
    AUTHORITY = String.format(AUTHORITY, packageName);
    BASE_FAST_KV = String.format(BASE_FAST_KV, packageName);
    AUTHORITY_UPDATE_FAST_KV_STRING = BASE_FAST_KV + METHOD_UPDATE_FAST_KV_STRING;
    AUTHORITY_GET_FAST_KV_STRING = BASE_FAST_KV + METHOD_GET_FAST_KV_STRING;
    AUTHORITY_UPDATE_FAST_KV_INT = BASE_FAST_KV + METHOD_UPDATE_FAST_KV_INT;
    AUTHORITY_GET_FAST_KV_INT = BASE_FAST_KV + METHOD_GET_FAST_KV_INT;
    AUTHORITY_UPDATE_FAST_KV_LONG = BASE_FAST_KV + METHOD_UPDATE_FAST_KV_LONG;
    AUTHORITY_GET_FAST_KV_LONG = BASE_FAST_KV + METHOD_GET_FAST_KV_LONG;
    AUTHORITY_UPDATE_FAST_KV_BOOLEAN = BASE_FAST_KV + METHOD_UPDATE_FAST_KV_BOOLEAN;
    AUTHORITY_GET_FAST_KV_BOOLEAN = BASE_FAST_KV + METHOD_GET_FAST_KV_BOOLEAN;
    AUTHORITY_REMOVE_FAST_KV = BASE_FAST_KV + METHOD_REMOVE_FAST_KV;
    AUTHORITY_FAST_KV_CONTAINS = BASE_FAST_KV + METHOD_FAST_KV_CONTAINS;
    BASE_SHARED_PREFERENCES = String.format(BASE_SHARED_PREFERENCES, packageName);
    AUTHORITY_UPDATE_SHARED_PREFERENCES_STRING =
        BASE_SHARED_PREFERENCES + METHOD_UPDATE_SHARED_PREFERENCES_STRING;
    AUTHORUTY_GET_SHARED_PREFERENCES_STRING =
        BASE_SHARED_PREFERENCES + METHOD_GET_SHARED_PREFERENCES_STRING;
    AUTHORITY_UPDATE_SHARED_PREFERENCES_INT =
        BASE_SHARED_PREFERENCES + METHOD_UPDATE_SHARED_PREFERENCES_INT;
    AUTHORITY_GET_SHARED_PREFERENCES_INT = BASE_SHARED_PREFERENCES + METHOD_GET_SHARED_PREFERENCES_INT;
    AUTHORITY_UPDATE_SHARED_PREFERENCES_LONG =
        BASE_SHARED_PREFERENCES + METHOD_UPDATE_SHARED_PREFERENCES_LONG;
    AUTHORITY_GET_SHARED_PREFERENCES_LONG =
        BASE_SHARED_PREFERENCES + METHOD_GET_SHARED_PREFERENCES_LONG;
    AUTHORITY_UPDATE_SHARED_PREFERENCES_BOOLEAN =
        BASE_SHARED_PREFERENCES + METHOD_UPDATE_SHARED_PREFERENCES_BOOLEAN;
    AUTHORITY_GET_SHARED_PREFERENCES_BOOLEAN =
        BASE_SHARED_PREFERENCES + METHOD_GET_SHARED_PREFERENCES_BOOLEAN;
    AUTHORITY_REMOVE_SHARED_PREFERENCES = BASE_SHARED_PREFERENCES + METHOD_REMOVE_SHARED_PREFERENCES;
    AUTHORITY_SHARED_PREFERENCES_CONTAINS =
        BASE_SHARED_PREFERENCES + METHOD_SHARED_PREFERENCES_CONTAINS;

    isInit = true;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    if (uri == null) {
      return 0;
    }
    if (TextUtils.isEmpty(uri.toString())) {
      return 0;
    }
    String path = uri.getLastPathSegment();
    if (TextUtils.isEmpty(path)) {
      return 0;
    }

    return 0;
  }

  @Override
  public String getType(Uri uri) {
    // Every URI reports an empty MIME type.
    return "";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    if (uri == null) {
      return null;
    }
    if (TextUtils.isEmpty(uri.toString())) {
      return null;
    }
    String path = uri.getLastPathSegment();
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    return null;
  }

  @Override
  public boolean onCreate() {
    // Repeat calls return here before any store is built again.
    if (isOnCreate) {
      return true;
    }

    // The path always ends in "/solar_engine_cache", so it is never empty and the following check
    // always passes.
    String path = getContext().getFilesDir().getAbsolutePath() + "/" + "solar_engine_cache";
    if (Objects.isNotEmpty(path)) {
      // The FastKV store "se_fk_sp" lives in that directory under the app's private files.
      fastKV = new FastKV.Builder(path, "se_fk_sp").build();
    }
    // The application context with MODE_PRIVATE keeps the preferences file private to this app.
    sharedPreferences =
        getContext()
            .getApplicationContext()
            .getSharedPreferences("solar_engine_sp", Context.MODE_PRIVATE);

    isOnCreate = true;
    return true;
  }

  @Override
  public Cursor query(
      Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    if (uri == null) {
      return null;
    }
    if (TextUtils.isEmpty(uri.toString())) {
      return null;
    }
    String path = uri.getLastPathSegment();
    if (TextUtils.isEmpty(path)) {
      return null;
    }

    // Each value type has a FastKV branch and a SharedPreferences branch; the pair calls the same
    // helper and differs only in the cache-type flag.
    if (TextUtils.equals(METHOD_GET_FAST_KV_STRING, path)) {
      return ContentProviderUtils.handlerGetStringKey(
          selection, CACHE_TYPE_FAST_KV, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_GET_SHARED_PREFERENCES_STRING, path)) {
      return ContentProviderUtils.handlerGetStringKey(
          selection, CACHE_TYPE_SHARED_PREFERENCE, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_GET_FAST_KV_INT, path)) {
      return ContentProviderUtils.handlerGetIntKey(
          selection, CACHE_TYPE_FAST_KV, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_GET_SHARED_PREFERENCES_INT, path)) {
      return ContentProviderUtils.handlerGetIntKey(
          selection, CACHE_TYPE_SHARED_PREFERENCE, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_GET_FAST_KV_LONG, path)) {
      return ContentProviderUtils.handlerGetLongKey(
          selection, CACHE_TYPE_FAST_KV, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_GET_SHARED_PREFERENCES_LONG, path)) {
      return ContentProviderUtils.handlerGetLongKey(
          selection, CACHE_TYPE_SHARED_PREFERENCE, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_GET_FAST_KV_BOOLEAN, path)) {
      return ContentProviderUtils.handlerGetBooleanKey(
          selection, CACHE_TYPE_FAST_KV, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_GET_SHARED_PREFERENCES_BOOLEAN, path)) {
      return ContentProviderUtils.handlerGetBooleanKey(
          selection, CACHE_TYPE_SHARED_PREFERENCE, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_FAST_KV_CONTAINS, path)) {
      return ContentProviderUtils.handlerContains(
          selection, CACHE_TYPE_FAST_KV, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_SHARED_PREFERENCES_CONTAINS, path)) {
      return ContentProviderUtils.handlerContains(
          selection, CACHE_TYPE_SHARED_PREFERENCE, fastKV, sharedPreferences);
    }
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    if (uri == null) {
      return 0;
    }
    if (TextUtils.isEmpty(selection)) {
      return 0;
    }

    String str = uri.toString();
    String path = uri.getLastPathSegment();
    if (TextUtils.isEmpty(path)) return -1;

    // Whatever count ContentProviderUtils returns is passed back to the caller unchanged.
    if (TextUtils.equals(METHOD_UPDATE_FAST_KV_STRING, path)) {
      return ContentProviderUtils.updateString(
          values, selection, CACHE_TYPE_FAST_KV, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_UPDATE_SHARED_PREFERENCES_STRING, path)) {
      return ContentProviderUtils.updateString(
          values, selection, CACHE_TYPE_SHARED_PREFERENCE, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_UPDATE_FAST_KV_INT, path)) {
      return ContentProviderUtils.updateInt(
          values, selection, CACHE_TYPE_FAST_KV, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_UPDATE_SHARED_PREFERENCES_INT, path)) {
      return ContentProviderUtils.updateInt(
          values, selection, CACHE_TYPE_SHARED_PREFERENCE, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_UPDATE_FAST_KV_LONG, path)) {
      return ContentProviderUtils.updateLong(
          values, selection, CACHE_TYPE_FAST_KV, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_UPDATE_SHARED_PREFERENCES_LONG, path)) {
      return ContentProviderUtils.updateLong(
          values, selection, CACHE_TYPE_SHARED_PREFERENCE, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_UPDATE_FAST_KV_BOOLEAN, path)) {
      return ContentProviderUtils.updateBoolean(
          values, selection, CACHE_TYPE_FAST_KV, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_UPDATE_SHARED_PREFERENCES_BOOLEAN, path)) {
      return ContentProviderUtils.updateBoolean(
          values, selection, CACHE_TYPE_SHARED_PREFERENCE, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_REMOVE_FAST_KV, path)) {
      return ContentProviderUtils.remove(
          selection, CACHE_TYPE_FAST_KV, fastKV, sharedPreferences);
    } else if (TextUtils.equals(METHOD_REMOVE_SHARED_PREFERENCES, path)) {
      return ContentProviderUtils.remove(
          selection, CACHE_TYPE_SHARED_PREFERENCE, fastKV, sharedPreferences);
    }
    // An unrecognized path changes nothing and reports 0.
    return 0;
  }
}
