/*
 * Wraps Android SQLite access for an event-tracking store kept in several tables: tracked events,
 * debug-mode events, record logs, remote config entries and shunt rows. Callers use the static
 * helpers in pairs. A builder such as createInsertContentValues feeds an insert method, and a find
 * method returns a Cursor that parseEventInfos or parseRemoteConfigInfos turns into objects. Most
 * database methods follow the same sequence: getDatabase, checkDatabaseAvailable,
 * beginTransaction, the SQL work, setTransactionSuccessful, then endTransaction in a finally
 * block. Inserts stamp a process column with Global's process name, and every query, update and
 * delete filters on that column, so each process sees only its own rows.
 */
package com.reyun.solar.engine.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.store.AddIdForEventUtil;

import java.util.ArrayList;
import java.util.List;

public class SQLiteUtils {

    public static final String TAG = "SQLiteUtils";

    /**
     * Table names for tracked events, record logs and debug events; the remote config and shunt
     * tables are named by string literals inside the methods that use them.
     */
    public static final String TABLE_TRACK_EVENT = "se_track_event";
    public static final String TABLE_RECORD_LOG = "se_record_log";
    public static final String TABLE_DEBUG_TRACK_EVENT = "se_debug_track_event";

    /**
     * Returns null for a null helper or when opening fails; the error is logged, not thrown.
     * getReadableDatabase usually returns a writable handle, and checkDatabaseAvailable then
     * rejects a read-only one before any write is attempted.
     */
    public static SQLiteDatabase getDatabase(SeDbHelper helper) {
        if (helper == null) {
            return null;
        }

        SQLiteDatabase database = null;

        try {
            database = helper.getReadableDatabase();
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "getTableSize", e);
        }

        return database;
    }

    /**
     * No null check here: a null database raises NullPointerException inside the try, which is
     * logged. Every caller in this class runs checkDatabaseAvailable first, so the database is
     * non-null by the time this runs.
     */
    public static void beginTransaction(SQLiteDatabase database) {
        try {
            database.beginTransaction();
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "beginTransaction", e);
        }
    }

    /**
     * Called from finally blocks. If setTransactionSuccessful was not reached, Android rolls the
     * transaction back at this point, so a failed step discards all earlier writes in the same
     * method.
     */
    public static void endTransaction(SQLiteDatabase database) {
        if (database == null) {
            return;
        }

        try {
            database.endTransaction();
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "endTransaction", e);
        }
    }

    /**
     * Marks the current transaction for commit when endTransaction runs; writes made after this
     * call in the same transaction are not allowed by Android.
     */
    public static void setTransactionSuccessful(SQLiteDatabase database) {
        if (database == null) {
            return;
        }

        try {
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "setTransactionSuccessful", e);
        }
    }

    /**
     * True only for a non-null, open, writable database; any exception while checking yields false
     * without logging.
     */
    public static boolean checkDatabaseAvailable(SQLiteDatabase database) {
        boolean isAvailable = false;

        try {
            if (database != null && database.isOpen() && !database.isReadOnly()) {
                isAvailable = true;
            }
        } catch (Exception e) {

        }

        return isAvailable;
    }

    /**
     * Has a side effect: on success the cursor is left on its first row, so callers can read
     * column 0 or start a do-while parse loop right away. A null cursor, an empty cursor or a
     * failed moveToFirst all return false.
     */
    public static boolean checkCursorAvailable(Cursor cursor) {
        boolean isValid = false;

        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    isValid = true;
                }
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "checkCursorAvailable", e);
        }

        return isValid;
    }

    /**
     * Null-tolerant close; failures are logged. Cursors returned by the find methods belong to the
     * caller, who should release them through this method.
     */
    public static void closeCursor(Cursor cursor) {

        if (cursor == null) {
            return;
        }

        try {
            cursor.close();
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "closeCursor", e);
        }
    }

    /**
     * A null event yields an empty ContentValues, not null, so insert still runs with it. The
     * process column is not set here; insert and insertDebugModelEvent add it.
     */
    public static ContentValues createInsertContentValues(EventInfo eventInfo) {
        ContentValues cv = new ContentValues();

        if (eventInfo == null) {
            return cv;
        }

        try {
            cv.put("eventData", eventInfo.eventData);
            cv.put("eventId", eventInfo.eventId);
            cv.put("ts", eventInfo.ts);
            cv.put("state", eventInfo.state);
            cv.put("tms", eventInfo.tms);
            cv.put("trackEventName", eventInfo.trackEventName);
            cv.put("importanceLevel", eventInfo.importanceLevel);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "createInsertContentValues", e);
        }

        return cv;
    }

    /**
     * A null info gives empty values. Fields are copied one by one, so a failure partway leaves
     * the earlier columns set and the rest missing.
     */
    public static ContentValues createRemoteConfigContentValues(RemoteConfigInfo remoteConfigInfo) {

        ContentValues cv = new ContentValues();

        if (remoteConfigInfo == null) {
            return cv;
        }

        try {

            cv.put("name", remoteConfigInfo.name);
            cv.put("type", remoteConfigInfo.type);
            cv.put("value", String.valueOf(remoteConfigInfo.value));
            cv.put("source", remoteConfigInfo.source);
            cv.put("data_status", remoteConfigInfo.data_status);
            // tms is the wall-clock time when these values are built, not a field of the info.
            // rcServerInsert therefore stores the build time with each replaced row, and
            // findRemoteConfigInfos orders by it.
            cv.put("tms", System.currentTimeMillis());
            cv.put("subject_name", remoteConfigInfo.subject_name);
            cv.put("subject_value", remoteConfigInfo.subject_value);
            cv.put("group_id", remoteConfigInfo.group_id);
            cv.put("entity_id", remoteConfigInfo.entity_id);
            cv.put("status", remoteConfigInfo.status);

        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "createRemoteConfigContentValues", e);
        }

        return cv;
    }

    public static List<EventInfo> parseEventInfos(Cursor cursor) {
        return parseEventInfos(cursor, false);
    }

    /**
     * The cursor must already sit on its first row, as checkCursorAvailable leaves it. Rows that
     * fail to parse are logged and skipped while the others are kept. A null cursor returns an
     * empty list: parseEventInfo returns null, then moveToNext throws, and that exception is
     * caught here.
     */
    public static List<EventInfo> parseEventInfos(Cursor cursor, boolean addIdAgain) {

        List<EventInfo> eventInfos = new ArrayList<EventInfo>();

        try {
            // A do-while reads the current row before advancing. On a cursor still at position -1,
            // the first pass fails inside parseEventInfo and is skipped, and moveToNext then moves
            // to row 0.
            do {
                EventInfo eventInfo = parseEventInfo(cursor, addIdAgain);
                if (eventInfo != null) {
                    eventInfos.add(eventInfo);
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "parseEventInfos", e);
        }

        return eventInfos;
    }

    /**
     * Returns null rather than a partial object when any column is missing or unreadable.
     * getColumnIndexOrThrow makes a missing column an exception instead of a silent index of -1.
     */
    public static EventInfo parseEventInfo(Cursor cursor, boolean addIdAgain) {

        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.eventData = cursor.getString(cursor.getColumnIndexOrThrow("eventData"));
            eventInfo.eventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"));
            eventInfo.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            eventInfo.tms = cursor.getLong(cursor.getColumnIndexOrThrow("tms"));
            eventInfo.ts = cursor.getLong(cursor.getColumnIndexOrThrow("ts"));
            eventInfo.trackEventName = cursor.getString(cursor.getColumnIndexOrThrow("trackEventName"));
            eventInfo.importanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("importanceLevel"));

            // When the flag is set, AddIdForEventUtil.setId is applied to the parsed event after
            // all columns are read.
            if (addIdAgain) {
                AddIdForEventUtil.setId(eventInfo);
            }

            return eventInfo;
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "parseEventInfo", e);
        }

        return null;
    }

    /**
     * Unlike parseEventInfos, there is no per-row catch. The first bad row ends the loop, and the
     * rows already added are returned. The cursor must already be on its first row; otherwise the
     * first read throws and the list comes back empty.
     */
    public static List<RemoteConfigInfo> parseRemoteConfigInfos(Cursor cursor) {

        List<RemoteConfigInfo> infos = new ArrayList<RemoteConfigInfo>();

        try {
            do {
                RemoteConfigInfo info = new RemoteConfigInfo();
                info.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                info.data_status = cursor.getInt(cursor.getColumnIndexOrThrow("data_status"));
                info.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                info.value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                info.source = cursor.getInt(cursor.getColumnIndexOrThrow("source"));
                info.subject_name = cursor.getString(cursor.getColumnIndexOrThrow("subject_name"));
                info.subject_value = cursor.getString(cursor.getColumnIndexOrThrow("subject_value"));
                info.group_id = cursor.getString(cursor.getColumnIndexOrThrow("group_id"));
                info.entity_id = cursor.getString(cursor.getColumnIndexOrThrow("entity_id"));
                info.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

                infos.add(info);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "parseRemoteConfigInfo", e);
        }

        return infos;
    }

    /**
     * Never returns null. If a column read fails, the object keeps the fields read before the
     * failure and defaults for the rest. The caller must have positioned the cursor on a row.
     */
    public static RemoteConfigInfo parseRemoteConfigInfo(Cursor cursor) {
        RemoteConfigInfo info = new RemoteConfigInfo();

        try {
            info.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            info.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            info.data_status = cursor.getInt(cursor.getColumnIndexOrThrow("data_status"));
            info.value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            info.source = cursor.getInt(cursor.getColumnIndexOrThrow("source"));
            info.subject_name = cursor.getString(cursor.getColumnIndexOrThrow("subject_name"));
            info.subject_value = cursor.getString(cursor.getColumnIndexOrThrow("subject_value"));
            info.group_id = cursor.getString(cursor.getColumnIndexOrThrow("group_id"));
            info.entity_id = cursor.getString(cursor.getColumnIndexOrThrow("entity_id"));
            info.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "parseRemoteConfigInfo", e);
        }

        return info;
    }

    /**
     * Builds the text placed inside the SQL IN (...) lists of updateAll, removeAll and the debug
     * and record-log variants. For example, ids a and b give 'a','b'. Null or empty input returns
     * an empty string.
     */
    public static String getEventIDs(List<EventInfo> eventInfos) {
        if (eventInfos == null || eventInfos.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int length = eventInfos.size();
        for (int i = 0; i < length; i++) {

            EventInfo eventInfo = eventInfos.get(i);

            // Entries that are null or have an empty eventId are left out of the list.
            if (eventInfo == null || TextUtils.isEmpty(eventInfo.eventId)) {
                continue;
            }

            sb.append("'");
            sb.append(eventInfos.get(i).eventId);
            sb.append("'");

            // A comma is added after each written id unless its index is the last in the list.
            if (i != length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Writes one row to the tracked-event table inside its own transaction. A null cv or an
     * unavailable database makes the call a silent no-op.
     */
    public static void insert(SeDbHelper helper, ContentValues cv) {
        if (cv == null) {
            return;
        }

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {
            // Tags the row with the current process; every read and delete in this class filters
            // on this column.
            cv.put("process", Global.getInstance().getProcessName());
            db.insert(TABLE_TRACK_EVENT, null, cv);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "insert", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Returns pending rows, those in REPORT_FAILED or WAITTING_REPORT state, for this process.
     * Rows come in ascending importanceLevel and, within a level, newest ts first, capped at limit
     * rows. The caller owns the returned cursor, which may be null, and reads its rows after
     * endTransaction has run.
     */
    public static Cursor findEvent(SeDbHelper helper, String limit) {
        Cursor cursor = null;

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return cursor;
        }

        beginTransaction(db);

        try {
            // limit is bound as a parameter, so it is passed as a string, for example "50".
            cursor = db.rawQuery(
                    "SELECT * FROM " + TABLE_TRACK_EVENT + " WHERE state in (?,?) AND process = ? ORDER BY importanceLevel ASC ,ts DESC LIMIT ?",
                    new String[]{String.valueOf(EventInfo.REPORT_FAILED),
                            String.valueOf(EventInfo.WAITTING_REPORT),
                            Global.getInstance().getProcessName(), limit}, null);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findEvent", e);
        } finally {
            endTransaction(db);
        }

        return cursor;
    }

    /**
     * Deletes up to remainderDataSize of this process's oldest tracked events by ts. The size is
     * spliced into the SQL text, not bound, so it must be a plain integer string.
     */
    public static void deleteOldData(SeDbHelper helper, String remainderDataSize) {

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {
            // The subquery picks the oldest eventIds for this process. The outer process filter
            // keeps the delete within this process even if another process holds the same eventId.
            db.execSQL("DELETE FROM " + TABLE_TRACK_EVENT + " WHERE eventId IN " +
                            "(SELECT eventId FROM " + TABLE_TRACK_EVENT + " WHERE process = ? ORDER BY ts ASC LIMIT " + remainderDataSize + ") AND process = ?",
                    new String[]{Global.getInstance().getProcessName(), Global.getInstance().getProcessName()});
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "deleteOldData", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Returns every _appInstall row for this process, whatever its state. The caller closes the
     * cursor.
     */
    public static Cursor findAppInstallEvent(SeDbHelper helper) {
        Cursor cursor = null;

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return cursor;
        }

        beginTransaction(db);

        try {
            cursor = db.rawQuery(
                    "SELECT * FROM " + TABLE_TRACK_EVENT + " WHERE trackEventName = ? AND process = ?",
                    new String[]{"_appInstall", Global.getInstance().getProcessName()}, null);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAppInstallEvent", e);
        } finally {
            endTransaction(db);
        }

        return cursor;
    }

    /**
     * Like findAppInstallEvent, but only _appInstall rows still waiting or failed, that is, rows
     * not yet reported successfully.
     */
    public static Cursor findAppInstallOnly(SeDbHelper helper) {
        Cursor cursor = null;

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return cursor;
        }

        beginTransaction(db);

        try {
            cursor = db.rawQuery(
                    "SELECT * FROM " + TABLE_TRACK_EVENT + " WHERE trackEventName = ? AND state in (?,?) AND process = ?",
                    new String[]{"_appInstall", String.valueOf(EventInfo.REPORT_FAILED), String.valueOf(EventInfo.WAITTING_REPORT), Global.getInstance().getProcessName()}, null);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAppInstallOnly", e);
        } finally {
            endTransaction(db);
        }

        return cursor;
    }

    /**
     * Moves every row of this process currently in IS_REPORTING to the given state. For example,
     * passing REPORT_FAILED as a string makes those rows eligible for findEvent again.
     */
    public static void updateAll(SeDbHelper helper, String state) {

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {

            ContentValues cv = new ContentValues();
            cv.put("state", state);

            // Only rows in IS_REPORTING change; rows in other states keep their state.
            db.update(TABLE_TRACK_EVENT, cv, "state = ? and process = ?",
                    new String[]{String.valueOf(EventInfo.IS_REPORTING), Global.getInstance().getProcessName()});
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "updateAll", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * eventIDs is inserted verbatim into IN (...), so it must be a quoted, comma-separated list
     * such as getEventIDs produces. state is bound as a parameter.
     */
    public static void updateAll(SeDbHelper helper, String eventIDs, String state) {
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {

            db.execSQL("UPDATE " + TABLE_TRACK_EVENT + " SET state = ? WHERE eventId IN (" + eventIDs + ") and process = ?",
                    new String[]{state, Global.getInstance().getProcessName()});
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "updateAll", e);
        } finally {
            endTransaction(db);
        }
    }


    /**
     * Deletes the listed tracked events of this process; eventIDs uses the same format as
     * getEventIDs output.
     */
    public static void removeAll(SeDbHelper helper, String eventIDs) {
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {
            db.execSQL("DELETE FROM " + TABLE_TRACK_EVENT
                            + " WHERE eventId IN (" + eventIDs + ") and process = ?",
                    new String[]{Global.getInstance().getProcessName()});
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "removeAll", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Returns true only when the trim step runs, or when the count query yields no row; it returns
     * false otherwise, including on errors. The successful-row delete is committed either way
     * unless an exception occurs.
     */
    public static boolean findAllAndDelete(SeDbHelper helper, String remainderDataSize) {
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return false;
        }

        beginTransaction(db);

        Cursor cursor = null;

        try {

            // Removes rows already reported successfully before counting, so they do not count
            // toward the 10000 threshold.
            db.execSQL("delete from "
                    + TABLE_TRACK_EVENT
                    + " where state = ? and process = ?", new Object[]{EventInfo.REPORT_SUCCESS, Global.getInstance().getProcessName()});

            // count(*) always yields one row, so moveToFirst normally succeeds; the cursor is
            // closed in the finally block.
            cursor = db.rawQuery("select count(*) from " + TABLE_TRACK_EVENT + " where process = ?", new String[]{Global.getInstance().getProcessName()}, null);

            // If the cursor is null or has no row, execution skips the trim and reaches the commit
            // that returns true.
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);

                // The state 2 delete above is committed before returning when the count is 10000
                // or fewer.
                if (count <= 10000) {
                    setTransactionSuccessful(db);
                    return false;
                }

                // Example: with 12000 rows left and remainderDataSize "2000", the 2000 rows with
                // the smallest ts go and 10000 remain. The limit is a bound string here, unlike in
                // deleteOldData.
                db.execSQL("delete from" +
                        " " + TABLE_TRACK_EVENT + " where eventId in (select eventId from " + TABLE_TRACK_EVENT + " where process = ? order by ts asc limit ?)" +
                        " and process = ?", new String[]{Global.getInstance().getProcessName(), remainderDataSize, Global.getInstance().getProcessName()});

            }

            // Commits both deletes together; if the trim fails, the earlier successful-row delete
            // is rolled back with it.
            setTransactionSuccessful(db);
            return true;
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAllAndDelete", e);
        } finally {
            endTransaction(db);
            closeCursor(cursor);
        }

        return false;
    }

    /**
     * Upserts one remote config entry by name within this process: any existing row with the same
     * name is deleted, then the new values are inserted, all in one transaction. A null value or
     * an unavailable database does nothing.
     */
    public static void rcServerInsert(SeDbHelper helper, ContentValues value) {
        if (value == null) {
            return;
        }
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        Cursor cursor = null;
        try {

            // The lookup uses value's name column, so value must carry name or the query will not
            // match an existing row.
            cursor = db.rawQuery("select * from se_remote_config where name = ? and process = ?",
                    new String[]{value.getAsString("name"), Global.getInstance().getProcessName()});

            if (cursor != null) {
                // moveToNext only advances the cursor; the replace decision rests on getCount,
                // which counts every matching row.
                cursor.moveToNext();
                if (cursor.getCount() > 0) {
                    db.execSQL("delete from se_remote_config where name = ? and process = ?",
                            new String[]{value.getAsString("name"), Global.getInstance().getProcessName()});
                }

                // Process is added after the lookup and before insert, so the stored row is scoped
                // like all other rows.
                value.put("process", Global.getInstance().getProcessName());
                db.insert("se_remote_config", null, value);
            }

            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "rcServerInsert", e);
        } finally {
            endTransaction(db);
            closeCursor(cursor);
        }
    }

    /**
     * Clears every remote config row of this process in one statement; other processes' rows stay.
     */
    public static void rcRemoveAll(SeDbHelper helper) {
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {

            String sql = "delete from se_remote_config where process = ?";
            db.execSQL(sql, new String[]{Global.getInstance().getProcessName()});

            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "rcRemoveAll", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Returns a cursor over the remote config row or rows with the given name in this process. The
     * caller positions it, for example with checkCursorAvailable, and closes it.
     */
    public static Cursor findOne(SeDbHelper helper, String name) {
        Cursor cursor = null;

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return cursor;
        }

        beginTransaction(db);

        try {
            cursor = db.rawQuery("SELECT * FROM se_remote_config WHERE name = ? and process = ?", new String[]{name, Global.getInstance().getProcessName()}, null);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findOne", e);
        } finally {
            endTransaction(db);
        }

        return cursor;
    }

    /**
     * All of this process's remote config rows, oldest tms first. The output suits
     * parseRemoteConfigInfos after checkCursorAvailable has moved the cursor to the first row.
     */
    public static Cursor findRemoteConfigInfos(SeDbHelper helper) {
        Cursor cursor = null;

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return cursor;
        }

        beginTransaction(db);

        try {
            cursor = db.rawQuery("SELECT * FROM se_remote_config WHERE process = ? ORDER BY tms ASC", new String[]{Global.getInstance().getProcessName()}, null);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findRemoteConfigInfos", e);
        } finally {
            endTransaction(db);
        }

        return cursor;
    }

    /**
     * Sets state on the listed debug-table events of this process. The id list is spliced into IN
     * (...) in getEventIDs format, while state is bound.
     */
    public static void updateAllDebugEvent(SeDbHelper helper, String eventieventIDs, String state) {
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {
            db.execSQL("UPDATE " + TABLE_DEBUG_TRACK_EVENT + " SET state = ? WHERE eventId IN (" + eventieventIDs + ") AND process = ?", new String[]{state, Global.getInstance().getProcessName()});

            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "updateAllDebugEvent", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Issues the same UPDATE on the debug event table as updateAllDebugEvent; the only difference
     * is the tag used when logging errors.
     */
    public static void updateAllDebugModelEvent(SeDbHelper helper, String eventIDs, String state) {
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {
            db.execSQL("UPDATE " + TABLE_DEBUG_TRACK_EVENT + " SET state = ? WHERE eventId IN (" + eventIDs + ") AND process = ?", new String[]{state, Global.getInstance().getProcessName()});

            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "updateAllDebugModelEvent", e);
        } finally {
            endTransaction(db);
        }
    }

    //删除DebugEvent表中状态为2的事件，若剩余数量超过10000则删除最早的数据
    public static boolean findAllAndDeleteDebugModelEvent(SeDbHelper helper, String remainderDebugDataSize) {

        // Returns false when the database is unavailable, when 10000 or fewer rows remain, or on
        // an exception. It returns true after a trim or when the count cursor is null or empty.
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return false;
        }

        beginTransaction(db);

        Cursor cursor = null;
        try {
            // REPORT_SUCCESS is bound as a string here, while findAllAndDelete passes it as an
            // Object; both compare against the state column.
            db.execSQL("delete from " + TABLE_DEBUG_TRACK_EVENT + " where state = ? and process = ?", new String[]{String.valueOf(EventInfo.REPORT_SUCCESS), Global.getInstance().getProcessName()});

            cursor = db.rawQuery("select count(*) from " + TABLE_DEBUG_TRACK_EVENT + " where process = ?", new String[]{Global.getInstance().getProcessName()}, null);
            // An empty or null count cursor commits the state 2 delete and reports true.
            if (cursor == null || !cursor.moveToFirst()) {
                setTransactionSuccessful(db);
                return true;
            }

            int count = cursor.getInt(0);
            // The state 2 delete above is committed before returning false when 10000 or fewer
            // rows remain.
            if (count <= 10000) {
                setTransactionSuccessful(db);
                return false;
            }
            // Deletes up to remainderDebugDataSize of the oldest debug rows by ts, limited to this
            // process. The size is bound, so it must be a numeric string.
            db.execSQL("delete from " + TABLE_DEBUG_TRACK_EVENT + " where eventId in (select eventId from " + TABLE_DEBUG_TRACK_EVENT + " where process = ? order by ts asc limit ?) and process = ?", new String[]{Global.getInstance().getProcessName(), remainderDebugDataSize, Global.getInstance().getProcessName()});
            setTransactionSuccessful(db);
            return true;
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "queryAllAndDeleteDebugModelEvent", e);
        } finally {
            endTransaction(db);
            closeCursor(cursor);
        }
        return false;
    }

    /**
     * Pending debug events, waiting or failed, for this process, ordered by importanceLevel
     * ascending then newest first, capped at remainderDebugDataSize rows. The caller closes the
     * cursor.
     */
    public static Cursor findAllDebugEventByTms(SeDbHelper helper, String remainderDebugDataSize) {
        Cursor cursor = null;
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return cursor;
        }

        beginTransaction(db);

        try {

            cursor = db.rawQuery("SELECT * FROM " + TABLE_DEBUG_TRACK_EVENT + " WHERE state IN (?,?) AND process = ? ORDER BY importanceLevel ASC, ts DESC LIMIT ?",
                    new String[]{String.valueOf(EventInfo.REPORT_FAILED), String.valueOf(EventInfo.WAITTING_REPORT), Global.getInstance().getProcessName(), remainderDebugDataSize});

            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "queryAllDebugEventByTms", e);
        } finally {
            endTransaction(db);
        }

        return cursor;
    }

    /**
     * Deletes the listed debug events of this process; the ids are spliced into IN (...) in
     * getEventIDs format.
     */
    public static void removeAllDebugModelEvent(SeDbHelper helper, String eventIDs) {
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {

            db.execSQL("DELETE FROM " + TABLE_DEBUG_TRACK_EVENT + " WHERE eventId IN (" + eventIDs + ") AND process = ?", new String[]{Global.getInstance().getProcessName()});

            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "removeAllDebugModelEvent", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Same as insert, but targets the debug event table; a null cv or an unavailable database is a
     * no-op.
     */
    public static void insertDebugModelEvent(SeDbHelper helper, ContentValues cv) {
        if (cv == null) {
            return;
        }

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {
            cv.put("process", Global.getInstance().getProcessName());
            db.insert(TABLE_DEBUG_TRACK_EVENT, null, cv);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "insertDebugModelEvent", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Unlike insert, there is no null check on cv. A null cv fails inside the try and is logged,
     * and the transaction rolls back.
     */
    public static void insertRecordLog(SeDbHelper helper, ContentValues cv) {
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {
            cv.put("process", Global.getInstance().getProcessName());
            db.insert(TABLE_RECORD_LOG, null, cv);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "insertRecordLog", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Record logs that are waiting or failed, excluding the row whose eventId equals filterLogId.
     * Rows come ordered by importanceLevel and then oldest first, which is the reverse of the
     * event queries' ts order. Up to remainderDebugDataSize rows are returned.
     */
    public static Cursor findAllRecordLogOrderByTms(SeDbHelper helper, String remainderDebugDataSize, String filterLogId) {
        Cursor cursor = null;
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return cursor;
        }

        beginTransaction(db);

        try {

            // filterLogId is bound with != so a single row can be left out of the batch. A null
            // filterLogId may not be accepted as a bind argument.
            cursor = db.rawQuery("SELECT * FROM " + TABLE_RECORD_LOG + " WHERE state in (?,?) and eventId != ? and process = ? ORDER BY importanceLevel ASC, ts ASC LIMIT ?",
                    new String[]{String.valueOf(EventInfo.WAITTING_REPORT), String.valueOf(EventInfo.REPORT_FAILED), filterLogId, Global.getInstance().getProcessName(), remainderDebugDataSize}, null);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAllRecordLogOrderByTms", e);
        } finally {
            endTransaction(db);
        }

        return cursor;
    }

    /**
     * Narrower overload: only REPORT_FAILED record logs with no eventId exclusion, oldest first
     * within each importanceLevel.
     */
    public static Cursor findAllRecordLogOrderByTms(SeDbHelper helper, String remainderDebugDataSize) {
        Cursor cursor = null;
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return cursor;
        }

        beginTransaction(db);

        try {

            cursor = db.rawQuery("SELECT * FROM " + TABLE_RECORD_LOG + " WHERE state = ? AND process = ? ORDER BY importanceLevel ASC, ts ASC LIMIT ?",
                    new String[]{String.valueOf(EventInfo.REPORT_FAILED), Global.getInstance().getProcessName(), remainderDebugDataSize}, null);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAllRecordLogOrderByTms", e);
        } finally {
            endTransaction(db);
        }

        return cursor;
    }

    /**
     * Deletes the listed record logs of this process. uniqueIDs is spliced into IN (...) and
     * matched against eventId, in the same quoted list format as getEventIDs output.
     */
    public static void removeAllRecordLog(SeDbHelper helper, String uniqueIDs) {
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {

            db.execSQL("DELETE FROM " + TABLE_RECORD_LOG + " WHERE eventId IN (" + uniqueIDs + ") AND process = ?", new String[]{Global.getInstance().getProcessName()});

            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "removeAllRecordLog", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Sets the given state on the listed record logs, using the same id-list format as
     * removeAllRecordLog.
     */
    public static void updateAllRecordLog(SeDbHelper helper, String uniqueIDs, String state) {
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {
            db.execSQL("UPDATE " + TABLE_RECORD_LOG + " SET state = ? WHERE eventId IN (" + uniqueIDs + ") AND process = ?", new String[]{state, Global.getInstance().getProcessName()});

            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "updateAllRecordLog", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Deletes successfully reported record logs, then trims the oldest remainderRecordLogSize rows
     * once more than 1000 remain. Unlike the event variants it returns nothing. A null or empty
     * count cursor still commits the first delete.
     */
    public static void findAllAndDeleteRecordLog(SeDbHelper helper, String remainderRecordLogSize) {

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        Cursor cursor = null;
        try {
            db.execSQL("delete from " + TABLE_RECORD_LOG + " where state = ? and process = ?", new Object[]{EventInfo.REPORT_SUCCESS, Global.getInstance().getProcessName()});

            cursor = db.rawQuery("select count(*) from " + TABLE_RECORD_LOG + " where process = ?", new String[]{Global.getInstance().getProcessName()}, null);
            if (cursor == null || !cursor.moveToFirst()) {
                setTransactionSuccessful(db);
                return;
            }

            int count = cursor.getInt(0);
            // At 1000 or fewer rows the state 2 delete above is committed before returning.
            if (count <= 1000) {
                setTransactionSuccessful(db);
                return;
            }
            // This matches rows by ts, not eventId, so every row whose ts equals one of the
            // selected timestamps is deleted. Ties can therefore remove more rows than the limit.
            db.execSQL("delete from " + TABLE_RECORD_LOG + " where ts in (select ts from " + TABLE_RECORD_LOG + " where process = ? order by ts asc limit ?) and process = ?", new String[]{Global.getInstance().getProcessName(), remainderRecordLogSize, Global.getInstance().getProcessName()});
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAllAndDeleteRecordLog", e);
        } finally {
            endTransaction(db);
            closeCursor(cursor);
        }
    }

    /**
     * Inserts a shunt row tagged with this process. There is no null check on cv; a null cv fails
     * inside the try and is logged.
     */
    public static void insertShunt(SeDbHelper helper, ContentValues cv) {
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {
            cv.put("process", Global.getInstance().getProcessName());
            db.insert("se_shunt", null, cv);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "insertShunt", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Returns a single-row count cursor, not a boolean. The caller must move to the first row and
     * read getInt(0), where a non-zero value means a matching shunt row exists for this process,
     * and then close it.
     */
    public static Cursor isReportShuntEvent(SeDbHelper helper, String subjectId, String groupId, String entityId, String appKey) {
        Cursor cursor = null;
        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return cursor;
        }

        beginTransaction(db);

        try {

            cursor = db.rawQuery("SELECT count(*) FROM se_shunt WHERE subjectId = ? AND groupId = ? AND entityId = ? AND appkey = ? AND process = ?",
                    new String[]{subjectId, groupId, entityId, appKey, Global.getInstance().getProcessName()}, null);
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "isReportShuntEvent", e);
        } finally {
            endTransaction(db);
        }

        return cursor;
    }

    /**
     * Debug-table counterpart of deleteOldData: deletes up to remainderDataSize of the oldest rows
     * by ts. The size is spliced into the SQL text, so it must be an integer string.
     */
    public static void deleteOldDebugEventData(SeDbHelper helper, String remainderDataSize) {

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return;
        }

        beginTransaction(db);

        try {
            db.execSQL("DELETE FROM " + TABLE_DEBUG_TRACK_EVENT + " WHERE eventId IN " +
                            "(SELECT eventId FROM " + TABLE_DEBUG_TRACK_EVENT + " WHERE process = ? ORDER BY ts ASC LIMIT " + remainderDataSize + ") AND process = ?",
                    new String[]{Global.getInstance().getProcessName(), Global.getInstance().getProcessName()});
            setTransactionSuccessful(db);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "deleteOldDebugEventData", e);
        } finally {
            endTransaction(db);
        }
    }

    /**
     * 获取表中当前进程的行数，数据库不可用或查询失败时返回0
     */
    public static int countAll(SeDbHelper helper, String table_name) {

        SQLiteDatabase db = getDatabase(helper);

        if (!checkDatabaseAvailable(db)) {
            return 0;
        }

        Cursor cursor = null;
        beginTransaction(db);

        try {

            // table_name is concatenated, not bound, since SQL identifiers cannot be bind
            // parameters; callers pass one of this class's table names.
            String sql = "SELECT COUNT(*) FROM " + table_name + " WHERE process = ?";
            cursor = db.rawQuery(sql, new String[]{Global.getInstance().getProcessName()});
            // checkCursorAvailable also moves to the first row, so getInt(0) below reads the
            // count.
            if (!checkCursorAvailable(cursor)) {

                return 0;
            }

            if (cursor == null) {
                setTransactionSuccessful(db);
                return 0;
            }

            return cursor.getInt(0);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "countAll", e);
        } finally {
            endTransaction(db);
            closeCursor(cursor);
        }

        return 0;
    }

    /**
     * 获取单个表的大小（if db disconnect return 0；)
     */
    public static long getTableSize(SeDbHelper sqliteDBHelper, String table_name) {

        SQLiteDatabase db = getDatabase(sqliteDBHelper);

        if (!checkDatabaseAvailable(db)) {
            return 0;
        }

        Cursor cursor_page_count = null;
        Cursor cursor_page_size = null;

        beginTransaction(db);

        try {
            String page_count_sql = "PRAGMA page_count('" + table_name + "')";
            cursor_page_count = db.rawQuery(page_count_sql, null, null);

            String page_size_sql = "PRAGMA page_size";
            cursor_page_size = db.rawQuery(page_size_sql, null, null);

            if (cursor_page_count == null || cursor_page_size == null) {

                setTransactionSuccessful(db);
                return 0;
            }

            if (!cursor_page_size.moveToFirst() || !cursor_page_count.moveToFirst()) {

                setTransactionSuccessful(db);
                return 0;
            }

            long page_count = cursor_page_count.getLong(0);
            long page_size = cursor_page_size.getLong(0);
            // Bytes equal pages times bytes per page: for example, 10 pages of 4096 bytes give
            // 40960. Both values are long, so the product is computed without int overflow.
            long db_size = page_count * page_size;

            return db_size;
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "getTableSize", e);
        } finally {
            endTransaction(db);
            closeCursor(cursor_page_count);
            closeCursor(cursor_page_size);
        }

        return 0;
    }

}
