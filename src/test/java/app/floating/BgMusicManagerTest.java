package app.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.bridge.sdk.SdkCore;
import app.storage.kv.MmkvStore;

@RunWith(RobolectricTestRunner.class)
public class BgMusicManagerTest {

    /** The switch's key is a hidden string, the empty text. */
    @Test
    public void theMusicSwitchTurnsTheMusicOffAndOnAndTheKeptStateDrivesPause() {
        SdkCore.getInstance();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayer player = MusicPlayer.getInstance(game);
        player.resumeBackgroundMusic();
        List<Boolean> shown = new ArrayList<>();

        BgMusicManager.openMusicSw(shown::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.ismIsPaused());
        assertFalse(MmkvStore.getBoolean("", true));

        BgMusicManager.openMusicSw(shown::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.ismIsPaused());
        assertTrue(MmkvStore.getBoolean("", false));
        assertEquals(List.of(false, true), shown);

        BgMusicManager.onPause();
        assertTrue(player.ismIsPaused());
    }
}
