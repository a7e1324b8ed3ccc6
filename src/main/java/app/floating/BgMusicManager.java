/*
 * Starts, pauses and resumes background music through MusicPlayer, gated by a config value and by
 * boolean flags kept in MmkvStore. initMusic plays only when openBgMusic reports the feature on
 * and a specific asset exists, then sets a stored flag. onPause and onResume act only while a
 * stored flag is true, and openMusicSw flips the play state and writes the flag to match. Keys and
 * the asset name are decoded at runtime.
 */
package app.floating;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;

import app.bridge.sdk.SdkCore;
import app.popup.PopupHelper;
import app.storage.kv.MmkvStore;
import app.storage.kv.UiThread;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class BgMusicManager {

    /**
     * Static, so only the first onResume in the process takes the delayed path.
     */
    private static boolean isfirst = true;

    private static final String KEY_PLAY_MUSIC = StringDecoder.decode(new byte[]{}, 61);
    private static final String KEY_OPEN_MUSIC = StringDecoderAlt.decode(new byte[]{}, 189);
    private static final String MUSIC_FILE_NAME = StringDecoder.decode(new byte[]{}, 33);

    /**
     * Lists only the root of the assets folder; an IOException is printed and counts as not found.
     */
    private static boolean checkIfBgmExists(Context context) {
        AssetManager assetManager = context.getAssets();
        try {
            String[] files = assetManager.list("");
            for (String fileName : files) {
                if (fileName.equals(StringDecoderAlt.decode(new byte[]{}, 218))) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void initMusic() {
        if (!openBgMusic()) {
            return;
        }
        // The asset check and playback run 2500 ms later, and the context is fetched from SdkCore
        // when the task runs, not when it is scheduled.
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = SdkCore.getInstance().getContext();
                if (checkIfBgmExists(context)) {
                    MusicPlayer.getInstance(context).playBackgroundMusic(StringDecoder.decode(new byte[]{}, 14), true);
                    MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 141), true);
                }
            }
        }, 2500);

    }

    public static void onPause() {
        if (MmkvStore.getBoolean(StringDecoderAlt.decode(new byte[]{}, 39), false)) {
            MusicPlayer.getInstance(SdkCore.getInstance().getActivity()).pauseBackgroundMusic();
        }
    }

    public static void onResume() {
        if (isfirst) {
            // The first resume waits 10 seconds, and the flag is read only when the task runs, so
            // a flag written in between still counts.
            UiThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 6),false)) {
                        MusicPlayer.getInstance(SdkCore.getInstance().getActivity()).resumeBackgroundMusic();
                    }
                }
            }, 10000);
            isfirst = false;
        } else {
            if (MmkvStore.getBoolean(StringDecoderAlt.decode(new byte[]{}, 125), false)) {
                MusicPlayer.getInstance(SdkCore.getInstance().getActivity()).resumeBackgroundMusic();
            }
        }
    }

    /**
     * Null or empty config gives false; any other value must match one decoded value, ignoring
     * case.
     */
    public static boolean openBgMusic() {
        String isbg = PopupHelper.getButtonCount().getConfig(StringDecoderAlt.decode(new byte[]{}, 9));
        if (TextUtils.isEmpty(isbg)) {
            return false;
        }
        if (isbg.equalsIgnoreCase(StringDecoderAlt.decode(new byte[]{}, 123))) {
            return true;
        }
        return false;
    }

    /**
     * 启动或暂停按钮需要的东西
     */

    public interface MusicCallback {
        public void onMusic(boolean isplay);
    }

    /**
     * The callback gets the new state (true when resuming, false when pausing) before the player
     * changes; the stored flag is written last.
     */
    public static void openMusicSw(final MusicCallback callback) {
        final Activity activity = SdkCore.getInstance().getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MusicPlayer.getInstance(activity).ismIsPaused()) {
                    callback.onMusic(true);
                    MusicPlayer.getInstance(activity).resumeBackgroundMusic();
                    MmkvStore.putBoolean(StringDecoderAlt.decode(new byte[]{}, 254), true);
                } else {
                    callback.onMusic(false);
                    MusicPlayer.getInstance(activity).pauseBackgroundMusic();
                    MmkvStore.putBoolean(StringDecoderAlt.decode(new byte[]{}, 167), false);
                }
            }
        });
    }
}
