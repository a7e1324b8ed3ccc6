package ads.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.base.AdOverlayManager;
import ad.base.AdParam;
import ad.base.AdViewHost;
import misadex.mediation.ads.nativead.AdSlot;
import misadex.mediation.ads.nativead.NativeAdBinder;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static AdParam param(int duration) {
        AdParam param = new AdParam();
        param.setDuration(duration);
        return param;
    }

    private static String nativeBoundary(Runnable build) {
        try {
            build.run();
        } catch (UnsatisfiedLinkError boundary) {
            return boundary.getMessage();
        }
        fail("no native boundary reached");
        return null;
    }

    /** Its panels are SplashViews bound to the code's two ads; their set-up hook is native. */
    @Test
    public void anOverlayBindsTheTwoAdsOfItsCodeAndBuildsItsFirstPanelUpToTheNativeSetUp() {
        AdParam first = param(3);
        AdOverlayManager.getInstance().adParams.put("code", List.of(first, param(5)));

        String boundary = nativeBoundary(() -> new OverlayView(context, "code"));

        assertTrue(boundary, boundary.contains("ads.overlay.SplashView.o0OOo0o0()"));
    }

    @Test
    public void theBaseViewRunsTheSubclassHooksItIsBuiltWithAndSendsLinkClicksToTheBoundAd() {
        NativeAdBinder binder = new NativeAdBinder(context, param(1));
        List<Object> clicks = new ArrayList<>();
        binder.clickListener = (action, view) -> clicks.add(action);

        String withAd = nativeBoundary(() -> new CountdownView(context, binder));
        String withoutAd = nativeBoundary(() -> new NativeAdView(context, new AdViewHost()));
        String withEmptySlot = nativeBoundary(() -> new BannerAdView(context, new NativeAdBinder(context, null)));

        assertTrue(withAd, withAd.contains("ads.overlay.CountdownView.o0OOo0o0()"));
        assertTrue(withoutAd, withoutAd.contains("ads.overlay.NativeAdView.oooo0o0()"));
        assertTrue(withEmptySlot, withEmptySlot.contains("ads.overlay.BannerAdView.oooo0o0()"));
        View link = new View(context);
        binder.onViewClick(AdSlot.ClickArea.Action.PRIVACY, link);
        new NativeAdBinder(context, null).onViewClick(AdSlot.ClickArea.Action.PERMISSION, link);
        assertEquals(List.of(AdSlot.ClickArea.Action.PRIVACY), clicks);
        assertEquals(0, AdOverlayManager.getInstance().loadAdParams("none").size());
    }
}
