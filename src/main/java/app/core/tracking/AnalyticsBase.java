package app.core.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * One analytics tracker: the hooks through which the app's lifecycle, events, purchases, levels
 * and sign-ins reach it.
 */
public abstract class AnalyticsBase {
    public abstract boolean init(Context ctx);

    public abstract void applicationAttachBaseContext(Application app);

    public abstract void applicationOnCreate(Application app);

    public abstract void setDebugMode(boolean debugMode);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onPageStart(String name);

    public abstract void onPageEnd(String name);

    public abstract void event(Context ctx, String name);

    public abstract void event(Context ctx, String name, String label);

    public abstract void event(Context ctx, String name, HashMap<String, String> attributes);

    public abstract void eventValue(Context ctx, String name, HashMap<String, String> attributes, int value);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    public abstract void bonus(String item, int amount, double price, int type);

    public abstract void bonus(double coin, int type);

    public abstract void pay(double cash, double coin, int type);

    public abstract void pay(double cash, String item, int amount, double price, int type);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String result);

    public abstract void failLevel(String level, String result);

    public abstract void setPlayerLevel(int level);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setFirstLaunchEvent(Context ctx, List<String> events);

    public abstract void profileSignIn(String type);

    public abstract void profileSignIn(String type, String id);

    public abstract void profileSignOff();
}
