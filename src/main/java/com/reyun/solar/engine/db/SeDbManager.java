/*
 * Keeps a single process-wide gateway to the SDK's SQLite tables: tracked events, debug-mode
 * events, remote config, record logs and shunt entries. `initDatabase` must run first, because
 * every other method returns an empty or default value while `context` or `seDbHelper` is null.
 * Each public method checks its inputs and picks the lock object for the table it touches. It then
 * hands the SQL work to `SQLiteUtils` and turns cursors into `EventInfo` or `RemoteConfigInfo`
 * lists. Exceptions are caught and logged, and many are also recorded with `RecordEventUtil`, so
 * callers never see a database failure. Inserting a tracked event also starts reporting, either at
 * once or after a size check that can rebuild the polling timer held in `Global`.
 */
package com.reyun.solar.engine.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.reyun.solar.engine.EventPollingTimerTask;
import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SettingInfo;
import com.reyun.solar.engine.net.api.DebugModelReportService;
import com.reyun.solar.engine.net.api.ReportService;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.SharedPreferencesManager;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.ReportUtil;
import com.reyun.solar.engine.utils.store.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Final class with a private constructor, so `getInstance()` is the only way to reach it.
 */
public final class SeDbManager {

    public static final String TAG = "SolarEngineSDK.SeDbManager";

    /**
     * Also serves as the "initialized" gate: every public method except `getLock` checks it for
     * null before doing any database work.
     */
    public Context context;
    /**
     * Built only when `initDatabase` receives a non-null context, so a null context leaves this
     * null and the manager inert.
     */
    public SeDbHelper seDbHelper;

    /**
     * One monitor per table, so work on different tables can overlap while calls on the same table
     * run one at a time. They are static and public, so any code can synchronize on the same
     * objects.
     */
    public static final Object lockDebugTrackTable = new Object();
    public static final Object lockTrackTable = new Object();
    public static final Object lockRemoteConfigTable = new Object();
    public static final Object lockRecordLogTable = new Object();
    public static final Object lockShuntTable = new Object();

    /**
     * Private so that the holder's field is the only instance.
     */
    private SeDbManager() {
    }

    /**
     * Holder idiom: the JVM creates the instance when this class is first initialized, which
     * happens on the first `getInstance()` call and is thread-safe without explicit locking.
     */
    public static final class ClassHolder {
        @SuppressLint("StaticFieldLeak")
        public static final SeDbManager SOLAR_ENGINE_DATABASE_MANAGER = new SeDbManager();
    }

    /**
     * Always returns the same instance, created lazily by `ClassHolder`.
     */
    public static SeDbManager getInstance() {
        return ClassHolder.SOLAR_ENGINE_DATABASE_MANAGER;
    }

    // Each known table has its own lock; unknown names get a fresh, unshared lock.
    private Object getLock(String tableName) {

        // An empty or null name never matches a table, so it gets a private lock as well. Callers
        // such as `countAll` already reject empty names before reaching here.
        if (TextUtils.isEmpty(tableName)) {
            return new Object();
        }
        switch (tableName) {
            case "se_debug_track_event":
                return lockDebugTrackTable;
            case "se_track_event":
                return lockTrackTable;
            case "se_remote_config":
                return lockRemoteConfigTable;
            case "se_record_log":
                return lockRecordLogTable;
            case "se_shunt":
                return lockShuntTable;
            default:
                return new Object();
        }
    }

    /**
     * Synchronized on the instance, so two concurrent initializations cannot interleave. Calling
     * it again replaces the context and builds a new helper.
     */
    public synchronized void initDatabase(
            final Context context) {
        // The context is stored before the null check, so a null argument also clears a previously
        // stored context and disables the manager.
        this.context = context;

        if (Objects.isNull(context)) {
            Global.getInstance().getLogger().logError(
                    TAG,
                    "database init falied,context is null");
            return;
        }
        // A helper is only created when a real context is available. Without it, all queries
        // return 0, false, null or an empty list.
        this.seDbHelper = new SeDbHelper(context);
    }

    /**
     * Returns the row count of the named table. A return of 0 means the table is empty, the
     * manager is not initialized, the name is empty, or the query threw; callers cannot tell these
     * apart.
     */
    public int countAll(
            final String tableName) {

        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)
                || TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            // The lock comes from the table name, so counting "se_track_event" waits for inserts
            // and deletes on that same table.
            synchronized (getLock(tableName)) {
                return SQLiteUtils.countAll(seDbHelper, tableName);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "countAll", e);
        }

        return 0;
    }

    /**
     * Passes the limit to `SQLiteUtils.deleteOldData` as a string. A limit of zero or less does
     * nothing.
     */
    public void deleteOldData(
            final int limitNum) {

        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)
                || limitNum <= 0) {
            return;
        }
        try {
            // Only the delete itself holds the table lock. The follow-up track call below runs
            // after the lock is released.
            synchronized (lockTrackTable) {
                SQLiteUtils.deleteOldData(seDbHelper, String.valueOf(limitNum));
            }
            // A delete-type event with an empty name is tracked whenever the delete call returns
            // without throwing, whether or not any rows were removed.
            TrackEvent trackEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_DELETE, "", null, null, null);
            SolarEngineManager.getInstance().track(trackEvent);
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20002, e.toString(), null, TAG, "findAllAndDelete(int limitNum)", 0);
            Global.getInstance().getLogger().logError(TAG, "deleteOldData", e);
        }
    }

    /**
     * Debug-table counterpart of `deleteOldData`, with the same limit rule and the same follow-up
     * delete event. A failure here is only logged and produces no record-log event.
     */
    public void deleteOldDebugEventData(
            final int limitNum) {

        if (Objects.isNull(context)
                || limitNum <= 0
                || Objects.isNull(seDbHelper)) {
            return;
        }
        try {
            synchronized (lockDebugTrackTable) {
                SQLiteUtils.deleteOldDebugEventData(seDbHelper, String.valueOf(limitNum));
            }
            TrackEvent trackEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_DELETE, "", null, null, null);
            SolarEngineManager.getInstance().track(trackEvent);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "deleteOldDebugEventData", e);
        }
    }

    /**
     * Unlike `deleteOldData`, the delete event is tracked only when `SQLiteUtils.findAllAndDelete`
     * returns true, and the track call stays inside the lock.
     */
    public void findAllAndDelete(int limitNum) {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)
                || limitNum <= 0) {
            return;
        }
        try {
            synchronized (lockTrackTable) {
                if (SQLiteUtils.findAllAndDelete(seDbHelper, String.valueOf(limitNum))) {
                    TrackEvent trackEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_DELETE, "", null, null, null);
                    SolarEngineManager.getInstance().track(trackEvent);
                }
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20002, e.toString(), null, TAG, "findAllAndDelete(int limitNum)", 0);
            Global.getInstance().getLogger().logError(TAG, "findAllAndDelete", e);
        }
    }

    /**
     * Debug-table counterpart of `findAllAndDelete`: it tracks a delete event only on a true
     * result and only logs failures.
     */
    public void findAllAndDeleteDebugModelEvent(int limitNum) {
        if (Objects.isNull(context)
                || limitNum <= 0
                || Objects.isNull(seDbHelper)) {
            return;
        }
        try {
            synchronized (lockDebugTrackTable) {
                if (SQLiteUtils.findAllAndDeleteDebugModelEvent(seDbHelper, String.valueOf(limitNum))) {
                    TrackEvent trackEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_DELETE, "", null, null, null);
                    SolarEngineManager.getInstance().track(trackEvent);
                }
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAllAndDeleteDebugModelEvent", e);
        }
    }

    /**
     * Trims the record-log table through `SQLiteUtils` and emits no event. A limit of zero or less
     * does nothing.
     */
    public void findAllAndDeleteRecordLog(int limitNum) {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)
                || limitNum <= 0) {
            return;
        }
        try {
            synchronized (lockRecordLogTable) {
                SQLiteUtils.findAllAndDeleteRecordLog(seDbHelper, String.valueOf(limitNum));
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAllAndDeleteRecordLog", e);
        }
    }

    /**
     * Reads up to `limitNum` debug events in the order set by the query in `SQLiteUtils`. It
     * returns an empty list when the cursor has no rows or an exception occurs.
     */
    public List<EventInfo> findAllDebugEventByTms(
            int limitNum) {
        if (Objects.isNull(context)
                || limitNum <= 0
                || Objects.isNull(seDbHelper)) {
            return new ArrayList<>();
        }

        List<EventInfo> eventInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            synchronized (lockDebugTrackTable) {
                cursor = SQLiteUtils.findAllDebugEventByTms(seDbHelper, String.valueOf(limitNum));
                // The early return still runs the finally block, so the cursor is closed on every
                // path, including a null cursor handed to `closeCursor`.
                if (!SQLiteUtils.checkCursorAvailable(cursor)) {
                    return eventInfos;
                }
                // The list from `parseEventInfos` replaces the empty list created above, so a
                // failure part-way through parsing returns the empty list rather than partial
                // results.
                eventInfos = SQLiteUtils.parseEventInfos(cursor, true);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAllDebugEventByTms", e);
        } finally {
            SQLiteUtils.closeCursor(cursor);
        }

        return eventInfos;
    }

    /**
     * Reads record-log rows with the single-argument `parseEventInfos` overload. The tracked-event
     * readers call the overload that takes a boolean flag instead.
     */
    public List<EventInfo> findAllRecordLogOrderByTms(int limitNum) {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)
                || limitNum <= 0) {
            return new ArrayList<>();
        }

        List<EventInfo> eventInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            synchronized (lockRecordLogTable) {
                cursor = SQLiteUtils.findAllRecordLogOrderByTms(seDbHelper, String.valueOf(limitNum));
                if (!SQLiteUtils.checkCursorAvailable(cursor)) {
                    return eventInfos;
                }
                eventInfos = SQLiteUtils.parseEventInfos(cursor);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAllRecordLogOrderByTms", e);
        } finally {
            SQLiteUtils.closeCursor(cursor);
        }
        return eventInfos;
    }

    /**
     * Same as the overload above but filtered by event name. An empty name returns an empty list
     * without touching the database.
     */
    public List<EventInfo> findAllRecordLogOrderByTms(int limitNum, String eventName) {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)
                || limitNum <= 0
                || TextUtils.isEmpty(eventName)) {
            return new ArrayList<>();
        }

        List<EventInfo> eventInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            synchronized (lockRecordLogTable) {
                cursor = SQLiteUtils.findAllRecordLogOrderByTms(seDbHelper, String.valueOf(limitNum), eventName);
                if (!SQLiteUtils.checkCursorAvailable(cursor)) {
                    return eventInfos;
                }
                // A do-while loop parses the row the cursor already sits on before advancing. It
                // relies on `checkCursorAvailable` leaving the cursor on the first row. If an
                // exception occurs mid-loop, the rows parsed so far are returned.
                do {
                    EventInfo eventInfo = SQLiteUtils.parseEventInfo(cursor, true);
                    eventInfos.add(eventInfo);
                } while (Objects.isNotNull(cursor) && cursor.moveToNext());
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAllRecordLogOrderByTms", e);
        } finally {
            SQLiteUtils.closeCursor(cursor);
        }

        return eventInfos;
    }

    /**
     * Returns the tracked-event rows selected by `SQLiteUtils.findAppInstallOnly`. A cursor with
     * no rows or a failure gives an empty list.
     */
    public List<EventInfo> findAppInstallOnly() {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return new ArrayList<>();
        }

        List<EventInfo> eventInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            synchronized (lockTrackTable) {
                cursor = SQLiteUtils.findAppInstallOnly(seDbHelper);
                // Parsing happens only when the cursor has rows; otherwise the initial empty list
                // is returned after the cursor is closed.
                if (SQLiteUtils.checkCursorAvailable(cursor)) {
                    eventInfos = SQLiteUtils.parseEventInfos(cursor, true);
                }
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20002, e.toString(), null, TAG, "findAppInstallOnly()", 0);
            Global.getInstance().getLogger().logError(TAG, "findAppInstallOnly", e);
        } finally {
            SQLiteUtils.closeCursor(cursor);
        }
        return eventInfos;
    }

    /**
     * Reads up to `limitNum` rows from the tracked-event table through `SQLiteUtils.findEvent`. A
     * failure is recorded with code 20002 and yields an empty list.
     */
    public List<EventInfo> findEvent(int limitNum) {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)
                || limitNum <= 0) {
            return new ArrayList<>();
        }

        List<EventInfo> eventInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            synchronized (lockTrackTable) {
                cursor = SQLiteUtils.findEvent(seDbHelper, String.valueOf(limitNum));
                if (!SQLiteUtils.checkCursorAvailable(cursor)) {
                    return eventInfos;
                }
                eventInfos = SQLiteUtils.parseEventInfos(cursor, true);
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20002, e.toString(), null, TAG, "findAllOrderByTms(int limitNum)", 0);
            Global.getInstance().getLogger().logError(TAG, "findEvent", e);
        } finally {
            SQLiteUtils.closeCursor(cursor);
        }

        return eventInfos;
    }

    /**
     * Returns true only when the query returns a row and that row parses to a non-null
     * `EventInfo`. A missing row, a null parse result, an uninitialized manager or an exception
     * all return false.
     */
    public boolean findAppInstallEvent() {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return false;
        }

        Cursor cursor = null;
        try {
            synchronized (lockTrackTable) {
                cursor = SQLiteUtils.findAppInstallEvent(seDbHelper);
                if (!SQLiteUtils.checkCursorAvailable(cursor)) {
                    return false;
                }
                EventInfo eventInfo = SQLiteUtils.parseEventInfo(cursor, true);
                // This is a double negative: it returns false when the parsed event is null.
                if (!Objects.isNotNull(eventInfo)) {
                    return false;
                }
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "findAppInstallEvent", e);
            return false;
        } finally {
            SQLiteUtils.closeCursor(cursor);
        }
        // Reached only when no early return fired inside the lock, that is, after a row was found
        // and parsed.
        return true;
    }

    /**
     * Looks up one remote-config entry by key. It returns null for an empty key, for no matching
     * row or on failure, and a failure record includes the key in its text.
     */
    public RemoteConfigInfo findOne(
            final String key) {

        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)
                || TextUtils.isEmpty(key)) {
            return null;
        }
        RemoteConfigInfo remoteConfigInfo = null;
        Cursor cursor = null;
        try {
            synchronized (lockRemoteConfigTable) {
                cursor = SQLiteUtils.findOne(seDbHelper, key);
                if (!SQLiteUtils.checkCursorAvailable(cursor)) {
                    return null;
                }
                if (Objects.isNotNull(cursor)) {
                    remoteConfigInfo = SQLiteUtils.parseRemoteConfigInfo(cursor);
                }
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20002, e.toString(), null, TAG, "findOne(" + key + ")", 0);
            Global.getInstance().getLogger().logError(TAG, "findOne", e);
        } finally {
            SQLiteUtils.closeCursor(cursor);
        }
        return remoteConfigInfo;
    }

    /**
     * Loads all remote-config rows. It returns an empty list when there are none or the query
     * fails, and never returns null.
     */
    public List<RemoteConfigInfo> findRemoteConfigInfos() {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return new ArrayList<>();
        }

        List<RemoteConfigInfo> remoteConfigInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            synchronized (lockRemoteConfigTable) {
                cursor = SQLiteUtils.findRemoteConfigInfos(seDbHelper);
                if (SQLiteUtils.checkCursorAvailable(cursor)) {
                    remoteConfigInfos = SQLiteUtils.parseRemoteConfigInfos(cursor);
                }
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20002, e.toString(), null, TAG, "findRemoteConfigInfos()", 0);
            Global.getInstance().getLogger().logError(TAG, "findRemoteConfigInfos", e);
        } finally {
            SQLiteUtils.closeCursor(cursor);
        }
        return remoteConfigInfos;
    }

    /**
     * Returns the size reported by `SQLiteUtils.getTableSize`. It returns 0 for an empty name, an
     * uninitialized manager or a failure.
     */
    public long getTableSize(String tablename) {
        if (TextUtils.isEmpty(tablename)) return 0;
        if (Objects.isNull(context) || Objects.isNull(seDbHelper)) {
            return 0;
        }
        long size = 0;
        try {
            // This call takes no table lock, unlike `countAll`, so it can run while another thread
            // writes to the same table.
            size = SQLiteUtils.getTableSize(seDbHelper, tablename);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "getTableSize", e);
        }
        return size;
    }

    /**
     * Stores a tracked event and then triggers reporting. Lifecycle names are flushed right away;
     * other events are flushed once the cached count reaches the bulk size.
     */
    public void insert(EventInfo event) {
        if (Objects.isNull(event)
                || Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }

        // When `Global` marks the database as not writable, the event is sent without being stored
        // and the oldest rows are trimmed with a limit of 100. The flag is then set back to true,
        // so the next insert tries the table again.
        if (!Global.getInstance().isDbCanInsertData()) {
            ReportService.getInstance().sendReportWithOutDb(event);
            deleteOldData(100);
            Global.getInstance().setDbCanInsertData(true);
            // This return comes before the try block, so neither the install bookkeeping nor the
            // reporting in the finally block runs on this path.
            return;
        }

        try {
            synchronized (lockTrackTable) {
                ContentValues contentValues = SQLiteUtils.createInsertContentValues(event);
                SQLiteUtils.insert(seDbHelper, contentValues);
            }

            // Success bookkeeping for the install event: "install_insert" becomes true and
            // "install_state" becomes 201. A record-log event with code 20004 notes the successful
            // insert.
            if (event.trackEventName.equals("_appInstall")) {
                SPUtils.putBoolean("install_insert", true);
                SPUtils.putInt("install_state", 201);
                RecordEventUtil.composeInsertRecordLogEvent(20004, "_appInstall event insert success", event, TAG, "insert()");
            }
        } catch (Exception e) {
            // On failure the same two keys are written as false and 101. Record code 20004 is then
            // composed for every failed event, not only for installs.
            if (event.trackEventName.equals("_appInstall")) {
                SPUtils.putBoolean("install_insert", false);
                SPUtils.putInt("install_state", 101);
            }
            RecordEventUtil.composeInsertRecordLogEvent(20004, e.toString(), event, TAG, "insert()");
            Global.getInstance().getLogger().logError(TAG, "insert", e);
        } finally {
            // Reserved lifecycle events are reported at once; others wait for the bulk size.
            if (event.trackEventName.equals("_appEnd") || event.trackEventName.equals("_appStart")
                    || event.trackEventName.equals("_appInstall") || event.trackEventName.equals("_appImp")
                    || event.trackEventName.equals("_appLogin") || event.trackEventName.equals("_appPur")
                    || event.trackEventName.equals("_appReg")) {
                SolarEngineManager.getInstance().reportEventImmediately();
            } else {
                checkAndReportCacheEvents();
            }
        }
    }

    /**
     * Debug-mode counterpart of `insert`, using its own writable flag, `DebugModelReportService`
     * and the debug table. It never starts reporting itself.
     */
    public void insertDebugModelEvent(EventInfo event) {
        if (Objects.isNull(event) || Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }

        // Same fallback as in `insert`: send directly, trim the debug table with a limit of 100,
        // then re-enable debug inserts for the next call.
        if (!Global.getInstance().isDbCanInsertDebugModelData()) {
            DebugModelReportService.getInstance().sendReportWithOutDb(event);
            deleteOldDebugEventData(100);
            Global.getInstance().setDbCanInsertDebugModelData(true);
            return;
        }
        try {
            synchronized (lockDebugTrackTable) {
                ContentValues contentValues = SQLiteUtils.createInsertContentValues(event);
                SQLiteUtils.insertDebugModelEvent(seDbHelper, contentValues);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "insertDebugModelEvent", e);
        } finally {
            // Runs even when the insert threw, so the first "_appInstall" debug event marks
            // "is_send_debug_model_install_event" as true whether or not its row was stored.
            boolean isSendDebugModelInstall = SharedPreferencesManager.getInstance().getBoolean("is_send_debug_model_install_event", false);
            if (event.trackEventName.equals("_appInstall") && !isSendDebugModelInstall) {
                SharedPreferencesManager.getInstance().putBoolean("is_send_debug_model_install_event", true);
            }
        }
    }

    /**
     * Stores a record-log row under its table lock. A failure is only logged, which keeps record
     * logging from producing further record logs.
     */
    public void insertRecordLog(EventInfo event) {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)
                || Objects.isNull(event)) {
            return;
        }
        try {
            synchronized (lockRecordLogTable) {
                ContentValues contentValues = SQLiteUtils.createInsertContentValues(event);
                SQLiteUtils.insertRecordLog(seDbHelper, contentValues);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "insertRecordLog", e);
        }
    }

    /**
     * Stores one shunt row from four strings. A null argument is put into the `ContentValues` as a
     * null column value.
     */
    public void insertShunt(String subjectId, String groupId, String entityId, String appkey) {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }

        try {
            synchronized (lockShuntTable) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("subjectId", subjectId);
                contentValues.put("groupId", groupId);
                contentValues.put("entityId", entityId);
                contentValues.put("appkey", appkey);
                SQLiteUtils.insertShunt(seDbHelper, contentValues);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "insertShunt", e);
        }
    }

    /**
     * Holds both the instance monitor and the shunt table lock while it runs. It returns true only
     * when the first column of the first row is an int greater than 0.
     */
    public synchronized boolean isReportShuntEvent(String subjectId, String groupId, String entityId, String appkey) {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return false;
        }

        Cursor cursor = null;
        try {
            synchronized (lockShuntTable) {
                cursor = SQLiteUtils.isReportShuntEvent(seDbHelper, subjectId, groupId, entityId, appkey);
                if (!SQLiteUtils.checkCursorAvailable(cursor)) {
                    return false;
                }
                // For example, a first-column value of 0 gives false and a value of 1 gives true.
                // The null check here cannot change the result, because `checkCursorAvailable` has
                // already passed.
                boolean isNotNull = (cursor != null ? cursor.getInt(0) : 0) > 0;
                if (isNotNull) {
                    return true;
                }
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "isReportShuntEvent", e);
        } finally {
            SQLiteUtils.closeCursor(cursor);
        }

        return false;
    }

    /**
     * Clears the remote-config table under its lock. A failure is recorded with code 20002 and
     * logged.
     */
    public void rcRemoveAll() {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }

        try {
            synchronized (lockRemoteConfigTable) {
                SQLiteUtils.rcRemoveAll(seDbHelper);
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20002, e.toString(), null, TAG, "rcRemoveAll()", 0);
            Global.getInstance().getLogger().logError(TAG, "rcRemoveAll", e);
        }
    }

    /**
     * Turns the config object into `ContentValues` and inserts it through `SQLiteUtils`. A null
     * object or an uninitialized manager does nothing.
     */
    public void rcServerInsert(final RemoteConfigInfo remoteConfigInfo) {
        if (Objects.isNull(remoteConfigInfo)
                || Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }
        try {
            synchronized (lockRemoteConfigTable) {
                ContentValues contentValues = SQLiteUtils.createRemoteConfigContentValues(remoteConfigInfo);
                SQLiteUtils.rcServerInsert(seDbHelper, contentValues);
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20002, e.toString(), null, TAG, "rcServerInsert", 0);
            Global.getInstance().getLogger().logError(TAG, "rcServerInsert", e);
        }
    }

    /**
     * Deletes the given tracked events by id. A null or empty list returns before any lock is
     * taken.
     */
    public void removeAll(List<EventInfo> needReportEvents) {
        if ((Objects.isNull(needReportEvents)) || (needReportEvents.isEmpty())
                || Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }

        try {
            synchronized (lockTrackTable) {
                // The id string is built inside the lock, so the list read and the delete form one
                // step with respect to other tracked-table calls.
                String ids = SQLiteUtils.getEventIDs(needReportEvents);
                SQLiteUtils.removeAll(seDbHelper, ids);
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20002, e.toString(), null, TAG, "removeAll()", 0);
            Global.getInstance().getLogger().logError(TAG, "checkAndReportCacheEvents", e);
        }
    }

    /**
     * Debug-table counterpart of `removeAll`, with the same null and empty checks. A failure is
     * only logged.
     */
    public void removeAllDebugModelEvent(List<EventInfo> needReportEvents) {
        if ((Objects.isNull(needReportEvents)) || (needReportEvents.isEmpty())
                || Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }

        try {
            synchronized (lockDebugTrackTable) {
                String ids = SQLiteUtils.getEventIDs(needReportEvents);
                SQLiteUtils.removeAllDebugModelEvent(seDbHelper, ids);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "removeAllDebugModelEvent", e);
        }
    }

    /**
     * Removes the given record-log rows by their ids, under the record-log lock.
     */
    public void removeAllRecordLog(List<EventInfo> recordLogs) {
        if ((Objects.isNull(recordLogs)) || (recordLogs.isEmpty())
                || Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }
        try {
            synchronized (lockRecordLogTable) {
                String ids = SQLiteUtils.getEventIDs(recordLogs);
                SQLiteUtils.removeAllRecordLog(seDbHelper, ids);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "removeAllRecordLog", e);
        }
    }

    /**
     * Sets the state column of rows in the tracked table to `state`, passed as a string. Which
     * rows are affected is decided by `SQLiteUtils.updateAll`.
     */
    public void updateAll(final int state) {
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }

        try {
            synchronized (lockTrackTable) {
                SQLiteUtils.updateAll(seDbHelper, String.valueOf(state));
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20002, e.toString(), null, TAG, "updateAll(int state)", 0);
            Global.getInstance().getLogger().logError(TAG, "updateAll", e);
        }
    }

    /**
     * Updates the state of the listed tracked events in the table and then in memory.
     */
    public void updateAll(
            final List<EventInfo> needReportEvents,
            final int state) {

        if ((Objects.isNull(needReportEvents)) || (needReportEvents.isEmpty())
                || Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }

        try {
            synchronized (lockTrackTable) {
                String ids = SQLiteUtils.getEventIDs(needReportEvents);
                SQLiteUtils.updateAll(seDbHelper, ids, String.valueOf(state));

                // The in-memory states change only after the database update returns, so a failed
                // update leaves the objects' states unchanged.
                for (EventInfo eventInfo : needReportEvents) {
                    eventInfo.state = state;
                }
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20002, e.toString(), null, TAG, "updateAll(List<EventInfo> needReportEvents, int state)", 0);
            Global.getInstance().getLogger().logError(TAG, "updateAll", e);
        }
    }

    /**
     * Unlike the tracked-table `updateAll`, this sets the in-memory states in the finally block.
     * The objects therefore take the new state even when the debug-table update throws. A failure
     * is recorded with code 20002 under the tracked-table method's label.
     */
    public void updateAllDebugEvent(List<EventInfo> needReportEvents, int state) {
        if (Objects.isNull(needReportEvents)) {
            return;
        }
        if (needReportEvents.isEmpty()) {
            return;
        }
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }
        try {
            synchronized (lockDebugTrackTable) {
                String ids = SQLiteUtils.getEventIDs(needReportEvents);
                SQLiteUtils.updateAllDebugEvent(seDbHelper, ids, String.valueOf(state));
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(
                    20002,
                    e.toString(),
                    null,
                    TAG, "updateAll(List<EventInfo> needReportEvents, int state)",
                    0);
            Global.getInstance().getLogger().logError(TAG, "updateAllDebugEvent", e);
        } finally {
            // This loop has no null check, unlike the loops in `updateAllDebugModelEvent` and
            // `updateAllRecordLog`, so a null element in the list throws here.
            for (EventInfo eventInfo : needReportEvents) {
                eventInfo.state = state;
            }
        }
    }

    /**
     * Same flow as `updateAllDebugEvent` but through `SQLiteUtils.updateAllDebugModelEvent`. It
     * only logs failures and skips null list elements when setting states.
     */
    public void updateAllDebugModelEvent(List<EventInfo> needReportEvents, int state) {
        if (Objects.isNull(needReportEvents)) {
            return;
        }
        if (needReportEvents.isEmpty()) {
            return;
        }
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }
        try {
            synchronized (lockDebugTrackTable) {
                String ids = SQLiteUtils.getEventIDs(needReportEvents);
                SQLiteUtils.updateAllDebugModelEvent(seDbHelper, ids, String.valueOf(state));
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "updateAllDebugModelEvent", e);
        } finally {
            for (EventInfo eventInfo : needReportEvents) {
                // Null entries are skipped so that one null element does not stop the others from
                // taking the new state.
                if (Objects.isNull(eventInfo)) {
                    continue;
                }
                eventInfo.state = state;
            }
        }
    }

    /**
     * Record-log version of the state update. The in-memory states are set in the finally block,
     * so they change even if the database call fails.
     */
    public void updateAllRecordLog(List<EventInfo> needReportEvents, int state) {
        if (Objects.isNull(needReportEvents)) {
            return;
        }
        if (needReportEvents.isEmpty()) {
            return;
        }
        if (Objects.isNull(context)
                || Objects.isNull(seDbHelper)) {
            return;
        }
        try {
            synchronized (lockRecordLogTable) {
                String ids = SQLiteUtils.getEventIDs(needReportEvents);
                SQLiteUtils.updateAllRecordLog(seDbHelper, ids, String.valueOf(state));
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "updateAllRecordLog", e);
        } finally {
            for (EventInfo eventInfo : needReportEvents) {
                if (Objects.isNull(eventInfo)) {
                    continue;
                }
                eventInfo.state = state;
            }
        }
    }

    /**
     * Reached from `insert` for non-lifecycle events. It decides whether enough events are cached
     * to start a non-immediate report.
     */
    private void checkAndReportCacheEvents() {
        // 30 is the default threshold. A configured `flushBulkSize` replaces it only when it is
        // positive, so a value of 0 or a missing `SettingInfo` keeps 30.
        int flushBulkSize = 30;
        SettingInfo settingInfo = Global.getInstance().getSettingInfo();
        if (Objects.isNotNull(settingInfo)) {
            if (settingInfo.flushBulkSize > 0) {
                flushBulkSize = settingInfo.flushBulkSize;
            }
        }

        // A failed count returns 0, which keeps the count below any positive threshold and skips
        // the report.
        int count = countAll("se_track_event");

        // For example, with a configured size of 50, a count of 49 does nothing and a count of 50
        // starts the report, provided `ReportUtil` says reporting is ready.
        if (ReportUtil.isEventReportReady()
                && count >= flushBulkSize) {

            ReportService.getInstance().reportEvent(false);

            // Restart the polling timer after a bulk report.
            TimerTask eventPollingTimerTask = Global.getInstance().getEventPollingTimerTask();
            // The timer is rebuilt only when a polling task already exists. If `Global` holds no
            // task, the report still runs but no timer is created.
            if (Objects.isNotNull(eventPollingTimerTask)) {
                eventPollingTimerTask.cancel();
                Timer eventPollingTimer = Global.getInstance().getEventPollingTimer();
                if (Objects.isNotNull(eventPollingTimer)) {
                    eventPollingTimer.cancel();
                    eventPollingTimer.purge();
                }
                // A fresh `Timer` is required, because a `java.util.Timer` cannot accept new tasks
                // after `cancel()`. The new task is built around it, and both are stored in
                // `Global` for later rebuilds.
                Timer timer = new Timer();
                EventPollingTimerTask timerTask = new EventPollingTimerTask(timer);
                Global.getInstance().setEventPollingTimerTask(timerTask);
                Global.getInstance().setEventPollingTimer(timer);
            }
        }
    }
}
