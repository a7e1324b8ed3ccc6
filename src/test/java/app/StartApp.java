package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric: finds the manifest's launcher activity, launches it and prints
 * how far it got. Run with {@code mvn -B -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            System.out.println("[start] no launcher activity in the manifest of " + context.getPackageName());
            return;
        }
        String name = launch.getComponent().getClassName();
        System.out.println("[start] launcher activity: " + name);
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        System.out.println("[start] class loaded, static setup ran");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch);
        controller.get();
        System.out.println("[start] instance made, field setup ran");
        String[] steps = {"onCreate", "onStart", "onResume"};
        try {
            controller.create();
            System.out.println("[start] " + steps[0] + " done");
            controller.start();
            System.out.println("[start] " + steps[1] + " done");
            controller.resume();
            System.out.println("[start] " + steps[2] + " done: the app is running");
        } catch (Throwable t) {
            System.out.println("[start] stopped in the lifecycle: " + t);
        }
    }
}
