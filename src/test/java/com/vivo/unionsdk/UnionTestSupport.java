package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.plugin.ExecuteService;
import com.vivo.unionsdk.client.base.VivoSdkClient;
import com.vivo.unionsdk.clientloader.SdkClientLoader;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Shared setup of the account SDK tests: the game-service app installed and bound (its package and service names are
 * hidden strings, empty here) and the built-in client loaded and initialised as an app does.
 */
public final class UnionTestSupport {
    public static final String ACCOUNT = "{\"openId\":\"open-1\",\"userName\":\"player\",\"authToken\":\"tok\",\"uid\":\"u-1\"}";

    private UnionTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs the game-service app with the given version and lets the SDK bind its stand-in service. */
    public static void installServiceApp(int versionCode) {
        awaitWorkers();
        // the SDK's two preference stores have hidden (empty) names and keys: one file, one key, which a value of
        // another type left by an earlier test breaks; the stores are singletons, made again on this test's app
        clearHiddenStore();
        clearSingleton(SharedPrefsManager.class, "instance");
        clearSingleton(ReportStore.class, "instance");
        PackageInfo info = new PackageInfo();
        info.packageName = "";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "";
        shadowOf(app().getPackageManager()).installPackage(info);
        ExecuteService.reset();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName("", ""),
                Robolectric.setupService(ExecuteService.class).onBind(null));
    }

    /** Loads the client through SdkClientLoader and runs its init with the privacy passed, as an account game. */
    public static ISdkClient loadAndInit() {
        AtomicReference<ISdkClient> ready = new AtomicReference<>();
        new SdkClientLoader().load(app(), (client, sourceType) -> ready.set(client), 0);
        waitFor(() -> ready.get() != null);
        Map<String, String> config = new HashMap<>();
        config.put("passPrivacy", "true");
        // type 2 (own uid): types 0 and 1 start the play-time timer, whose store keeps values of several types under one
        // hidden (empty) key and fails on reading them back
        config.put("appType", "2");
        ready.get().initSdk(app(), "app-1", config, () -> { }, null);
        settleInit();
        return ready.get();
    }

    /**
     * Lets init finish in a fixed order: its background reads (channel, remote config) and their answers on the main
     * thread first, then the service app's binding (posted for later), then what the connection starts. The hidden
     * store is emptied after the first and the last step, as each leaves values there that a later read of another
     * type fails on.
     */
    public static void settleInit() {
        awaitWorkers(false);
        shadowOf(Looper.getMainLooper()).idle();
        clearHiddenStore();
        settle();
        awaitWorkers(true);
        clearHiddenStore();
    }

    /**
     * Empties the SDK's preference store whose name and keys are hidden strings (empty): its values of every type
     * share one key, which init's channel read fills with a String that the login then reads as a Boolean too.
     */
    public static void clearHiddenStore() {
        app().getSharedPreferences("", 0).edit().clear().commit();
    }

    /** Resets the client, waits for its background work, and puts back the crash handler that init replaced. */
    public static void release(ISdkClient client, Thread.UncaughtExceptionHandler handler) {
        if (client != null) {
            client.reset();
        }
        awaitWorkers();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Waits until the SDK's worker is idle, running the main looper meanwhile. */
    public static void awaitWorkers() {
        awaitWorkers(true);
    }

    /**
     * Waits (at most five seconds a round) until the SDK's worker has run what it was given, three rounds, as what it
     * runs may give it more.
     */
    private static void awaitWorkers(boolean runMain) {
        for (int round = 0; round < 3; round++) {
            java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
            com.vivo.unionsdk.utils.ThreadUtils.runOnWorkerThread(done::countDown);
            long end = System.currentTimeMillis() + 5000;
            while (done.getCount() > 0 && System.currentTimeMillis() < end) {
                if (runMain) {
                    settle();
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (runMain) {
                settle();
            }
        }
    }

    private static void clearSingleton(Class<?> type, String field) {
        setField(type, null, field, null);
    }

    /** Sets a field of a singleton that an earlier test in this JVM left set. */
    public static void setField(Class<?> type, Object target, String field, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, at most five seconds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static void settle() {
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowPausedLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    public static boolean isBuiltIn(ISdkClient client) {
        return client instanceof VivoSdkClient;
    }
}
