package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.vivo.mobilead.nativead.NativeVideoControlImpl;
import com.vivo.mobilead.unified.base.callback.MediaCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The native ad's video slot, joined as the native ad binder joins it (a player view and its control): play, pause
 * and the end of the video reach the app's media listener in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeVideoViewTest {
    @Test
    public void playPauseAndEndReachTheMediaListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeVideoView slot = new NativeVideoView(activity);
        NativeAdView player = new NativeAdView(activity);
        NativeVideoControlImpl control = new NativeVideoControlImpl();
        control.setAdView(player);
        slot.setView(player, control);
        control.setMediaCallback(new MediaCallback());
        List<String> heard = new ArrayList<>();
        slot.setMediaListener((MediaListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MediaListener.class}, (proxy, method, args) -> heard.add(method.getName())));
        assertSame(player, slot.getChildAt(0));

        slot.start();
        slot.pause();
        VideoView video = (VideoView) player.getChildAt(0);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(List.of("onVideoStart", "onVideoPlay", "onVideoPause", "onVideoCompletion"), heard);
    }
}
