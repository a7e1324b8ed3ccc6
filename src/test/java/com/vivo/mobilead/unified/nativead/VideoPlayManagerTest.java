package com.vivo.mobilead.unified.nativead;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.view.video.VideoPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Which express video plays: among the shown videos more than a quarter on screen the most visible one, the smaller
 * on a tie; none where the network forbids auto-play; and the next pick once the playing one leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayManagerTest {

    private static VideoPlayView video(Activity activity, LinearLayout column, int width, int height) {
        VideoPlayView view = new VideoPlayView(activity);
        column.addView(view, new LinearLayout.LayoutParams(width, height));
        return view;
    }

    private static void pick(VideoPlayManager manager) {
        manager.requestPlay();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theMostVisibleVideoPlaysAndTheSmallerWinsATie() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().initialize(activity.getApplication());
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(column);
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        VideoPlayView whole = video(activity, column, 200, 100);
        VideoPlayView smallWhole = video(activity, column, 100, 100);
        VideoPlayView mostlyBelow = video(activity, column, 200, screen);
        VideoPlayView hidden = video(activity, column, 200, 100);
        hidden.setVisibility(View.GONE);
        ShadowLooper.idleMainLooper();

        VideoPlayManager manager = VideoPlayManager.getInstance();
        for (VideoPlayView view : new VideoPlayView[]{whole, smallWhole, mostlyBelow, hidden}) {
            manager.addVideoView(view);
        }
        // Wi-Fi only: the test's network is not Wi-Fi, nothing plays
        manager.setPlayMode(0);
        pick(manager);
        assertFalse(whole.isPlayable() || smallWhole.isPlayable() || mostlyBelow.isPlayable());

        manager.setPlayMode(1);
        pick(manager);
        assertTrue(smallWhole.isPlayable());
        assertFalse(whole.isPlayable());
        assertFalse(mostlyBelow.isPlayable());
        assertFalse(hidden.isPlayable());

        // the playing one leaves: the next pick plays the other whole video
        manager.removeVideoView(smallWhole);
        pick(manager);
        assertTrue(whole.isPlayable());
        assertFalse(hidden.isPlayable());
    }
}
