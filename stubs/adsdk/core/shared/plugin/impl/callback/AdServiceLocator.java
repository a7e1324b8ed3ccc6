package adsdk.core.shared.plugin.impl.callback;

import adsdk.core.shared.plugin.impl.app.router.AdRouter;

/**
 * Stand-in for the renamed third-party ad SDK's service locator: one service object per ad and type, which is not part of this project.
 */
public class AdServiceLocator {
    public static <T> T get(String objectId, Class<T> type) {
        return AdRouter.get(objectId, type);
    }
}
