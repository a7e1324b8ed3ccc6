package app.image.decode;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the winning bid price that was reported for each ad, by the ad's trace id.
 */
public class SdkStore {
    public static final Map<String, Integer> WIN_PRICES = new HashMap<>();

    public static synchronized void store(String traceId, int winPrice) {
        WIN_PRICES.put(traceId, winPrice);
    }
}
