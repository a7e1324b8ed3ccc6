package app.floating;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import app.storage.kv.NativeLogger;

/**
 * Plays the background music, one track from the app's assets at a time, and keeps whether it is
 * paused.
 */
public class MusicPlayer {

    private static final String TAG = "MusicPlayer";
    private static MusicPlayer instance;

    private final Context context;
    private MediaPlayer player;
    private boolean mIsPaused;

    private MusicPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPlayer(context);
        }
        return instance;
    }

    public void playBackgroundMusic(String asset, boolean loop) {
        if (player != null) {
            player.release();
            player = null;
        }
        try (AssetFileDescriptor fd = context.getAssets().openFd(asset)) {
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(loop);
            player.prepare();
            player.start();
            mIsPaused = false;
        } catch (IOException e) {
            NativeLogger.log(TAG, "cannot play " + asset + ": " + e);
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    public void pauseBackgroundMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        mIsPaused = true;
    }

    public void resumeBackgroundMusic() {
        if (player != null && mIsPaused) {
            player.start();
        }
        mIsPaused = false;
    }

    public boolean ismIsPaused() {
        return mIsPaused;
    }
}
