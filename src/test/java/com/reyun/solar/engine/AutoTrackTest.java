package com.reyun.solar.engine;

import static com.reyun.solar.engine.SolarEngineTestSupport.await;
import static com.reyun.solar.engine.SolarEngineTestSupport.rowsNamed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.reyun.solar.engine.autotrack.AutoTrackEventType;
import com.reyun.solar.engine.utils.SharedPreferencesManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The lifecycle callbacks give _appStart and _appViewScreen when an activity resumes, cache
 * the coming _appEnd (reported by the next start of the app), and the Wrapper listeners that
 * HookUtil puts on the activity's views give _applicationClick.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoTrackTest {

    public static class ShopActivity extends Activity {
        int clicks;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("Shop");
            Button buy = new Button(this);
            buy.setText("Buy");
            buy.setOnClickListener(v -> clicks++);
            setContentView(buy);
        }
    }

    public static class MenuActivity extends Activity {
        ExpandableListView menu;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            menu = new ExpandableListView(this);
            menu.setAdapter(new SimpleExpandableListAdapter(this,
                    Arrays.asList(Collections.singletonMap("name", "Fruit"), Collections.singletonMap("name", "Bread")),
                    android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1},
                    Arrays.asList(Collections.<Map<String, String>>emptyList(), Collections.<Map<String, String>>emptyList()),
                    android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}));
            menu.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
            setContentView(menu);
        }
    }

    @Before
    public void setUp() throws Exception {
        SolarEngineTestSupport.resetProcessState();
        SolarEngineManager.getInstance().initialize(SolarEngineTestSupport.app(), "app-key",
                SolarEngineTestSupport.configFor(SolarEngineTestSupport.DEAD_URL)
                        .enableAutoTrackEvent(Arrays.asList(AutoTrackEventType.AutoTrackAppViewScreen, AutoTrackEventType.AutotrackAppClick))
                        .build());
    }

    @After
    public void tearDown() throws Exception {
        SolarEngineTestSupport.quiet();
    }

    @Test
    public void lifecycleAndClicksAreTracked() throws Exception {
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        await("start and view screen", () -> rowsNamed("_appStart").size() == 1 && rowsNamed("_appViewScreen").size() == 1);
        JSONObject screen = rowsNamed("_appViewScreen").get(0).data.getJSONObject("properties");
        assertEquals(ShopActivity.class.getCanonicalName(), screen.getString("_page_name"));
        assertEquals("Shop", screen.getString("_page_title"));

        Button buy = (Button) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        buy.performClick();
        assertEquals(1, activity.clicks);
        await("the click event", () -> rowsNamed("_applicationClick").size() == 1);
        JSONObject click = rowsNamed("_applicationClick").get(0).data.getJSONObject("properties");
        assertEquals("Buy", click.getString("_element_content"));

        await("the cached app end", () -> SharedPreferencesManager.getInstance().getLong("exit_app_time", 0) > 0);
        new SolarEngineAppLifecycleCallbacks().startHandle();
        await("the app end of the last run", () -> rowsNamed("_appEnd").size() == 1);
        assertTrue(rowsNamed("_appEnd").get(0).data.getJSONObject("properties").has("_duration"));
    }

    @Test
    public void aGroupClickIsTrackedOnTheTappedGroup() throws Exception {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.menu.performItemClick(activity.menu.getChildAt(1), 1, activity.menu.getItemIdAtPosition(1));
        await("the click event", () -> rowsNamed("_applicationClick").size() == 1);
        assertEquals("Bread", rowsNamed("_applicationClick").get(0).data.getJSONObject("properties").getString("_element_content"));
    }

    @Test
    public void afterMovingOnTheNextActivityStillTracksTheViewsItAddsLater() throws Exception {
        ActivityController<ShopActivity> first = Robolectric.buildActivity(ShopActivity.class).setup();
        first.pause();
        ShopActivity next = Robolectric.buildActivity(ShopActivity.class).setup().get();
        first.stop();
        Button later = new Button(next);
        later.setText("Later");
        later.setOnClickListener(v -> next.clicks++);
        next.addContentView(later, new ViewGroup.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        later.performClick();
        await("the click event", () -> rowsNamed("_applicationClick").size() == 1);
        assertEquals("Later", rowsNamed("_applicationClick").get(0).data.getJSONObject("properties").getString("_element_content"));
    }
}
