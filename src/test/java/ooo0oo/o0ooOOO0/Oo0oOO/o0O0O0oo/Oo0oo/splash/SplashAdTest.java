package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.plugin.events.Receiver;
import app.plugin.lifecycle.ViewPlugin;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /** What the plug-in interface hands a splash is kept in its state; a show without a container stops at once. */
    @Test
    public void theSplashKeepsWhatThePluginInterfaceHandsItAndShowsNothingWithoutAContainer() {
        SplashAd ad = new SplashAd();
        ad.state = new SplashState();
        ViewPlugin plugin = ad;
        Receiver receiver = event -> { };

        plugin.dispatchEvent(receiver);
        plugin.loadImageData(new byte[0]);
        plugin.loadImageData(new byte[]{1, 2});
        plugin.setAlpha(0);
        plugin.setAlpha(4);
        plugin.setVolume(30);
        plugin.renderInto(null);
        plugin.attachToContainer(null);

        assertSame(receiver, ad.state.displayListener);
        assertArrayEquals(new byte[]{1, 2}, ad.state.imageData);
        assertEquals(4, ad.state.errorCode);
        assertEquals(30, VolumeControl.volume);
        assertNull(ad.state.container);
    }
}
