/*
 * Declares a social login, share and launch API in which every method except the static getAgents
 * is native, so the Java side holds only state and argument carriers. The outer class and every
 * nested class run a static block that calls dXEk7eyMH.classes2Init0 with a distinct integer.
 * Java-side state is an agent list, two callback lists, a volatile app id string, an init flag, a
 * state int and a static instance slot. The nested Runnable and SocialCallback classes only copy
 * constructor arguments into final fields, and their run and onResult bodies are native as well.
 */
package com.garlatix.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.dXEk7eyMH;

import com.sdk.auth.AuthShareApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.social.callback.MiniProgramCallback;
import sdk.social.callback.SocialCallback;
import sdk.social.callback.SocialResult;
import sdk.social.callback.WxConfigCallback;

/**
 * No constructor is declared, so the implicit public no-argument one exists. Native methods are
 * linked to their implementations by name and parameter types, so renaming any of them or changing
 * a parameter list breaks that link.
 */
public class SocialSdk {
    static {
        // Binds the native method implementations of this class
        dXEk7eyMH.classes2Init0(3);
    }

    /**
     * A plain ArrayList with no Java-side locking. getAgents returns this same list, so any change
     * a caller makes is visible to the instance, and concurrent use needs outside synchronization.
     */
    private List<AuthShareApi> agents = new ArrayList<>();
    /**
     * Has no initializer, so it is null until something assigns it, and any reader has to allow
     * for null.
     */
    private List<MiniProgramCallback> miniProgramCallbacks;
    /**
     * Also starts null. Once a list is set, CopyOnWriteArrayList copies its array on each add or
     * remove, so iterating it while another thread registers a callback walks a stable snapshot
     * without ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;
    /**
     * One list is shared by all instances because the field is static. The anonymous subclass has
     * an empty body and adds no behavior, and the list starts empty. final fixes only the
     * reference, so the contents can still change.
     */
    private static final List<String> supportedAgentNames = new ArrayList<String>() {
    };
    /**
     * Because it is volatile, a write on one thread is visible to reads on other threads without
     * locking. Reads made before any write return null.
     */
    private volatile String wxAppid = null;
    /**
     * Starts false. It is neither volatile nor guarded here, so a read on another thread may not
     * see a write without other synchronization.
     */
    private boolean inited = false;
    private int state = 0;
    /**
     * Starts null and is static, so one slot is shared across the class loader.
     */
    private static SocialSdk instance = null;

    /**
     * Calling a static method first triggers class initialization, so the static block above has
     * always run before getInstance executes.
     */
    public static native SocialSdk getInstance();

    private native void setAppid(String appid);

    /**
     * The two private initNative overloads differ only by the Context parameter, and the binding
     * tells them apart by signature.
     */
    private native void initNative();

    private native void initNative(Context context);

    public native void init();

    public native boolean isInited(int agentId);

    public native void registerWxConfigCallback(WxConfigCallback callback);

    public native void setWxAppid(String appid);

    public native void registerMiniProgramCallbacks(MiniProgramCallback callback);

    public native void dispatchLaunchAppResult(String target, int code, String message, String data);

    public native void dispatchLaunchMiniProgramResult(int code, String message, String data);

    public native boolean isSupportSocialAgent(int agentId);

    public native void launchMiniProgram(int agentId, String programId, String path);

    public native void launchPage(int agentId, String page, String extra);

    public native void openWxCustomer(String corpId, String url, SocialCallback callback);

    public native void setUserInfo(int agentId, HashMap<String, String> userInfo);

    public native HashMap<String, String> getUserInfo(int agentId);

    public native void updateUserInfo(int agentId, int option);

    public native void updateUserInfo(int agentId, SocialCallback callback);

    public native void login(int agentId, int option);

    public native void login(int agentId);

    public native void login(int agentId, SocialCallback callback);

    public native AuthShareApi getAgent(int agentId);

    public native HashMap<String, String> getLoginResult(int agentId);

    public native boolean isLogined(int agentId);

    public native void logout(int agentId);

    public native void askPeopleForSomething(int agentId, String[] permissions, String title, String message, int requestCode);

    /**
     * These forwarders take the Activity plus the same parameters Android passes to the matching
     * Activity callback, such as onActivityResult(requestCode, resultCode, data).
     */
    public native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public native void activityOnConfigurationChanged(Activity activity, Configuration newConfig);

    public native void activityOnCreate(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnNewIntent(Activity activity, Intent intent);

    public native void activityOnPause(Activity activity);

    public native void activityOnRestart(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnSaveInstanceState(Activity activity, Bundle outState);

    public native void activityOnStop(Activity activity);

    /**
     * Spelled with a lowercase o, unlike the other forwarders. Callers and the native binding both
     * depend on this exact name.
     */
    public native void activityonStart(Activity activity);

    public native AuthShareApi getDefaultAgent();

    /**
     * Returns a boxed Boolean, so a caller that unboxes a null result into boolean gets a
     * NullPointerException.
     */
    public native Boolean inviteEnable(HashMap<String, String> params);

    public native void invite(HashMap<String, String> params);

    public native void openApplication(int agentId);

    public native void share(HashMap<String, String> params, SocialCallback callback);

    public native void share(HashMap<String, String> params);

    public native void shareWithDialog(HashMap<String, String> params, SocialCallback callback);

    public native void shareWithDialog(HashMap<String, String> params);

    /**
     * Returns the raw agents list itself, not a copy. A null argument throws NullPointerException,
     * and the raw List type gives callers unchecked element access.
     */
    public static List getAgents(SocialSdk social) {
        return social.agents;
    }

    /**
     * Stores two strings and a callback in final fields, which any thread that sees the
     * constructed object is guaranteed to see fully set. The SocialSdk argument is accepted but
     * not kept.
     */
    public static class StringCallbackTask implements Runnable {
        public final SocialCallback callback;
        public final String first;
        public final String second;

        static {
            // This block runs on the first use of StringCallbackTask itself, not when SocialSdk
            // loads, because a nested class is initialized separately from its outer class.
            dXEk7eyMH.classes2Init0(1062);
        }

        @Override
        public native void run();

        public StringCallbackTask(SocialSdk social, String first, String second, SocialCallback callback) {
            this.first = first;
            this.second = second;
            this.callback = callback;
        }
    }

    /**
     * Carries two ints. Its nested handler keeps a reference back to this task, through which both
     * values can be reached.
     */
    public static class IntPairRunnable implements Runnable {
        public final int first;
        public final int second;

        static {
            dXEk7eyMH.classes2Init0(129);
        }

        @Override
        public native void run();

        public IntPairRunnable(SocialSdk social, int first, int second) {
            this.first = first;
            this.second = second;
        }

        /**
         * Because this nested class is static, it has no implicit outer reference, and the task
         * field is its only link to the pair.
         */
        public static class PairResultHandler implements SocialCallback {
            public final IntPairRunnable task;

            static {
                dXEk7eyMH.classes2Init0(943);
            }

            public PairResultHandler(IntPairRunnable task) {
                this.task = task;
            }

            @Override
            public native void onResult(SocialResult result);
        }
    }

    /**
     * Has the same fields and constructor shape as LoginAsyncTask; only the integer in the static
     * block differs.
     */
    public static class AgentIntCallbackTask implements Runnable {
        public final int agentId;
        public final SocialCallback callback;

        static {
            dXEk7eyMH.classes2Init0(738);
        }

        @Override
        public native void run();

        public AgentIntCallbackTask(SocialSdk social, int agentId, SocialCallback callback) {
            this.agentId = agentId;
            this.callback = callback;
        }
    }

    public static class LoginAsyncTask implements Runnable {
        public final int agentId;
        public final SocialCallback callback;

        static {
            dXEk7eyMH.classes2Init0(358);
        }

        @Override
        public native void run();

        public LoginAsyncTask(SocialSdk social, int agentId, SocialCallback callback) {
            this.agentId = agentId;
            this.callback = callback;
        }
    }

    /**
     * Keeps the caller's map by reference, so changes the caller makes after construction are
     * visible to whatever later reads params.
     */
    public static class ShareTaskB implements Runnable {
        public final HashMap params;

        static {
            dXEk7eyMH.classes2Init0(911);
        }

        @Override
        public native void run();

        public ShareTaskB(SocialSdk social, HashMap params) {
            this.params = params;
        }

        public static class ShareResultHandler implements SocialCallback {
            static {
                dXEk7eyMH.classes2Init0(153);
            }

            @Override
            public native void onResult(SocialResult result);

            /**
             * Takes a ShareTaskB but discards it, so this handler holds no state at all.
             */
            public ShareResultHandler(ShareTaskB task) {
            }
        }
    }

    /**
     * Its fields match the parameters of share(HashMap, SocialCallback): a map and a callback.
     */
    public static class ShareTask implements Runnable {
        public final SocialCallback callback;
        public final HashMap params;

        static {
            dXEk7eyMH.classes2Init0(654);
        }

        @Override
        public native void run();

        public ShareTask(SocialSdk social, HashMap params, SocialCallback callback) {
            this.params = params;
            this.callback = callback;
        }
    }

    /**
     * Has the same shape as ShareTaskB, a single map reference stored as is.
     */
    public static class MapSyncTaskB implements Runnable {
        public final HashMap params;

        static {
            dXEk7eyMH.classes2Init0(567);
        }

        @Override
        public native void run();

        public MapSyncTaskB(SocialSdk social, HashMap params) {
            this.params = params;
        }

        public static class MapSyncTaskBResultHandler implements SocialCallback {
            static {
                dXEk7eyMH.classes2Init0(160);
            }

            @Override
            public native void onResult(SocialResult result);

            /**
             * Like ShareResultHandler, it ignores the task it receives.
             */
            public MapSyncTaskBResultHandler(MapSyncTaskB task) {
            }
        }
    }

    /**
     * Its single-map shape matches shareWithDialog(HashMap), the overload without a callback.
     */
    public static class ShareDialogTask implements Runnable {
        public final HashMap params;

        static {
            dXEk7eyMH.classes2Init0(593);
        }

        @Override
        public native void run();

        public ShareDialogTask(SocialSdk social, HashMap params) {
            this.params = params;
        }

        public static class ShareDialogResultHandler implements SocialCallback {
            static {
                dXEk7eyMH.classes2Init0(238);
            }

            @Override
            public native void onResult(SocialResult result);

            public ShareDialogResultHandler(ShareDialogTask task) {
            }
        }
    }

    /**
     * Has the same single-int shape as IntRunnable and AgentIdTask; only the static block numbers
     * differ.
     */
    public static class IntTask implements Runnable {
        public final int agentId;

        static {
            dXEk7eyMH.classes2Init0(826);
        }

        @Override
        public native void run();

        public IntTask(SocialSdk social, int agentId) {
            this.agentId = agentId;
        }
    }

    public static class IntRunnable implements Runnable {
        public final int agentId;

        static {
            dXEk7eyMH.classes2Init0(399);
        }

        @Override
        public native void run();

        public IntRunnable(SocialSdk social, int agentId) {
            this.agentId = agentId;
        }

        /**
         * Keeps the owning IntRunnable so agentId stays reachable when onResult runs.
         */
        public static class IntResultHandler implements SocialCallback {
            public final IntRunnable task;

            static {
                dXEk7eyMH.classes2Init0(505);
            }

            public IntResultHandler(IntRunnable task) {
                this.task = task;
            }

            @Override
            public native void onResult(SocialResult result);
        }
    }

    /**
     * Has the same fields as ShareTask, a map and a callback, stored without copying.
     */
    public static class MapAndCallbackTask implements Runnable {
        public final SocialCallback callback;
        public final HashMap params;

        static {
            dXEk7eyMH.classes2Init0(148);
        }

        @Override
        public native void run();

        public MapAndCallbackTask(SocialSdk social, HashMap params, SocialCallback callback) {
            this.params = params;
            this.callback = callback;
        }
    }

    /**
     * A top-level handler that is not tied to a task; it receives a SocialSdk but keeps nothing.
     */
    public static class ResultHandler implements SocialCallback {
        static {
            dXEk7eyMH.classes2Init0(560);
        }

        @Override
        public native void onResult(SocialResult result);

        public ResultHandler(SocialSdk social) {
        }
    }

    /**
     * Has two handler classes, one for the first result and one for the second, and both hold a
     * reference to the same task.
     */
    public static class IntPairTask implements Runnable {
        public final int first;
        public final int second;

        static {
            dXEk7eyMH.classes2Init0(139);
        }

        @Override
        public native void run();

        public IntPairTask(SocialSdk social, int first, int second) {
            this.first = first;
            this.second = second;
        }

        public static class IntPairSecondResultHandler implements SocialCallback {
            public final IntPairTask task;

            static {
                dXEk7eyMH.classes2Init0(220);
            }

            public IntPairSecondResultHandler(IntPairTask task) {
                this.task = task;
            }

            @Override
            public native void onResult(SocialResult result);
        }

        public static class IntPairFirstResultHandler implements SocialCallback {
            public final IntPairTask task;

            static {
                dXEk7eyMH.classes2Init0(61);
            }

            public IntPairFirstResultHandler(IntPairTask task) {
                this.task = task;
            }

            @Override
            public native void onResult(SocialResult result);
        }
    }

    public static class AgentIdTask implements Runnable {
        public final int agentId;

        static {
            dXEk7eyMH.classes2Init0(1);
        }

        @Override
        public native void run();

        public AgentIdTask(SocialSdk social, int agentId) {
            this.agentId = agentId;
        }
    }

    /**
     * The only task that keeps the SocialSdk it is given, along with one string and an
     * AuthShareApi.
     */
    public static class AgentStringTask implements Runnable {
        public final AuthShareApi agent;
        public final String first;
        public final SocialSdk social;

        static {
            dXEk7eyMH.classes2Init0(553);
        }

        @Override
        public native void run();

        /**
         * The parameter order (social, first, agent) differs from the field order, so callers must
         * pass the string before the agent.
         */
        public AgentStringTask(SocialSdk social, String first, AuthShareApi agent) {
            this.social = social;
            this.first = first;
            this.agent = agent;
        }
    }
}
