package adsdk.core.shared.plugin.impl.data.loader;

import adsdk.core.shared.plugin.impl.data.AdData;
import adsdk.core.shared.plugin.impl.model.AdLoadRequest;
import adsdk.core.shared.plugin.impl.model.AdRequestParams;
import adsdk.core.shared.plugin.impl.session.AdSession;
import adsdk.core.shared.plugin.impl.stats.AdInfo;

/**
 * Stand-in for the renamed third-party ad SDK's ad loader, which is not part of this project.
 */
public interface AdLoader<T> {
    void attach(AdData data, AdLoadRequest request, AdSession session, AdRequestParams params, Object extra, AdInfo info);

    void markShown(AdLoadRequest request, AdSession session, AdRequestParams params, AdInfo info);
}
