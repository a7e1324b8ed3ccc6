/*
 * Keeps the SQLite schema for the SDK's local store in the database file "se_track_event". The
 * track-event, record-log and debug-track-event tables are always built, and the remote-config and
 * shunt tables are built only when the remote-config route reports support. SQLiteOpenHelper calls
 * onCreate on the first open and onUpgrade when the stored version is below SE_DATABASE_VERSION.
 * The upgrade drops and recreates tables instead of migrating them, so stored rows do not survive
 * a version bump.
 */
package com.reyun.solar.engine.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.SPUtils;

public final class SeDbHelper extends SQLiteOpenHelper {
  public static final String TAG = "SolarEngineSDK.SeDbHelper";

  // Database Version
  public static final int SE_DATABASE_VERSION = 4;
  public static final String SE_DATABASE_NAME = "se_track_event";

  /**
   * The track-event, debug-track-event and record-log tables share this exact column list, so a
   * change to one schema usually has to be made in all three strings.
   */
  public static final String CREATE_TRACK_EVENT_TABLE =
      "CREATE TABLE IF NOT EXISTS se_track_event(eventId text primary key , eventData text ,ts"
          + " integer ,state integer ,tms integer,importanceLevel integer,process text,trackEventName text )";

  public static final String DROP_SE_TRACK_EVENT_TABLE =
      "drop table if exists se_track_event";

  /**
   * subjectId is the primary key, so the shunt table holds at most one row per subject.
   */
  public static final String CREATE_SHUNT_TABLE =
      "CREATE TABLE IF NOT EXISTS se_shunt(subjectId text primary key , groupId text ,appkey text"
          + " ,process text,entityId text )";

  public static final String DROP_SE_SHUNT_TABLE =
      "drop table if exists se_shunt";

  /**
   * The autoincrement _id is the only key, so nothing in the schema stops two config rows from
   * having the same name.
   */
  public static final String CREATE_REMOTE_CONFIG_TABLE =
      "CREATE TABLE IF NOT EXISTS se_remote_config(_id integer primary key autoincrement , name"
          + " text ,type integer ,data_status integer ,source integer ,value text ,tms integer,status"
          + " integer,subject_name text,subject_value text,group_id text,process text,entity_id text"
          + " )";

  public static final String DROP_SE_REMOTE_CONFIG_TABLE =
      "drop table if exists se_remote_config";

  public static final String CREATE_DEBUG_TRACK_EVENT_TABLE =
      "CREATE TABLE IF NOT EXISTS se_debug_track_event(eventId text primary key , eventData text"
          + " ,ts integer ,state integer ,tms integer,importanceLevel integer,process text,trackEventName text )";

  public static final String DROP_SE_DEBUG_TRACK_EVENT_TABLE =
      "drop table if exists se_debug_track_event";

  public static final String CREATE_RECORD_LOG_TABLE =
      "CREATE TABLE IF NOT EXISTS se_record_log(eventId text primary key , eventData text"
          + " ,ts integer ,state integer ,tms integer,importanceLevel integer,process text,trackEventName text )";

  public static final String DROP_RECORD_LOG_TABLE =
      "drop table if exists se_record_log";

  /**
   * A null CursorFactory means default cursors; the version passed here decides whether onCreate
   * or onUpgrade runs on open.
   */
  public SeDbHelper(Context context) {
    super(context, SE_DATABASE_NAME, null, SE_DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    if (!Objects.isNull(database)) {
      database.execSQL(CREATE_TRACK_EVENT_TABLE);
      database.execSQL(CREATE_RECORD_LOG_TABLE);
      // When the route reports no support, the remote-config and shunt tables are never created in
      // this database.
      if (Global.getInstance().getRemoteConfigSDKRoute().isSupportRemoteConfigSDK()) {
        database.execSQL(CREATE_REMOTE_CONFIG_TABLE);
        database.execSQL(CREATE_SHUNT_TABLE);
      }
      database.execSQL(CREATE_DEBUG_TRACK_EVENT_TABLE);
    } else {
      Global.getInstance().getLogger().logError(TAG, "event table create failed");
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    // oldVersion and newVersion are not consulted, so every upgrade wipes the same tables no
    // matter which version it starts from.
    if (!Objects.isNull(database)) {
      database.execSQL(DROP_SE_TRACK_EVENT_TABLE);
      database.execSQL(CREATE_TRACK_EVENT_TABLE);
      database.execSQL(DROP_RECORD_LOG_TABLE);
      database.execSQL(CREATE_RECORD_LOG_TABLE);
      database.execSQL(DROP_SE_DEBUG_TRACK_EVENT_TABLE);
      database.execSQL(CREATE_DEBUG_TRACK_EVENT_TABLE);
      // If support is off at upgrade time, any existing remote-config and shunt tables are left
      // untouched along with their rows.
      if (Global.getInstance().getRemoteConfigSDKRoute().isSupportRemoteConfigSDK()) {
        database.execSQL(DROP_SE_REMOTE_CONFIG_TABLE);
        database.execSQL(CREATE_REMOTE_CONFIG_TABLE);
        database.execSQL(DROP_SE_SHUNT_TABLE);
        database.execSQL(CREATE_SHUNT_TABLE);
        // The stored "combination_id" is reset to an empty string in the same step that empties
        // the shunt table.
        SPUtils.putString("combination_id","");
      }
    }
  }
}
