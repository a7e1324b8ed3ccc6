package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.util.AdLoadParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The race between an ad's sources: which loaded source is shown, and what ends the race. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private final List<String> results = new ArrayList<>();

    private static AdBidInfo source(int type, int priority) {
        AdBidInfo info = new AdBidInfo();
        info.type = type;
        info.count = priority;
        info.weight = 1f;
        info.label = "pos-" + type;
        return info;
    }

    private AdLoader race(AdBidInfo... sources) {
        HashMap<Integer, AdBidInfo> map = new HashMap<>();
        for (AdBidInfo info : sources) {
            map.put(info.type, info);
        }
        AdLoader loader = new AdLoader(map, "trace", "media-pos");
        loader.setPendingCount(sources.length);
        loader.setCallback(new AdLoadListener() {
            @Override
            public void onResponse(AdResponse adResponse) {
                results.add("response");
            }

            @Override
            public void onSuccess(Integer sourceType) {
                results.add("winner " + sourceType);
            }

            @Override
            public void onError(int code, String message) {
                results.add("error " + code + " " + message);
            }
        });
        return loader;
    }

    private static AdLoadParams loaded(int type) {
        return new AdLoadParams().setAdCount(type).setCacheEnabled(true);
    }

    private static AdLoadParams failed(int type, int code, String message) {
        return new AdLoadParams().setAdCount(type).setCacheEnabled(false).setWidth(code).setPosId(message);
    }

    @Test
    public void theLoadedSourceOfHighestPriorityWins() {
        AdLoader loader = race(source(1, 2), source(2, 1), source(3, 0));
        loader.onItemLoaded(loaded(1));
        loader.onItemLoaded(failed(3, 402130, "no fill"));
        loader.onItemLoaded(loaded(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("response", "winner 2"), results);
    }

    @Test
    public void theServerOrderComesBeforeThePriority() {
        AdLoader loader = race(source(1, 0), source(2, 5));
        loader.setTypeIndex(2, 0);
        loader.setTypeIndex(1, 1);
        loader.onItemLoaded(loaded(1));
        loader.onItemLoaded(loaded(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("response", "winner 2"), results);
    }

    @Test
    public void sourcesOfEqualPriorityWithoutWeightStillGiveAWinner() {
        AdBidInfo first = source(1, 0);
        AdBidInfo second = source(2, 0);
        first.weight = 0f;
        second.weight = 0f;
        AdLoader loader = race(first, second);
        loader.onItemLoaded(loaded(1));
        loader.onItemLoaded(loaded(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("response", "winner 1"), results);
    }

    @Test
    public void whenEverySourceFailsTheLastErrorIsReported() {
        AdLoader loader = race(source(1, 0), source(2, 1));
        loader.onItemLoaded(failed(1, 402114, "csj"));
        loader.onItemLoaded(failed(2, 402130, "ks"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("response", "error 402130 ks"), results);
    }

    @Test
    public void theTimeoutDecidesOnWhatHasLoadedAndLaterResultsAreIgnored() {
        AdLoader loader = race(source(1, 0), source(2, 1));
        loader.onItemLoaded(loaded(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), results);
        loader.run();
        loader.onItemLoaded(loaded(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("response", "winner 2"), results);
    }
}
