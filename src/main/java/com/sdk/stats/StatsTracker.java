/*
 * AnalyticsBase implementation in which every overridden hook is declared native. These hooks
 * cover application and activity lifecycle, pages, events, item economy, levels, player level, GL
 * context, first-launch events and profile sign-in. The Java code itself holds only a false inited
 * flag and a null TAG constant. The class static block runs classes2Init0 before any of these
 * calls.
 */
package com.sdk.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.dXEk7eyMH;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.core.tracking.AnalyticsBase;

public class StatsTracker extends AnalyticsBase {

    public static final String TAG = null;
    /**
     * Starts false, and no Java code in this class sets it to true.
     */
    private boolean inited = false;

    static {
        dXEk7eyMH.classes2Init0(759);
    }

    /**
     * Private and static, so only this class can call it. It maps one int pay type to another.
     */
    private static native int convertPayType(int payType);

    /**
     * Takes a Context and returns an array of strings.
     */
    public static native String[] getTestDeviceInfo(Context ctx);

    @Override
    public native void applicationAttachBaseContext(Application app);

    @Override
    public native void applicationOnCreate(Application app);

    @Override
    public native void setDebugMode(boolean debugMode);

    /**
     * Returns a boolean result, unlike AnalyticsTracker.init, which returns nothing.
     */
    @Override
    public native boolean init(Context ctx);

    @Override
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    @Override
    public native void onCreate(Activity activity);

    @Override
    public native void onDestroy(Activity activity);

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void onPageStart(String name);

    @Override
    public native void onPageEnd(String name);

    @Override
    public native void event(Context ctx, String name);

    @Override
    public native void event(Context ctx, String name, String label);

    @Override
    public native void event(Context ctx, String name, HashMap<String, String> attributes);

    @Override
    public native void eventValue(Context ctx, String name, HashMap<String, String> attributes, int value);

    @Override
    public native void buy(String item, int amount, double price);

    @Override
    public native void use(String item, int amount, double price);

    @Override
    public native void bonus(String item, int amount, double price, int type);

    @Override
    public native void bonus(double coin, int type);

    /**
     * There are two pay overloads: this one records cash and coin, and the next records cash
     * together with an item, amount and price. Both take an int type.
     */
    @Override
    public native void pay(double cash, double coin, int type);

    @Override
    public native void pay(double cash, String item, int amount, double price, int type);

    @Override
    public native void startLevel(String level);

    @Override
    public native void finishLevel(String level, String result);

    @Override
    public native void failLevel(String level, String result);

    @Override
    public native void setPlayerLevel(int level);

    @Override
    public native void setOpenGLContext(GL10 gl);

    @Override
    public native void setFirstLaunchEvent(Context ctx, List<String> events);

    /**
     * There are two sign-in overloads: one takes only a type, the other a type plus an id.
     * profileSignOff takes no arguments.
     */
    @Override
    public native void profileSignIn(String type);

    @Override
    public native void profileSignIn(String type, String id);

    @Override
    public native void profileSignOff();


}
