package adsdk.core.shared.plugin.impl.app.router;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the renamed third-party ad SDK's router that keeps the per-ad objects the pages reach, which is not part of this project.
 */
public class AdRouter {
    private static final Map<String, Object> ROUTES = new HashMap<>();

    /** The one T of an ad (by its object id), made on first use. */
    public static synchronized <T> T get(String objectId, Class<T> type) {
        String key = objectId + "/" + type.getName();
        Object route = ROUTES.get(key);
        if (route == null) {
            try {
                route = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            ROUTES.put(key, route);
        }
        return type.cast(route);
    }
}
