package com.vivo.mobilead.unified.icon;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The float icon's events reach the media's listener, and what that listener throws stays there. */
@RunWith(RobolectricTestRunner.class)
public class SafeFloatIconAdListenerTest {

    @Test
    public void eventsReachTheListenerAndItsExceptionsAreKept() {
        final List<String> events = new ArrayList<>();
        SafeFloatIconAdListener safe = new SafeFloatIconAdListener(new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                events.add("ready");
                throw new IllegalStateException("media bug");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                events.add("failed " + vivoAdError.getCode());
                throw new IllegalStateException("media bug");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
                throw new IllegalStateException("media bug");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        });
        safe.onAdReady();
        safe.onAdShow();
        safe.onAdClick();
        safe.onAdClose();
        safe.onAdFailed(new VivoAdError(40218, ""));
        assertEquals(List.of("ready", "show", "click", "close", "failed 40218"), events);
    }
}
