package ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.adsdk.ads.plugin.error.AdErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.plugin.events.AdEvent;
import app.plugin.events.Listener;
import app.plugin.events.Receiver;
import app.plugin.lifecycle.ResultListener;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    private final AdLoadCallback callback = new AdLoadCallback() {
        @Override
        public void onADLoaded(List<PayParams> ads) {
            loaded.addAll(ads);
        }

        @Override
        public void onNoAD(AdErrorCode error) {
            calls.add("noAD " + error.getErrorCode());
        }
    };
    private final List<PayParams> loaded = new ArrayList<>();

    /** A served ad: every call is recorded; as a Listener it hands out the receiver the wrapper gives it. */
    private final Receiver[] adReceiver = new Receiver[1];

    private PayParams servedAd() {
        return (PayParams) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PayParams.class, Listener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("dispatchEvent")) {
                        adReceiver[0] = (Receiver) args[0];
                        return null;
                    }
                    calls.add(method.getName());
                    return method.getReturnType() == int.class ? 7 : null;
                });
    }

    private final AdInteractionListener interaction = new AdInteractionListener() {
        @Override
        public void onADExposed() {
            calls.add("exposed");
        }

        @Override
        public void onADClicked() {
            calls.add("clicked");
        }

        @Override
        public void onADError(AdErrorCode error) {
            calls.add("error " + error.getErrorCode());
        }

        @Override
        public void onADStatusChanged() {
            calls.add("status");
        }
    };

    @Test
    public void loadedAndFailedEventsReachTheCallbackAndTheWrappedAdsEventsReachItsListener() {
        NativeAdLoader loader = new NativeAdLoader(context, "code", callback);
        assertEquals(List.of("noAD " + AdErrorCode.NO_AD), calls);

        PayParams ad = servedAd();
        loader.eventAdapter.dispatchTo(new AdEvent(100, List.of(ad)));
        loader.eventAdapter.dispatchTo(new AdEvent(101, 4011));
        assertEquals(1, loaded.size());
        NativeAdWrapper wrapper = (NativeAdWrapper) loaded.get(0);
        assertSame(ad, wrapper.delegate);
        assertEquals("noAD 4011", calls.get(1));

        wrapper.setInteractionListener(interaction);
        adReceiver[0].dispatchTo(new AdEvent(103, null));
        assertEquals("exposed", calls.get(2));
        assertEquals(7, wrapper.getEcpm());
        assertEquals("getEcpm", calls.get(3));
    }

    @Test
    public void interactionVideoAndActionEventsGoToTheirListenersByType() {
        NativeAdWrapper wrapper = new NativeAdWrapper(servedAd());
        Receiver events = adReceiver[0];
        List<Object> video = new ArrayList<>();
        wrapper.videoListener = (VideoAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoAdListener.class}, (p, m, a) -> video.add(a == null ? m.getName()
                        : m.getName() + " " + (a[0] instanceof AdErrorCode ? ((AdErrorCode) a[0]).getErrorCode() : a[0])));
        wrapper.actionHandler = () -> calls.add("action");
        View clicked = new View(context);
        List<View> viewClicks = new ArrayList<>();
        wrapper.setInteractionListener(interaction);

        events.dispatchTo(new AdEvent(105, clicked));
        events.dispatchTo(new AdEvent(107, 3));
        events.dispatchTo(new AdEvent(107, "no code"));
        events.dispatchTo(new AdEvent(111, null));
        events.dispatchTo(new AdEvent(201, 30));
        events.dispatchTo(new AdEvent(207, 9));
        events.dispatchTo(new AdEvent(211, null));
        events.dispatchTo(new AdEvent(304, null));
        events.dispatchTo(new AdEvent(999, null));
        wrapper.setInteractionListener(new ViewClickAdListener() {
            @Override
            public void onViewClicked(View view) {
                viewClicks.add(view);
            }

            @Override
            public void onADExposed() {
            }

            @Override
            public void onADError(AdErrorCode error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        events.dispatchTo(new AdEvent(105, clicked));

        assertEquals(List.of("clicked", "error 3", "status", "action"), calls);
        assertEquals(List.of("onVideoLoaded 30", "onVideoError 9", "onVideoLoading"), video);
        assertEquals(List.of(clicked), viewClicks);
    }

    @Test
    public void itemsAskedBeforeThePluginIsReadyAreKeptAndHandedOnOnceItIs() {
        NativeAdLoader loader = new NativeAdLoader(context, "app", callback, "code");
        loader.loadAd(2);
        loader.loadAd(5);
        assertEquals(List.of(2, 5), loader.pendingCodes);

        loader.proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ResultListener.class},
                (p, m, a) -> calls.add(m.getName() + (a == null ? "" : " " + a[0])));
        loader.onProxyCreated(loader.proxy);
        loader.container = new com.adsdk.ads.plugin.container.AdContainer();
        loader.loadAd(3);

        assertEquals(List.of("noAD " + AdErrorCode.NO_AD, "onClicked 0", "onStatusChanged 0", "onFailed null",
                "onClosed 2", "onClosed 5", "onItemChanged 3"), calls);
        assertTrue(loader.isInitialized());
        assertFalse(loader.pendingCodes.contains(3));
    }
}
