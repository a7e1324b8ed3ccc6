package com.reyun.solar.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.HandlerThread;
import android.os.Looper;

import com.reyun.solar.engine.autotrack.AutoTrackInfoManager;
import com.reyun.solar.engine.autotrack.AutoTrackManager;
import com.reyun.solar.engine.config.CustomDomain;
import com.reyun.solar.engine.db.SeDbManager;
import com.reyun.solar.engine.db.SolarEngineContentProvider;
import com.reyun.solar.engine.infos.DeviceInfo;
import com.reyun.solar.engine.infos.SettingInfo;
import com.reyun.solar.engine.net.SeHttpClient;
import com.reyun.solar.engine.net.api.ReportService;
import com.reyun.solar.engine.utils.SharedPreferencesManager;
import com.reyun.solar.engine.utils.store.AndroidIdUtil;
import com.reyun.solar.engine.utils.store.DomainSameDeviceUtil;
import com.reyun.solar.engine.utils.store.SPUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: the SDK keeps its state in process-wide singletons, which outlive one Robolectric
 * test, so each test puts them back to a fresh process's state before it initialises the SDK.
 */
final class SolarEngineTestSupport {

    /** Receives what the SDK's crash handler hands on; installed as the JVM's handler once. */
    static final List<Throwable> PREVIOUS_HANDLER_GOT = new ArrayList<>();

    private SolarEngineTestSupport() {
    }

    static void resetProcessState() throws Exception {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> PREVIOUS_HANDLER_GOT.add(e));
        }
        Global global = Global.getInstance();
        if (global.eventPollingTimer != null) {
            global.eventPollingTimer.cancel();
        }
        SolarEngineManager.getInstance().initialized.set(false);
        SolarEngineManager.getInstance().isInitParamInvalid = false;
        global.config = null;
        global.propertyManager = null;
        global.seSdkSource = null;
        global.dbCanInsertData = true;
        copyFields(new SettingInfo(), global.settingInfo);
        copyFields(new DeviceInfo(), global.deviceInfo);
        global.userInfo.channel = null;
        SPUtils.sharedPreferences = null;
        SPUtils.prefsInstance = null;
        SPUtils.contentResolver = null;
        SPUtils.hashMap.clear();
        SharedPreferencesManager.getInstance().sharedPreferences = null;
        SolarEngineContentProvider.isOnCreate = false;
        AndroidIdUtil.androidID = null;
        DomainSameDeviceUtil.isGetOaidSuccess = false;
        AutoTrackManager autoTrack = AutoTrackManager.getInstance();
        autoTrack.enableAutoTrack = true;
        autoTrack.autoTrackAppClick = false;
        autoTrack.autoTrackAppViewScreen = false;
        AutoTrackInfoManager.getInstance().lastTitle = null;
        AutoTrackInfoManager.getInstance().lastUrl = null;
    }

    /** The SDK's looper threads, by the names it gives them. */
    private static final List<String> SDK_LOOPERS = Arrays.asList("SE_APPEND_DATA_THREAD ",
            Director.TRACK_DIRECTOR_THREAD, "reporter_handler_thread");

    /**
     * Called after each test. Robolectric's reset after a test clears QueuedWork's lists without
     * QueuedWork's lock; a SharedPreferences apply() that an SDK thread runs meanwhile can lose
     * its write and then wait for it for ever, holding what it holds (DataCollationManager, on
     * which the next initialize blocks). So the SDK's loopers and pools finish what they have
     * started before the test ends, and its polling timer stops.
     */
    static void quiet() throws InterruptedException {
        List<ExecutorService> pools = Arrays.asList(ReportService.getInstance().executorService,
                ReportService.getInstance().executorCheck, SeHttpClient.getInstance().executor);
        long end = System.currentTimeMillis() + 15000;
        // twice: the loopers hand reports to the pools, whose answers can track events on the loopers
        for (int pass = 0; pass < 2; pass++) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HandlerThread && thread.isAlive() && SDK_LOOPERS.contains(thread.getName())) {
                    shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
            for (ExecutorService pool : pools) {
                ThreadPoolExecutor executor = (ThreadPoolExecutor) pool;
                while ((executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                }
            }
        }
        // last, as a bulk report puts a new polling timer in place of the old one
        Global global = Global.getInstance();
        if (global.eventPollingTimer != null) {
            global.eventPollingTimer.cancel();
        }
    }

    private static <T> void copyFields(T from, T to) throws IllegalAccessException {
        for (Class<?> c = from.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                }
            }
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A config whose receiver and rule domains are the given base URL. */
    static SolarEngineConfig.Builder configFor(String baseUrl) {
        return new SolarEngineConfig.Builder()
                .withCustomDomain(new CustomDomain(true, baseUrl, baseUrl, null, null, null));
    }

    /** A receiver address where nothing listens, so every upload fails. */
    static final String DEAD_URL = "http://127.0.0.1:9/";

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        List<String> stored = new ArrayList<>();
        for (Row row : rows()) {
            stored.add(row.name + "/" + row.state);
        }
        throw new AssertionError("timed out waiting for " + what + "; stored rows: " + stored);
    }

    /** One stored row of se_track_event. */
    static final class Row {
        final String name;
        final int state;
        final JSONObject data;

        Row(String name, int state, JSONObject data) {
            this.name = name;
            this.state = state;
            this.data = data;
        }
    }

    static List<Row> rows() {
        List<Row> rows = new ArrayList<>();
        synchronized (SeDbManager.lockTrackTable) {
            try (Cursor c = SeDbManager.getInstance().seDbHelper.getReadableDatabase()
                    .rawQuery("SELECT eventData, state FROM se_track_event", null)) {
                while (c.moveToNext()) {
                    JSONObject data = new JSONObject(c.getString(0));
                    rows.add(new Row(data.optString("_event_name"), c.getInt(1), data));
                }
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
        return rows;
    }

    static List<Row> rowsNamed(String eventName) {
        List<Row> named = new ArrayList<>();
        for (Row row : rows()) {
            if (row.name.equals(eventName)) {
                named.add(row);
            }
        }
        return named;
    }
}
